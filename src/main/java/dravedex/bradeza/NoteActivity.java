/*
 * Lists the stored notes from NoteTaskDBservice and routes the user to the editor and to
 * NoteSettings. In onCreate, the cursor from getNotesByCursor feeds a CustomAdapter. Then onResume
 * queries again, swaps the new cursor in and reapplies the background chosen in the note
 * preferences, so changes made elsewhere show up on return. Tapping a row sends the edit action
 * with the row id, the add button sends the insert action, a long press on the table opens
 * NoteSettings, and the context menu deletes a note. The cursor and the service's database are
 * closed in onDestroy.
 */
package dravedex.bradeza;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.dravedex.R;

import bradeza.database.NoteTaskDBservice;
import bradeza.utils.Constant;
import bradeza.utils.CustomAdapter;
import bradeza.utils.ExitApp;
import bradeza.utils.Helper;

public class NoteActivity extends ListActivity implements View.OnLongClickListener {
	private static final String TAG = "NoteActivity";

	/**
	 * Created in onCreate and used for every query and delete here; its db handle is closed in
	 * onDestroy.
	 */
	private NoteTaskDBservice dbs;

	private CustomAdapter scAdapter;
	/**
	 * The cursor most recently handed to the adapter; each refreshList replaces it.
	 */
	private Cursor cursor;

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Helper.CursorClose(cursor);
		if (dbs.db != null) {
			dbs.db.close();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i(TAG, "onCreate in NoteActivity");
		setContentView(R.layout.notes);
		ExitApp.getInstance().addActivity(this); // 退出程序
		findViewById(R.id.table_note).setOnLongClickListener(this); // 设置界面
		dbs = new NoteTaskDBservice(this);
		ImageView addnoteBtn = (ImageView) findViewById(R.id.addnote);

		cursor = dbs.getNotesByCursor();
		// The i-th column name is bound to the i-th view id, so title, createtime and backg_note
		// fill the title, time and background views of each row.
		scAdapter = new CustomAdapter(this, R.layout.noteslist_item, cursor,
				new String[] { "title", "createtime",
						"backg_note" }, new int[] { R.id.title_note,
						R.id.createtime_note, R.id.backg_notelist });
		setListAdapter(scAdapter); // 填充列表
		Helper.CursorClose(cursor);

		addnoteBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// NoteEditor starts a new, unsaved note when it receives this action.
				startActivity(new Intent(Constant.INTENT_INSERT));
			}
		});
		// Registering this activity as the listener makes a long press on a list row call
		// onCreateContextMenu below.
		getListView().setOnCreateContextMenuListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.i(TAG, "onResume in NoteActivity");
		refreshList();
		getBackground();

	}

	private void getBackground() {
		SharedPreferences preferences = getSharedPreferences(
				Constant.CONFIG_NOTE, Activity.MODE_PRIVATE);
		// The stored index, 0 when unset, selects an entry of Constant.background; NoteSettings
		// writes this key with values 0 to 3.
		findViewById(R.id.notebackground).setBackgroundResource(
				Constant.background[preferences.getInt(
						"background", 0)]);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent intent = new Intent();
		// The row id is narrowed to int because NoteEditor reads listId with getIntExtra, which
		// would not find a long extra and would fall back to 0.
		intent.putExtra("listId", (int) id);
		intent.setAction(Constant.INTENT_EDIT);
		startActivity(intent);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		AdapterView.AdapterContextMenuInfo info;
		try {
			// Only AdapterContextMenuInfo carries the row position and id; any other kind is
			// logged and no menu items are added.
			info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		} catch (ClassCastException e) {
			Log.e(TAG, "bad menuInfo", e);
			return;
		}
		getMenuInflater().inflate(R.menu.note_context_menu, menu);
		// The item at the pressed position is read as a Cursor, and its title column becomes the
		// menu header.
		Cursor cursor = (Cursor) getListAdapter().getItem(info.position);
		if (cursor != null) {
			menu.setHeaderTitle(cursor.getString(cursor
					.getColumnIndex("title")));
		}

	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info;
		try {
			info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		} catch (ClassCastException e) {
			Log.e(TAG, "bad menuInfo", e);
			return false;
		}

		switch (item.getItemId()) {

		case R.id.delete:

			// info.id is the pressed row's id, narrowed to int in the same way as in
			// onListItemClick.
			dbs.delNote((int) info.id);

			break;
		}
		// The list is queried again after any menu selection, not only after a delete.
		refreshList();
		return super.onContextItemSelected(item);
	}

	private void refreshList() {
		// A new query is needed because the note table may have changed in NoteEditor, in
		// NoteSettings or through the delete above.
		cursor = dbs.getNotesByCursor();
		scAdapter.changeCursor(cursor);
		scAdapter.notifyDataSetChanged();
	}

	public boolean onLongClick(View v) {

		// Only the note table's long press is handled; returning false for other views leaves
		// their long press to the default handling.
		switch (v.getId()) {
		case R.id.table_note:
			startActivity(new Intent(NoteActivity.this, NoteSettings.class));
			return true;
		}
		return false;
	}
}
