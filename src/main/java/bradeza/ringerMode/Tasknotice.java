/*
 * Schedules a single alarm for the earliest task reminder time that has not yet passed. Each task
 * row's noticetime is screened by calculateMode, and Calculator keeps the smallest. enableNotice
 * sends that time to ModeReceiver with checkedId 2 and the task id. ModeReceiver calls
 * setNextNoticeTask after each firing, so reminders chain forward one at a time.
 */
package bradeza.ringerMode;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.util.Log;

import bradeza.database.NoteTaskDBservice;
import bradeza.utils.Helper;

import java.util.Calendar;

public class Tasknotice {

	/**
	 * Must equal ModeReceiver's TASK_NOTICE for the receiver to take the task path.
	 */
	private static final int TASK = 2;
	private static final String TAG = "Tasknotice";

	/**
	 * Past times become Long.MAX_VALUE so they never win; a time equal to now is kept. For
	 * example, at now = 5000 a time of 4000 is dropped and 6000 is returned as is.
	 */
	static long calculateMode(long time) {
		Calendar c = Calendar.getInstance();
		
		long nowtime = c.getTimeInMillis();
		if (time < nowtime) {
			return Long.MAX_VALUE;
		}
		return time;
	}

	public static void setNextNoticeTask(Context context) {
		Log.i(TAG, "setNextNoticeTask");
		Calculator ac = Tasknotice.calculateNextAlert(context);
		int id = ac.getMinId();
		long atTime = ac.getMinTime();
		if (atTime < Long.MAX_VALUE) {
			Log.d(TAG, "enableNotice......id:"+id);
			enableNotice(context, id, atTime);
		}
	}

	static Calculator calculateNextAlert(Context context) {
		Calculator modeCalc = new Calculator();
		getAlarms(context, modeCalc);
		return modeCalc;
	}

	synchronized public static void getAlarms(Context context,
			ImodeSetting modeSetting) {
		NoteTaskDBservice db=new NoteTaskDBservice(context);
		Cursor cursor = db.getTasksByCursor();
		
		getAlarms(modeSetting, cursor);

		Helper.CursorClose(cursor);
	}

	private synchronized static void getAlarms(ImodeSetting modeSettings,
			Cursor cur) {
		// On an empty table the calculator stays at Long.MAX_VALUE and nothing is scheduled.
		if (cur.moveToFirst()) {
			do {

				int id = cur.getInt(cur.getColumnIndex("_id"));
				long time = cur.getLong(cur
						.getColumnIndex("noticetime"));
				modeSettings.updateMinTime(id, time);

			} while (cur.moveToNext());
		} else Log.d(TAG, "cursor is null");
	}

	static void enableNotice(Context context, int id, long atTimeInMillis) {

		Intent intent_task = new Intent("bradeza.task");
		intent_task.setClass(context, ModeReceiver.class);
		intent_task.putExtra("checkedId", TASK);
		intent_task.putExtra("taskid", id);
		// The request code is the task id, so FLAG_CANCEL_CURRENT replaces any pending broadcast
		// for the same task.
		PendingIntent sender=PendingIntent.getBroadcast(context, id, intent_task,
				PendingIntent.FLAG_CANCEL_CURRENT);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

		am.set(AlarmManager.RTC_WAKEUP, atTimeInMillis, sender);
		Log.i(TAG, "作业提醒已设置");

	}

	interface ImodeSetting {
		void updateMinTime(int id, long time);
	}

	/**
	 * Same minimum search as ClassMode.Calculator, but on absolute epoch times.
	 */
	static class Calculator implements ImodeSetting {

		private long minTime = Long.MAX_VALUE;
		private int minId = -1;

		public long getMinTime() {
			return minTime;
		}

		public int getMinId() {
			return minId;
		}

		public void updateMinTime(int id, long time) {

			long atTime = Tasknotice.calculateMode(time);
			if (atTime < minTime) {
				this.minId = id;
				this.minTime = atTime;
			}
		}

	}

}
