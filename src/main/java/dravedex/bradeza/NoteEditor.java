/*
 * Edits a single note in a text field whose background image the user can change. onCreate picks
 * insert or edit mode from the intent action and builds the Note. onResume copies the Note's time,
 * text and background into the views, and onPause copies them back and writes to
 * NoteTaskDBservice. The options menu clears the text, sets a title by hand or picks one of four
 * backgrounds; these change only the views or the in-memory Note until the next pause. The field
 * backg_note is shared by onResume, onPause and the background dialog.
 */
package dravedex.bradeza;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dravedex.R;

import bradeza.database.NoteTaskDBservice;
import bradeza.domain.Note;
import bradeza.utils.Constant;

/**
 * Creates or edits one note. The action "bradeza.insert" starts a new Note, and "bradeza.edit"
 * loads the note with the given "listId". Work is saved only in onPause.
 */
public class NoteEditor extends Activity {

	private static final String TAG = "NoteEditor";
	private static final int mState_INSERT = 1;
	private static final int mState_EDIT = 0;

	/**
	 * Changes from insert to edit once the first save with text has added the row, and never
	 * changes back.
	 */
	private int mState;
	private TextView timeLabel;
	private NoteTaskDBservice dbs;
	private static EditText mText;
	/**
	 * Set once the user confirms a title in the dialog; after that initTitle no longer derives one
	 * from the text.
	 */
	private boolean title_state = false;
	/**
	 * Index into Constant.image; the database value is this index minus 4, so the picks 9 to 12
	 * are stored as 5 to 8.
	 */
	private int backg_note;
	private Note note;

	/**
	 * Item ids for the options menu, matched again in onOptionsItemSelected.
	 */
	private static final int DISCARD = 0;
	private static final int EDITOR_TITLE = 1;
	private static final int SELECT_BACKG = 2;

	/**
	 * EditText that draws a white rule under each line of its text.
	 */
	public static class LinedEditText extends EditText {
		private Rect mRect;
		private Paint mPaint;

		public LinedEditText(Context context, AttributeSet attrs) {
			super(context, attrs);
			mRect = new Rect();
			mPaint = new Paint();
			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setColor(getResources().getColor(R.color.white));

		}

		@Override
		protected void onDraw(Canvas canvas) {
			int count = getLineCount();
			Rect r = mRect;
			Paint paint = mPaint;

			for (int i = 0; i < count; i++) {
				// getLineBounds fills r with the line's box and returns its baseline; the rule
				// runs one pixel below the baseline across the whole box.
				int baseline = getLineBounds(i, r);
				canvas.drawLine(r.left, baseline + 1, r.right, baseline + 1,
						paint);
			}
			// The rules are drawn first so that the text painted by super.onDraw sits on top of
			// them.
			super.onDraw(canvas);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.note_editor);
		dbs = new NoteTaskDBservice(this);

		final Intent intent = getIntent();
		String action = intent.getAction();

		if (Constant.INTENT_INSERT.equals(action)) {
			mState = mState_INSERT;
			note = new Note(this);
		} else if (Constant.INTENT_EDIT.equals(action)) {
			mState = mState_EDIT;
			// A missing listId gives 0, which is passed to getNoteById as it is.
			int id = intent.getIntExtra("listId", 0);
			Cursor cursor = dbs.getNoteById(id);
			note = new Note(cursor);

		} else {
			Log.e(TAG, "action error in NoteEditor");
		}
		mText = (EditText) findViewById(R.id.note);
		// Alpha 0 hides the EditText's own background so the chosen note background shows through.
		mText.getBackground().setAlpha(0);
		timeLabel = (TextView) findViewById(R.id.time_noteEditor);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d(TAG, "onResume......noteEditor");
		// The views are filled from note on each resume; setTextKeepState keeps the cursor and
		// selection where it can.
		timeLabel.setText(note.getCreatetime());
		mText.setTextKeepState(note.getNote());
		backg_note = note.getBackg_note();

		findViewById(R.id.note_background).setBackgroundResource(
				Constant.image[backg_note]);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.d(TAG, "onPause......NoteEditor");
		// Empty text means that an edited note is deleted and that a new note is not saved.
		String text = mText.getText().toString();
		note.setNote(text);

		/** 存储的背景序号比图片序号小4 **/
		note.setBackg_note(backg_note - 4);

