/*
 * Tests the notes tab and the note editor through the screens a user would touch. openNotes starts
 * the main screen and keeps both the main controller and the notes tab. editor() and tap() pause
 * the main screen before they start the editor, and back() closes the editor and resumes the main
 * screen, which makes the tab reload its list. The tests cover the list order, the title, the
 * editor background with its list tag, saving, updating and deleting, and the note settings.
 */
package dravedex.bradeza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.dravedex.R;

import bradeza.database.NoteTaskDBservice;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

public class NoteTest extends AppCase {

	/**
	 * Controller of the main screen; it is paused when the editor opens and resumed by back().
	 */
	ActivityController<Activity> main;
	Activity notes;

	void openNotes() throws Exception {
		main = startMain();
		notes = tab(main, R.id.diaryRadio);
	}

	/** Opens the editor the way the notes tab asks for it. */
	ActivityController<Activity> editor(View pressed) throws Exception {
		pressed.performClick();
		// Main is paused before the editor starts so that the lifecycle matches a phone, where the
		// tab refreshes on its resume.
		main.pause();
		return follow();
	}

	/** Taps a row of the list, which opens the editor on that note. */
	ActivityController<Activity> tap(int position) throws Exception {
		// Clicks the row with the same view, position and id that a real tap passes, so the tab's
		// click listener receives the note's id.
		list().performItemClick(row(position), position, list().getAdapter().getItemId(position));
		main.pause();
		return follow();
	}

	ListView list() {
		return ((ListActivity) notes).getListView();
	}

	View row(int position) {
		// Builds the row view fresh from the adapter, so it reflects the cursor as it is now.
		return list().getAdapter().getView(position, null, list());
	}

