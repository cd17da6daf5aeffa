/*
 * Works out whether a class is running now. Today's row of timetable cell ids is chosen by
 * weekday, and the current time is matched against class time slots read from the database. The
 * matching cell is mapped to its position in Constant.a. That course's odd/even-week and last-week
 * fields are then checked against the teaching week counted from preferences. getTimeData and
 * ChangeTimeToMillis also serve ClassMode when it schedules alarms.
 */
package bradeza.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.util.Log;

import com.dravedex.R;

import bradeza.database.TimeClassDBservice;

import java.util.Calendar;

public class AboutClass {
	private static final String TAG = "AboutClass";
	
	/**
	 * Nine cell ids per weekday, one per class slot; getid returns the entry for the slot that
	 * matches.
	 */
	public static int[] Mon = { R.id.Mon_1, R.id.Mon_2, R.id.Mon_3, R.id.Mon_4,
			R.id.Mon_5, R.id.Mon_6, R.id.Mon_7, R.id.Mon_8, R.id.Mon_9 };
	public static int[] Tue = { R.id.Tue_1, R.id.Tue_2, R.id.Tue_3, R.id.Tue_4,
			R.id.Tue_5, R.id.Tue_6, R.id.Tue_7, R.id.Tue_8, R.id.Tue_9 };
	public static int[] Wed = { R.id.Wed_1, R.id.Wed_2, R.id.Wed_3, R.id.Wed_4,
			R.id.Wed_5, R.id.Wed_6, R.id.Wed_7, R.id.Wed_8, R.id.Wed_9 };
	public static int[] Thu = { R.id.Tus_1, R.id.Tus_2, R.id.Tus_3, R.id.Tus_4,
			R.id.Tus_5, R.id.Tus_6, R.id.Tus_7, R.id.Tus_8, R.id.Tus_9 };
	public static int[] Fri = { R.id.Fri_1, R.id.Fri_2, R.id.Fri_3, R.id.Fri_4,
			R.id.Fri_5, R.id.Fri_6, R.id.Fri_7, R.id.Fri_8, R.id.Fri_9 };
	public static int[] Sat = { R.id.Sat_1, R.id.Sat_2, R.id.Sat_3, R.id.Sat_4,
			R.id.Sat_5, R.id.Sat_6, R.id.Sat_7, R.id.Sat_8, R.id.Sat_9 };
	public static int[] Sun = { R.id.Sun_1, R.id.Sun_2, R.id.Sun_3, R.id.Sun_4,
			R.id.Sun_5, R.id.Sun_6, R.id.Sun_7, R.id.Sun_8, R.id.Sun_9 };
	
	
	public AboutClass(Context context) {

	}

	
	/**
	 * The teaching week is CSweek (default 1) plus the weeks of the year elapsed since currentWeek
	 * was saved. For example, CSweek 3 saved in week 10 gives 5 in week 12.
	 */
	public static int calculateWeeks(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				"Config", Context.MODE_PRIVATE);
		int csweek = preferences.getInt("CSweek", 1);
		int weekofyear = preferences.getInt("currentWeek", 0);