		switch (mState) {
		case mState_EDIT:
			
			// Edit mode: a note the user has emptied, for example with the clear menu item, is
			// deleted instead of updated.
			if (!text.equals("")) {
				dbs.updateNote(note);
			} else {
				dbs.delNote(note.getId());
			}
			break;
		case mState_INSERT:
			
			// Insert mode with empty text writes nothing and stays in insert mode, so a later
			// pause with text still adds the note.
			if (!text.equals("")) {
				initTitle(text);
				/** 初始创建与修改属同一个时间 **/
				note.setCreatetime(note.getCreatetime());
				dbs.addNote(note);
				// The newest row is this note; from now on a pause updates it instead of adding it
				// again.
				note = new Note(dbs.getNotesByCursor());
				mState = mState_EDIT;
			}
			break;

		default:
			Log.e(TAG, "error in onPause");
		}
		// The note holds the image index again, which onResume and Cancel read back.
		note.setBackg_note(backg_note);
	}

	private void initTitle(String text) {
		if (!title_state) {
			int length = text.length();
			// The title is at most the first 30 characters, cut back to the last space when the
			// text is longer: 40 characters with a space at index 22 give a 22-character title,
			// and a space only at index 0 or none keeps all 30.
			String title = text.substring(0, Math.min(30, length));
			if (length > 30) {
				int lastSpace = title.lastIndexOf(' ');
				if (lastSpace > 0) {
					title = title.substring(0, lastSpace);
				}
			}
			note.setTitle(title);
		}

	}

	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, DISCARD, 0, "清空")
				.setIcon(android.R.drawable.ic_menu_delete);
		menu.add(0, EDITOR_TITLE, 1, "编辑标题").setIcon(
				android.R.drawable.ic_menu_edit);
		menu.add(0, SELECT_BACKG, 2, "选择背景").setIcon(
				android.R.drawable.ic_menu_edit);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case DISCARD:
			deleteText();
			break;
		case EDITOR_TITLE:
			editTitleDialog();
			break;
		case SELECT_BACKG:
			selectBackground();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	private void selectBackground() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.note_editor_backg,
				(ViewGroup) findViewById(R.id.layout_root_note_edit));

		AlertDialog.Builder builder = new AlertDialog.Builder(NoteEditor.this);
		builder.setView(layout);
		final AlertDialog alertDialog = builder.create();

		 RadioGroup rg =(RadioGroup) layout.findViewById(R.id.rg_note_backg);
		 // Each radio maps to an image index from 9 to 12; the pick changes only backg_note until
		 // OK shows it or Cancel reverts it.
		 rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					switch (checkedId) {
					case R.id.backg_1_note:
						 backg_note = 9;
						break;
					case R.id.backg_2_note:
						backg_note = 10;
						break;
					case R.id.backg_3_note:
						backg_note = 11;
						break;
					case R.id.backg_4_note:
						backg_note = 12;
						break;
					default:
						Log.e(TAG, "error in onCheckedChanged");
					}
				}
			});
		 
		Button ok = (Button) layout
				.findViewById(R.id.sure_noteEditor_backg);
		Button cancel = (Button) layout
				.findViewById(R.id.cancle_noteEditor_backg);
		
		cancel.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				// Cancel takes backg_note back from note, which onResume and onPause keep equal to
				// the background on screen.
				backg_note = note.getBackg_note();
				alertDialog.dismiss();
				
			}
		});
		ok.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// OK only repaints the view; the choice reaches the database at the next onPause,
				// stored 4 lower.
				findViewById(R.id.note_background).setBackgroundResource(Constant.image[backg_note]);
				alertDialog.dismiss();
			}
		});
		alertDialog.setCancelable(true);
		alertDialog.show();
	}

	private void deleteText() {
		// Clearing deletes nothing by itself; the empty text takes effect at onPause.
		mText.setText("");
	}

	private void editTitleDialog() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.title_editor,
				(ViewGroup) findViewById(R.id.layout_root_note));

		AlertDialog.Builder builder = new AlertDialog.Builder(NoteEditor.this);
		builder.setView(layout);

		
		final EditText title = (EditText) layout.findViewById(R.id.Edit_title);
		Button ok = (Button) layout.findViewById(R.id.sure);
		final AlertDialog alertDialog = builder.create();
		ok.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// The title stays on note and is written with it by addNote or updateNote at the
				// next onPause, and title_state stops initTitle from replacing it.
				note.setTitle(title.getText().toString());
				title_state = true;
				alertDialog.dismiss();
			}
		});
		alertDialog.setCancelable(true);
		alertDialog.show();
	}
}
