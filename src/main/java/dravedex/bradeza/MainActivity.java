/*
 * Main tabbed screen with four tabs: timetable, tasks, diary and more. A RadioGroup switches
 * between them by tag. It handles two keys itself: menu opens a translucent menu activity, and
 * back shows a toast once and exits through ExitApp if pressed again within two seconds. It also
 * registers with ExitApp and starts the offers SDK at creation.
 */
package dravedex.bradeza;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.Toast;

import com.dravedex.R;

import bradeza.utils.ExitApp;

import net.youmi.android.appoffers.YoumiOffersManager;

public class MainActivity extends TabActivity {

    protected static final String TAG = "MainActivity";

    /**
     * These tags are both the tab identifiers and the indicator labels that switchtable passes to
     * setCurrentTabByTag.
     */
    public static final String TAB_TIMETABLE = "timetable", TAB_TASK = "task",
            TAB_MORE = "more";
    private static final String TAB_DIARY = "diary";

    private RadioGroup group;
    private TabHost tabHost;
    /**
     * Time of the last back press that showed the exit toast; 0 means none yet.
     */
    private long exitTime = 0;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered so that the ExitApp.exit() call on a double back press includes this
        // activity.
        ExitApp.getInstance().addActivity(this);
        this.setContentView(R.layout.main);

        switchtable();
        
        // The offers manager is initialised after the tabs are built, with an app id and secret.
        YoumiOffersManager.init(this, "YOUR_APP_ID", "YOUR_APP_SECRET");

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Menu Clicked
        if (event.getKeyCode() == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_UP) {
            System.out.println("menu clicked!.....");
            startActivity(new Intent(this, TransMenu.class));
            // 设置动画过渡，要在startActivity后面
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

            // Back Clicked
        } else if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)) {
            // For example, presses at 0 ms and 1500 ms exit the app, while presses at 0 ms and
            // 2500 ms show the toast twice.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                ExitApp.getInstance().exit();
            }

            // 其他情况调用父类方法
        } else {
            // Other keys and the unhandled halves of menu and back presses go to the default
            // dispatch.
            return super.dispatchKeyEvent(event);
        }

        // Returning true marks the menu and back presses handled here as consumed.
        return true;
    }

    private void switchtable() {
        group = (RadioGroup) findViewById(R.id.main_radio);

        tabHost = this.getTabHost();
        // The four tabs are added in a fixed order, and each tab hosts its own activity started
        // from an intent.
        tabHost.addTab(tabHost.newTabSpec(TAB_TIMETABLE).setIndicator(TAB_TIMETABLE)
                .setContent(new Intent(this, Schtimetable.class)));
        tabHost.addTab(tabHost.newTabSpec(TAB_TASK).setIndicator(TAB_TASK)
                .setContent(new Intent(this, TaskActivity.class)));
        tabHost.addTab(tabHost.newTabSpec(TAB_DIARY).setIndicator(TAB_DIARY)
                .setContent(new Intent(this, NoteActivity.class)));
        tabHost.addTab(tabHost.newTabSpec(TAB_MORE).setIndicator(TAB_MORE)
                .setContent(new Intent(this, MoreActivity.class)));

        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each radio id maps to one tab tag; an unknown id only logs an error and leaves
                // the current tab in place.
                switch (checkedId) {
                case R.id.homeRadio:
                    tabHost.setCurrentTabByTag(TAB_TIMETABLE);
                    break;
                case R.id.taskRadio:
                    tabHost.setCurrentTabByTag(TAB_TASK);
                    break;
                case R.id.diaryRadio:
                    tabHost.setCurrentTabByTag(TAB_DIARY);
                    break;
                case R.id.moreRadio:
                    tabHost.setCurrentTabByTag(TAB_MORE);
                    break;
                default:
                    Log.e(TAG, "error in switchtable");
                }
            }
        });
    }
}
