/*
 * Lists stored tasks in a grid, using a database cursor wrapped in a CustomAdapter, and routes
 * gestures elsewhere. onCreate builds the grid once. Each onResume loads a fresh cursor and
 * reapplies the column count and background from the task preferences, so changes made on other
 * screens show on return. Two taps on one item within a second delete it. A long press on an item
 * opens it for editing by id, and a long press on the table area opens TaskSettings.
 */
package dravedex.bradeza;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.dravedex.R;

import bradeza.database.NoteTaskDBservice;
import bradeza.utils.Constant;
import bradeza.utils.CustomAdapter;
import bradeza.utils.Helper;

public class TaskActivity extends Activity implements AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener, View.OnLongClickListener{

	private GridView gridview;
	private NoteTaskDBservice ndbs;
	private CustomAdapter customadapter = null;
	private Cursor cursor = null;
	/**
	 * These are static, so all instances share them. Long.MAX_VALUE marks that no first tap is
	 * pending; a first tap can match it only if the row id is Long.MAX_VALUE.
	 */
	private  static long lastClickId = Long.MAX_VALUE;
	private static long lastClickTime = Long.MAX_VALUE;
	private static final String TAG = "TaskActivity"; 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.task);	 
		addNewTask();	
		initGridView();
			
		
	}
	
	protected void onResume() {
		super.onResume();
		refreshList();
		getTaskConfig();
	}
	protected void onDestroy() {
		super.onDestroy();
		Helper.CursorClose(cursor);
	}
	private void addNewTask(){//添加新作业按钮
		findViewById(R.id.addtask).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				Intent intent = new Intent();  
				intent.setAction(Constant.TASK_INSERT);//插入新条目
				startActivity(intent); 				
			}
		});
	}
	private void initGridView() {
				
		gridview = (GridView) findViewById(R.id.gridview_task);			
		ndbs = new NoteTaskDBservice(TaskActivity.this);
		cursor = ndbs.getTasksByCursor();//获取数据的游标
		System.out.println("cursor count:"+cursor.getCount());
		customadapter = new CustomAdapter(TaskActivity.this,R.layout.task_item,cursor, new String[] {//适配器
				"gridbackground", "isalert", "content", "deadline" }, 
				new int[] { R.id.background_grid, R.id.colckImage,
					R.id.content_grid, R.id.time_grid });		
		
		gridview.setAdapter(customadapter);
		gridview.setOnItemClickListener(this);//单击
		gridview.setOnItemLongClickListener(this);//长按

		Helper.CursorClose(cursor);//关闭游标
		
		findViewById(R.id.table_task).setOnLongClickListener(this);//长按空白处，进行设置
	}	
	private void getTaskConfig(){
		SharedPreferences sharedpreferences = this.getSharedPreferences(Constant.CONFIG_TASK, MODE_PRIVATE);//获取任务条目的配置
		// A missing key also gives -1, which GridView treats as auto-fit.
		int numColumn = sharedpreferences.getInt("NumColumns", -1);		
		if(numColumn==0)
			numColumn-=1;	
		gridview.setNumColumns(numColumn);//设置每行的条目数，0 转为 -1 即自适应
		
		int background = sharedpreferences.getInt("background", 0);//背景
		// The stored index picks an entry of Constant.background; TaskSettings writes 0 to 3.
		findViewById(R.id.background_task).setBackgroundResource(Constant.background[background]);			
	}	
	private void refreshList() {
		
		// The field keeps the newest cursor, so onDestroy closes the one the adapter is using.
		cursor = ndbs.getTasksByCursor();
		customadapter.changeCursor(cursor);
		customadapter.notifyDataSetChanged();		
		
	}
	public boolean onItemLongClick(AdapterView<?> parent, View view,int position, long id) {
		Log.d(TAG, "onItemLongclick...id ="+id);	
		//长按进行编辑
		Intent intent = new Intent();  
		intent.setAction(Constant.TASK_EDIT);//编辑该条目
		intent.putExtra("task.id", (int)id);
		startActivity(intent);  
		// Returning true consumes the long press.
		return true;
	}
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Example: a tap on id 7 at 10000 ms is recorded. A tap on id 7 at 10600 ms differs by
		// 600, under 1000, so the row is deleted. A tap on id 8 instead becomes the new first tap.
		if(id == lastClickId && Math.abs(lastClickTime-System.currentTimeMillis())<1000)  	{	//双击删除该条目			
			// Resetting both markers makes a third quick tap start a new pair instead of deleting
			// again.
			lastClickId = Long.MAX_VALUE;
			lastClickTime = Long.MAX_VALUE;
			ndbs.delTask((int)id);
			refreshList();
		}
		else{
			lastClickId = id;
			lastClickTime = System.currentTimeMillis();
		}			
	}
	public boolean onLongClick(View v) {
		boolean flag = false;
		switch(v.getId()){
		case R.id.table_task://设置
			startActivity(new Intent(this,TaskSettings.class));
			flag = true;
			break;
		}
		// For any other view the long press is left unconsumed.
		return flag;
	}
	

}
