/*
 * Copies the Config shared-preferences XML and the classAndTime.db database between the app's
 * private storage and a bradeza folder on external storage. The first execute argument picks the
 * direction. onPreExecute shows a progress dialog, doInBackground runs the copies off the UI
 * thread and returns a message, and onPostExecute dismisses the dialog and toasts that message.
 */
package bradeza.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

/*
 * 数据的导入和导出功能
 * 将私有文件目录下面的数据推送到共有目录的easyclass文件夹下面 
 * 或从那里导回。
 * */
public class ImportOrExportData extends AsyncTask<String, Integer, String> {
    private final ProgressDialog dialog;
    private final Context mContext;

    public ImportOrExportData(Context context) {
        mContext = context;
        dialog = new ProgressDialog(context);
    }

    @Override
    protected void onPreExecute() {
        dialog.setMessage("请稍等...");
        dialog.show();
    }

    @Override
    protected String doInBackground(String... params) {
        String result = "";

        // Without mounted external storage no file is touched, and the returned message says so.
        if (!Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())) {
            result = "No SD card";
        } else {

            File FileInner_xml = new File(mContext.getApplicationInfo().dataDir
                    + "/shared_prefs/Config.xml");

            File FileOuter_xml = new File(
                    Environment.getExternalStorageDirectory(),
                    "bradeza/Config.xml");

            File FileInner_db = mContext.getDatabasePath("classAndTime.db");

            File FileOuter_db = new File(
                    Environment.getExternalStorageDirectory(),
                    "bradeza/classAndTime.db");
            // Only the exact string exportData exports; every other value imports, and a missing
            // argument throws here.
            if (params[0].equals("exportData")) {
                System.out.println("export data..............");
                try {
                    // createNewFile does not create the bradeza folder; if it is missing, this
                    // throws and export fails.
                    FileOuter_xml.createNewFile();
                    FileOuter_db.createNewFile();
                    // XML is copied before the database, so if it fails the database is not copied
                    // and one failure message covers both.
                    copyFile(FileInner_xml, FileOuter_xml);
                    copyFile(FileInner_db, FileOuter_db);
                    result = "导出成功！";
                } catch (IOException e) {
                    e.printStackTrace();
                    result = "导出失败！";
                }
            } else {
                System.out.println("import data..............");
                try {
                    copyFile(FileOuter_xml, FileInner_xml);
                    copyFile(FileOuter_db, FileInner_db);
                    result = "导入成功";
                } catch (IOException e) {
                    e.printStackTrace();
                    result = "导入失败！";
                }
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(String msg) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }
    /**
     * Copies in one transferTo call from byte 0 for the source's full size; FileOutputStream
     * truncates dst first. If src cannot be opened, the exception is thrown before the try and dst
     * is untouched.
     */
    public static void copyFile(File src, File dst) throws IOException {
        FileChannel inChannel = new FileInputStream(src).getChannel();
        FileChannel outChannel = null;
        try {
            outChannel = new FileOutputStream(dst).getChannel();
            inChannel.transferTo(0, inChannel.size(), outChannel);
        } finally {
            if (inChannel != null)
                inChannel.close();
            if (outChannel != null)
                outChannel.close();
        }
    }
}
