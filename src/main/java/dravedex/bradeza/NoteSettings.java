/*
 * Settings screen for notes, backed by the same note preferences file that NoteActivity reads for
 * its background. init creates the database service, opens the preferences and fills the two
 * status views through refresh; each later setup method wires one control. The background dialog
 * stores an index from 0 to 3 under "background", and the check image toggles the boolean
 * "RandomBackgro", which reads as true when unset. The clear row deletes all notes after a
 * confirmation, and the encrypt row only shows an information dialog. Both preference writes are
 * followed by refresh, which reads both keys again.
 */
package dravedex.bradeza;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dravedex.R;

import bradeza.database.NoteTaskDBservice;
import bradeza.utils.Constant;
import bradeza.utils.Helper;

public class NoteSettings extends Activity {
	private static final String TAG = "NoteSettings";
	private NoteTaskDBservice ndbs;
	/**
	 * The pending background index of the open dialog; it is reloaded from preferences each time
	 * the dialog opens, and only OK writes it.
	 */
	private int flag_backgro = 0;
	private SharedPreferences preferences;
	private ImageView random_backgroCheck_note;
	private TextView backgro_note_text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.note_settings);

		// init must run first, because the setup methods use preferences, ndbs and
		// random_backgroCheck_note, which it assigns.
		init();
		setBackground();
		setRandomBackgro();
		delAllnotes();
		encryptNote();

	}

	private void init() {
		ndbs = new NoteTaskDBservice(this);
		preferences = getSharedPreferences(Constant.CONFIG_NOTE,
				Activity.MODE_PRIVATE);
		backgro_note_text = (TextView) findViewById(R.id.backgro_note_text);
		random_backgroCheck_note = (ImageView) findViewById(R.id.random_backgroCheck_note);
		refresh();
	}

	private void refresh() {
		// Helper.getBackgroundName turns the stored index, 0 when unset, into the text shown on
		// the row.
		backgro_note_text.setText(Helper.getBackgroundName(preferences.getInt(
				"background", 0)));
		// RandomBackgro reads as true while the key has never been written, so the checked image
		// shows until the first toggle.
		int resid = preferences
				.getBoolean("RandomBackgro", true) ? R.drawable.btn_check_on_normal
				: R.drawable.btn_check_off_normal;
		random_backgroCheck_note.setImageResource(resid);
	}

	private void encryptNote() {

		findViewById(R.id.settings_encrypt_note).setOnClickListener(
				new View.OnClickListener() {

					public void onClick(View v) {
						new AlertDialog.Builder(NoteSettings.this)
								.setTitle("记事加密")
								.setMessage(R.string.stay_tuned)
								.setIcon(R.drawable.icon)
								.setPositiveButton(
										"确定",
										new DialogInterface.OnClickListener() {

											// The button needs no code, since an AlertDialog
											// button dismisses its dialog by itself.
											public void onClick(
													DialogInterface dialog,
													int which) {

											}
										}).show();

					}
				});
	}

	private void delAllnotes() {
		findViewById(R.id.settings_delAllnotes).setOnClickListener(
				new View.OnClickListener() {

					public void onClick(View v) {
						// delAllNotes runs only from the positive button; the open note list shows
						// the change on its next onResume, which queries again.
						new AlertDialog.Builder(NoteSettings.this)
								.setMessage("清空记事吗?")
								.setCancelable(true)
								.setPositiveButton(
										"确定",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
												ndbs.delAllNotes();
											}
										})
								.setNegativeButton(
										"取消",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
											}
										}).show();
					}
				});
	}

	private void setRandomBackgro() {
		random_backgroCheck_note.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				SharedPreferences.Editor editor;
				boolean flag = preferences
						.getBoolean("RandomBackgro", true);
				// Flips the stored flag; an unset key reads as true, so the first tap stores
				// false.
				flag = flag ? false : true;
				editor = preferences.edit();
				editor.putBoolean("RandomBackgro", flag);
				// commit writes before returning, so the file holds the new value by the time
				// refresh updates the icon.
				editor.commit();
				refresh();
			}
		});

	}

	private void setBackground() {

		findViewById(R.id.settings_backgr_note).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {

						LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
						View layout = inflater.inflate(R.layout.setbackgro_task,
								(ViewGroup) findViewById(R.id.setbackgro_root));

						AlertDialog.Builder builder = new AlertDialog.Builder(
								NoteSettings.this);
						builder.setView(layout);
						final AlertDialog dialog = builder.create();
						dialog.show();
						flag_backgro = preferences.getInt("background", 0);

						final RadioGroup rgp = (RadioGroup) layout
								.findViewById(R.id.rg_backgro_task);
						// The radios rb1 to rb4 map to the indices 0 to 3, the range NoteActivity
						// uses to index Constant.background.
						rgp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
									public void onCheckedChanged(
											RadioGroup group, int checkedId) {
										switch (checkedId) {
										case R.id.rb1_backgro_task:
											// flag_backgro starts at the stored value, so pressing
											// OK without touching a radio keeps it.
											flag_backgro = 0;
											break;
										case R.id.rb2_backgro_task:
											flag_backgro = 1;
											break;
										case R.id.rb3_backgro_task:
											flag_backgro = 2;
											break;
										case R.id.rb4_backgro_task:
											flag_backgro = 3;
											break;
										default:
											Log.e(TAG, "error in setBackground");
										}
									}
								});

						layout.findViewById(R.id.okbtnBackgro_task)
								.setOnClickListener(new View.OnClickListener() {
									public void onClick(View v) {
										// This is the key NoteActivity.getBackground reads, so the
										// note list shows the new background when it next resumes.
										SharedPreferences.Editor editor = preferences.edit();
										editor.putInt("background",
												flag_backgro);
										editor.commit();
										dialog.dismiss();
										refresh();
									}
								});

						layout.findViewById(R.id.canclebtnBackgro_task)
								.setOnClickListener(new View.OnClickListener() {

									public void onClick(View v) {
										// Cancel closes without writing, so any radio pick made in
										// this dialog is dropped.
										dialog.dismiss();
									}
								});

					}
				});

	}
}
