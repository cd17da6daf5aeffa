/*
 * Tests how the app starts, from the launcher, and how it leaves through Back or the quick menu.
 * The first launch must write the default settings and open only the guide. A later launch must go
 * straight to MainActivity and finish the splash. Each test uses the fresh app state that AppCase
 * sets up before it runs.
 */
package dravedex.bradeza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;

import com.dravedex.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

public class StartTest extends AppCase {

	@Test
	public void firstStartWritesDefaultsAndOpensOnlyTheGuide() throws Exception {
		launch();
		SharedPreferences config = app.getSharedPreferences("Config", 0);
		// Default settings written by the first start: four classes, class mode on, firstStart
		// cleared and CSweek set to 1.
		assertEquals(4, config.getInt("classNum", 0));
		assertTrue(config.getBoolean("isClassMode", false));
		assertFalse(config.getBoolean("firstStart", true));
		assertEquals(1, config.getInt("CSweek", 0));
		assertTrue(config.contains("currentWeek"));
		// A column count of 0 stands for the automatic column setting.
		assertEquals(0, app.getSharedPreferences("Config_task", 0).getInt("NumColumns", -1));
		assertTrue(app.getSharedPreferences("Config_note", 0).getBoolean("RandomBackgro", false));
		assertEquals("初始化成功!", toast());
		Intent guide = shadowOf(app).getNextStartedActivity();
		assertEquals(FollowPageActivity.class.getName(), guide.getComponent().getClassName());
		assertTrue(guide.getBooleanExtra("firstStart", false));
		// Two seconds on the main looper pass and no further activity is started, so the guide is
		// the only screen that the first start opens.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void laterStartOpensMain() throws Exception {
		launch();
		// The intents from the first launch are dropped so that the next check sees only what the
		// second launch starts.
		shadowOf(app).clearNextStartedActivities();
		Activity splash = launch().get();
		assertEquals(MainActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		// The splash finishes after it has handed over to the main screen.
		assertTrue(splash.isFinishing());
	}

	@Test
	public void guideLeadsToMainAtFirstStart() throws Exception {
		launch();
		Activity guide = follow().get();
		guide.findViewById(R.id.startBtn).performClick();
		assertTrue(guide.isFinishing());
		assertTrue(follow().get() instanceof MainActivity);
	}

	@Test
	public void eachRadioButtonShowsItsTab() throws Exception {
		ActivityController<Activity> main = startMain();
		assertTrue(tab(main, R.id.taskRadio) instanceof TaskActivity);
		assertTrue(tab(main, R.id.diaryRadio) instanceof NoteActivity);
		assertTrue(tab(main, R.id.moreRadio) instanceof MoreActivity);
		assertTrue(tab(main, R.id.homeRadio) instanceof Schtimetable);
	}

	@Test
	public void backTwiceExitsEveryRegisteredScreen() throws Exception {
		ActivityController<Activity> main = startMain();
		Activity more = tab(main, R.id.moreRadio);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first Back only shows a toast; the second Back finishes main and every registered
		// screen, including the tab's activity.
		main.get().dispatchKeyEvent(back);
		assertEquals("再按一次退出程序", toast());
		assertFalse(main.get().isFinishing());
		main.get().dispatchKeyEvent(back);
		assertTrue(main.get().isFinishing());
		assertTrue(more.isFinishing());
	}

	@Test
	public void menuKeyOpensQuickMenuWhoseQuitClosesAll() throws Exception {
		ActivityController<Activity> main = startMain();
		// The menu key is sent as a key-up event.
		main.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		Activity menu = follow().get();
		assertTrue(menu instanceof TransMenu);
		menu.findViewById(R.id.menu3).performClick();
		// Quit finishes the menu itself as well as every screen registered with ExitApp.
		assertTrue(menu.isFinishing());
		assertTrue(main.get().isFinishing());
	}
}
