/*
 * Opens classAndTime.db with a course table keyed by _id and a classtime table of hour and minute
 * values, creating both on first open. getInstance keeps one helper in a static field, and
 * TimeClassDBservice uses that helper.
 */
package bradeza.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class TimeClasssDB extends SQLiteOpenHelper {

    private static final int DB_VERSION = 1;//数据库版本号
    /**
     * classtime._id carries no uniqueness constraint, so the same id may appear in several rows.
     */
    private static final String CREATE_TABLE_CLASSTIME = "create table classtime(_id integer," +
            "Hour integer,Min integer);";
    private static final String CREATE_TABLE_COURSE = "create table course(_id integer primary key," +
            "subj varchar(8),classroom varchar(6),oddOReven integer,teacher varcher(8),week varchar(4));";
    private static TimeClasssDB mInstance = null;


    private TimeClasssDB(Context context) {
        super(context, "classAndTime.db", null, DB_VERSION);

    }

    public static TimeClasssDB getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new TimeClasssDB(context);
        }
        return mInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_COURSE);
        db.execSQL(CREATE_TABLE_CLASSTIME);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version bump discards all courses and times by dropping and recreating both tables.
        // SQLite matches table names regardless of case, so these names match the lowercase ones
        // created.
        db.execSQL("DROP TABLE IF EXISTS COURSE");
        db.execSQL("DROP TABLE IF EXISTS CLASSTIME");
        onCreate(db);
    }

}
