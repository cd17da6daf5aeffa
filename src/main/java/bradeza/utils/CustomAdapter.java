package bradeza.utils;

import android.content.Context;
import android.database.Cursor;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;

/**
 * SimpleCursorAdapter whose image views show Constant.image[stored number]: task backgrounds
 * 0 to 2, alert codes 3 and 4, note list tags 5 to 8.
 */
public class CustomAdapter extends SimpleCursorAdapter {

	public CustomAdapter(Context context, int layout, Cursor c, String[] from, int[] to) {
		super(context, layout, c, from, to);
	}

	@Override
	public void setViewImage(ImageView v, String value) {
		v.setImageResource(Constant.image[Integer.parseInt(value)]);
	}
}
