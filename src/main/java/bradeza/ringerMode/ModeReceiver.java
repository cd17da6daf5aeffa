/*
 * Handles the alarms set by ClassMode and Tasknotice, choosing the path by the int extra
 * "checkedId". A value of 2 may post a homework reminder and then schedules the next task alarm.
 * Other values switch the ringer to normal or vibrate, but only while a class is under way and
 * class mode is on, and then schedule the next class alarm. Each path reschedules, which keeps
 * both alarm chains going. The context field is set at the top of onReceive and read by the helper
 * methods, so they may only run after it.
 */
package bradeza.ringerMode;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Vibrator;
import android.util.Log;
import android.widget.Toast;

import com.dravedex.R;

import dravedex.bradeza.TaskActivity;

import bradeza.database.NoteTaskDBservice;
import bradeza.utils.AboutClass;
import bradeza.utils.Constant;
import bradeza.utils.Helper;

public class ModeReceiver extends BroadcastReceiver {

	private static final int RING_AND_VIBRATE = 0;
	private static final int VIBRATE = 1;
	private  static final int TASK_NOTICE=2;
	public static final String RV_CHANGED = "bradeza.ringer.RV_CHANGED";
	public static final String VIBRATE_CHANGED = "bradeza.ringer.VIBRATE_CHANGED";
	private static final String TAG = "ModeReceiver";

	private Context context;

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i(TAG, "onReceive");
		this.context = context;
		
		
		// A missing extra reads as RING_AND_VIBRATE.
		int checkedId = intent.getIntExtra("checkedId",
				RING_AND_VIBRATE);
		
		if(checkedId==TASK_NOTICE){
			SharedPreferences sp = context.getSharedPreferences(Constant.CONFIG_TASK, Context.MODE_PRIVATE);
			boolean forbidNotice = sp.getBoolean("forbidNotice", false);
			// The forbidNotice switch in the task preference file silences the reminder only; the
			// next task alarm is still set below.
			if(!forbidNotice){
			// A missing taskid reads as 0.
			int taskid = intent.getIntExtra("taskid", 0);
			NoteTaskDBservice ndbs=new NoteTaskDBservice(context);
			Cursor cursor=ndbs.getTaskByid(taskid);
			// An unknown task id gives an empty cursor and no notice.
			if(cursor.getCount()!=0){
			cursor.moveToFirst();
			int isalert=cursor.getInt(cursor.getColumnIndex("isalert"));
			// Only a task whose isalert column equals 3 gets a notification.
			if(isalert==3){
				tasknotice();
			}}
			Helper.CursorClose(cursor);
			}
			// Runs whether or not a reminder was shown, so later tasks keep their alarms.
			Tasknotice.setNextNoticeTask(context);
		}else{
		
		boolean nowhasClass = AboutClass.nowhasClass(context);
		SharedPreferences sp = context.getSharedPreferences(
				"Config", Context.MODE_PRIVATE);
		// Class mode counts as on until false is saved.
		boolean isChecked = sp.getBoolean("isClassMode", true);

		// The ringer is left alone outside class time, but the next class alarm is still scheduled
		// on both branches.
		if (nowhasClass && isChecked) {
			Log.i(TAG, "有课已开启课堂模式");
			AudioManager audio = (AudioManager) context
					.getSystemService(Context.AUDIO_SERVICE);

			switch (checkedId) {
			case RING_AND_VIBRATE:

				ringAndVibrate(audio);
				break;
			case VIBRATE:

				vibrate(audio);
				break;
			default:
				ringAndVibrate(audio);
				break;
			}
			
			ClassMode.setNextNoticeTime(context);
		} else {
			Log.i(TAG, "无课未开启课堂模式");
			ClassMode.setNextNoticeTime(context);
		}}

	}

	/**
	 * Does nothing, with no toast or buzz, when the ringer is already normal. Vibration is turned
	 * on for both the ringer and notifications.
	 */
	protected void ringAndVibrate(AudioManager audio) {
		if (audio.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
			audio.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER,
					AudioManager.VIBRATE_SETTING_ON);
			audio.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION,
					AudioManager.VIBRATE_SETTING_ON);
			vibrate();
			Toast.makeText(context, "铃声模式已开启", Toast.LENGTH_SHORT)
					.show();
			Log.i(TAG, "next time setted");
		}
	}

	/**
	 * Same as ringAndVibrate but targets vibrate mode, acting only when the ringer is not already
	 * in it.
	 */
	protected void vibrate(AudioManager audio) {
		if (audio.getRingerMode() != AudioManager.RINGER_MODE_VIBRATE) {

			audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
			audio.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER,
					AudioManager.VIBRATE_SETTING_ON);
			audio.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION,
					AudioManager.VIBRATE_SETTING_ON);
			vibrate();
			Toast.makeText(context, "安心上课吧！", Toast.LENGTH_SHORT).show();
			Log.i(TAG, "next time setted");
		}
	}

	private void tasknotice() {
		Log.i(TAG, "tasknoc");
		
			// Every reminder uses notification id 0, so a new one replaces any still shown.
			NotificationManager mNotificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);  
       //状态通知栏  
			int icon = R.drawable.notice;  
			CharSequence tickerText = ""; //状态信息提示  
			long when = System.currentTimeMillis();  
			Notification notification = new Notification(icon ,  tickerText , when );  
			CharSequence contentTitle = "";  
			CharSequence contentText = "作业完成了吗？";  
			Intent notificationIntent = new Intent(context, TaskActivity.class);  
			// Request code 0 with no flags gives one shared PendingIntent that opens TaskActivity.
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);  
			notification.defaults |= Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;  
			// Auto-cancel removes the notice when it is tapped; the LED blinks blue.
			notification.flags |=  Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;  
			notification.ledARGB = Color.BLUE;  
			notification.ledOnMS =300; //闪光时间，毫秒  
			notification.ledOffMS =1000;  
         //设置下拉时通知栏的内容    
			notification.setLatestEventInfo(context, contentTitle, contentText, contentIntent);  
       //到这里已经完成了通知显示后下拉进入意图的设置  
       //发送通知  
			mNotificationManager.notify(0, notification);  
		
	}


	/**
	 * A 50 ms buzz as feedback; it needs the context field set by onReceive.
	 */
	public void vibrate() {
		Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(50);
		
	}

}
