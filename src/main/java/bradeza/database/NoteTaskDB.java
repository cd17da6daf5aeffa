/*
 * Opens noteTask.db through SQLiteOpenHelper. It creates a task table and a note table on first
 * use and rebuilds both when the version rises. getInstance hands out one shared helper, so every
 * NoteTaskDBservice works on the same database.
 */
package bradeza.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class NoteTaskDB extends SQLiteOpenHelper {

    /**
     * Raising this triggers onUpgrade, which drops both tables, so every stored task and note is
     * lost.
     */
    private static final int DB_VERSION = 1;
    private static final String CREATE_TABLE_TASK = "create table task(_id integer primary key autoincrement ," +
            "deadline String,noticetime long,content String,isalert integer,gridbackground);";
    private static final String CREATE_TABLE_NOTE = "create table note(_id integer primary key autoincrement," +
            "title text,note text,createtime String, backg_note integer);";
    private static NoteTaskDB mInstance = null;

    private NoteTaskDB(Context context) {
        super(context, "noteTask.db", null, DB_VERSION);
    }

    /**
     * The helper is built with the context of the first call, and later calls get that same helper
     * whatever context they pass.
     */
    public static synchronized NoteTaskDB getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new NoteTaskDB(context);
        }
        return mInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_TASK);
        db.execSQL(CREATE_TABLE_NOTE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS TASK");
        db.execSQL("DROP TABLE IF EXISTS NOTE");
        onCreate(db);
    }

}
