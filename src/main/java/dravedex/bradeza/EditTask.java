/*
 * Form for creating or editing a task with a description, a due time, an alert switch and one of
 * three background levels. Tapping the time label fills the date and time fields with the current
 * moment, then chains a date picker into a time picker. The time picker sets flag and updates the
 * label. On OK, a Task is built from those fields, checked by isLegal, and saved through
 * NoteTaskDBservice.addORalterTask. When the intent action is Constant.TASK_EDIT, editOldTask
 * loads the stored row, fills the fields and sets Taskid. The fields mYear through mMinute are the
 * shared state that the pickers, the loader and save all read and write.
 */
package dravedex.bradeza;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.dravedex.R;

import bradeza.database.NoteTaskDBservice;
import bradeza.domain.Task;
import bradeza.utils.Constant;
import bradeza.utils.Helper;

import java.util.Calendar;
import java.util.Date;

public class EditTask extends Activity {

    private static final String TAG = "EditTask";
    /**
     * These ids tell onCreateDialog which picker to build for showDialog.
     */
    private static final int DATE_DIALOG_ID = 0;
    private static final int HOUR_MIN_ID = 1;

    /**
     * mMonth is 0-based, as Calendar and DatePicker use it; labels add 1.
     */
    private int mYear, mMonth, mDay, mHour, mMinute;
    /**
     * 0, 1 and 2 stand for the normal, medium and urgent radio buttons, as set in setBackGround.
     */
    private int background_grid = 0;
    /**
     * Set once a time has been picked on this form, and cleared by a successful save.
     */
    private boolean flag = false;
    // 若是创建新任务
    private int Taskid = -1;

    private EditText content_task = null;
    private TextView time_task = null;
    private CheckBox isAlert_task = null;

    private RadioButton normal_task_backgr = null, medium_task_backgr = null,
            urgent_task_backgr = null;

