/*
 * Settings screen for the timetable: periods per day, the current week, class mode, clearing the
 * table, and import or export. Every setting lives in the private "Config" SharedPreferences. Each
 * editor writes and commits a value, then calls refreshUI, which reads the same keys back into the
 * text and image views. onCreate must run findView and initUI before the listeners fire, because
 * refreshUI and the toggle use the views and the preferences field that those two set. Import and
 * export run ImportOrExportData with a command string, and reset calls deleteAll on the timetable
 * database service.
 */
package dravedex.bradeza;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dravedex.R;

import bradeza.database.TimeClassDBservice;
import bradeza.utils.AboutClass;
import bradeza.utils.ExitApp;
import bradeza.utils.FileUtils;
import bradeza.utils.ImportOrExportData;

import java.util.Calendar;

public class ClassSettings extends Activity {

    /**
     * The database service is created in onCreate and used only by the reset dialog.
     */
    private TimeClassDBservice dbs;
    protected static final String TAG = "ClassSettings";

    /**
     * The directory name on external storage that export creates before starting its task.
     */
    private static String DIR = "bradeza";

    /**
     * Assigned in initUI, so it is null until then; every reader and writer here runs after that.
     */
    private SharedPreferences preferences;

    private TextView HowMclass_textview, CurrentWeek_textview;
    private ImageView classMode_check_imageView;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this screen with ExitApp, the same instance whose exit() MainActivity calls on
        // a second back press.
        ExitApp.getInstance().addActivity(this);
        setContentView(R.layout.settings_class);

