/*
 * Makes the named directory, with any missing parents, under external storage and returns it.
 */
package bradeza.utils;

import android.os.Environment;

import java.io.File;

public class FileUtils {

	/**
	 * 在SD卡上创建目录
	 */
	public File creatSDDir(String dirName) {
		File dir = new File(Environment.getExternalStorageDirectory(), dirName);
		dir.mkdirs();
		return dir;
	}
}