    /**
     * Created in init before any listener or editOldTask can use it.
     */
    private NoteTaskDBservice ndbs = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }
    
    private void init() {
        setContentView(R.layout.edit_task);
        ndbs = new NoteTaskDBservice(this);
        findViews();
        setTime();
        save();
        cancel();
        // setBackGround must run before editOldTask, because checking a radio button there fires
        // this group listener and sets background_grid from the stored row.
        setBackGround();

        Intent intent = getIntent();
        if(intent.getAction().equals(Constant.TASK_EDIT)){
            // A missing id arrives as -1, which editOldTask rejects with only a log entry.
            int taskid = intent.getIntExtra("task.id", -1);
            editOldTask(taskid);
        }
    }

    private void findViews() {
        content_task = (EditText) findViewById(R.id.content_task);
        time_task = (TextView) findViewById(R.id.time_task);
        isAlert_task = (CheckBox) findViewById(R.id.isAlert_task);
        normal_task_backgr = (RadioButton) findViewById(R.id.normal_task_backgr);
        medium_task_backgr = (RadioButton) findViewById(R.id.medium_task_backgr);
        urgent_task_backgr = (RadioButton) findViewById(R.id.urgent_task_backgr);
    }

    private void setBackGround() {
        RadioGroup rg_task = (RadioGroup) findViewById(R.id.rg_task);
        rg_task.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                case R.id.normal_task_backgr:
                    background_grid = 0;
                    break;

                case R.id.medium_task_backgr:
                    background_grid = 1;
                    break;

                case R.id.urgent_task_backgr:
                    background_grid = 2;
                    break;

                default:
                    Log.e(TAG, "error in setOnCheckedChangeListener ");
                    break;
                }
            }
        });
    }

    private void setTime() {
        time_task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pickers open at the current date and time, because these fields are
                // overwritten before the dialog is shown.
                getCurrentDate();
                showDialog(DATE_DIALOG_ID);
            }
        });
    }

    /**
     * A description is always required. A time is required only for a new task, since an edited
     * task keeps its loaded time when no new one is picked.
     */
    private boolean isLegal() {
        if (content_task.getText().toString().equals("")) {
            Toast.makeText(this, "请输入描述", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!flag && Taskid == -1) {
            Toast.makeText(this, "请设置时间", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void save() {
        findViewById(R.id.ok_task).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Task t = new Task();
                long noticetime;
                Calendar c = Calendar.getInstance();
                // The seconds are cleared first, because the five-argument set below leaves that
                // field as it was.
                c.set(Calendar.SECOND, 0);
                c.set(mYear, mMonth, mDay, mHour, mMinute);
                String content = content_task.getText().toString();
                // Helper formats the same calendar for the stored deadline text; noticetime keeps
                // the raw milliseconds.
                String deadline = Helper.getDetailTime(c, 1);
                noticetime = c.getTimeInMillis();
                // The alert state is stored as 3 when checked and 4 when unchecked; editOldTask
                // reads 3 back as checked.
                int isAlert = 3;
                if (!isAlert_task.isChecked())
                    isAlert = 4;

                // Taskid is -1 for a new task and the loaded id when editing; addORalterTask
                // receives it inside the task.
                t.setTaskid(Taskid);
                t.setTaskcontent(content);
                t.setDeadline(deadline);
                t.setNoticetime(noticetime);
                t.setIsAlert(isAlert);
                t.setBackground_grid(background_grid);

                if (isLegal()) {
                    // The state is reset only after the checks pass; a failed check leaves the
                    // form as it was, so the user can correct it and tap OK again.
                    flag = false;
                    Taskid = -1;
                    ndbs.addORalterTask(t);
                    Log.d(TAG, "-----------mHour=" + mHour);
                    finish();
                }
            }
        });
    }

    private void cancel() {
        findViewById(R.id.cancel_task).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void editOldTask(int id) {

        if (id == -1) {
            Log.e(TAG, "error in editOldTask...");
            return;
        }

        Taskid = id;

        // The cursor is moved to its first row before any column is read.
        Cursor cursor = ndbs.getTaskByid(id);
        cursor.moveToFirst();

        content_task.setText(cursor.getString(cursor.getColumnIndex("content")));
        long time = cursor.getLong(cursor.getColumnIndex("noticetime"));

        Date date = new Date(time);
        // Date.getYear() counts from 1900
        mYear = date.getYear() + 1900;
        mMonth = date.getMonth();
        mDay = date.getDate();
        mHour = date.getHours();
        mMinute = date.getMinutes();

        // For example, a stored time in January at 9:05 shows as "1月5日,09:05" on the 5th, since
        // the 0-based month is shifted by one.
        time_task.setText((mMonth + 1) + "月" + mDay + "日," + Helper.pad(mHour) + ":" + Helper.pad(mMinute));

        if (cursor.getInt(cursor.getColumnIndex("isalert")) == 3)
            isAlert_task.setChecked(true);
        else
            isAlert_task.setChecked(false);

        // Any value other than 0 or 1 selects urgent, so unexpected stored values fall back to the
        // third button.
        int background = cursor.getInt(cursor.getColumnIndex("gridbackground"));
        if (background == 0)
            normal_task_backgr.setChecked(true);
        else if (background == 1)
            medium_task_backgr.setChecked(true);
        else
            urgent_task_backgr.setChecked(true);

        Helper.CursorClose(cursor);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dia = null;
        switch (id) {
        case DATE_DIALOG_ID:
            // The date picker opens with the current field values, which getCurrentDate sets just
            // before showDialog.
            dia = new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
            break;
        case HOUR_MIN_ID:
            // The final true selects a 24-hour time picker.
            dia = new TimePickerDialog(this, mTimeSetListener, mHour, mMinute, true);
        }
        return dia;
    }

    /**
     * update DatePickerDialog to show the current date make sure when the APP
     * started, the showDialog(DATE_DIALOG_ID) return the current date
     */
    public void getCurrentDate() {
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        mHour = c.get(Calendar.HOUR_OF_DAY);
        mMinute = c.get(Calendar.MINUTE);

        Log.i(TAG, mYear + "-" + mMonth + "-" + mDay + " CurrentDate");
        // mMonth是0-11，而不是1-12
    }

    @SuppressWarnings("deprecation")
    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // update the date value when the dialog clicked
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            // Choosing a date opens the time picker next, so a time is picked only after a date.
            showDialog(HOUR_MIN_ID);
        }
    };

    private TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {

        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            mHour = hourOfDay;
            mMinute = minute;
            // Only the time callback sets flag, so a new task with a date but no time still fails
            // isLegal.
            flag = true;
            time_task.setText((mMonth + 1) + "月" + mDay + "日," + Helper.pad(mHour) + ":" + Helper.pad(mMinute));
        }
    };
}
