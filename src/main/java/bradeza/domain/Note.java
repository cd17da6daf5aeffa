/*
 * A single note as the app edits it, built either fresh for a new note or from the cursor that
 * getNoteById returns. A fresh note takes the current time as its creation time and picks its
 * editor background at random, or 9 when the note settings turn random backgrounds off. A loaded
 * note shifts the stored list tag back up by 4 so that it indexes the editor images again.
 */
package bradeza.domain;

import android.content.Context;
import android.database.Cursor;

import bradeza.utils.Constant;
import bradeza.utils.Helper;

import java.util.Calendar;

/**
 * One note row. backg_note holds the editor background, an index 9 to 12 of Constant.image; the
 * table stores it 4 lower as the list tag.
 */
public class Note {

	/**
	 * Stays null for a note built by the Context constructor; only the Cursor constructor sets it
	 * from the row.
	 */
	private Integer id;
	private String title = "";
	private String note = "";
	private String createtime;
	private int backg_note;

	/**
	 * 新建记事
	 */
	public Note(Context context) {
		createtime = Helper.getDetailTime(Calendar.getInstance(), 0);
		boolean random = context.getSharedPreferences(Constant.CONFIG_NOTE, Context.MODE_PRIVATE)
				.getBoolean("RandomBackgro", true);
		// The stored preference has to be false for the fixed 9 to be used; a missing key counts
		// as random.
		backg_note = random ? Helper.getRandom() : 9;
	}

	/**
	 * 读取 getNoteById 返回的记事
	 */
	public Note(Cursor cursor) {
		// Only the first row is read, so the cursor must hold at least one row.
		cursor.moveToFirst();
		id = cursor.getInt(cursor.getColumnIndex("_id"));
		title = cursor.getString(cursor.getColumnIndex("title"));
		note = cursor.getString(cursor.getColumnIndex("note"));
		createtime = cursor.getString(cursor.getColumnIndex("createtime"));
		// Converts the stored list tag to the editor index; a stored 6, for example, becomes 10.
		backg_note = cursor.getInt(cursor.getColumnIndex("backg_note")) + 4;
		// The cursor is closed here, so the caller must not read from it afterwards.
		Helper.CursorClose(cursor);
	}

	public Integer getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public int getBackg_note() {
		return backg_note;
	}

	public void setBackg_note(int backg_note) {
		this.backg_note = backg_note;
	}
}
