/*
 * Shows a weekly class timetable as a grid of 63 course cells and nine time labels, filled from a
 * TimeClassDBservice database each time the screen resumes. onResume redraws the period times, the
 * week number, course names, the header for the selected course, the highlights and which of the
 * later period rows are visible. Tapping a cell shows its course in the header, and long-pressing
 * a cell or a time label opens an edit dialog whose save writes to the database and then redraws
 * the affected part. The hour and min fields and the starttime and endtime builders are shared
 * between showTime and createTime, so those two must run in sequence.
 */
package dravedex.bradeza;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.dravedex.R;

import bradeza.database.TimeClassDBservice;
import bradeza.domain.Course;
import bradeza.domain.TimeTable;
import bradeza.utils.AboutClass;
import bradeza.utils.Constant;
import bradeza.utils.ExitApp;
import bradeza.utils.Helper;

import java.util.Calendar;

public class Schtimetable extends Activity implements View.OnClickListener,View.OnLongClickListener {
	

	private static final String TAG = "Schtimetable";
	protected static final int UI_refreash = 0;
	private TimeClassDBservice dbs;//实例化数据库管理
	/**
	 * Index k lies in period row k % 9, since showTable toggles each period with a stride of nine
	 * (period row 4 is cells 4, 13, ..., 58).
	 */
	private View[] v;//对应每个课程空格
	private View[] vTime;//对应每个时间列
	/**
	 * Strips exist only for period rows 4 to 8: row p uses indices p-4, p+1, ..., p+31, a stride
	 * of five, as showTable shows.
	 */
	private View[] vLine;//对应每个长方形色块 
	/**
	 * The four column views that showWeekDay and a tap on the title swap in pairs.
	 */
	private View sat;
	private View sun;
	private View thu;
	private View fri;
	/**
	 * Last formatted start and end times, kept between createTime calls so a start built by one
	 * call is paired with the end built by the next.
	 */
	StringBuilder starttime=new StringBuilder("");
	StringBuilder endtime=new StringBuilder("");
	/**
	 * Hour and minute handed from showTime to createTime; createTime reads these fields rather
	 * than taking parameters.
	 */
	private int hour;
	private int min;
	private TextView week_top;
	private TextView classname_top;
	private TextView classwhere_top;
	private TextView teacher_top;
	

