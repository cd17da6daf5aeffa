/*
 * Loads a fixed web address into the layout's WebView when the screen is created.
 */
package dravedex.bradeza;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.dravedex.R;

/**
 * Shows the official Weibo page.
 */
public class WeiboPage extends Activity {

	/**
	 * The address is fixed here; nothing else is passed in through the intent.
	 */
	private static final String URL = "http://weibo.com/";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weibo);
		((WebView) findViewById(R.id.WeiboPage)).loadUrl(URL);
	}
}
