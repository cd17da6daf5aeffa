package dravedex.bradeza;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TabActivity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dravedex.R;

import bradeza.database.TimeClassDBservice;
import bradeza.domain.Course;
import bradeza.domain.TimeTable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Calendar;

/**
 * The phone that the start and the tests share: storage mounted, the app's static state fresh for
 * each run, and the app started from the launcher the way a user starts it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {

	protected Application app;

	@Before
	public void freshPhone() throws Exception {
		app = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		reset("bradeza.database.NoteTaskDB", "mInstance", null);
		reset("bradeza.database.TimeClasssDB", "mInstance", null);
		reset("bradeza.utils.ExitApp", "instance", null);
		reset("dravedex.bradeza.TaskActivity", "lastClickId", Long.MAX_VALUE);
	}

	private static void reset(String className, String field, Object value) throws Exception {
		Field f = Class.forName(className).getDeclaredField(field);
		f.setAccessible(true);
		f.set(null, value);
	}

	/** Starts the launcher activity and returns its controller; its splash has run to its end. */
	protected ActivityController<Activity> launch() throws Exception {
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return start(intent);
	}

	/** Starts the activity that the app asked for last, as the phone would. */
	protected ActivityController<Activity> follow() throws Exception {
		Intent intent = shadowOf(app).getNextStartedActivity();
		if (intent == null) {
			throw new AssertionError("no activity was started");
		}
		return start(intent);
	}

	@SuppressWarnings("unchecked")
	protected ActivityController<Activity> start(Intent intent) throws Exception {
		ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
		if (info == null) {
			throw new AssertionError("nothing answers " + intent);
		}
		Class<Activity> c = (Class<Activity>) Class.forName(info.activityInfo.name);
		ActivityController<Activity> controller = Robolectric.buildActivity(c, intent).create();
		// As on a phone, a screen that finishes in onCreate is never shown, so its views never draw
		// and their animations never run.
		if (controller.get().isFinishing()) {
			stopAnimations(root(controller.get()));
			controller.destroy();
		} else {
			controller.start().postCreate(null).resume().visible();
		}
		return controller;
	}

	private static void stopAnimations(View view) {
		view.clearAnimation();
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			stopAnimations(((ViewGroup) view).getChildAt(i));
		}
	}

	/** From the launcher through the guide of the first start to the main screen. */
	protected ActivityController<Activity> startMain() throws Exception {
		launch();
		follow().get().findViewById(R.id.startBtn).performClick();
		return follow();
	}

	/** A later start: the launcher leads straight to the main screen. */
	protected ActivityController<Activity> startMainAgain() throws Exception {
		launch();
		return follow();
	}

	/** Closes a screen opened over the main screen, which comes back to the front. */
	protected static void back(ActivityController<Activity> screen, ActivityController<Activity> main) {
		screen.pause().stop().destroy();
		main.resume();
	}

	/** Presses a radio button of the main screen and returns the tab's activity it shows. */
	protected Activity tab(ActivityController<Activity> main, int radioId) {
		main.get().findViewById(radioId).performClick();
		ShadowLooper.idleMainLooper();
		return ((TabActivity) main.get()).getLocalActivityManager().getCurrentActivity();
	}

	protected static AlertDialog dialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	/** Presses the positive button of the dialog shown last. */
	protected static void confirm() {
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Minutes since midnight, by the clock the app reads. */
	protected static int now() {
		Calendar c = Calendar.getInstance();
		return c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
	}

	/** Grid index of a row in today's column (Monday is column 0). */
	protected static int today(int row) {
		return row + 9 * ((Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7);
	}

	protected void course(int cell, String name, int oddOReven, String weeks) {
		Course c = new Course();
		c.setCourseId(cell);
		c.setSubj(name);
		c.setClassroom("A101");
		c.setTeacher("王老师");
		c.setOddOreven(oddOReven);
		c.setWeek(weeks);
		new TimeClassDBservice(app).createORupdate(c);
	}

	protected void time(int id, int minutes) {
		TimeTable t = new TimeTable();
		t.setTimeid(id);
		t.setHour(minutes / 60);
		t.setMin(minutes % 60);
		new TimeClassDBservice(app).AddORupdateTime(t);
	}

	protected static View root(Activity activity) {
		return activity.getWindow().getDecorView();
	}

	protected static View root(Dialog dialog) {
		return dialog.getWindow().getDecorView();
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	protected static void type(View root, int id, String text) {
		((EditText) root.findViewById(id)).setText(text);
	}

	/** Saves each wrong value typed into a dialog's field and expects the dialog's refusal toast. */
	protected static void refused(View dialog, int field, int save, String message, String... wrong) {
		for (String text : wrong) {
			type(dialog, field, text);
			click(dialog, save);
			assertEquals(message, toast());
		}
	}

	protected static void click(View root, int id) {
		root.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}
}
