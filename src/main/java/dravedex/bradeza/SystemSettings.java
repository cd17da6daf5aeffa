/*
 * Shows the system settings screen from its layout, with no behaviour of its own.
 */
package dravedex.bradeza;

import android.app.Activity;
import android.os.Bundle;

import com.dravedex.R;

public class SystemSettings extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.system_settings);
		
	}
}
