/*
 * Screen that lets the user start the shared WebDAV server and shows the address it listens on.
 * All state lives in WebDAVUtilities' static fields: a non-null SERVER means a server exists, and
 * WEB_DAV_IP with WEB_DAV_LISTEN_PORT form the address shown. onCreate either shows that address
 * at once or wires the button. A click checks Wi-Fi, resolves the local IP, then builds and starts
 * the server on the app's data directory. On success it updates the text and sets a preference
 * flag.
 */
package ctrip.android.devtools.webdav.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.devtools.R;
import ctrip.android.devtools.webdav.webdav.WebDavServer;
import ctrip.foundation.util.LogUtil;

import java.io.File;
import java.io.IOException;

public class WebDAVServerActivity extends Activity {

    private static final String TAG = "WebDAVServerActivity";

    /**
     * The view fields are looked up in onCreate and stay null until then.
     */
    private ImageButton mImageButtonStart = null;

    private TextView mTextViewStatus = null;

    private TextView mTextViewTip = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When ASMUtils.getInterface yields a handler for this key, the whole body is handed to it
        // with the saved state, and none of the setup below runs.
        if (ASMUtils.getInterface("5c904383bde6973960505ec3d9cd76f0",1) != null) {
            ASMUtils.getInterface("5c904383bde6973960505ec3d9cd76f0",1).accessFunc(1, new Object[]{savedInstanceState}, this);
        }else {

            super.onCreate(savedInstanceState);
            setContentView(R.layout.devtools_webdav_main);

            mImageButtonStart = (ImageButton) findViewById(R.id.imageButton);
            mTextViewStatus = (TextView) findViewById(R.id.textView);
            mTextViewTip = (TextView) findViewById(R.id.textViewTip);

            // The address line stays hidden until a server is known to exist.
            mTextViewStatus.setVisibility(View.GONE);
            // SERVER is static, so a server started earlier outlives this screen and its address
            // is shown directly. In that case the button gets no listener, so tapping it does
            // nothing.
            if (WebDAVUtilities.SERVER != null) {
                mTextViewTip.setText(R.string.devtools_webdav_started);
                mTextViewStatus.setText("WebDAV Server available on:\r\nhttp://"
                        + WebDAVUtilities.WEB_DAV_IP + ":" + WebDAVUtilities.WEB_DAV_LISTEN_PORT);
                mTextViewStatus.setVisibility(View.VISIBLE);
            } else {
                mImageButtonStart.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (ASMUtils.getInterface("7a7e4cf112ff80848fd26daca92cc428",1) != null) {
                            ASMUtils.getInterface("7a7e4cf112ff80848fd26daca92cc428",1).accessFunc(1, new Object[]{v}, this);
                        }else {

                            try {
                                LogUtil.e(TAG, "begin");
                                // Checked again at click time because SERVER may have been set
                                // after onCreate, for example by WebDAVUtilities.startWServer.
                                // This way a second server on the same port is not created.
                                if (WebDAVUtilities.SERVER != null) {
                                    return;
                                }
                                if (!WebDAVUtilities.checkEnable(WebDAVServerActivity.this)) {
                                    Toast.makeText(WebDAVServerActivity.this.getApplicationContext(),
                                            R.string.devtools_webdav_wifi_unavailable, Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                // The IP is written into the shared static before the null check,
                                // so a failed lookup leaves WEB_DAV_IP null for every reader.
                                WebDAVUtilities.WEB_DAV_IP = WebDAVUtilities.getLocalIpAddress(WebDAVServerActivity.this);
                                if (WebDAVUtilities.WEB_DAV_IP == null) {
                                    Toast.makeText(WebDAVServerActivity.this.getApplicationContext(),
                                            R.string.devtools_webdav_get_ip_failed, Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                try {

                                    // The root handed to the server is the parent of the app's
                                    // files directory, not the files directory itself.
                                    File parentFile = getFilesDir().getParentFile();

                                    WebDAVUtilities.SERVER = new WebDavServer(WebDAVUtilities.WEB_DAV_IP, WebDAVUtilities.WEB_DAV_LISTEN_PORT, parentFile);
                                    WebDAVUtilities.SERVER.startServer();

                                    mTextViewTip.setText(R.string.devtools_webdav_started);
                                    mTextViewStatus.setText("WebDAV Server available on:\r\nhttp://"
                                            + WebDAVUtilities.WEB_DAV_IP + ":" + WebDAVUtilities.WEB_DAV_LISTEN_PORT);
                                    mTextViewStatus.setVisibility(View.VISIBLE);

                                    SharedPreferences pre = getSharedPreferences("Ctrip.WebDAV", MODE_PRIVATE);
                                    boolean flag = pre.getBoolean("webdavserver", false);
                                    // The flag is written only on the first successful start.
                                    // commit writes synchronously, on the thread running this
                                    // click handler.
                                    if (!flag) {
                                        SharedPreferences.Editor editor = pre.edit();
                                        editor.putBoolean("webdavserver", true);
                                        editor.commit();
                                    }

                                } catch (IOException e) {
                                    // startServer may throw after SERVER was assigned. Without
                                    // this reset, SERVER would stay non-null, and both guards
                                    // would skip every later attempt to start.
                                    WebDAVUtilities.SERVER = null;
                                    Toast.makeText(WebDAVServerActivity.this.getApplicationContext(),
                                            R.string.devtools_webdav_start_failed, Toast.LENGTH_SHORT).show();
                                    e.printStackTrace();
                                    LogUtil.e(TAG, e.getMessage(), e);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                LogUtil.e(TAG, e.getMessage(), e);
                            }
                        }
                    }

                });
            }
        }
    }
}
