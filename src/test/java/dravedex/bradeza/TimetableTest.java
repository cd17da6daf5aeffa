package dravedex.bradeza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;

import com.dravedex.R;

import bradeza.database.TimeClassDBservice;
import bradeza.domain.Course;
import bradeza.domain.TimeTable;
import bradeza.utils.Constant;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Calendar;

public class TimetableTest extends AppCase {

	/** Minutes since midnight, by the clock the app reads. */
	static int now() {
		Calendar c = Calendar.getInstance();
		return c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
	}

	/** Grid index of a row in today's column (Monday is column 0). */
	static int today(int row) {
		return row + 9 * ((Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7);
	}

	void course(int cell, String name, int oddOReven, String weeks) {
		Course c = new Course();
		c.setCourseId(cell);
		c.setSubj(name);
		c.setClassroom("A101");
		c.setTeacher("王老师");
		c.setOddOreven(oddOReven);
		c.setWeek(weeks);
		new TimeClassDBservice(app).createORupdate(c);
	}

	void time(int id, int minutes) {
		TimeTable t = new TimeTable();
		t.setTimeid(id);
		t.setHour(minutes / 60);
		t.setMin(minutes % 60);
		new TimeClassDBservice(app).AddORupdateTime(t);
	}

	static void pickTime(int hour, int minute) {
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateTime(hour, minute);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void timetableShowsThisWeeksCourses() throws Exception {
		course(0, "语文", 2, "16");
		course(9, "数学", 1, "16");
		course(18, "英语", 0, "16");
		course(27, "物理", 2, "0");
		ActivityController<Activity> main = startMain();
		Activity sch = tab(main, R.id.homeRadio);
		View s = root(sch);
		assertEquals("第1周", text(s, R.id.week));
		assertEquals("语文", text(s, Constant.a[0]));
		assertEquals("数学", text(s, Constant.a[9]));
		assertEquals("", text(s, Constant.a[18]));
		assertEquals("", text(s, Constant.a[27]));
		assertEquals(View.GONE, sch.findViewById(Constant.a[4]).getVisibility());
		assertEquals(View.VISIBLE, sch.findViewById(Constant.a[3]).getVisibility());

		click(s, Constant.a[0]);
		assertEquals("语文", text(s, R.id.className));
		assertEquals("A101", text(s, R.id.classWhere));
		assertEquals("王老师", text(s, R.id.teacher));
		click(s, Constant.a[18]);
		assertEquals("无课哦 ^O^", text(s, R.id.classWhere));

		int weekend = sch.findViewById(R.id.Sat_Column).getVisibility();
		click(s, R.id.title);
		assertEquals(weekend == View.GONE ? View.VISIBLE : View.GONE,
				sch.findViewById(R.id.Sun_Column).getVisibility());
		assertEquals(weekend, sch.findViewById(R.id.Fri_Column).getVisibility());

		sch.findViewById(R.id.title).performLongClick();
		assertTrue(follow().get() instanceof ClassSettings);
	}

	@Test
	public void runningClassIsFoundByItsTimeSlotWhateverOrderTimesWereSaved() throws Exception {
		int n = now();
		time(3, Math.max(0, n - 1));
		time(4, Math.min(1439, n + 1));
		int far = n < 720 ? 1200 : 60;
		time(1, far);
		time(2, far + 45);
		course(today(1), "化学", 2, "30");
		Activity sch = tab(startMain(), R.id.homeRadio);
		View s = root(sch);
		assertEquals("化学", text(s, R.id.className));
		assertEquals(0xffff0000,
				((ColorDrawable) sch.findViewById(Constant.a[today(1)]).getBackground()).getColor());
	}

	@Test
	public void longPressTimeLabelSetsClassTimesAndArmsRinger() throws Exception {
		Activity sch = tab(startMain(), R.id.homeRadio);
		View s = root(sch);
		sch.findViewById(R.id.secclass).performLongClick();
		View d = root(dialog());
		click(d, R.id.starttime);
		pickTime(9, 50);
		click(d, R.id.endtime);
		pickTime(10, 35);
		sch.findViewById(R.id.firstclass).performLongClick();
		d = root(dialog());
		click(d, R.id.starttime);
		pickTime(8, 0);
		click(d, R.id.endtime);
		pickTime(8, 45);
		assertEquals("09:50\n10:35", text(s, R.id.secclass));
		assertEquals("08:00\n08:45", text(s, R.id.firstclass));

		long next = Long.MAX_VALUE;
		for (int t : new int[] {480, 525, 590, 635}) {
			Calendar c = Calendar.getInstance();
			c.set(Calendar.HOUR_OF_DAY, t / 60);
			c.set(Calendar.MINUTE, t % 60);
			c.set(Calendar.SECOND, 0);
			c.set(Calendar.MILLISECOND, 0);
			if (t <= now()) {
				c.add(Calendar.DAY_OF_YEAR, 1);
			}
			next = Math.min(next, c.getTimeInMillis());
		}
		assertEquals(next, shadowOf(sch.getSystemService(AlarmManager.class)).peekNextScheduledAlarm().triggerAtTime);
	}

	@Test
	public void longPressCellEditsCourse() throws Exception {
		Activity sch = tab(startMain(), R.id.homeRadio);
		View s = root(sch);
		sch.findViewById(Constant.a[10]).performLongClick();
		View d = root(dialog());
		type(d, R.id.className, "高数");
		type(d, R.id.classWhere, "B203");
		click(d, R.id.save);
		assertEquals("务必输入课程周次，若不清楚可输入30", toast());
		assertTrue(dialog().isShowing());
		type(d, R.id.classweek, "16");
		((CheckBox) d.findViewById(R.id.oddweek)).setChecked(true);
		click(d, R.id.save);
		assertFalse(dialog().isShowing());
		assertEquals("高数", text(s, Constant.a[10]));

		sch.findViewById(Constant.a[10]).performLongClick();
		d = root(dialog());
		assertEquals("B203", text(d, R.id.classWhere));
		assertTrue(((CheckBox) d.findViewById(R.id.oddweek)).isChecked());
		assertFalse(((CheckBox) d.findViewById(R.id.evenweek)).isChecked());
		type(d, R.id.className, "");
		click(d, R.id.save);
		assertEquals("课程已删除", toast());
		assertEquals("", text(s, Constant.a[10]));
		assertFalse(new TimeClassDBservice(app).queryboolean(10, "course"));

		sch.findViewById(Constant.a[11]).performLongClick();
		click(root(dialog()), R.id.save);
		assertEquals("已舍弃", toast());
	}
}