	/**
	 * Closes the database that dbs opened; dbs is set in init, which onCreate runs.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (dbs.db!=null) {
			dbs.db.close();
		}
	}
	/**
	 * 各控件初始化
	 */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// init must run first: it sets the content view and creates the arrays that
		// findAndSetListener fills.
		init();
		findAndSetListener();
		// The title takes both a tap (column swap) and a long press (opens ClassSettings); see
		// onClick and onLongClick.
		View table_Sch=findViewById(R.id.title);
		table_Sch.setOnLongClickListener(this);
		table_Sch.setOnClickListener(this);
	}

	/**
	 * 
	 * 初始化控件
	 * 
	 */
	private void init() {
		ExitApp.getInstance().addActivity(this);
		// Array sizes match the loop bounds in findAndSetListener, so Constant.a, Constant.time
		// and Constant.line must hold at least 63, 9 and 40 ids.
		v=new View[63];
		vTime=new View[9];
		vLine=new View[40];
		// The content view is set before any findViewById, which would otherwise find nothing.
		setContentView(R.layout.schtime);
		dbs=new TimeClassDBservice(this);
		
		sat=findViewById(R.id.Sat_Column);
		sun=findViewById(R.id.Sun_Column);
		thu=findViewById(R.id.Tus_Column);
		fri=findViewById(R.id.Fri_Column);
		
	}

	/**
	 * 
	 * 为控件设置监听器
	 * 
	 */
	private void findAndSetListener() {
		
		classname_top=(TextView) findViewById(R.id.className);
		classwhere_top=(TextView) findViewById(R.id.classWhere);
		teacher_top=(TextView) findViewById(R.id.teacher);
		for(int i=0;i<40;i++){//载入在课程表上显示的色块
			vLine[i]=findViewById(Constant.line[i]);	
		}
		
		for(int i=0;i<63;i++){//载入课程列表的虚框
			v[i]=findViewById(Constant.a[i]);
			// Cells get both listeners while time labels get only a long press, so the default
			// branch of onClick only ever sees cells.
			v[i].setOnClickListener(this);
			v[i].setOnLongClickListener(this);
		}
		for(int i=0;i<9;i++){
			vTime[i]=findViewById(Constant.time[i]);
			vTime[i].setOnLongClickListener(this);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Log.i(TAG, "onResume");
		// Order matters: showTopText resets every cell background, so setbackground runs after it
		// to repaint the upcoming class red, and showTable then hides rows beyond the configured
		// period count.
		showTime();
		showWeeks();
		showSubject();
		showTopText(AboutClass.getWhichClassBefore(this,30));
		setbackground();
		showTable(AboutClass.getClassNum(this));
		showWeekDay();
	}
	
	private void showWeekDay() {
		Calendar c=Calendar.getInstance();
		int today=c.get(Calendar.DAY_OF_WEEK);
		// On Saturday and Sunday the weekend columns replace the Thursday and Friday columns. On
		// weekdays the layout's own visibility is kept.
		if (today==Calendar.SATURDAY||today==Calendar.SUNDAY) {
			sat.setVisibility(View.VISIBLE);
			sun.setVisibility(View.VISIBLE);
			thu.setVisibility(View.GONE);
			fri.setVisibility(View.GONE);
		}
	}
	
	/**
	 * True when the course's week flag fits the current week: 0 means even weeks, 1 odd weeks and
	 * 2 every week, as editClassDialog stores them. Example: week 7 gives 7 % 2 = 1, so flags 1
	 * and 2 pass and 0 fails.
	 */
	private boolean isfitOddEven(Cursor c){
		int oddOReven=c.getInt(c.getColumnIndex("oddOReven"));
		if(AboutClass.calculateWeeks(this)%2==oddOReven||oddOReven==2)
			return true;
		else 
			return false;
	}
	/**
	 * 
	 * 显示课程
	 * 
	 */
	private void showSubject(){
		Cursor cursor_all=dbs.getScrDataByCursor();//获取全部课程表数据
		while(cursor_all.moveToNext()){
			String classname=cursor_all.getString(cursor_all.getColumnIndex("subj"));
			int id=cursor_all.getInt(cursor_all.getColumnIndex("_id"));
			// Each row's _id is the cell index into Constant.a; only cells with a row are touched,
			// so a deleted course's text must be cleared elsewhere, as editClassDialog does.
			TextView subjItem=(TextView)findViewById(Constant.a[id]);
			int wholeWeek=cursor_all.getInt(cursor_all.getColumnIndex("week"));//课程周数
			int currentweek=AboutClass.calculateWeeks(this);//当前周
			if(isfitOddEven(cursor_all)){
				// The name shows while the current week is within the course's week count.
				// Example: week column 16 with current week 17 leaves the cell blank.
				if (currentweek<=wholeWeek) {
					subjItem.setText(classname);
				}else {
					subjItem.setText("");
				}
			}else {
				subjItem.setText("");
			}
		}
		Helper.CursorClose(cursor_all);
	}
	/**
	 * 
	 * 选中课程色块并显示课程信息
	 * 
	 */
	private void showTopText(int id){
		// Resets every cell background and marks id before the header is filled; id -1 only resets
		// the backgrounds.
		setbackgroundbyid(id);
		// The header shows the course only if a row exists for id and it passes the same parity
		// and week-count checks as showSubject; otherwise the no-class text is shown.
		if(dbs.queryboolean(id, "course")){
			Cursor cursor_item=dbs.getCourseById(id);
			cursor_item.moveToFirst();
			int wholeWeek=cursor_item.getInt(cursor_item.getColumnIndex("week"));
			int currentweek=AboutClass.calculateWeeks(this);
			if(isfitOddEven(cursor_item)&&currentweek<=wholeWeek){
				String classname=cursor_item.getString(cursor_item.getColumnIndex("subj"));
				String classwhere=cursor_item.getString(cursor_item.getColumnIndex("classroom"));
				String teacher=cursor_item.getString(cursor_item.getColumnIndex("teacher"));
				classname_top.setText(classname);
				classwhere_top.setText(classwhere);
				teacher_top.setText(teacher);
			}else{
				classname_top.setText("  ");
				classwhere_top.setText("无课哦 ^O^");
				teacher_top.setText(" ");
			}
			Helper.CursorClose(cursor_item);
		}else{
			classname_top.setText("  ");
			classwhere_top.setText("无课哦 ^O^");
			teacher_top.setText(" ");
		}
	}
	/**
	 * 
	 * 
	 * 设置标识课程背景色
	 */
	private void setbackground() {
		// The upcoming class cell, or -1 when there is none; it is painted red over whatever
		// highlight setbackgroundbyid left.
		int id=AboutClass.getWhichClassBefore(this,30);
		Log.i(TAG, "id is:"+id);
		if (id!=-1) {
			
			findViewById(Constant.a[id]).setBackgroundColor(Color.RED);
		}
	}
/**
 * 
 * @param id
 * 
 * 设置背景色
 */
	private void setbackgroundbyid(int id){
		System.out.println("............id is :"+id+"...............");
		// All 63 cells return to the base colour first, so only one cell stays selected.
		for(int i=0;i<63;i++){
			findViewById(Constant.a[i]).setBackgroundColor(Color.parseColor("#7ffffffb"));
		}
		if(id!=-1){
			findViewById(Constant.a[id]).setBackgroundColor(Color.parseColor("#7f99CCFF"));
			// Repaints the upcoming class afterwards, so red wins when it is the same cell as the
			// selection.
			setbackground();
		}
	}
	/**
	 * 
	 *显示第几周
	 */
	private void showWeeks() {
		week_top=(TextView) findViewById(R.id.week);
		// The same week value that the parity and week-count checks use.
		int nowSweek=AboutClass.calculateWeeks(this);
		week_top.setText("第"+nowSweek+"周");
	}
	/**
	 * 
	 * 显示时间
	 * 
	 */
	private void showTime(){
		Cursor cursor_times=dbs.getTimeDatasByCursor();//获得数据库数据
		// Rows come back in the order they were saved, so each time is placed by its _id - 1 first,
		// as AboutClass.getid does, and the labels are built in _id order.
		Integer[] hours=new Integer[18];
		int[] mins=new int[18];
		while(cursor_times.moveToNext()){
			// _id must lie in 1 to 18: odd ids 1, 3, ..., 17 are start times and even ids 2, 4,
			// ..., 18 are end times of the nine periods.
			int i=cursor_times.getInt(cursor_times.getColumnIndex("_id"))-1;
			hours[i]=cursor_times.getInt(cursor_times.getColumnIndex("Hour"));
			mins[i]=cursor_times.getInt(cursor_times.getColumnIndex("Min"));
		}
		Helper.CursorClose(cursor_times);//关闭游标
		for(int i=0;i<18;i++){
			// Ids with no saved row are skipped, so their half of a label keeps whatever starttime
			// or endtime held last.
			if(hours[i]!=null){
				hour=hours[i];
				min=mins[i];
				createTime(i+1);
			}
		}
		Log.i(TAG, "show time finished");
	}
	/**
	 * 
	 * @param id
	 * 
	 * 创建时间
	 */
	private void createTime(int id){
		int vTimeid;
		// Odd ids are start times and even ids end times, and both map to label (id-1)/2. Example:
		// id 5 gives 5-(6/2)=2 and id 6 gives 6-1-3=2, so the third label shows both; id 18 gives
		// 18-1-9=8.
		if(id%2!=0&&id>0&&id<18){
			starttime=new StringBuilder().append(Helper.pad(hour)).append(":").append(Helper.pad(min));
			vTimeid=id-(id+1)/2;
		}else{
			endtime=new StringBuilder().append(Helper.pad(hour)).append(":").append(Helper.pad(min));
			vTimeid=id-1-(id/2);
		}
		TextView time=(TextView)vTime[vTimeid];
		// starttime and endtime are fields: showTime reads a row's start just before its end, so
		// the label is complete once both have been read.
		time.setText(starttime.toString()+"\n"+endtime.toString());
	}


	
	@Override
	public void onClick(View v) {
		Log.i(TAG, "onClicked");
		int id=v.getId();
		switch (id) {
		case R.id.title:
			// Toggles between the weekend pair and the Thursday/Friday pair, the same swap showWeekDay
			// does on weekends.
			if (sat.getVisibility()==View.GONE) {
				sat.setVisibility(View.VISIBLE);
				sun.setVisibility(View.VISIBLE);
				thu.setVisibility(View.GONE);
				fri.setVisibility(View.GONE);
			}else {
				sat.setVisibility(View.GONE);
				sun.setVisibility(View.GONE);
				thu.setVisibility(View.VISIBLE);
				fri.setVisibility(View.VISIBLE);
			}
			break;
		default:
			// isClassColumn turns the tapped cell's view id into its cell index for the header.
			showTopText(AboutClass.isClassColumn(id));
		}
	}
	
	@Override
	public boolean onLongClick(View v) {
		int index;
		int id=v.getId();
		switch (id) {
		case R.id.title:
			startActivity(new Intent(this,ClassSettings.class));
			break;
		default:
			// Time labels are checked before cells; the break skips the cell lookup once a label
			// matched.
			index=isTimeColumn(id);
			if(index!=-1){
				editTimeDialog(index);
				Log.i(TAG, "edit time dialog");
				break;
			}
			index=AboutClass.isClassColumn(id);
			if(index!=-1){
				editClassDialog(index);
				Log.i(TAG, "edit class dialog");
			}
		}
		// Returning true consumes the long press, so no click is delivered after it.
		return true;
	}
	/**
	 * 
	 * @param id是时间的空间id;
	 * 
	 * 判定是否是时间空间；
	 */
	private int isTimeColumn(int id){
		// Linear search of the nine time-label ids, returning the label index 0 to 8, or -1 for
		// any other view.
		for (int i = 0; i < 9; i++) {
			if(id==Constant.time[i]){
				return i;
			}
		}
		return -1;	
	}
	/**
	 * 
	 * @param id 是哪个时间；
	 * 显示编辑时间对话框；
	 * 
	 */
	private void editTimeDialog(final int id){

		// The dialog holds two buttons for label id: start maps to time id 2*id+1 and end to
		// 2*(id+1), the numbering createTime decodes. Example: label 2 edits ids 5 and 6.
		LayoutInflater inflater=(LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View layout=inflater.inflate(R.layout.edit_time_dialog, (ViewGroup)findViewById(R.id.layout_root_time));  
		TextView sBtn=(TextView) layout.findViewById(R.id.starttime);
		TextView eBtn=(TextView)layout.findViewById(R.id.endtime);
		AlertDialog.Builder builder=new AlertDialog.Builder(this);
		builder.setView(layout);  
		final AlertDialog alertDialog=builder.create();
		alertDialog.setCancelable(false);
		sBtn.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				int timeid=id*2+1;
				// showDialog builds the picker through onCreateDialog the first time for each id
				// and reuses it afterwards, as the Activity's managed dialogs do.
				showDialog(timeid);				
			}
		});
		eBtn.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				int timeid=(id+1)*2;
				showDialog(timeid);
		
			}
		});
		alertDialog.setCancelable(true);  
		alertDialog.show();
	}
	/**
	 * 
	 * 创建对话框
	 * 
	 * @param id 可显示实现编辑的时间id
	 * 
	 */
	@Override
	protected Dialog onCreateDialog(final int id) {
		// The picker opens at 12:30 in 24-hour mode; on set, the time is stored under the time id
		// this dialog was built for and every label is rebuilt from the database.
		return new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
				TimeTable t=new TimeTable();
				t.setTimeid(id);
				t.setHour(hourOfDay);
				t.setMin(minute);
				dbs.AddORupdateTime(t);
				showTime();
			}
		}, 12, 30, true);
	}

	/**
	 * 
	 * @param id 编辑的课程控件id
	 * 
	 * 创建课程对话框
	 */
	private void editClassDialog(final int id){
		Cursor cursor=dbs.getCourseById(id);
		cursor.moveToFirst();
		LayoutInflater inflater=(LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View layout=inflater.inflate(R.layout.edit_class_dialog, (ViewGroup)findViewById(R.id.layout_root_class));  
		layout.setBackgroundResource(R.drawable.dialogbg);
		final EditText classname=(EditText) layout.findViewById(R.id.className);
		final EditText classWhere=(EditText) layout.findViewById(R.id.classWhere);
		final CheckBox oddweek=(CheckBox) layout.findViewById(R.id.oddweek);
		final CheckBox evenweek=(CheckBox) layout.findViewById(R.id.evenweek);
		final EditText teacher=(EditText) layout.findViewById(R.id.teacher);
		final EditText week=(EditText) layout.findViewById(R.id.classweek);
		Button saveBtn=(Button) layout.findViewById(R.id.save);
		Button cancelbtn=(Button) layout.findViewById(R.id.cancel);
		AlertDialog.Builder builder=new AlertDialog.Builder(this);
		builder.setView(layout);
	 	// A count of 0 means the cell has no course yet, so the dialog opens with blank fields and
	 	// unticked boxes.
	 	final int count=cursor.getCount();
	 	if (count!=0) {
	 		classname.setText(cursor.getString(cursor.getColumnIndex("subj")));
			classWhere.setText(cursor.getString(cursor.getColumnIndex("classroom")));
			teacher.setText(cursor.getString(cursor.getColumnIndex("teacher")));
			week.setText(cursor.getString(cursor.getColumnIndex("week")));
			int oddOReven=cursor.getInt(cursor.getColumnIndex("oddOReven"));
			if(oddOReven==0){//双
				oddweek.setChecked(false);	
				evenweek.setChecked(true);
			}else if(oddOReven==1){//单
				oddweek.setChecked(true);
				evenweek.setChecked(false);
			}else{//无单双周之分
				oddweek.setChecked(true);	
				evenweek.setChecked(true);
				
			}
	 	}
	 	// The cursor is closed here; the save handler relies only on the captured count.
	 	Helper.CursorClose(cursor);
	 	 final AlertDialog alertDialog=builder.create();
	 	 alertDialog.setCancelable(false); 	 
		saveBtn.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				Course course=new Course();
				String clsname=classname.getText().toString();
				/*判断是否为空，此处应该判断他有没有数据，并非只要显示数据也就是点进来就会是空的了..
				 */
				if(clsname.equals("")){//如果为空；
					// An empty name deletes an existing course, or simply discards a new one.
					if(count==0){
						Toast.makeText(Schtimetable.this, "已舍弃", Toast.LENGTH_SHORT).show();
					}else{
						dbs.delCourse(id);
						((TextView)findViewById(Constant.a[id])).setText("");
						Toast.makeText(Schtimetable.this, "课程已删除", Toast.LENGTH_SHORT).show();
					}
					alertDialog.dismiss();				
				}else{
					String clssWhere=classWhere.getText().toString();
					String teaName=teacher.getText().toString();
					String weeks=week.getText().toString();
					// An empty week count leaves the dialog open so the user can fill it in.
					if(weeks.equals("")){
						Toast.makeText(Schtimetable.this, "务必输入课程周次，若不清楚可输入30", Toast.LENGTH_LONG).show();
					}else{
						if(oddweek.isChecked()&&!evenweek.isChecked()){//如果单被选中，双未 
							course.setOddOreven(1);								
							Log.i(TAG, "单周");					
						}else if(evenweek.isChecked()&&!oddweek.isChecked()){//双被选中，单未
							course.setOddOreven(0);	
							Log.i(TAG, "双周");
						}else{//其余情况，则不存在单双之分
							course.setOddOreven(2);
							Log.i(TAG, "无单双周之分");
						}
						course.setCourseId(id);
						course.setSubj(clsname);
						course.setClassroom(clssWhere);
						course.setTeacher(teaName);
						course.setWeek(weeks);					
						// Saves under the cell index and redraws the course names; the header and
						// highlights update on the next tap or resume.
						dbs.createORupdate(course);
						showSubject();
						alertDialog.dismiss();		
					}				
				}							
			}
		});

	 	cancelbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.cancel();
				
			}
		});
		alertDialog.setCancelable(true);  
		alertDialog.show();	 	
	}
	/*
	 * 
	 *生成课程表函数
	 *生成课程表框虚线和时间; 
	 */
	public void showTable(int num) {
		// Rows for periods five to nine are hidden first, then the cases fall through from num
		// down to 5, showing those rows; periods one to four are never hidden. Example: num 7 runs
		// cases 7, 6 and 5, showing time labels 6, 5 and 4. Any num outside 5 to 9 leaves only the
		// first four rows.
		setViewGone();
		switch (num) {
		case 9:
			// Each case shows one period row: its time label, the seven cells row, row+9, ...,
			// row+54 and its eight strips.
			vTime[8].setVisibility(View.VISIBLE);
			v[8].setVisibility(View.VISIBLE);
			v[17].setVisibility(View.VISIBLE);
			v[26].setVisibility(View.VISIBLE);
			v[35].setVisibility(View.VISIBLE);
			v[44].setVisibility(View.VISIBLE);
			v[53].setVisibility(View.VISIBLE);
			v[62].setVisibility(View.VISIBLE);
			vLine[4].setVisibility(View.VISIBLE);
			vLine[9].setVisibility(View.VISIBLE);
			vLine[14].setVisibility(View.VISIBLE);
			vLine[19].setVisibility(View.VISIBLE);
			vLine[24].setVisibility(View.VISIBLE);
			vLine[29].setVisibility(View.VISIBLE);
			vLine[34].setVisibility(View.VISIBLE);
			vLine[39].setVisibility(View.VISIBLE);
		case 8:
			vTime[7].setVisibility(View.VISIBLE);
			v[7].setVisibility(View.VISIBLE);
			v[16].setVisibility(View.VISIBLE);
			v[25].setVisibility(View.VISIBLE);
			v[34].setVisibility(View.VISIBLE);
			v[43].setVisibility(View.VISIBLE);
			v[52].setVisibility(View.VISIBLE);
			v[61].setVisibility(View.VISIBLE);
			vLine[3].setVisibility(View.VISIBLE);
			vLine[8].setVisibility(View.VISIBLE);
			vLine[13].setVisibility(View.VISIBLE);
			vLine[18].setVisibility(View.VISIBLE);
			vLine[23].setVisibility(View.VISIBLE);
			vLine[28].setVisibility(View.VISIBLE);
			vLine[33].setVisibility(View.VISIBLE);
			vLine[38].setVisibility(View.VISIBLE);
		case 7:
			vTime[6].setVisibility(View.VISIBLE);
			v[6].setVisibility(View.VISIBLE);
			v[15].setVisibility(View.VISIBLE);
			v[24].setVisibility(View.VISIBLE);
			v[33].setVisibility(View.VISIBLE);
			v[42].setVisibility(View.VISIBLE);
			v[51].setVisibility(View.VISIBLE);
			v[60].setVisibility(View.VISIBLE);
			vLine[2].setVisibility(View.VISIBLE);
			vLine[7].setVisibility(View.VISIBLE);
			vLine[12].setVisibility(View.VISIBLE);
			vLine[17].setVisibility(View.VISIBLE);
			vLine[22].setVisibility(View.VISIBLE);
			vLine[27].setVisibility(View.VISIBLE);
			vLine[32].setVisibility(View.VISIBLE);
			vLine[37].setVisibility(View.VISIBLE);
		case 6:
			vTime[5].setVisibility(View.VISIBLE);
			v[5].setVisibility(View.VISIBLE);
			v[14].setVisibility(View.VISIBLE);
			v[23].setVisibility(View.VISIBLE);
			v[32].setVisibility(View.VISIBLE);
			v[41].setVisibility(View.VISIBLE);
			v[50].setVisibility(View.VISIBLE);
			v[59].setVisibility(View.VISIBLE);
			vLine[1].setVisibility(View.VISIBLE);
			vLine[6].setVisibility(View.VISIBLE);
			vLine[11].setVisibility(View.VISIBLE);
			vLine[16].setVisibility(View.VISIBLE);
			vLine[21].setVisibility(View.VISIBLE);
			vLine[26].setVisibility(View.VISIBLE);
			vLine[31].setVisibility(View.VISIBLE);
			vLine[36].setVisibility(View.VISIBLE);
		case 5:
			vTime[4].setVisibility(View.VISIBLE);
			v[4].setVisibility(View.VISIBLE);
			v[13].setVisibility(View.VISIBLE);
			v[22].setVisibility(View.VISIBLE);
			v[31].setVisibility(View.VISIBLE);
			v[40].setVisibility(View.VISIBLE);
			v[49].setVisibility(View.VISIBLE);
			v[58].setVisibility(View.VISIBLE);
			vLine[0].setVisibility(View.VISIBLE);
			vLine[5].setVisibility(View.VISIBLE);
			vLine[10].setVisibility(View.VISIBLE);
			vLine[15].setVisibility(View.VISIBLE);
			vLine[20].setVisibility(View.VISIBLE);
			vLine[25].setVisibility(View.VISIBLE);
			vLine[30].setVisibility(View.VISIBLE);
			vLine[35].setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
/**
 * 
 *将所有的控件设置为GONE.
 */
	private void setViewGone() {
		// Hides exactly the rows showTable may show, so a smaller period count takes effect after
		// a larger one.
		vTime[8].setVisibility(View.GONE);
		v[8].setVisibility(View.GONE);
		v[17].setVisibility(View.GONE);
		v[26].setVisibility(View.GONE);
		v[35].setVisibility(View.GONE);
		v[44].setVisibility(View.GONE);
		v[53].setVisibility(View.GONE);
		v[62].setVisibility(View.GONE);
		vLine[4].setVisibility(View.GONE);
		vLine[9].setVisibility(View.GONE);
		vLine[14].setVisibility(View.GONE);
		vLine[19].setVisibility(View.GONE);
		vLine[24].setVisibility(View.GONE);
		vLine[29].setVisibility(View.GONE);
		vLine[34].setVisibility(View.GONE);
		vLine[39].setVisibility(View.GONE);

		vTime[7].setVisibility(View.GONE);
		v[7].setVisibility(View.GONE);
		v[16].setVisibility(View.GONE);
		v[25].setVisibility(View.GONE);
		v[34].setVisibility(View.GONE);
		v[43].setVisibility(View.GONE);
		v[52].setVisibility(View.GONE);
		v[61].setVisibility(View.GONE);
		vLine[3].setVisibility(View.GONE);
		vLine[8].setVisibility(View.GONE);
		vLine[13].setVisibility(View.GONE);
		vLine[18].setVisibility(View.GONE);
		vLine[23].setVisibility(View.GONE);
		vLine[28].setVisibility(View.GONE);
		vLine[33].setVisibility(View.GONE);
		vLine[38].setVisibility(View.GONE);
		
		vTime[6].setVisibility(View.GONE);
		v[6].setVisibility(View.GONE);
		v[15].setVisibility(View.GONE);
		v[24].setVisibility(View.GONE);
		v[33].setVisibility(View.GONE);
		v[42].setVisibility(View.GONE);
		v[51].setVisibility(View.GONE);
		v[60].setVisibility(View.GONE);
		vLine[2].setVisibility(View.GONE);
		vLine[7].setVisibility(View.GONE);
		vLine[12].setVisibility(View.GONE);
		vLine[17].setVisibility(View.GONE);
		vLine[22].setVisibility(View.GONE);
		vLine[27].setVisibility(View.GONE);
		vLine[32].setVisibility(View.GONE);
		vLine[37].setVisibility(View.GONE);
		
		vTime[5].setVisibility(View.GONE);
		v[5].setVisibility(View.GONE);
		v[14].setVisibility(View.GONE);
		v[23].setVisibility(View.GONE);
		v[32].setVisibility(View.GONE);
		v[41].setVisibility(View.GONE);
		v[50].setVisibility(View.GONE);
		v[59].setVisibility(View.GONE);
		vLine[1].setVisibility(View.GONE);
		vLine[6].setVisibility(View.GONE);
		vLine[11].setVisibility(View.GONE);
		vLine[16].setVisibility(View.GONE);
		vLine[21].setVisibility(View.GONE);
		vLine[26].setVisibility(View.GONE);
		vLine[31].setVisibility(View.GONE);
		vLine[36].setVisibility(View.GONE);
		
		vTime[4].setVisibility(View.GONE);
		v[4].setVisibility(View.GONE);
		v[13].setVisibility(View.GONE);
		v[22].setVisibility(View.GONE);
		v[31].setVisibility(View.GONE);
		v[40].setVisibility(View.GONE);
		v[49].setVisibility(View.GONE);
		v[58].setVisibility(View.GONE);
		vLine[0].setVisibility(View.GONE);
		vLine[5].setVisibility(View.GONE);
		vLine[10].setVisibility(View.GONE);
		vLine[15].setVisibility(View.GONE);
		vLine[20].setVisibility(View.GONE);
		vLine[25].setVisibility(View.GONE);
		vLine[30].setVisibility(View.GONE);
		vLine[35].setVisibility(View.GONE);
	}
	

}
