package bradeza.utils;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * One shared list of the screens to close when the user quits the app.
 */
public class ExitApp {

	private static ExitApp instance;
	private List<Activity> activityList = new LinkedList<Activity>();

	private ExitApp() {
	}

	public static synchronized ExitApp getInstance() {
		if (instance == null) {
			instance = new ExitApp();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	// 关闭所有已登记的界面
	public void exit() {
		for (Activity activity : activityList) {
			activity.finish();
		}
		activityList.clear();
	}
}
