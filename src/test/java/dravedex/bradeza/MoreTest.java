/*
 * Tests the "More" tab, whose rows are read from the root view stored by openMore. open() clicks a
 * row and starts whatever activity that row requested, so each check runs against the real target
 * screen. The share row, the help dialog with its mail intent and the recommended-apps row are
 * checked by their intents and toasts. The About screen's version check, its guide and its Weibo
 * page are checked last.
 */
package dravedex.bradeza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dravedex.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

public class MoreTest extends AppCase {

	/**
	 * Root view of the More tab; each test must call openMore before using it.
	 */
	View more;

	/**
	 * Clicks the row and then starts the activity that the click requested, the way a phone would.
	 */
	Activity open(int row) throws Exception {
		click(more, row);
		return follow().get();
	}

	void openMore() throws Exception {
		more = root(tab(startMain(), R.id.moreRadio));
	}

	@Test
	public void moreRowsOpenTheirScreens() throws Exception {
		openMore();
		assertTrue(open(R.id.settings_class_linear) instanceof ClassSettings);
		assertTrue(open(R.id.settings_task_linear) instanceof TaskSettings);
		assertTrue(open(R.id.settings_note_linear) instanceof NoteSettings);
		assertTrue(open(R.id.settings_about_linear) instanceof About);
		Activity system = open(R.id.settings_system_linear);
		assertTrue(system instanceof SystemSettings);
		// The system settings screen must place exactly one view in its content frame.
		assertEquals(1, ((ViewGroup) system.findViewById(android.R.id.content)).getChildCount());
	}

	@Test
	public void shareHelpAndRecommendedApps() throws Exception {
		openMore();
		click(more, R.id.settings_share_linear);
		Intent chooser = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(app.getString(R.string.share), share.getStringExtra(Intent.EXTRA_TEXT));

		click(more, R.id.settings_help_feedback_linear);
		assertEquals(app.getString(R.string.help), shadowOf(dialog()).getMessage());
		dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(dialog().isShowing());
		// The negative button only closes the dialog; no mail activity may be started.
		assertNull(shadowOf(app).getNextStartedActivity());
		click(more, R.id.settings_help_feedback_linear);
		confirm();
		Intent mail = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto", mail.getData().getScheme());
		String body = mail.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(body.contains(Build.MODEL) && body.contains(Build.VERSION.RELEASE));
		// From this point, intents that no activity answers fail to start, so the next attempt to
		// send mail ends in the "no mail app" toast.
		shadowOf(app).checkActivities(true);
		click(more, R.id.settings_help_feedback_linear);
		confirm();
		assertEquals("没有可以发邮件的应用", toast());

		click(more, R.id.settings_recomend_linear);
		assertEquals("感谢支持！建议通过WIFI下载", toast());
	}

	@Test
	public void aboutChecksVersionReopensGuideAndShowsWeibo() throws Exception {
		openMore();
		View about = root(open(R.id.settings_about_linear));
		click(about, R.id.checkVersion);
		assertEquals(app.getString(R.string.stay_tuned), shadowOf(dialog()).getMessage());

		click(about, R.id.followPage);
		Activity guide = follow().get();
		// A guide opened from About carries no firstStart=true, so its button must finish the
		// guide without starting MainActivity.
		assertFalse(guide.getIntent().getBooleanExtra("firstStart", true));
		click(root(guide), R.id.startBtn);
		assertTrue(guide.isFinishing());
		assertNull(shadowOf(app).getNextStartedActivity());

		click(about, R.id.OfficialWeibo);
		Activity weibo = follow().get();
		assertTrue(weibo instanceof WeiboPage);
		assertTrue(shadowOf((WebView) weibo.findViewById(R.id.WeiboPage)).getLastLoadedUrl().contains("weibo.com"));
	}
}
