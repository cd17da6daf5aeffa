/*
 * Schedules one wake-up alarm for the next class start or end time in the time table. Each time
 * row is turned into its next occurrence, and a Calculator keeps the earliest one. enableMode then
 * registers a broadcast to ModeReceiver for it. ModeReceiver calls setNextNoticeTime again each
 * time it fires, so class alarms are chained one after another.
 */
package bradeza.ringerMode;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.util.Log;

import bradeza.utils.AboutClass;

import java.util.Calendar;

public class ClassMode {

	private static final int RING_AND_VIBRATE = 0;
	private static final int VIBRATE = 1;
	private static final String TAG = "ClassMode";

	/**
	 * Returns the next occurrence of hour:minute, moving a time at or before the current minute to
	 * tomorrow. For example, at 10:30 both 10:30 and 9:00 go to the next day, while 11:00 stays
	 * today.
	 */
	static Calendar calculateMode(int hour, int minute) {
		Calendar c = Calendar.getInstance();

		int nowhour = c.get(Calendar.HOUR_OF_DAY);
		int nowminute = c.get(Calendar.MINUTE);
		if (hour < nowhour || hour == nowhour && minute <= nowminute) {

			c.add(Calendar.DAY_OF_YEAR, 1);
		}
		AboutClass.ChangeTimeToMillis(c, hour, minute);
		return c;
	}

	public static void setNextNoticeTime(Context context) {
		Calculator ac = ClassMode.calculateNextAlert(context);
		int id = ac.getMinId();
		long atTime = ac.getMinTime();
		// Long.MAX_VALUE means no rows were read, so no alarm is set.
		if (atTime < Long.MAX_VALUE) {
			enableMode(context, id, atTime);
		}

	}

	static Calculator calculateNextAlert(Context context) {
		Calculator modeCalc = new Calculator();
		getAlarms(context, modeCalc);
		return modeCalc;
	}

	synchronized public static void getAlarms(Context context,
			ImodeSetting modeSetting) {

		Cursor cursor = AboutClass.getTimeData(context);
		getAlarms(modeSetting, cursor);

		cursor.close();
	}

	/**
	 * Walks every row from the first; an empty cursor leaves the setting untouched.
	 */
	private synchronized static void getAlarms(ImodeSetting modeSettings,
			Cursor cur) {
		if (cur.moveToFirst()) {
			do {

				int id = cur.getInt(cur.getColumnIndex("_id"));
				int hour = cur.getInt(cur.getColumnIndex("Hour"));
				int minutes = cur.getInt(cur
						.getColumnIndex("Min"));
				modeSettings
						.updateMinTime(id, hour, minutes);

			} while (cur.moveToNext());
		}
	}

	static void enableMode(Context context, int id, long atTimeInMillis) {
		Log.d(TAG, "next class enabled.......");

		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);

		Intent intent_Normal = new Intent(ModeReceiver.RV_CHANGED);
		intent_Normal.setClass(context, ModeReceiver.class);
		intent_Normal.putExtra("checkedId", RING_AND_VIBRATE);
		Intent intent_Vibrate = new Intent(ModeReceiver.VIBRATE_CHANGED);
		intent_Vibrate.setClass(context, ModeReceiver.class);
		intent_Vibrate.putExtra("checkedId", VIBRATE);
		PendingIntent sender;
		// Odd ids 1 to 17 are class start times (ids 1 and 2 are the start and end of the first
		// class) and switch to vibrate. Even ids, and ids outside that range, restore ringing.
		if (id % 2 == 0 || id <= 0 || id >= 18) {
			
			// The row id as request code keeps alarms for different rows apart, and
			// FLAG_CANCEL_CURRENT replaces an earlier PendingIntent with the same id and action.
			sender = PendingIntent.getBroadcast(context, id, intent_Normal,
					PendingIntent.FLAG_CANCEL_CURRENT);
		} else {
			sender = PendingIntent.getBroadcast(context, id, intent_Vibrate,
					PendingIntent.FLAG_CANCEL_CURRENT);
		}

		am.set(AlarmManager.RTC_WAKEUP, atTimeInMillis, sender);

	}

	interface ImodeSetting {
		void updateMinTime(int id, int hour, int min);
	}

	/**
	 * Keeps the earliest time and its id, starting from Long.MAX_VALUE and -1; on a tie the first
	 * row seen wins because the test is strict.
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

		public void updateMinTime(int id, int hour, int min) {

			long atTime = ClassMode.calculateMode(hour, min).getTimeInMillis();
			if (atTime < minTime) {
				this.minId = id;
				this.minTime = atTime;
			}
		}

	}

}