		Calendar calendar = Calendar.getInstance();
		int now_weekofyear = calendar.get(Calendar.WEEK_OF_YEAR);
		// The week of the year starts again at New Year, so a smaller week than the stored one is
		// in the next year: the weeks of the stored year, read two weeks before week 1, are added.
		if (now_weekofyear < weekofyear) {
			// For example, saved in week 51 and now week 2: the calendar steps back 3 weeks into
			// the old year, and with 52 weeks there the current week becomes 54, so 3 weeks have
			// elapsed.
			calendar.add(Calendar.WEEK_OF_YEAR, -now_weekofyear - 1);
			now_weekofyear += calendar.getActualMaximum(Calendar.WEEK_OF_YEAR);
		}
		return csweek + now_weekofyear - weekofyear;
	}



	
	/**
	 * Checks only the current minute, with an offset of 0.
	 */
	public static boolean nowhasClass(Context context) {
		int id = getWhichClassBefore(context, 0);
		Log.i(TAG,""+id);
		boolean flag=hasClass(context,id);
		if(flag)
			Log.i(TAG, "nowhasClass is true");
		else Log.i(TAG, "nowhasClass is not true");
		return flag;
		
	}

	
	public static boolean hasClass(Context context, int id) {
		
		boolean result = false;
		if (id != -1) {
			TimeClassDBservice dbservice = new TimeClassDBservice(context);
			Cursor cursor = dbservice.getCourseById(id);
			if (cursor.getCount() != 0) {
				cursor.moveToNext();

				int oddOReven = cursor.getInt(cursor
						.getColumnIndex("oddOReven"));
				int wholeWeek = cursor.getInt(cursor
						.getColumnIndex("week"));
				cursor.close();
				
				
				int currentweek = AboutClass.calculateWeeks(context);
				// oddOReven 1 matches odd weeks, 0 even weeks and 2 every week, while "week" is
				// the last teaching week. For example, week 7 with oddOReven 1 and week 16 is
				// true, but week 18 is not.
				if (((currentweek % 2) == oddOReven || oddOReven == 2)
						&& currentweek <= wholeWeek) {
					result = true;
				}
			} else cursor.close();
		}
		return result;
	}

	
	/**
	 * Returns the Constant.a position of the class running beforetime minutes from now on today's
	 * weekday, or -1.
	 */
	public static int getWhichClassBefore(Context context, int beforetime) {
		
		int classId;
		Cursor cursor = AboutClass.getTimeData(context);
		Calendar calendar = Calendar.getInstance();
		int weekday = calendar.get(Calendar.DAY_OF_WEEK);
		switch (weekday) {
		case Calendar.SUNDAY:
			classId = getid(cursor, calendar, Sun, beforetime, context);
			break;
		case Calendar.MONDAY:
			classId = getid(cursor, calendar, Mon, beforetime, context);
			break;
		case Calendar.TUESDAY:
			classId = getid(cursor, calendar, Tue, beforetime, context);
			break;
		case Calendar.WEDNESDAY:
			classId = getid(cursor, calendar, Wed, beforetime, context);
			break;
		case Calendar.THURSDAY:
			Log.i(TAG,"today is THURSDAY");
			classId = getid(cursor, calendar, Thu, beforetime, context);
			break;
		case Calendar.FRIDAY:
			classId = getid(cursor, calendar, Fri, beforetime, context);
			break;
		case Calendar.SATURDAY:
			classId = getid(cursor, calendar, Sat, beforetime, context);
			break;
		default:
			classId = -1;
			break;
		}
		return classId;
	}

	public static int getid(Cursor c, Calendar calendar, int[] ids,
			int beforetime, Context context) {

		int nowHour = calendar.get(Calendar.HOUR_OF_DAY);
		int nowMin = calendar.get(Calendar.MINUTE);
		
		int D_Value = beforetime * 60 * 1000;

		// Uses the current minute with seconds dropped. ChangeTimeToMillis moves the shared
		// calendar but keeps today's date for the slot times below.
		Long nowTime = AboutClass.ChangeTimeToMillis(calendar, nowHour, nowMin)+ D_Value;
		Log.i(TAG,"nowtime is "+nowTime);
		int[] hour = new int[18];
		int[] min = new int[18];
		int count = 0;
		// Each row's _id must lie from 1 to 18. A slot with no row keeps 0 and reads as midnight.
		// The cursor is closed here, not by the caller.
		while (c.moveToNext()) {
			// a time's place is its _id - 1: start 2k+1, end 2k+2 of class k
			int i = c.getInt(c.getColumnIndex("_id")) - 1;
			hour[i] = c.getInt(c.getColumnIndex("Hour"));
			min[i] = c.getInt(c.getColumnIndex("Min"));
			count++;
		}
		Helper.CursorClose(c);
		Log.i(TAG, count + "");
		Long start_time[] = new Long[9];
		Long end_time[] = new Long[9];
		
		// rows come in pairs: start and end of each class
		int slot=0;
		// Pair k holds the start and end of class k+1 as epoch millis today.
		for(int index=0;index<18;index+=2){
			start_time[slot]=AboutClass.ChangeTimeToMillis(calendar, hour[index], min[index]);
			end_time[slot]=AboutClass.ChangeTimeToMillis(calendar, hour[index+1], min[index+1]);
			slot++;
		}
		
		
		// classNum must be 1 to 9, the number of slots. Scanning from the last class lets the
		// later class win when one ends at the minute the next starts. For example, with 8:00-9:40
		// and 9:40-11:20, at 9:40 k=1 matches first.
		int howmanyclass = getClassNum(context);
		for (int k = howmanyclass - 1; k >= 0; k--) {

			// Both ends are inclusive, and the end also gets the offset. For example, with
			// beforetime 10 a class ending at 11:40 still matches while the shifted time reaches
			// 11:50.
			if ( nowTime >= start_time[k]
					&& nowTime <= end_time[k]+D_Value  ) {
				
				
				// For example, the second class on Tuesday is Tue[1], which is position 10 in
				// Constant.a.
				return isClassColumn(ids[k]);

			}

		}
		return -1;
	}

	
	public static Cursor getTimeData(Context context) {
		TimeClassDBservice dbservice = new TimeClassDBservice(context);
		return dbservice.getTimeDatasByCursor();

	}

	
	/**
	 * Sets the calendar in place to hour:min:00.000 on its current date and returns epoch millis,
	 * so callers see the changed calendar.
	 */
	public static Long ChangeTimeToMillis(Calendar c, int hour, int min) {

		c.set(Calendar.HOUR_OF_DAY, hour);
		c.set(Calendar.MINUTE, min);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();

	}

	/**
	 * Defaults to 4 classes a day.
	 */
	public static int getClassNum(Context context) {
		return context.getSharedPreferences("Config",
				Context.MODE_PRIVATE).getInt("classNum", 4);
	}
	
	/**
	 * Linear search of the 63 cells, returning day*9 + slot with Monday as day 0, or -1 if the id
	 * is absent.
	 */
	public static int isClassColumn(int id){
		for(int i=0;i<63;i++){
			if(id==Constant.a[i])
				return i;
		}
		return -1;
	}






}
