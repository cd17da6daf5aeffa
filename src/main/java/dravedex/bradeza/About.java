/*
 * Shows the about screen and wires three clickable entries once the layout is set. The
 * version-check entry shows an informational dialog. The follow-page and official-weibo entries
 * each start another activity.
 */
package dravedex.bradeza;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dravedex.R;

public class About extends Activity {
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
        checkVersion();

        followPage();
        weibo();
    }

    private void checkVersion() {
        findViewById(R.id.checkVersion).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog only informs; its OK handler is empty, so closing it is the whole
                // effect.
                new AlertDialog.Builder(About.this).setTitle(R.string.versionCheck)
                        .setMessage(R.string.stay_tuned).setIcon(R.drawable.icon)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        }).show();
            }
        });
    }

    private void followPage() {
        findViewById(R.id.followPage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(About.this,
                        FollowPageActivity.class);
                // The launch is flagged with firstStart set to false, and the fade pair below is
                // applied after startActivity so that it covers this transition.
                intent.putExtra("firstStart", false);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in,
                        android.R.anim.fade_out);
            }
        });
    }
    
    private void weibo() {
        findViewById(R.id.OfficialWeibo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the follow-page entry, this one passes no extras and sets no custom
                // transition.
                startActivity(new Intent(About.this, WeiboPage.class));
            }
        });
    }
}
