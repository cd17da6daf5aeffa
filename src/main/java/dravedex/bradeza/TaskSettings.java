/*
 * Edits the task preference file that TaskActivity reads: the column count, the background index
 * and a notice switch. It also deletes all tasks after a confirmation. onCreate runs init first,
 * which opens the preferences and finds the views the handlers use. Each set method then attaches
 * one click handler. Every change is committed at once and followed by refresh, which redraws the
 * labels and the check image from the stored values, not from dialog state.
 */
package dravedex.bradeza;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dravedex.R;

import bradeza.database.NoteTaskDBservice;
import bradeza.utils.Constant;
import bradeza.utils.Helper;

public class TaskSettings extends Activity {

	private TextView backgroundText_task, numColumn_textview;
	private ImageView noticetask_check;
	private NoteTaskDBservice ndbs;
	private String TAG = "TaskSettings";
	private SharedPreferences prefe;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.task_settings);
		
		// init must come first, because every handler and refresh read prefe and the views found
		// there.
		init();
		setTaskItemHeight();
		setTaskItemColumnNum();
		setBackGround();
		forbidNotice();
		delAll();
	}	
	private void init(){
		ndbs = new NoteTaskDBservice(this);	
		prefe = this.getSharedPreferences(Constant.CONFIG_TASK, MODE_PRIVATE);
		numColumn_textview = (TextView) findViewById(R.id.numColumn_textview);
		backgroundText_task = (TextView) findViewById(R.id.backgroundText_task);
		noticetask_check = (ImageView) findViewById(R.id.noticetask_check);
		refresh();	
	}
	private void refresh(){
		// A missing key here defaults to 0, shown as the auto-fit label, while TaskActivity
		// defaults the same key to -1, which is also auto-fit.
		int columnNum = prefe.getInt("NumColumns", 0);
		String columnNumStr;
		if(columnNum==0)
			columnNumStr = "自适应";
		else 
			columnNumStr = columnNum+"";
		numColumn_textview.setText(columnNumStr);
		// Helper turns the stored index into a display name.
		backgroundText_task.setText(Helper.getBackgroundName(prefe.getInt("background", 0))) ;	
		
		int resid;
		// The checked image means notices are forbidden.
		if(prefe.getBoolean("forbidNotice", false))
			resid = R.drawable.btn_check_on_normal;
		else
			resid = R.drawable.btn_check_off_normal;
		noticetask_check.setImageResource(resid);
	}
	
	private void delAll(){
		findViewById(R.id.settings_delallTasks).setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				new AlertDialog.Builder(TaskSettings.this)
					.setMessage("清空作业吗?")
					.setCancelable(true)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							// Only the database is cleared. This screen shows no tasks, and
							// TaskActivity reloads its cursor in onResume.
							ndbs.delAllTask();	
						}
					})
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int id) {
							dialog.cancel();
						}
					}).show();				
			}
			
		});
	}
	private void forbidNotice()
	{
		noticetask_check.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				// Flip the stored value, commit it, and let refresh reread it for the check image.
				boolean flag = prefe.getBoolean("forbidNotice", false);	
				if (flag)
					flag = false;
				else
					flag = true;
				SharedPreferences.Editor editor = prefe.edit();
				editor.putBoolean("forbidNotice",flag);
				editor.commit();	
				refresh();
			}
			
		});
	}

	/**
	 * Set to the stored index when the dialog opens; OK saves it, or the index picked since.
	 */
	private int flag_backgro = 0;
	private void setBackGround(){		
		findViewById(R.id.settings_background_task).setOnClickListener(new View.OnClickListener() 
		{			
			public void onClick(View v) 
			{			
				//加载对话框布局文件
				LayoutInflater inflater = (LayoutInflater)TaskSettings.this.getSystemService(LAYOUT_INFLATER_SERVICE);
				// The inflated view is the dialog body, so its buttons and radio group must be
				// found through layout, not through the activity.
				final View layout = inflater.inflate(R.layout.setbackgro_task, (ViewGroup)findViewById(R.id.setbackgro_root));
				//弹出对话框
				AlertDialog.Builder builder = new AlertDialog.Builder(TaskSettings.this); 
				builder.setView(layout);
				final AlertDialog dialog = builder.create();
				dialog.show();	
				flag_backgro = prefe.getInt("background", 0);
				//单选项
				RadioGroup rgp= (RadioGroup)layout.findViewById(R.id.rg_backgro_task);
				rgp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() 
				{
					public void onCheckedChanged(RadioGroup group, int checkedId) 
					{
						// Each of the four radio ids maps to a background index 0 to 3. An unknown
						// id keeps the previous index and only logs.
						switch(checkedId) 
						{
						case R.id.rb1_backgro_task:
							flag_backgro =  0;
							break;
						case R.id.rb2_backgro_task:
							flag_backgro =  1;
							break;
						case R.id.rb3_backgro_task:
							flag_backgro =  2;
							break;
						case R.id.rb4_backgro_task:
							flag_backgro = 3;
							break;
						default:
							Log.e(TAG,"error in setBackground");
						}
					}        	
				});
				//确定
				layout.findViewById(R.id.okbtnBackgro_task).setOnClickListener(new View.OnClickListener(){
					public void onClick(View v) 
					{		
						SharedPreferences.Editor editor = prefe.edit();
						editor.putInt("background",flag_backgro);
						editor.commit();				
						// The dialog closes only after the commit, then refresh updates the
						// background label.
						dialog.dismiss();
						refresh();
						
					}        	
				});
				//取消
				layout.findViewById(R.id.canclebtnBackgro_task).setOnClickListener(new View.OnClickListener(){
					public void onClick(View v) 
					{		
						// Cancel leaves the stored index untouched; flag_backgro is reset on the
						// next open.
						dialog.dismiss();
					}        	
				});		

			}        	
		});
	}
	
	private void setTaskItemColumnNum(){
		findViewById(R.id.settings_NumColumn).setOnClickListener(new View.OnClickListener() 
		{			
			public void onClick(View v) 
			{	System.out.println("setTaskItemColumnNum.......");
				LayoutInflater layout_inflater = (LayoutInflater)TaskSettings.this.getSystemService(LAYOUT_INFLATER_SERVICE);
				final View layout = layout_inflater.inflate(R.layout.taskitem_column_num, (ViewGroup)findViewById(R.id.TaskItemColumnNum_Root));	
				AlertDialog.Builder b = new AlertDialog.Builder(TaskSettings.this);
				b.setView(layout);
				final AlertDialog dialog = b.create();
				dialog.show();
				final EditText edittext = (EditText) layout.findViewById(R.id.TaskItemColumnNum);
				
				layout.findViewById(R.id.ok_TaskItemColumnNum).setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {					
						int num;
						try {
							num = Integer.parseInt(edittext.getText().toString());
						} catch (NumberFormatException e) {
							num = -1;//非数字输入按越界处理，提示用户
						}
						// Accepted values are 0 to 5, with 0 meaning auto-fit. For example, 7 or
						// "abc" (parsed as -1) shows the toast and keeps the dialog open for
						// another try, while 3 is saved and closes it.
						if(num<0||num>5)
						{
							Toast.makeText(TaskSettings.this, "条目数为0-5的数字，0代表自适应", Toast.LENGTH_SHORT).show();			
						}else
						{
							SharedPreferences.Editor editor = prefe.edit();
							System.out.println(num+"...........");
							editor.putInt("NumColumns",num);
							editor.commit();	
							dialog.dismiss();
							refresh();
						}						
					}
				});
				layout.findViewById(R.id.cancle_TaskItemColumnNum).setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
			}});
	}
	
	private void setTaskItemHeight(){
		findViewById(R.id.settings_noteLength).setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				// Shows a fixed message only. The OK handler adds nothing to the default
				// dismissal.
				AlertDialog.Builder dialog = new AlertDialog.Builder(TaskSettings.this)
					.setTitle(R.string.settings_noteLength)
					.setMessage(R.string.stay_tuned)
					.setIcon(R.drawable.icon)
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int id) {	
							
						}
					});					
				dialog.show();				
			}		
		});
	}
	
}
