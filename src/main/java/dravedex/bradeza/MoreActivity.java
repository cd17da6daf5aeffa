/*
 * Settings hub screen: onCreate sets the more layout, registers the activity with ExitApp, and
 * then each private setup method attaches one click listener to one row. Most rows start another
 * activity of this package (class, task, note and system settings, About). The rest show an offers
 * screen through YoumiOffersManager, open a share chooser, or show a help dialog whose positive
 * button composes a feedback email. The handlers share no state; each setup method only needs the
 * layout to be set, since it finds its row by id.
 */
package dravedex.bradeza;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dravedex.R;

import bradeza.utils.ExitApp;

import net.youmi.android.appoffers.YoumiOffersManager;

public class MoreActivity extends Activity {

	private final static String TAG = "MoreActivity";
	public static Boolean isChecked = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers this screen with the shared ExitApp instance, as NoteActivity also does in its
		// onCreate.
		ExitApp.getInstance().addActivity(this);
		setContentView(R.layout.more);

		// These calls must come after setContentView, because each looks its row up with
		// findViewById, which finds nothing before the layout is set.
		settingsClass();
		settingsTask();
		settingsNote();
		about();
		share();
		systemSettings();
		feedbackHelp();
		recommendApp();
	}

	/**
	 * Recommend row: a short toast comes first, then this activity is handed to
	 * YoumiOffersManager.showOffers with the argument 2 as given.
	 */
	private void recommendApp() {
		findViewById(R.id.settings_recomend_linear).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						Toast.makeText(MoreActivity.this, "感谢支持！建议通过WIFI下载",
								Toast.LENGTH_SHORT).show();
						YoumiOffersManager.showOffers(MoreActivity.this, 2);
					}
				});
	}

	private void systemSettings() {
		findViewById(R.id.settings_system_linear).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						startActivity(new Intent(MoreActivity.this,
								SystemSettings.class));
					}
				});

	}

	private void settingsTask() {
		findViewById(R.id.settings_task_linear).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						MoreActivity.this.startActivity(new Intent(
								MoreActivity.this, TaskSettings.class));
					}
				});

	}

	private void settingsNote() {
		findViewById(R.id.settings_note_linear).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						startActivity(new Intent(MoreActivity.this,
								NoteSettings.class));
					}
				});

	}

	private void settingsClass() {
		LinearLayout settings_class_linear = (LinearLayout) findViewById(R.id.settings_class_linear);
		settings_class_linear.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Log.i(TAG, "settings_class clicked!...");
				startActivity(new Intent(MoreActivity.this, ClassSettings.class));
			}
		});

	}

	private void about() {
		LinearLayout settings_about_linear = (LinearLayout) findViewById(R.id.settings_about_linear);
		settings_about_linear.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(MoreActivity.this, About.class));
			}
		});
	}

	private void feedbackHelp() {
		findViewById(R.id.settings_help_feedback_linear).setOnClickListener(
				new View.OnClickListener() {

					public void onClick(View v) {
						// The dialog is cancelable, so Back also closes it; only the positive
						// button leads to sendMail, while the negative button just cancels.
						new AlertDialog.Builder(MoreActivity.this)
								.setTitle(R.string.help_title)
								.setIcon(R.drawable.icon)
								.setMessage(R.string.help)
								.setCancelable(true)
								.setPositiveButton("求助",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {

												sendMail();
												dialog.dismiss();
											}
										}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
									
									public void onClick(DialogInterface dialog,
											int id) {
										 dialog.cancel();
									}
								}).show();
						
					

					}
				});

	}

	private void share() {
		findViewById(R.id.settings_share_linear).setOnClickListener(
				new View.OnClickListener() {

					public void onClick(View v) {
						// A plain-text ACTION_SEND carries a subject and the share string resource
						// as extras.
						Intent intent = new Intent(Intent.ACTION_SEND);

						intent.setType("text/plain");

						intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
						intent.putExtra(Intent.EXTRA_TEXT,
								MoreActivity.this.getString(R.string.share));
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						// createChooser makes the system list the apps that accept a text/plain
						// send, so the user picks the target each time.
						startActivity(Intent.createChooser(intent, "分享"));
					}
				});

	}

	/**
	 * ACTION_SENDTO with a mailto URI offers only apps that handle mailto. If none is installed,
	 * a toast says so.
	 */
	private void sendMail() {
		// The body starts with a newline and then gives the device model and the Android release;
		// for model M and release R it reads "\n 机型：M;ROM:R".
		String body = "\n" + " 机型：" + Build.MODEL + ";ROM:"
				+ Build.VERSION.RELEASE;

		Uri mailUri = Uri.parse("mailto:feedback@mail.example");
		Intent emailIntent = new Intent(Intent.ACTION_SENDTO, mailUri);
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, "'易学堂'问题反馈与建议");
		emailIntent.putExtra(Intent.EXTRA_TEXT, body);
		try {
			startActivity(emailIntent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, "没有可以发邮件的应用", Toast.LENGTH_SHORT).show();
		}
	}
}
