package dravedex.bradeza;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dravedex.R;

/**
 * Guide page. Opened at the first start (extra firstStart=true) its button leads on to
 * MainActivity; opened from About it only closes the guide.
 */
public class FollowPageActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.followpage);
		findViewById(R.id.startBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (getIntent().getBooleanExtra("firstStart", false)) {
					startActivity(new Intent(FollowPageActivity.this, MainActivity.class));
				}
				finish();
			}
		});
	}
}
