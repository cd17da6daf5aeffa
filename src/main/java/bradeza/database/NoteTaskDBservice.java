/*
 * Reads and writes rows of the task and note tables in noteTask.db through the shared NoteTaskDB
 * helper, showing a short Toast after most writes. Each method first fetches a database from the
 * helper into the public db field, so db holds the handle of the latest call. Adding, changing or
 * deleting a single task ends with a call to Tasknotice.setNextNoticeTask. Query methods return
 * open Cursors that the caller must close.
 */
package bradeza.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import bradeza.domain.Note;
import bradeza.domain.Task;
import bradeza.ringerMode.Tasknotice;

public class NoteTaskDBservice {

    NoteTaskDB dbHelper;
    public SQLiteDatabase db;
    private Context context;

    /**
     * The context is kept for the Toasts and for the Tasknotice calls.
     */
    public NoteTaskDBservice(Context context) {
        dbHelper = NoteTaskDB.getInstance(context);
        this.context = context;
    }

    /**
     * 添加修改作业，id存在则更新，不存在则添加
     *
     * @param t
     * @throws SQLException
     */
    public void addORalterTask(Task t) throws SQLException {
        // The id decides the path: queryboolean counts matching rows first. A task with id 4
        // already stored is updated in place; otherwise a new row is inserted and autoincrement
        // assigns its _id, so t's id is not stored. A null task id makes queryboolean throw before
        // any SQL runs.
        db = dbHelper.getWritableDatabase();

        if (queryboolean(t.getTaskid(), "task")) {
            db.execSQL("update task set isalert=?,deadline=?,content=?,noticetime=?,gridbackground=? where _id=?", new Object[]{
                    t.getIsAlert(),
                    t.getDeadline(),
                    t.getTaskcontent(),
                    t.getNoticetime(),
                    t.getBackground_grid(),
                    t.getTaskid()
            });
            Toast.makeText(context, "作业修改成功！", Toast.LENGTH_SHORT).show();
        } else {
            db.execSQL("insert into task(isalert,deadline,content,noticetime,gridbackground) values(?,?,?,?,?)", new Object[]{

                    t.getIsAlert(),
                    t.getDeadline(),
                    t.getTaskcontent(),
                    t.getNoticetime(),
                    t.getBackground_grid()});
            Toast.makeText(context, "作业添加成功！", Toast.LENGTH_SHORT).show();
        }
        // This runs after the write, so whatever it reads from the task table already includes the
        // change.
        Tasknotice.setNextNoticeTask(context);
    }

    /**
     * 删除作业
     *
     * @param taskId
     * @throws SQLException
     */
    public void delTask(int taskId) throws SQLException {
        db = dbHelper.getWritableDatabase();
        db.execSQL("delete from task where _id =?", new Object[]{taskId});
        Tasknotice.setNextNoticeTask(context);
    }

    /**
     * 清空作业
     */
    public void delAllTask() {
        // Unlike addORalterTask and delTask, clearing does not call Tasknotice.
        db = dbHelper.getWritableDatabase();
        db.execSQL("delete from task");
        Toast.makeText(context, "作业已清空", Toast.LENGTH_SHORT).show();
    }

    /**
     * 根据id获得Task
     *
     * @param taskid
     * @return
     */
    public Cursor getTaskByid(Integer taskid) {
        // The returned Cursor holds zero or one row because _id is the primary key. Its columns
        // come in table order: _id, deadline, noticetime, content, isalert, gridbackground.
        db = dbHelper.getReadableDatabase();
        Cursor c = db.rawQuery("select * from task where _id = ?", new String[]{
                taskid.toString()
        });
        return c;
    }

    /**
     * 取得所有作业
     *
     * @return
     */
    public Cursor getTasksByCursor() {
        db = dbHelper.getReadableDatabase();
        Cursor c = db.rawQuery("select * from task", null);
        return c;
    }

    /**
     * 增加记事
     *
     * @param n
     */
    public void addNote(Note n) {
        db = dbHelper.getWritableDatabase();
        // No _id is given, so each save creates a new row with a fresh autoincrement id; nothing
        // here checks for an existing note.
        db.execSQL("insert into note(title,note,createtime,backg_note) values(?,?,?,?)", new Object[]{
                //使用占位符
                n.getTitle(),
                n.getNote(),
                n.getCreatetime(),
                n.getBackg_note()
        });
        Toast.makeText(context, "已保存！", Toast.LENGTH_SHORT).show();
    }

    /**
     * 删除所有记事
     */
    public void delAllNotes() {
        db = dbHelper.getWritableDatabase();
        db.execSQL("delete from note");
        Toast.makeText(context, "记事已清空", Toast.LENGTH_SHORT).show();
    }

    /**
     * 更新记事
     *
     * @param n
     */
    public void updateNote(Note n) {
        db = dbHelper.getWritableDatabase();
        // createtime is not in the SET list, so an edited note keeps its original creation value.
        db.execSQL("update note set title=?,note=?,backg_note=? where _id=?", new Object[]{
                n.getTitle(),
                n.getNote(),
                n.getBackg_note(),
                n.getId()});
        Toast.makeText(context, "已更新！", Toast.LENGTH_SHORT).show();
    }

    /**
     * 根据id删除Note
     *
     * @param id
     * @throws SQLException
     */
    public void delNote(int id) throws SQLException {
        db = dbHelper.getWritableDatabase();
        db.execSQL("delete from note where _id =?", new Object[]{id});
        Toast.makeText(context, "删除成功！", Toast.LENGTH_SHORT).show();
    }

    /**
     * 获得Note
     *
     * @return 返回id降序类型的note列表
     * @throws SQLException
     */
    public Cursor getNotesByCursor() throws SQLException {
        db = dbHelper.getReadableDatabase();
        // Descending _id puts the newest inserted notes first, because autoincrement ids only
        // grow: ids 1, 2, 3 come back as 3, 2, 1.
        Cursor c = db.rawQuery("select * from note order by _id desc", null);
        //取得后一定要注意关闭Cursor
        return c;
    }

    /**
     * 根据id获得note
     *
     * @param id
     * @return
     * @throws SQLException
     */
    public Cursor getNoteById(Integer id) throws SQLException {
        db = dbHelper.getReadableDatabase();
        Cursor c = db.rawQuery("select * from note where _id = ?", new String[]{
                id.toString()
        });
        return c;
    }

    /**
     * 根据id查询table表中是否有相同id
     *
     * @param id
     * @param table
     * @return
     */
    public boolean queryboolean(Integer id, String table) {
        // The table name is pasted into the SQL, while the id is bound through the placeholder.
        // For example, id 7 with one stored row gives a count of 1 and returns true; no row gives
        // 0 and false. The Cursor is closed here because only its count is needed.
        db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from " + table + " where _id = ?", new String[]{
                id.toString()
        });
        int count = cursor.getCount();
        cursor.close();
        if (count == 0) {
            return false;
        } else {
            return true;
        }

    }
}
