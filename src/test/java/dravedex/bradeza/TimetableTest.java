/*
 * Robolectric tests of the timetable tab and its settings screen, run through the helpers of
 * AppCase. Each test seeds courses, class times or "Config" preferences, starts the main activity
 * and picks the home tab. It then acts on views and checks texts, visibility, toasts, the
 * scheduled alarm, the database or exported files. Some tests start the activity again to show
 * that saved values are read back. The two static helpers finish a time picker or wait for a late
 * toast.
 */
package dravedex.bradeza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.TimePickerDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;

import com.dravedex.R;

import bradeza.database.TimeClassDBservice;
import bradeza.utils.Constant;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Calendar;

public class TimetableTest extends AppCase {

	/**
	 * Works on the most recent dialog, so it must run right after the click that opened the
	 * picker.
	 */
	static void pickTime(int hour, int minute) {
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateTime(hour, minute);
		confirm();
	}

	@Test
	public void timetableShowsThisWeeksCourses() throws Exception {
		// The third argument acts as a week filter: in week 1 the course with 1 shows and the one
		// with 0 is blank, while 2 shows either way. A week count of "0" also leaves the cell
		// blank.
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
		// Indices 0, 9, 18 and 27 and, later, 9+5 for the sixth class suggest blocks of nine cells
		// per day; index 4 is hidden at the default class count and 3 is shown.
		assertEquals(View.GONE, sch.findViewById(Constant.a[4]).getVisibility());
		assertEquals(View.VISIBLE, sch.findViewById(Constant.a[3]).getVisibility());

		click(s, Constant.a[0]);
		assertEquals("语文", text(s, R.id.className));
		assertEquals("A101", text(s, R.id.classWhere));
		assertEquals("王老师", text(s, R.id.teacher));
		// A blank cell still fills the detail area, with the placeholder text in place of the
		// room.
		click(s, Constant.a[18]);
		assertEquals("无课哦 ^O^", text(s, R.id.classWhere));

		int weekend = sch.findViewById(R.id.Sat_Column).getVisibility();
		click(s, R.id.title);
		assertEquals(weekend == View.GONE ? View.VISIBLE : View.GONE,
				sch.findViewById(R.id.Sun_Column).getVisibility());
		assertEquals(weekend, sch.findViewById(R.id.Fri_Column).getVisibility());

		// A long click on the title opens the settings activity, which follow() picks up.
		sch.findViewById(R.id.title).performLongClick();
		assertTrue(follow().get() instanceof ClassSettings);
	}

	@Test
	public void runningClassIsFoundByItsTimeSlotWhateverOrderTimesWereSaved() throws Exception {
		int n = now();
		// Slots 3 and 4 bracket the current minute and are clamped to 0..1439. At n = 600 they are
		// 599 and 601, and at n = 1439 both are clamped to 1438 and 1439.
		time(3, Math.max(0, n - 1));
		time(4, Math.min(1439, n + 1));
		// Keeps slots 1 and 2 at least eleven hours from now. At n = 600 they are 1200..1245. They
		// are saved after slots 3 and 4 on purpose.
		int far = n < 720 ? 1200 : 60;
		time(1, far);
		time(2, far + 45);
		course(today(1), "化学", 2, "30");
		Activity sch = tab(startMain(), R.id.homeRadio);
		View s = root(sch);
		assertEquals("化学", text(s, R.id.className));
		// The running class's cell gets an opaque red background.
		assertEquals(0xffff0000,
				((ColorDrawable) sch.findViewById(Constant.a[today(1)]).getBackground()).getColor());
	}

	@Test
	public void longPressTimeLabelSetsClassTimesAndArmsRinger() throws Exception {
		Activity sch = tab(startMain(), R.id.homeRadio);
		View s = root(sch);
		// Sets the second class's start before the first class has any times, then sets its end in
		// a later dialog, so each edit must keep the other boundary.
		sch.findViewById(R.id.secclass).performLongClick();
		click(root(dialog()), R.id.starttime);
		pickTime(9, 50);
		sch.findViewById(R.id.firstclass).performLongClick();
		View d = root(dialog());
		click(d, R.id.starttime);
		pickTime(8, 0);
		click(d, R.id.endtime);
		pickTime(8, 45);
		sch.findViewById(R.id.secclass).performLongClick();
		click(root(dialog()), R.id.endtime);
		pickTime(10, 35);
		assertEquals("09:50\n10:35", text(s, R.id.secclass));
		assertEquals("08:00\n08:45", text(s, R.id.firstclass));

		// The expected alarm is the earliest of the four saved boundaries. One that is at or
		// before now moves to tomorrow. At 10:00 (600), 480, 525 and 590 roll over, so 10:35 today
		// wins.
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

		// A fresh activity must read the times back from storage.
		s = root(tab(startMainAgain(), R.id.homeRadio));
		assertEquals("09:50\n10:35", text(s, R.id.secclass));
		assertEquals("08:00\n08:45", text(s, R.id.firstclass));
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
		// Saving without a week count is refused and the dialog stays open.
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
		// Saving with an empty name deletes the stored course, as the database check below
		// confirms.
		type(d, R.id.className, "");
		click(d, R.id.save);
		assertEquals("课程已删除", toast());
		assertEquals("", text(s, Constant.a[10]));
		assertFalse(new TimeClassDBservice(app).queryboolean(10, "course"));

		sch.findViewById(Constant.a[11]).performLongClick();
		// Saving an untouched blank cell stores nothing and only toasts.
		click(root(dialog()), R.id.save);
		assertEquals("已舍弃", toast());
	}

