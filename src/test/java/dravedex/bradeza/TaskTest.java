/*
 * Tests the task grid, the task editor, the reminders and the task settings. task() writes rows
 * straight into the database; a row with isAlert 3 shows a clock and schedules a reminder, and a
 * row with isAlert 4 shows the no-clock icon. The reminder tests fire the alarm that the app has
 * scheduled and read the notification that results, if any. The grid tests go through the main
 * screen, the editor and the settings the way a user would.
 */
package dravedex.bradeza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;

import com.dravedex.R;

import bradeza.database.NoteTaskDBservice;
import bradeza.domain.Task;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

public class TaskTest extends AppCase {

	/**
	 * One hour in milliseconds, used to put reminder times before or after now.
	 */
	static final long HOUR = 3600 * 1000L;

	void task(String content, int isAlert, int background, long noticetime) {
		Task t = new Task();
		// Task id -1 makes addORalterTask insert a new row rather than alter an existing one.
		t.setTaskid(-1);
		t.setTaskcontent(content);
		t.setIsAlert(isAlert);
		t.setBackground_grid(background);
		// A fixed deadline text that the grid must show unchanged; the reminder uses noticetime,
		// not this text.
		t.setDeadline("12月31日23:00 周四");
		t.setNoticetime(noticetime);
		new NoteTaskDBservice(app).addORalterTask(t);
	}

