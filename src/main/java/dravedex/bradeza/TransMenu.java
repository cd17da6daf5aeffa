/*
 * Translucent menu that gives each of its three items one action and then closes itself in every
 * case. The first item opens About, the second opens the system settings, and the third finishes
 * every screen registered with ExitApp. A touch that no item consumes ends the menu at once.
 */
package dravedex.bradeza;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.dravedex.R;

import bradeza.utils.ExitApp;

/**
 * Translucent quick menu opened by the menu key: About, settings and quit. A tap beside it, or
 * Back, closes it.
 */
public class TransMenu extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_items);
		findViewById(R.id.menu1).setOnClickListener(this);
		findViewById(R.id.menu2).setOnClickListener(this);
		findViewById(R.id.menu3).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.menu1:
			startActivity(new Intent(this, About.class));
			break;
		case R.id.menu2:
			startActivity(new Intent(this, SystemSettings.class));
			break;
		case R.id.menu3:
			// Finishes each registered screen and clears the list, which closes the app's open
			// screens.
			ExitApp.getInstance().exit();
			break;
		}
		finish();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returns true, so the touch is consumed and nothing beneath the menu sees it.
		finish();
		return true;
	}
}