	static int image(View root, int id) {
		return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	int background(Activity editor) {
		return shadowOf(editor.findViewById(R.id.note_background).getBackground()).getCreatedFromResId();
	}

	/**
	 * Opens a new note, types the text, leaves the editor and returns the title shown in the top
	 * row, which is the newest note.
	 */
	String write(String text) throws Exception {
		ActivityController<Activity> editor = editor(notes.findViewById(R.id.addnote));
		type(root(editor.get()), R.id.note, text);
		back(editor, main);
		return text(row(0), R.id.title_note);
	}

	@Test
	public void noteListShowsNotesNewestFirstAndDeletesFromContextMenu() throws Exception {
		openNotes();
		write("第一篇");
		write("第二篇");
		assertEquals(2, list().getAdapter().getCount());
		assertEquals("第二篇", text(row(0), R.id.title_note));
		assertTrue(text(row(0), R.id.createtime_note).endsWith("创建"));
		// With random backgrounds on, the list tag can be any of the four colours, so the test
		// accepts all four.
		int tag = image(row(0), R.id.backg_notelist);
		assertTrue(tag == R.drawable.list_blue_down || tag == R.drawable.list_green_down
				|| tag == R.drawable.list_red_down || tag == R.drawable.list_yellow_down);

		list().performItemClick(row(1), 1, list().getAdapter().getItemId(1));
		Intent edit = shadowOf(app).getNextStartedActivity();
		assertEquals("bradeza.edit", edit.getAction());
		// The editor intent must carry the row id of the tapped note as listId.
		assertEquals(list().getAdapter().getItemId(1), edit.getIntExtra("listId", 0));

		// The list needs a layout before it has child views; without one, getChildAt(0) returns
		// null and no long click happens.
		list().layout(0, 0, 480, 800);
		assertTrue(list().getChildAt(0).performLongClick());
		ShadowLooper.idleMainLooper();
		// The first item of the context menu deletes the row that was long-pressed.
		dialog().getListView().performItemClick(null, 0, 0);
		ShadowLooper.idleMainLooper();
		assertEquals("删除成功！", toast());
		assertEquals(1, list().getAdapter().getCount());
		assertEquals("第一篇", text(row(0), R.id.title_note));

		// A long press on the tab's header opens the note settings.
		notes.findViewById(R.id.table_note).performLongClick();
		assertTrue(follow().get() instanceof NoteSettings);
	}

	@Test
	public void noteEditorSavesTitleBackgroundAndDeletesWhenEmptied() throws Exception {
		openNotes();
		ActivityController<Activity> editor = editor(notes.findViewById(R.id.addnote));
		assertTrue(text(root(editor.get()), R.id.time_noteEditor).endsWith("创建"));
		type(root(editor.get()), R.id.note, "今天的作业是数学练习册第三章");
		// Options item 1 opens the title dialog and item 2 opens the background dialog; item 0,
		// used further down, deletes the note.
		shadowOf(editor.get()).clickMenuItem(1);
		type(root(dialog()), R.id.Edit_title, "数学");
		click(root(dialog()), R.id.sure);
		shadowOf(editor.get()).clickMenuItem(2);
		click(root(dialog()), R.id.backg_2_note);
		click(root(dialog()), R.id.sure_noteEditor_backg);
		// Choosing the second background gives the green editor drawable; the list row shows the
		// green tag for the same choice.
		assertEquals(R.drawable.backg_green_noteeditor, background(editor.get()));
		// Pausing the editor saves the note and shows the toast; resuming must keep the chosen
		// background.
		editor.pause();
		assertEquals("已保存！", toast());
		editor.resume();
		assertEquals(R.drawable.backg_green_noteeditor, background(editor.get()));
		back(editor, main);
		assertEquals(1, list().getAdapter().getCount());
		assertEquals("数学", text(row(0), R.id.title_note));
		assertEquals(R.drawable.list_green_down, image(row(0), R.id.backg_notelist));

		editor = tap(0);
		assertEquals(R.drawable.backg_green_noteeditor, background(editor.get()));
		assertEquals("今天的作业是数学练习册第三章", text(root(editor.get()), R.id.note));
		type(root(editor.get()), R.id.note, "改成语文");
		// Leaving an existing note after a change updates its row rather than adding a new one.
		back(editor, main);
		assertEquals("已更新！", toast());
		Cursor saved = new NoteTaskDBservice(app).getNotesByCursor();
		saved.moveToFirst();
		// The changed text is read back directly from the database to show that it was written.
		assertEquals("改成语文", saved.getString(saved.getColumnIndex("note")));
		saved.close();

		editor = tap(0);
		// Deleting from the menu and then leaving must not save the note again.
		shadowOf(editor.get()).clickMenuItem(0);
		back(editor, main);
		assertEquals("删除成功！", toast());
		assertEquals(0, list().getAdapter().getCount());
	}

	@Test
	public void titleIsTheFirst30CharactersCutAtASpace() throws Exception {
		openNotes();
		assertEquals("短标题", write("短标题"));
		String words = "Homework for Monday and Tuesday: read chapter three";
		// The first 30 characters are "Homework for Monday and Tuesda", and cutting at the last
		// space inside them leaves "Homework for Monday and".
		assertEquals("Homework for Monday and", write(words));
		String noSpace = "一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十多出来的";
		// With no space in the first 30 characters, the title is exactly those 30 characters.
		assertEquals(noSpace.substring(0, 30), write(noSpace));
	}

	@Test
	public void emptyNewNoteIsNotSaved() throws Exception {
		openNotes();
		// Leaving a new note without text must not create a row.
		back(editor(notes.findViewById(R.id.addnote)), main);
		assertEquals(0, list().getAdapter().getCount());
	}

	@Test
	public void noteSettingsBackgroundRandomAndClear() throws Exception {
		openNotes();
		write("记一笔");
		notes.findViewById(R.id.table_note).performLongClick();
		main.pause();
		ActivityController<Activity> settings = follow();
		View s = root(settings.get());
		click(s, R.id.settings_backgr_note);
		click(root(dialog()), R.id.rb2_backgro_task);
		click(root(dialog()), R.id.okbtnBackgro_task);
		// The second radio button in the background dialog is named by this label on the settings
		// screen.
		assertEquals("暗灰", text(s, R.id.backgro_note_text));
		click(s, R.id.random_backgroCheck_note);
		// Clicking the check box stores RandomBackgro as false, so new notes take the fixed
		// background 9.
		assertFalse(app.getSharedPreferences("Config_note", 0).getBoolean("RandomBackgro", true));
		click(s, R.id.settings_encrypt_note);
		assertEquals(app.getString(R.string.stay_tuned), shadowOf(dialog()).getMessage());
		click(s, R.id.settings_delAllnotes);
		confirm();
		assertEquals("记事已清空", toast());
		back(settings, main);
		assertEquals(0, list().getAdapter().getCount());
		// After the notes are cleared, the tab's background must be background_1.
		assertEquals(R.drawable.background_1,
				shadowOf(notes.findViewById(R.id.notebackground).getBackground()).getCreatedFromResId());
		ActivityController<Activity> editor = editor(notes.findViewById(R.id.addnote));
		// With random backgrounds off, a new note opens with the blue editor background.
		assertEquals(R.drawable.backg_blue_noteeditor, background(editor.get()));
		back(editor, main);
		notes.findViewById(R.id.table_note).performLongClick();
		main.pause();
		s = root(follow().get());
		click(s, R.id.settings_backgr_note);
		// Confirming the reopened dialog without choosing again keeps the background picked
		// earlier.
		click(root(dialog()), R.id.okbtnBackgro_task);
		assertEquals("暗灰", text(s, R.id.backgro_note_text));
	}
}
