/*
 * Stateless static helpers: a random int, a background label by index, Calendar formatting in one
 * of two Chinese patterns, two-digit zero padding, and a Cursor close that tolerates null.
 */
package bradeza.utils;

import android.database.Cursor;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class Helper {
	private static final String TAG = "Helper";
	public static int getRandom(){
		Random random = new Random();
		// Abs then % 4 yields 0 to 3, so results run 9 to 12; e.g. 7 gives 7 % 4 + 9 = 12.
		return Math.abs(random.nextInt()) % 4 + 9;
	}
	public static String getBackgroundName(int backgro) {
		String backgroundStr = "error";
		switch (backgro) {
		case 0:
			backgroundStr = "默认";
			break;
		case 1:
			backgroundStr = "暗灰";
			break;
		case 2:
			backgroundStr = "木纹";
			break;
		case 3:
			backgroundStr = "麻布";
			break;
		default:
			Log.e(TAG, "error in helper getBackgroundName...");
			break;
		}
		return backgroundStr;
	}
	public static String getDetailTime(Calendar c, int flag) {
		String format = null;
		// Flag 0 gives the full creation stamp; any other flag gives month, day, time and weekday.
		if(flag == 0){
			format = "yyyy年MM月dd日 HH时mm分创建";
		} else {
			format = "MM月dd日HH:mm EE";
		}
		Date date = c.getTime();
		SimpleDateFormat df = new SimpleDateFormat(format);
		return df.format(date);
	}
	/*
	 * pad输入整数, 不足两位时前面补0 e.g. 1-->01
	 */
	public static String pad(int c) {
		if (c >= 10)
			return String.valueOf(c);
		else
			return "0" + String.valueOf(c);
	}

	public static void CursorClose(Cursor cursor) {
		if (cursor != null) {
			cursor.close();
		}
	}
}