        dbs = new TimeClassDBservice(this);
        findView();
        // initUI must come after findView, because its refreshUI call writes into the views that
        // findView looks up.
        initUI();
        setClass();
        setWeek();
        setClassMode();
        resetClass();
        BackUpToCloud();
        importClass();
        exportClass();
    }

    private void findView() {
        HowMclass_textview = (TextView) findViewById(R.id.ClassNum);
        CurrentWeek_textview = (TextView) findViewById(R.id.WeekNum);
        classMode_check_imageView = (ImageView) findViewById(R.id.classMode_check);
    }
    
    private void initUI() {
        preferences = getSharedPreferences("Config", Activity.MODE_PRIVATE);
        refreshUI();
    }
    
    private void refreshUI() {
        // When classNum was never saved, it reads as 4, the lowest value the periods dialog
        // accepts.
        HowMclass_textview.setText(preferences.getInt("classNum", 4) + " ");
        // The week shown is computed by AboutClass from this context, not read straight from one
        // preference key.
        CurrentWeek_textview.setText(AboutClass.calculateWeeks(this) + " ");
        // Class mode defaults to on, so a fresh install shows the checked image.
        int resid = preferences.getBoolean("isClassMode", true) ? R.drawable.btn_check_on_normal : R.drawable.btn_check_off_normal;
        classMode_check_imageView.setImageResource(resid);
    }

    private void importClass() {
        LinearLayout settings_importClass_linear = (LinearLayout) findViewById(R.id.settings_importClass_linear);
        settings_importClass_linear.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                new AlertDialog.Builder(ClassSettings.this)
                        .setMessage(R.string.import_warming).setCancelable(true)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                ImportOrExportData importorexportdata = new ImportOrExportData(
                                        ClassSettings.this);
                                // The import runs only after the user confirms the warning; cancel
                                // just closes the dialog.
                                importorexportdata.execute("importData");
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        }).show();
            }
        });
    }

    private void exportClass() {
        LinearLayout settings_exportClass_linear = (LinearLayout) findViewById(R.id.settings_exportClass_linear);
        settings_exportClass_linear.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                new AlertDialog.Builder(ClassSettings.this)
                        .setMessage(R.string.export_warming).setCancelable(true)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // 像SD中写入内容
                                FileUtils fileutils = new FileUtils();
                                // The bradeza directory is created on external storage before
                                // the export task starts.
                                fileutils.creatSDDir(DIR);
                                System.out.println("创建目录成功！");
                                // Export starts only after the directory step above, which runs on
                                // the same click.
                                ImportOrExportData importorexportdata = new ImportOrExportData(
                                        ClassSettings.this);
                                // The same helper class as import, distinguished only by the
                                // "exportData" command string.
                                importorexportdata.execute("exportData");
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        }).show();
            }
        });
    }

    private void BackUpToCloud(){
        LinearLayout settings_backupToCloud_linear = (LinearLayout) findViewById(R.id.settings_backupToCloud_linear);
        settings_backupToCloud_linear.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The cloud backup entry is a placeholder: it shows a title, message and icon, and
                // its OK handler does nothing.
                new AlertDialog.Builder(ClassSettings.this).setTitle(R.string.settings_saveInCloud)
                        .setMessage(R.string.stay_tuned).setIcon(R.drawable.icon)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        }).show();
            }
        });
    }
    
    private void resetClass() {
        LinearLayout settings_resetClass_linear = (LinearLayout) findViewById(R.id.settings_resetClass_linear);
        settings_resetClass_linear.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                new AlertDialog.Builder(ClassSettings.this).setMessage("清空课表吗?")
                        .setCancelable(true).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Clears all timetable rows as soon as the user confirms; no count
                                // or confirmation toast follows.
                                dbs.deleteAll();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        }).show();
            }
        });
    }

    private void setClassMode(){
        classMode_check_imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toggle reads the stored value with the same default of true that refreshUI
                // uses, so the first tap turns class mode off.
                boolean isClassMode = preferences.getBoolean("isClassMode", true);
                isClassMode = isClassMode ? false : true;
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("isClassMode", isClassMode);
                // commit writes the new value before refreshUI reads it back for the check image.
                editor.commit();
                refreshUI();
            }
        });
    }

    private void setWeek() {
        LinearLayout settings_week_linear = (LinearLayout) findViewById(R.id.settings_week_linear);
        settings_week_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
                // The week dialog is inflated fresh on each click, so the text field starts empty
                // every time.
                View layout = inflater.inflate(R.layout.weekdialog, (ViewGroup) ClassSettings.this.findViewById(R.id.layout_week));
                final EditText weekText = (EditText) layout.findViewById(R.id.weekid);
                Button btn_save = (Button) layout.findViewById(R.id.save_week);
                Button btn_cancel = (Button) layout.findViewById(R.id.cancel_week);
                AlertDialog.Builder builder = new AlertDialog.Builder(ClassSettings.this);
                builder.setView(layout);
                final AlertDialog alertDialog = builder.create();
                btn_save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String str = weekText.getText().toString();
                        // Empty, zero and overlong input are refused; weeks start at 1.
                        if (str.equals("") || str.length() > 9 || Integer.parseInt(str) < 1) {
                            Toast.makeText(ClassSettings.this, "周次为大于0的数字 ", Toast.LENGTH_SHORT).show();
                        } else {
                            Integer currentWeek = Integer.parseInt(str);
                            // Stores the chosen week before the dialog closes; on invalid input
                            // the dialog stays open behind the toast.
                            setCurrentWeek(currentWeek);
                            alertDialog.dismiss();
                            // Refreshes the header so the new week number shows through
                            // AboutClass.calculateWeeks.
                            refreshUI();
                        }
                    }
                });
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.cancel();
                    }
                });
                alertDialog.setCancelable(true);
                alertDialog.show();
            }
        });
    }

    private void setClass() {
        LinearLayout settings_HowManyclass_linear = (LinearLayout) findViewById(R.id.settings_HowManyclass_linear);
        settings_HowManyclass_linear.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
                View layout = inflater.inflate(R.layout.classnum_dia,(ViewGroup) findViewById(R.id.layout_classnum));
                // 此时管理的是这层View，注意：layout_classnum为根Layout的ID
                final EditText classText = (EditText) layout.findViewById(R.id.classnum_Dialog);
                Button btn_save = (Button) layout.findViewById(R.id.save_num);
                Button btn_cancel = (Button) layout.findViewById(R.id.cancel_num);
                AlertDialog.Builder builder = new AlertDialog.Builder(ClassSettings.this);
                builder.setView(layout);
                final AlertDialog alertDialog = builder.create();

                btn_save.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        String classNum = classText.getText().toString();
                        // A length under 10 bounds the string before parsing; the range check
                        // below narrows it further.
                        if (!classNum.equals("") && classNum.length() < 10) {
                            int clsnum = Integer.parseInt(classNum);
                            // Accepted range is 4 to 9 inclusive; out-of-range, empty or overlong
                            // input keeps the dialog open and shows the same toast.
                            if (clsnum < 10 && clsnum > 3) {
                                setClassNum(clsnum);
                                alertDialog.dismiss();
                                // Refreshes the periods label from the value that setClassNum just
                                // committed.
                                refreshUI();
                            } else {
                                Toast.makeText(ClassSettings.this, "节次为4-9的数字 ", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(ClassSettings.this, "节次为4-9的数字 ", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        alertDialog.cancel();
                    }
                });
                // Back or an outside tap dismisses the dialog without saving, the same as the
                // cancel button.
                alertDialog.setCancelable(true);
                alertDialog.show();
            }
        });
    }

    /**
     * Writes the periods-per-day value under classNum; the only caller here has already limited it
     * to 4 through 9.
     */
    public void setClassNum(int classNum){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("classNum", classNum);
        editor.commit();
    }
    
    /**
     * Stores the user's chosen week together with the calendar week of the year at the moment of
     * saving, so the pair marks a reference point. For example, choosing week 5 during
     * week-of-year 10 stores CSweek=5 and currentWeek=10.
     */
    public void setCurrentWeek(int currentWeek){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("CSweek", currentWeek);// 实际本地选择的周数
        int weekOfYear = Calendar.getInstance().get(Calendar.WEEK_OF_YEAR);// 获取当天是一年中的第几周
        // Both keys go into one editor and one commit, so they are saved together.
        editor.putInt("currentWeek", weekOfYear);
        editor.commit();
    }
}
