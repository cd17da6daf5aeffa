package bradeza.utils;

import com.dravedex.R;

public class Constant {

	public static final String APP_ID = "";
	public static final String APP_SECRET = "";
	public static final String CONFIG_NOTE = "Config_note";
	public static final String INTENT_EDIT="bradeza.edit";
	public static final String INTENT_INSERT="bradeza.insert";
	
	public static final String CONFIG_TASK = "Config_task";
	public static final String TASK_EDIT="editTask.edit";
	public static final String TASK_INSERT="editTask.insert";
	
	public static final Integer[] image = { R.drawable.normal, R.drawable.medium, R.drawable.urgent,
		R.drawable.clock, R.drawable.noclock ,R.drawable.list_blue_down,
		R.drawable.list_green_down,R.drawable.list_red_down,R.drawable.list_yellow_down,
		R.drawable.backg_blue_noteeditor,R.drawable.backg_green_noteeditor,
		R.drawable.backg_red_noteeditor,R.drawable.backg_yellow_noteeditor};
	public static final Integer[] background={ R.drawable.background,R.drawable.background_1,
		R.drawable.background_2,R.drawable.background_3};
		
	public static final int[] a = {};
	public static final int[] time={R.id.firstclass,R.id.secclass,R.id.thirdclass,
		R.id.fourthclass,R.id.fivethclass,R.id.sixthclass,R.id.seventhclass,
		R.id.eighthclass,R.id.nighthclass};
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
