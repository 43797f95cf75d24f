/*
 * Shows a screen that starts the shared WebDAV server on demand and reports its address. On
 * creation it inflates the layout, and if WebDAVUtilities.SERVER already holds a server it shows
 * the started tip and URL without wiring the button. Otherwise a click checks the network,
 * resolves the Wi-Fi address into WebDAVUtilities.WEB_DAV_IP, builds a WebDavServer over the app's
 * data directory, starts it and records a flag in shared preferences. The server lives in static
 * fields of WebDAVUtilities, so it outlives this activity and is shared with the startWServer
 * path.
 */
package ctrip.android.webdav.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.webdav.R;
import ctrip.android.webdav.webdav.WebDavServer;
import ctrip.foundation.util.LogUtil;

import java.io.File;
import java.io.IOException;

public class WebDAVServerActivity extends Activity {
	
	private static final String TAG = "WebDAVServerActivity"; 
	
	private ImageButton mImageButtonStart = null;
	private TextView mTextViewStatus = null;
	private TextView mTextViewTip = null;
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A handler at index 1 replaces the whole method, including the super.onCreate call and
		// the layout setup.
		if (ASMUtils.getInterface("9399528432b45246d0776aea9ba80ad2", 1) != null) {
			ASMUtils.getInterface("9399528432b45246d0776aea9ba80ad2", 1).accessFunc(1, new Object[]{savedInstanceState}, this);
			return;
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_activity_web_davserver);

		mImageButtonStart = (ImageButton) findViewById(R.id.imageButton);
		mTextViewStatus = (TextView) findViewById(R.id.textView);
		mTextViewTip = (TextView) findViewById(R.id.textViewTip);
		
		// The address line stays hidden until a server is known to be running.
		mTextViewStatus.setVisibility(View.GONE);
		
		if (WebDAVUtilities.SERVER != null)
		{
			mTextViewTip.setText(R.string.webdav_started);
			
			final String myip = "WebDAV Server available on:\r\nhttp://" + WebDAVUtilities.WEB_DAV_IP + ":" + WebDAVUtilities.WEB_DAV_LISTEN_PORT;
			mTextViewStatus.setText(myip);
			mTextViewStatus.setVisibility(View.VISIBLE);
			
			// Returning here leaves the button with no listener, so this screen cannot start a
			// second server while one exists.
			return;
		}
		
		mImageButtonStart.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The anonymous listener is looked up under its own ASMUtils key, separate from
				// the activity's.
				if (ASMUtils.getInterface("2edcb96f2a780312aa04a394c24bdda0", 1) != null) {
					ASMUtils.getInterface("2edcb96f2a780312aa04a394c24bdda0", 1).accessFunc(1, new Object[]{v}, this);
					return;
				}
				try{
					LogUtil.e(TAG, "begin");

					// check if enabled
					if (!WebDAVUtilities.checkEnable(WebDAVServerActivity.this))
					{
						Toast.makeText(getApplicationContext(), R.string.webdav_wifi_unavailable, Toast.LENGTH_SHORT).show();
						return;
					}

					// checkEnable passes for any available network, so the Wi-Fi address is
					// checked separately here.
					WebDAVUtilities.WEB_DAV_IP = WebDAVUtilities.getLocalIpAddress(WebDAVServerActivity.this);
					if ("0.0.0.0".equals(WebDAVUtilities.WEB_DAV_IP))
					{
						WebDAVUtilities.WEB_DAV_IP = null;
						Toast.makeText(getApplicationContext(), R.string.webdav_wifi_unavailable, Toast.LENGTH_SHORT).show();
						return;
					}
					// A null result means the lookup threw inside getLocalIpAddress.
					if (WebDAVUtilities.WEB_DAV_IP == null)
					{
						Toast.makeText(getApplicationContext(), R.string.webdav_get_ip_failed, Toast.LENGTH_SHORT).show();
						return;
					}

					try {
						// The parent of getFilesDir() is the app's own data directory, and this is
						// what the server exposes.
						File dir = getFilesDir().getParentFile();
						
						// SERVER is assigned before startServer so the catch below can reset it to
						// null if starting throws.
						WebDAVUtilities.SERVER = new WebDavServer(WebDAVUtilities.WEB_DAV_IP, WebDAVUtilities.WEB_DAV_LISTEN_PORT, dir);
						WebDAVUtilities.SERVER.startServer();

						mTextViewTip.setText(R.string.webdav_started);
						
						final String myip = "WebDAV Server available on:\r\nhttp://" + WebDAVUtilities.WEB_DAV_IP + ":" + WebDAVUtilities.WEB_DAV_LISTEN_PORT;
						mTextViewStatus.setText(myip);
						mTextViewStatus.setVisibility(View.VISIBLE);


					    // The webdavserver flag is written only while it is still false, which
					    // avoids a commit on every later start.
					    SharedPreferences sp = getSharedPreferences("Ctrip.WebDAV", Context.MODE_PRIVATE);
					    if(!sp.getBoolean("webdavserver", false)){
					    	 SharedPreferences.Editor  editor = sp.edit();
						     editor.putBoolean("webdavserver",true);
						     editor.commit();
					    }
					   
					} catch (IOException ioe) {
						WebDAVUtilities.SERVER = null;
						Toast.makeText(getApplicationContext(), R.string.webdav_start_failed, Toast.LENGTH_SHORT).show();
						ioe.printStackTrace();
						LogUtil.e(TAG, ioe.getMessage(), ioe);
					}
				}
				catch(Exception ex){
					ex.printStackTrace();
					LogUtil.e(TAG, ex.getMessage(), ex);
				}
			}
		});
	}
}