	@Test
	public void classSettingsChangeClassesWeekAndMode() throws Exception {
		ActivityController<Activity> main = startMain();
		Activity sch = tab(main, R.id.homeRadio);
		sch.findViewById(R.id.title).performLongClick();
		// Pauses the main activity before the settings screen takes over, so that the later back()
		// can resume it.
		main.pause();
		ActivityController<Activity> settings = follow();
		View c = root(settings.get());
		click(c, R.id.settings_HowManyclass_linear);
		View d = root(dialog());
		// Each listed value must be refused with the given message before a valid one is entered.
		// The saved value is shown with a trailing space.
		refused(d, R.id.classnum_Dialog, R.id.save_num, "节次为4-9的数字 ", "12", "12345678901");
		type(d, R.id.classnum_Dialog, "6");
		click(d, R.id.save_num);
		assertEquals("6 ", text(c, R.id.ClassNum));
		click(c, R.id.settings_week_linear);
		d = root(dialog());
		refused(d, R.id.weekid, R.id.save_week, "周次为大于0的数字 ", "0", "", "12345678901");
		type(d, R.id.weekid, "3");
		click(d, R.id.save_week);
		assertEquals("3 ", text(c, R.id.WeekNum));
		click(c, R.id.classMode_check);
		// The settings toggle flips the mode from its default of true.
		assertFalse(app.getSharedPreferences("Config", 0).getBoolean("isClassMode", true));
		back(settings, main);
		View s = root(sch);
		assertEquals("第3周", text(s, R.id.week));
		assertEquals(View.VISIBLE, s.findViewById(R.id.sixthclass).getVisibility());
		// Setting six classes shows the sixth row, including day 1's cell at 9+5, and the seventh
		// row stays hidden.
		assertEquals(View.VISIBLE, s.findViewById(Constant.a[9 + 5]).getVisibility());
		assertEquals(View.GONE, s.findViewById(R.id.seventhclass).getVisibility());
	}

	static void confirmAndWait(String result) throws InterruptedException {
		confirm();
		// Export, reset and import report through a toast that may come later. This polls up to
		// 500 times, 10 ms apart, idling the main looper each round, and then asserts the toast.
		for (int i = 0; i < 500 && !result.equals(toast()); i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		assertEquals(result, toast());
	}

	@Test
	public void classSettingsBackUpClearExportAndImport() throws Exception {
		course(5, "生物", 2, "20");
		Activity sch = tab(startMain(), R.id.homeRadio);
		sch.findViewById(R.id.title).performLongClick();
		View c = root(follow().get());
		click(c, R.id.settings_backupToCloud_linear);
		assertEquals(app.getString(R.string.stay_tuned), shadowOf(dialog()).getMessage());

		click(c, R.id.settings_exportClass_linear);
		confirmAndWait("导出成功！");
		File dir = new File(Environment.getExternalStorageDirectory(), "bradeza");
		assertTrue(new File(dir, "Config.xml").length() > 0);
		assertTrue(new File(dir, "classAndTime.db").length() > 0);

		// The steps must run in this order: import restores course 5 from the files the export
		// step just wrote.
		click(c, R.id.settings_resetClass_linear);
		confirmAndWait("课表已清空 重启应用生效");
		assertFalse(new TimeClassDBservice(app).queryboolean(5, "course"));

		click(c, R.id.settings_importClass_linear);
		confirmAndWait("导入成功");
		assertTrue(new TimeClassDBservice(app).queryboolean(5, "course"));
	}

	@Test
	public void weekCountsFromTheSetWeekAndPicksOddOrEvenCourses() throws Exception {
		launch();
		// Sets week 4 as of two calendar weeks ago, so today counts as week 6. Week 6 hides the
		// odd-only course and shows the even-only one. It hides the course limited to 5 weeks and
		// shows the one limited to 6, so the last week still counts.
		app.getSharedPreferences("Config", 0).edit().putInt("CSweek", 4)
				.putInt("currentWeek", Calendar.getInstance().get(Calendar.WEEK_OF_YEAR) - 2).commit();
		course(0, "数学", 1, "16");
		course(1, "英语", 0, "16");
		course(2, "体育", 2, "5");
		course(3, "美术", 2, "6");
		View s = root(tab(startMainAgain(), R.id.homeRadio));
		assertEquals("第6周", text(s, R.id.week));
		assertEquals("", text(s, Constant.a[0]));
		assertEquals("英语", text(s, Constant.a[1]));
		assertEquals("", text(s, Constant.a[2]));
		assertEquals("美术", text(s, Constant.a[3]));

		// Set in the last week of the year before, the count goes on over New Year (in the last
		// weeks of a year, a week back is used instead).
		Calendar set = Calendar.getInstance();
		// Going back by the current week number lands in the previous year. In week 10 that is ten
		// weeks back, so the label reads week 11.
		int weeks = set.get(Calendar.WEEK_OF_YEAR) >= 52 ? 1 : set.get(Calendar.WEEK_OF_YEAR);
		set.add(Calendar.WEEK_OF_YEAR, -weeks);
		app.getSharedPreferences("Config", 0).edit().putInt("CSweek", 1)
				.putInt("currentWeek", set.get(Calendar.WEEK_OF_YEAR)).commit();
		s = root(tab(startMainAgain(), R.id.homeRadio));
		assertEquals("第" + (1 + weeks) + "周", text(s, R.id.week));
	}
}