	static int drawable(View item, int id) {
		return shadowOf(((ImageView) item.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	static GridView grid(Activity tasks) {
		return (GridView) tasks.findViewById(R.id.gridview_task);
	}

	@Test
	public void taskGridShowsTasksAndDeletesOnDoubleTap() throws Exception {
		long later = System.currentTimeMillis() + HOUR;
		task("读课文", 3, 0, later);
		task("交报告", 4, 2, later);
		ActivityController<Activity> main = startMain();
		Activity tasks = tab(main, R.id.taskRadio);
		GridView grid = grid(tasks);
		assertEquals(2, grid.getAdapter().getCount());
		View item = grid.getAdapter().getView(1, null, grid);
		assertEquals("交报告", text(item, R.id.content_grid));
		assertEquals("12月31日23:00 周四", text(item, R.id.time_grid));
		// Background 2 shows the urgent image and isAlert 4 shows the no-clock image.
		assertEquals(R.drawable.urgent, drawable(item, R.id.background_grid));
		assertEquals(R.drawable.noclock, drawable(item, R.id.colckImage));
		assertEquals(R.drawable.clock, drawable(grid.getAdapter().getView(0, null, grid), R.id.colckImage));

		long id = grid.getAdapter().getItemId(0);
		grid.getOnItemLongClickListener().onItemLongClick(grid, item, 0, id);
		Intent edit = shadowOf(app).getNextStartedActivity();
		assertEquals("editTask.edit", edit.getAction());
		assertEquals(id, edit.getIntExtra("task.id", -1));

		// The first tap on a task does not delete it; a second tap on the same task does. AppCase
		// resets lastClickId before each test, so earlier taps cannot count towards this.
		grid.performItemClick(item, 0, id);
		assertEquals(2, grid.getAdapter().getCount());
		grid.performItemClick(item, 0, id);
		assertEquals(1, grid.getAdapter().getCount());
		assertEquals("交报告", text(grid.getAdapter().getView(0, null, grid), R.id.content_grid));

		tasks.findViewById(R.id.table_task).performLongClick();
		assertTrue(follow().get() instanceof TaskSettings);
	}

	/**
	 * Confirms the date dialog and then the time dialog that the date confirmation opens, in that
	 * order.
	 */
	static void pickDeadline(Calendar c) {
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		date.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		confirm();
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		time.updateTime(c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
		confirm();
	}

	@Test
	public void addAndEditTaskFromTheTaskTab() throws Exception {
		ActivityController<Activity> main = startMain();
		Activity tasks = tab(main, R.id.taskRadio);
		click(root(tasks), R.id.addtask);
		main.pause();
		ActivityController<Activity> editor = follow();
		click(root(editor.get()), R.id.time_task);
		pickDeadline(Calendar.getInstance());
		// A deadline picked and then cancelled must leave nothing behind in the grid.
		click(root(editor.get()), R.id.cancel_task);
		back(editor, main);
		click(root(tasks), R.id.addtask);
		main.pause();
		editor = follow();
		View e = root(editor.get());
		// Checks run in order: a missing description is refused first, then a missing time.
		click(e, R.id.ok_task);
		assertEquals("请输入描述", toast());
		type(e, R.id.content_task, "背单词");
		click(e, R.id.ok_task);
		assertEquals("请设置时间", toast());
		Calendar deadline = Calendar.getInstance();
		deadline.add(Calendar.DAY_OF_YEAR, 1);
		deadline.set(Calendar.HOUR_OF_DAY, 20);
		deadline.set(Calendar.MINUTE, 30);
		click(e, R.id.time_task);
		pickDeadline(deadline);
		// The button shows month + 1, because Calendar months start at 0; a deadline on 5 March,
		// for example, shows as 3月5日,20:30.
		assertEquals((deadline.get(Calendar.MONTH) + 1) + "月" + deadline.get(Calendar.DAY_OF_MONTH) + "日,20:30",
				text(e, R.id.time_task));
		((CheckBox) e.findViewById(R.id.isAlert_task)).setChecked(true);
		click(e, R.id.urgent_task_backgr);
		click(e, R.id.ok_task);
		assertEquals("作业添加成功！", toast());
		assertTrue(editor.get().isFinishing());
		back(editor, main);
		GridView grid = grid(tasks);
		View item = grid.getAdapter().getView(0, null, grid);
		assertEquals("背单词", text(item, R.id.content_grid));
		assertEquals(R.drawable.urgent, drawable(item, R.id.background_grid));
		assertEquals(R.drawable.clock, drawable(item, R.id.colckImage));
		long armed = shadowOf(editor.get().getSystemService(AlarmManager.class)).peekNextScheduledAlarm().triggerAtTime;
		// Times are compared to the minute, because the picker sets only the hour and minute while
		// the seconds and milliseconds stay as they were when the Calendar was read.
		assertEquals(deadline.getTimeInMillis() / 60000, armed / 60000);

		main.pause();
		// The edit screen is opened straight from an intent with the action and the task.id extra
		// that a long press sends.
		Intent edit = new Intent("editTask.edit").putExtra("task.id", (int) grid.getAdapter().getItemId(0));
		editor = start(edit);
		e = root(editor.get());
		assertEquals("背单词", text(e, R.id.content_task));
		assertTrue(((CheckBox) e.findViewById(R.id.isAlert_task)).isChecked());
		type(e, R.id.content_task, "背课文");
		click(e, R.id.normal_task_backgr);
		click(e, R.id.ok_task);
		assertEquals("作业修改成功！", toast());
		back(editor, main);
		item = grid.getAdapter().getView(0, null, grid);
		assertEquals(1, grid.getAdapter().getCount());
		assertEquals("背课文", text(item, R.id.content_grid));
		// Choosing the normal background replaces the urgent image, and the edit keeps a single
		// row in the grid.
		assertEquals(R.drawable.normal, drawable(item, R.id.background_grid));
	}

	/** Fires the reminder that the app armed last and returns the notification it posted, if any. */
	Notification fireReminder() throws Exception {
		ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
		// Sends the earliest scheduled alarm, which stands for the reminder that the app set last.
		alarms.peekNextScheduledAlarm().operation.send();
		ShadowLooper.idleMainLooper();
		NotificationManager notices = app.getSystemService(NotificationManager.class);
		// Reads the notification posted with id 0; null means no notification was posted.
		return shadowOf(notices).getNotification(0);
	}

	@Test
	public void reminderNotifiesForAlertedTaskUnlessForbidden() throws Exception {
		launch();
		task("预习", 3, 1, System.currentTimeMillis() + HOUR);
		Notification notice = fireReminder();
		assertNotNull(notice);
		assertEquals("作业完成了吗？", notice.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(TaskActivity.class.getName(),
				shadowOf(notice.contentIntent).getSavedIntent().getComponent().getClassName());

		app.getSystemService(NotificationManager.class).cancelAll();
		app.getSharedPreferences("Config_task", 0).edit().putBoolean("forbidNotice", true).commit();
		// With forbidNotice set, the same reminder must post nothing.
		assertNull(fireReminder());
	}

	@Test
	public void reminderIsSkippedForTaskWithoutAlert() throws Exception {
		launch();
		task("复习", 4, 0, System.currentTimeMillis() + HOUR);
		// A task with isAlert 4 gets no notification when the alarm fires.
		assertNull(fireReminder());
	}

	@Test
	public void nextReminderIsTheEarliestFutureTask() throws Exception {
		launch();
		long now = System.currentTimeMillis();
		task("过期", 3, 0, now - HOUR);
		task("后天", 3, 0, now + 48 * HOUR);
		task("明天", 3, 0, now + 24 * HOUR);
		ShadowAlarmManager.ScheduledAlarm next = shadowOf(app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm();
		// The past task is skipped and the task due in 24 hours beats the one due in 48, so the
		// alarm is armed for the earliest future deadline.
		assertEquals(now + 24 * HOUR, next.triggerAtTime);
		// Request code 3 ties the alarm to the third task added, the one due tomorrow.
		assertEquals(3, shadowOf(next.operation).getRequestCode());
	}

	@Test
	public void taskSettingsColumnsBackgroundNoticesAndClear() throws Exception {
		task("作文", 3, 0, System.currentTimeMillis() + HOUR);
		ActivityController<Activity> main = startMain();
		Activity tasks = tab(main, R.id.taskRadio);
		tasks.findViewById(R.id.table_task).performLongClick();
		main.pause();
		ActivityController<Activity> settings = follow();
		View s = root(settings.get());
		assertEquals("自适应", text(s, R.id.numColumn_textview));
		click(s, R.id.settings_NumColumn);
		View d = root(dialog());
		// "9" is out of the range 0 to 5 and "abc" is not a number, so both must be refused with
		// the same toast.
		refused(d, R.id.TaskItemColumnNum, R.id.ok_TaskItemColumnNum, "条目数为0-5的数字，0代表自适应", "9", "abc");
		type(d, R.id.TaskItemColumnNum, "3");
		click(d, R.id.ok_TaskItemColumnNum);
		assertEquals("3", text(s, R.id.numColumn_textview));

		click(s, R.id.settings_background_task);
		d = root(dialog());
		click(d, R.id.rb3_backgro_task);
		click(d, R.id.okbtnBackgro_task);
		assertEquals("木纹", text(s, R.id.backgroundText_task));

		click(s, R.id.noticetask_check);
		// Clicking the check box stores forbidNotice as true, which the reminder test uses to
		// block notifications.
		assertTrue(app.getSharedPreferences("Config_task", 0).getBoolean("forbidNotice", false));

		click(s, R.id.settings_noteLength);
		assertEquals(app.getString(R.string.stay_tuned), shadowOf(dialog()).getMessage());

		click(s, R.id.settings_delallTasks);
		confirm();
		assertEquals("作业已清空", toast());
		back(settings, main);
		assertEquals(0, grid(tasks).getAdapter().getCount());
		assertEquals(R.drawable.background_2,
				shadowOf(tasks.findViewById(R.id.background_task).getBackground()).getCreatedFromResId());
		// After the settings close, the grid shows 3 columns, the number saved earlier.
		assertEquals(3, grid(tasks).getNumColumns());
	}
}
