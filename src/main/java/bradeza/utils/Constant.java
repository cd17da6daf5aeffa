/*
 * Shared names and tables: preference file names, intent action strings, and arrays of drawable
 * and view ids whose positions serve as indexes. The timetable tables follow one fixed order of
 * days and slots that the lookups in AboutClass rely on.
 */
package bradeza.utils;

import com.dravedex.R;

public class Constant {

	public static final String APP_ID = "";
	public static final String APP_SECRET = "";
	public static final String CONFIG_NOTE = "Config_note";
	public static final String INTENT_EDIT="bradeza.edit";
	public static final String INTENT_INSERT="bradeza.insert";
	
	/**
	 * Preference file that ModeReceiver reads for the forbidNotice switch.
	 */
	public static final String CONFIG_TASK = "Config_task";
	public static final String TASK_EDIT="editTask.edit";
	public static final String TASK_INSERT="editTask.insert";
	
	/**
	 * Thirteen drawables, looked up by position, so inserting one shifts every later index.
	 */
	public static final Integer[] image = { R.drawable.normal, R.drawable.medium, R.drawable.urgent,
		R.drawable.clock, R.drawable.noclock ,R.drawable.list_blue_down,
		R.drawable.list_green_down,R.drawable.list_red_down,R.drawable.list_yellow_down,
		R.drawable.backg_blue_noteeditor,R.drawable.backg_green_noteeditor,
		R.drawable.backg_red_noteeditor,R.drawable.backg_yellow_noteeditor};
	/**
	 * Four background drawables, picked by position.
	 */
	public static final Integer[] background={ R.drawable.background,R.drawable.background_1,
		R.drawable.background_2,R.drawable.background_3};
		
	/**
	 * The 63 timetable cells, Monday through Sunday with 9 slots each, so a cell's position is
	 * day*9 + slot. AboutClass.isClassColumn and its per-day arrays depend on this order; the
	 * Thursday ids are the Tus ones.
	 */
	public static final int[] a = {
		R.id.Mon_1,R.id.Mon_2,R.id.Mon_3,R.id.Mon_4,R.id.Mon_5,R.id.Mon_6,R.id.Mon_7,R.id.Mon_8,R.id.Mon_9,
		R.id.Tue_1,R.id.Tue_2,R.id.Tue_3,R.id.Tue_4,R.id.Tue_5,R.id.Tue_6,R.id.Tue_7,R.id.Tue_8,R.id.Tue_9,
		R.id.Wed_1,R.id.Wed_2,R.id.Wed_3,R.id.Wed_4,R.id.Wed_5,R.id.Wed_6,R.id.Wed_7,R.id.Wed_8,R.id.Wed_9,
		R.id.Tus_1,R.id.Tus_2,R.id.Tus_3,R.id.Tus_4,R.id.Tus_5,R.id.Tus_6,R.id.Tus_7,R.id.Tus_8,R.id.Tus_9,
		R.id.Fri_1,R.id.Fri_2,R.id.Fri_3,R.id.Fri_4,R.id.Fri_5,R.id.Fri_6,R.id.Fri_7,R.id.Fri_8,R.id.Fri_9,
		R.id.Sat_1,R.id.Sat_2,R.id.Sat_3,R.id.Sat_4,R.id.Sat_5,R.id.Sat_6,R.id.Sat_7,R.id.Sat_8,R.id.Sat_9,
		R.id.Sun_1,R.id.Sun_2,R.id.Sun_3,R.id.Sun_4,R.id.Sun_5,R.id.Sun_6,R.id.Sun_7,R.id.Sun_8,R.id.Sun_9,
		};
	/**
	 * One id per class slot, nine in all, matching the nine cells per day.
	 */
	public static final int[] time={R.id.firstclass,R.id.secclass,R.id.thirdclass,
		R.id.fourthclass,R.id.fivethclass,R.id.sixthclass,R.id.seventhclass,
		R.id.eighthclass,R.id.nighthclass};
	/**
	 * Forty ids in eight groups of five (slots 5 to 9): a Time group, then each day from Monday to
	 * Sunday.
	 */
	public static final int[] line=
		{
		R.id.Time_line_5,R.id.Time_line_6,R.id.Time_line_7,R.id.Time_line_8,
		R.id.Time_line_9,
		R.id.Mon_line_5,R.id.Mon_line_6,R.id.Mon_line_7,R.id.Mon_line_8,
		R.id.Mon_line_9,
		R.id.Tue_line_5,R.id.Tue_line_6,R.id.Tue_line_7,R.id.Tue_line_8,
		R.id.Tue_line_9,
		R.id.Wed_line_5,R.id.Wed_line_6,R.id.Wed_line_7,R.id.Wed_line_8,
		R.id.Wed_line_9,
		R.id.Tus_line_5,R.id.Tus_line_6,R.id.Tus_line_7,R.id.Tus_line_8,
		R.id.Tus_line_9,
		R.id.Fri_line_5,R.id.Fri_line_6,R.id.Fri_line_7,R.id.Fri_line_8,
		R.id.Fri_line_9,
		R.id.Sat_line_5,R.id.Sat_line_6,R.id.Sat_line_7,R.id.Sat_line_8,
		R.id.Sat_line_9,
		R.id.Sun_line_5,R.id.Sun_line_6,R.id.Sun_line_7,R.id.Sun_line_8,
		R.id.Sun_line_9,
		};
	
}
