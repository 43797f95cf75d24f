/*
 * Watches a media content URI. On each change it checks on a background thread whether the changed
 * row is a new screenshot, and if so posts its path to a handler that shows the screenshot dialog.
 * A row counts only when its file exists with a positive size, a second lookup by path gives the
 * same DATE_TAKEN, it was taken within the last 10 s, and its path has a screenshot marker but not
 * the excluded logo marker. The handler asks the current web page for page info when the top view
 * is a web component; otherwise it uses an empty PageModel.
 */
package ct.feedback.business;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore.Images;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.ValueCallback;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.ctrip.ct.config.CorpEngine;
import com.ctrip.ct.corpfoundation.utils.JsonUtils;
import com.ctrip.ct.corpfoundation.utils.ThreadUtils;
import com.ctrip.ct.model.navigator.CorpActivityNavigator;
import com.ctrip.ct.ui.fragment.WebViewComponent;

import ct.feedback.model.PageModel;

import java.io.File;

public class CtripScreenShotObserver extends ContentObserver {
    private Context mContext;
    /**
     * Created in the constructor, so messages are handled on the thread that built the observer.
     */
    private Handler mHandler = new ShotScreenHandler();

    public CtripScreenShotObserver(Context context) {
        super(new Handler());
        this.mContext = context;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);
        Log.d("ctrip_resolver", "selfChange = " + selfChange + "  uri = " + uri.toString());
        // Cursor queries run off the handler thread, and the result comes back through mHandler.
        ThreadUtils.runOnBackgroundThread(() -> {
            String filePath = CtripScreenShotObserver.this.getFilePath(uri);
            if(TextUtils.isEmpty(filePath)){
                return;
            }
            Bundle data = new Bundle();
            data.putString("FILE_PATH", filePath);
            Message msg = new Message();
            msg.setData(data);
            mHandler.sendMessage(msg);
        });
    }

    private String getFilePath(Uri uri){
        Cursor uriCursor = null;
        Cursor thumbCursor = null;
        ContentResolver resolver = mContext.getContentResolver();
        try {
            // The first query reads the changed URI, and the loop inspects only its last row.
            uriCursor = resolver.query(uri, null, null, null, null);
            // single pass: any failed check leaves the loop and yields null
            while (uriCursor != null && uriCursor.getCount() > 0 && uriCursor.moveToLast()) {
                String filePath = uriCursor.getString(uriCursor.getColumnIndex(Images.Media.DATA));
                int fileSize = uriCursor.getInt(uriCursor.getColumnIndex(Images.Media.SIZE));
                if (!new File(filePath).exists() || fileSize <= 0) {
                    break;
                }
                // The second query filters the same URI by the file path, and its first row must
                // carry the same DATE_TAKEN.
                thumbCursor = resolver.query(uri, null, Images.Media.DATA + "=?", new String[]{filePath}, null);
                if (thumbCursor == null || thumbCursor.getCount() <= 0 || !thumbCursor.moveToFirst()) {
                    break;
                }
                Long aLong = uriCursor.getLong(uriCursor.getColumnIndex(Images.Media.DATE_TAKEN));
                Long bLong = thumbCursor.getLong(thumbCursor.getColumnIndex(Images.Media.DATE_TAKEN));
                if (!bLong.equals(aLong) || !isNowImage(bLong)) {
                    break;
                }
                if(filePath.contains("Screenshot") || filePath.contains("截屏")){
                    // A screenshot path with the excluded logo marker yields null like any
                    // rejected row.
                    return filePath.contains("_ctrip_logo")?null:filePath;
                } else {
                    break;
                }
            }
        } catch (Exception exception) {
            // Any query or column failure is printed and falls through to null.
            exception.printStackTrace();
        } finally {
            // Both cursors are closed here, including after the early return of a path.
            if (uriCursor != null) {
                uriCursor.close();
            }
            if (thumbCursor != null) {
                thumbCursor.close();
            }
        }
        return null;
    }

    /**
     * Accepts images taken 0 to 10 s ago: with now at 50,000 ms, a DATE_TAKEN of 42,000 gives
     * 8,000 and passes, while 39,000 gives 11,000 and fails; future timestamps fail too.
     */
    private boolean isNowImage(long imageDate) {
        long currentTime = System.currentTimeMillis();
        long imageTime = currentTime - imageDate;
        return imageTime >= 0 && imageTime <= 10000;
    }

    private static class ShotScreenHandler extends Handler {
        /**
         * Last dialog shown, kept so that a second screenshot cannot open a second dialog.
         */
        private CtripScreenShotDialog mDialog;

        public ShotScreenHandler() {
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            if (data != null) {
                final String filePath = data.getString("FILE_PATH");
                Fragment topFragment = CorpEngine.getInstance().currentView();
                if(topFragment instanceof WebViewComponent){
                    final String pageUrl = ((WebViewComponent)topFragment).getUrl();
                    // The script result comes back as a string, and the text "null" counts as no
                    // page info; either way the page URL comes from the fragment.
                    getPageInfo((ValueCallback<String>) value -> {
                        if (!TextUtils.isEmpty(value) && !value.equals("null")) {
                            PageModel pageModel = JsonUtils.fromJson(value, PageModel.class);
                            pageModel.setPageUrl(pageUrl);
                            showDialog(filePath, pageModel);
                        } else {
                            PageModel pageModel = new PageModel();
                            pageModel.setPageUrl(pageUrl);
                            showDialog(filePath, pageModel);
                        }
                    });
                } else {
                    showDialog(filePath, new PageModel());
                }
            }
        }

        private void showDialog(String filePath, PageModel pageModel) {
            try {
                // While a dialog is showing, further screenshots are dropped.
                if (mDialog != null && mDialog.isShowing()) {
                    return;
                }
                // Full-size decode; setBitmap scales it down and recycles this copy.
                Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                mDialog = new CtripScreenShotDialog(CorpActivityNavigator.getInstance().currentActivity(), filePath, pageModel);
                mDialog.setBitmap(bitmap);
                mDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError oom) {
                // If decoding runs out of memory, no dialog is shown for this screenshot.
                return;
            }
        }

        private void getPageInfo(ValueCallback callback) {
            // With no current web view the callback is never invoked, so no dialog appears for
            // that screenshot.
            WebViewComponent webView = CorpEngine.getInstance().currentWebView();
            if (webView != null) {
                String wrapAction = "window.evaluateJavascript(\"getPageID\")";
                webView.executeJS(wrapAction, callback);
            }
        }
    }
}
