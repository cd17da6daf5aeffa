/*
 * Splash screen: it goes fullscreen, writes default settings on first launch and sends a
 * broadcast. It then fades a view in over one second and opens MainActivity. On first launch
 * firstInit also opens FollowPageActivity and finishes this activity, and the rest of onCreate
 * still runs after it returns. The defaults written here are keys that the task and note settings
 * code reads later.
 */
package dravedex.bradeza;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Toast;

import com.dravedex.R;

import bradeza.utils.Constant;

import java.util.Calendar;

public class welActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Window features must be requested before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);		
		
		setContentView(R.layout.welcome);	
		
		firstInit();//判断是否为第一次，并进行初始化

		Intent intent = new Intent("bradeza.notice.restart");//开启通知
		this.sendBroadcast(intent);
		// 初始化动画效果
		AlphaAnimation aa = new AlphaAnimation(0.1f, 1.0f);//参数为透明度初末值
		aa.setDuration(1000);//持续时长
		findViewById(R.id.mm).startAnimation(aa);//为id为mm的控件添加动画
		aa.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation) {//结束时调用
				Intent it = new Intent(welActivity.this,MainActivity.class);
				welActivity.this.startActivity(it);		
				welActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				// Finishing removes the splash from the back stack, so Back from MainActivity does
				// not return here.
				welActivity.this.finish();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {				
			}

			@Override
			public void onAnimationStart(Animation animation) {				
			}
		});
	}
	//第一次初始化应用
	private  void firstInit(){
		SharedPreferences settingSharedPreferences = this.getSharedPreferences("Config", MODE_PRIVATE);
		
		// A missing key defaults to true, so the block runs only until firstStart has been
		// committed as false.
		if(settingSharedPreferences.getBoolean("firstStart", true) == true) {
		
		SharedPreferences.Editor editor = settingSharedPreferences.edit();
		editor.putInt("classNum", 4);//默认为4节课
		editor.putBoolean("isClassMode", true);
		editor.putBoolean("firstStart", false);
		editor.commit();
		
		initWeek(settingSharedPreferences);//周初始化		
		
		
		initTaskConfig();
		initNoteConfig();
		Toast.makeText(this, "初始化成功!", Toast.LENGTH_SHORT).show();	
		startGuide();	
		}
	}
	private void startGuide(){//开启位于欢迎页面之后欢迎指导页
		Intent intent = new Intent(this,FollowPageActivity.class);
		intent.putExtra("firstStart", true);
		this.startActivity(intent);
		this.finish();
	}	
	private void initWeek(SharedPreferences settingSharedPreferences){
		Calendar calendar = Calendar.getInstance();//获取当前日期
		SharedPreferences.Editor editor = settingSharedPreferences.edit();
		editor.putInt("CSweek", 1);
		// The week number comes from the default Calendar, so it depends on the device locale's
		// week rules.
		editor.putInt("currentWeek", calendar.get(Calendar.WEEK_OF_YEAR));//获取该日是当前的第几周
		editor.commit();
	}
	
	private void initNoteConfig(){
		SharedPreferences sharedpreferences = this.getSharedPreferences(Constant.CONFIG_NOTE, MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedpreferences.edit();//获取编辑器
		editor.putInt("background", 0);
		editor.putBoolean("RandomBackgro", true);
		editor.putBoolean("encrypt", false);
		editor.commit();
	}
	
	private void initTaskConfig(){
		SharedPreferences sharedpreferences = this.getSharedPreferences(Constant.CONFIG_TASK, MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedpreferences.edit();//获取编辑器
		// NumColumns 0 means auto-fit. These values match what TaskSettings assumes when a key is
		// missing.
		editor.putInt("NumColumns", 0);
		editor.putInt("background", 0);
		editor.putBoolean("forbidNotice", false);
		editor.putInt("taskLength", 0);		
		editor.commit();
	}
}
