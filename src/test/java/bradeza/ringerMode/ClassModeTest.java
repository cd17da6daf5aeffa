/*
 * Tests the class ringer mode by arming and firing the alarm for a class time, then reading the
 * ringer mode that results. Each test first writes two class times a minute apart and one course
 * in today's first cell. Firing class 1 should switch the phone to vibrate and firing class 2
 * should switch it back, but only when the course's odd/even kind applies and class mode is on.
 */
package bradeza.ringerMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.media.AudioManager;

import dravedex.bradeza.AppCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

public class ClassModeTest extends AppCase {

	/** After the first start, class 1 runs now, with a course of the given odd/even kind in today's cell. */
	private int classNow(int oddOReven) throws Exception {
		launch();
		// Caps the start at 1438 so that start + 1 is still a minute of the same day; at 23:59,
		// for example, now() is 1439, so class 1 is at 1438 and class 2 is at 1439.
		int start = Math.min(now(), 1438);
		time(1, start);
		time(2, start + 1);
		course(today(0), "历史", oddOReven, "30");
		return start;
	}

	/** Arms the alarm of a class time as ClassMode does and lets it fire. */
	private int fire(int id, int minutes) throws Exception {
		// Splits the minutes into hour and minute; for example, 605 becomes 10:05.
		ClassMode.enableMode(app, id, ClassMode.calculateMode(minutes / 60, minutes % 60).getTimeInMillis());
		ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
			// Only the alarm whose request code equals the class id is sent, so firing class 1
			// leaves class 2's alarm untouched.
			if (shadowOf(alarm.operation).getRequestCode() == id) {
				alarm.operation.send();
			}
		}
		ShadowLooper.idleMainLooper();
		// Once an alarm has fired, another alarm must still be scheduled.
		assertNotNull(alarms.peekNextScheduledAlarm());
		return app.getSystemService(AudioManager.class).getRingerMode();
	}

	@Test
	public void classStartVibratesAndClassEndRingsAgain() throws Exception {
		int start = classNow(2);
		assertEquals(AudioManager.RINGER_MODE_VIBRATE, fire(1, start));
		assertEquals(AudioManager.RINGER_MODE_NORMAL, fire(2, start + 1));
	}

	@Test
	public void ringerStaysWithoutCourseThisWeekOrWithClassModeOff() throws Exception {
		int start = classNow(0);
		assertEquals(AudioManager.RINGER_MODE_NORMAL, fire(1, start));
		classNow(1);
		// Turning class mode off must keep the ringer normal even though this course's kind would
		// otherwise switch it.
		app.getSharedPreferences("Config", 0).edit().putBoolean("isClassMode", false).commit();
		assertEquals(AudioManager.RINGER_MODE_NORMAL, fire(1, start));
	}
}
