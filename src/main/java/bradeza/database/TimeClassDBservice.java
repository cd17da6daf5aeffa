/*
 * Stores class periods in the classtime table and courses in the course table of classAndTime.db,
 * through the shared TimeClasssDB helper. Each write first asks queryboolean whether the _id
 * exists, then runs an UPDATE or an INSERT. Both tables take the caller's id on insert. Saving a
 * class time is followed by ClassMode.setNextNoticeTime, while course writes are not. Query
 * methods hand back open Cursors for the caller to close.
 */
package bradeza.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import bradeza.domain.Course;
import bradeza.domain.TimeTable;
import bradeza.ringerMode.ClassMode;

public class TimeClassDBservice {

    TimeClasssDB dbHelper;
    public SQLiteDatabase db;
    private Context context;

    public TimeClassDBservice(Context context) {
        dbHelper = TimeClasssDB.getInstance(context);
        this.context = context;
    }

    /**
     * 添加或修改时间表
     *
     * @param t
     */
    public void AddORupdateTime(TimeTable t) {
        // classtime._id is not a key, so this existence check is what keeps a period id to one
        // row. For a timeid of 3 that is already present, only Hour and Min change.
        db = dbHelper.getWritableDatabase();

        if (queryboolean(t.getTimeid(), "classtime")) {
            db.execSQL("update classtime set Hour=?,Min = ? where _id=?", new Object[]{
                    t.getHour(),
                    t.getMin(),
                    t.getTimeid()
            });
            Toast.makeText(context, " 时间更新成功！", Toast.LENGTH_SHORT).show();
        } else {
            db.execSQL("insert into classtime(_id,Hour,Min) values(?,?,?)", new Object[]{
                    t.getTimeid(),
                    t.getHour(),
                    t.getMin()
            });

            Toast.makeText(context, "时间添加成功！", Toast.LENGTH_SHORT).show();

        }
        // This runs after the write, so whatever it reads from classtime already has the new time.
        ClassMode.setNextNoticeTime(context);

    }


    /**
     * 添加或更新课程，根据id自动选择
     *
     * @param c 增加的课程
     * @throws SQLException
     */
    public void createORupdate(Course c) throws SQLException {
        db = dbHelper.getWritableDatabase();
        // course._id is the primary key and the insert supplies it, so the stored id is exactly
        // c.getCourseId(). A null id throws in queryboolean before any SQL runs.
        if (queryboolean(c.getCourseId(), "course")) {
            db.execSQL("update course set subj=?,classroom=?,oddOReven=?,teacher=?,week=? where _id=?", new Object[]{
                    c.getSubj(),
                    c.getClassroom(),
                    c.getOddOreven(),
                    c.getTeacher(),
                    c.getWeek(),
                    c.getCourseId()
            });
            Toast.makeText(context, "课程更新成功！", Toast.LENGTH_SHORT).show();
        } else {
            db.execSQL("insert into course(_id,subj,classroom ,oddOReven,teacher,week) values(?,?,?,?,?,?)", new Object[]{
                    c.getCourseId(),
                    c.getSubj(),
                    c.getClassroom(),
                    c.getOddOreven(),
                    c.getTeacher(),
                    c.getWeek()
            });
            Toast.makeText(context, "课程添加成功！", Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * 删除课程
     *
     * @param id id
     * @throws SQLException
     */
    public void delCourse(int id) throws SQLException {
        db = dbHelper.getWritableDatabase();
        // Deleting an id that has no row changes nothing and raises no error.
        db.execSQL("delete from course where _id = ?", new Object[]{
                id
        });
    }

    /**
     * 清空课表
     */
    public void deleteAll() throws SQLException {
        db = dbHelper.getWritableDatabase();
        db.execSQL("delete from course");
        Toast.makeText(context, "课表已清空 重启应用生效", Toast.LENGTH_SHORT).show();
    }

    /**
     * 根据课程id获得该课程
     *
     * @param id
     * @return 课程记录
     */
    public Cursor getCourseById(Integer id) {
        db = dbHelper.getReadableDatabase();
        // At most one row comes back, since _id is the course primary key.
        Cursor cursor = db.rawQuery("select * from course where _id = ?", new String[]{
                id.toString()});
        return cursor;
    }

    /**
     * 从数据库中查询出所有时间表
     *
     * @return
     */
    public Cursor getTimeDatasByCursor() {
        db = dbHelper.getReadableDatabase();//获得可读数据库实例
        // The query sets no row order, so callers that need periods in order must sort the rows
        // themselves.
        Cursor cursor = db.rawQuery("select * from classtime", null);
        return cursor;
    }

    /**
     * 从数据库中查询出所有课程
     *
     * @return
     */
    public Cursor getScrDataByCursor() {
        db = dbHelper.getReadableDatabase();

        Cursor c = db.rawQuery("select * from course ",

                null);
        return c;
    }

    /**
     * 查询table表中该id的记录是否存在
     *
     * @param id
     * @return
     */

    public boolean queryboolean(Integer id,
                                String table) {
        db = dbHelper.getReadableDatabase();
        // This is the same count-based check as in NoteTaskDBservice: the table name is pasted in
        // and the id is bound. Any count above zero, even two classtime rows with the same id,
        // yields true.
        Cursor cursor = db.rawQuery("select * from " + table + " where _id = ?",
                new String[]{id.toString()});//注意是？占位符
        int count = cursor.getCount();
        cursor.close();
        if (count == 0) {
            return false;

        } else {
            return true;

        }


    }
}
