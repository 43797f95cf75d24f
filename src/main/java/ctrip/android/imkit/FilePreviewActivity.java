/*
 * Shows one chat file message and lets the user download it and then open it in another app.
 * onCreate reads the message and file details from the launching Intent, binds the views and calls
 * loadFile, which picks the first screen state. A local copy makes the screen ready to open,
 * downloader status 1 for the URL starts a download, and anything else shows the start button. The
 * open button's label is the shared state: beforeLoading, startLoading, finishLoading and
 * errorLoading set it, and onClick branches on it to download, cancel or open. downloadFile
 * reports progress and the result through its callback, logs monitor events, and on success stores
 * filePath and triggers a media scan.
 */
package ctrip.android.imkit;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.dependent.ChatCommonUtil;
import ctrip.android.imkit.dependent.ChatStatusBarUtil;
import ctrip.android.imkit.utils.Utils;
import ctrip.android.imkit.widget.ImkitMultiContentDialog;
import ctrip.android.imkit.widget.chat.ChatUserFileMessageHolder;
import ctrip.android.imkit.widget.emoji.IMFileDownloader;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.utils.FileUtil;
import ctrip.android.imlib.sdk.utils.NetworkUtil;
import ctrip.android.kit.widget.IMButton;
import ctrip.android.kit.widget.IMTextView;
import ctrip.business.filedownloader.DownloadCallback;
import ctrip.business.filedownloader.DownloadException;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each method first asks ASMUtils for a handler under this class's key and the method's index, 1
 * to 11. When one is returned, it receives the arguments and the rest of the method is skipped.
 * The nested callbacks do the same under their own keys.
 */
public class FilePreviewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Keys of the Intent extras read in onCreate; a launcher must use these exact strings, and any
     * extra left out falls back to the default given there.
     */
    public static String MSG_ID = "msgId";
    public static String MSG_LOCAL_ID = "localId";
    public static String MSG_BIZ_TYPE = "bizType";
    /**
     * 参数：发送 / 接收消息的时间，单位：毫秒（ms）
     */
    public static String MSG_REC_TIME = "recTime";
    public static String FILE_URL = "imFileUrl";
    public static String FILE_NAME = "imFileName";
    public static String FILE_SIZE = "imFileSize";
    public static String SELF_MESSAGE = "imFileIsSelf";
    public static String FILE_PATH = "imFilePath";

    private RelativeLayout viewLayout;
    private ImageView fileImg;
    private IMTextView fileNameView;
    private IMTextView fileSizeView;
    private ProgressBar fileLoading;
    private IMButton fileOpen;
    private String fileUrl;
    private String fileName;
    /**
     * Declared size from the Intent, 1 when the extra is missing; shown in the idle and failed
     * states and passed to the downloader and to the monitor log as realSize.
     */
    private long fileSize;
    /**
     * File that openFile opens: first the Intent's path, then replaced by the downloader's cache
     * path or the download result.
     */
    private String filePath;
    /**
     * Only when true is the Intent's filePath tried first in loadFile.
     */
    private boolean isSelf;

    private String msgId;
    private String localId;
    private String bizType;
    /**
     * 存储的是发送 / 接收消息的时间，单位：毫秒（ms）
     */
    private long msgRecTime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        if (ASMUtils.getInterface("979c36d9250af897356afac203c6bed9", 1) != null) {
            ASMUtils.getInterface("979c36d9250af897356afac203c6bed9", 1).accessFunc(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (null != intent) {
            fileUrl = intent.getStringExtra(FILE_URL);
            fileName = intent.getStringExtra(FILE_NAME);
            fileSize = intent.getLongExtra(FILE_SIZE, 1);
            // The default is the field's own value, false on a fresh instance.
            isSelf = intent.getBooleanExtra(SELF_MESSAGE, isSelf);
            filePath = intent.getStringExtra(FILE_PATH);

            msgId = intent.getStringExtra(MSG_ID);
            localId = intent.getStringExtra(MSG_LOCAL_ID);
            bizType = intent.getStringExtra(MSG_BIZ_TYPE);
            // -1 when the extra is missing, which turns off the 30-day expiry check in onClick.
            msgRecTime = intent.getLongExtra(MSG_REC_TIME, -1);
        }
        setContentView(R.layout.chat_activity_file_preview);
        ChatStatusBarUtil.resumeStatusBarWithExtraView(this, true, findViewById(R.id.chat_status_bar_view));
        findViewById(R.id.right_text).setVisibility(View.GONE);
        IMTextView titleView = (IMTextView) findViewById(R.id.chat_title);
        titleView.setText("文件预览");
        // The title bar's back arrow behaves like the system back action.
        findViewById(R.id.chat_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("87c4282c8163b95bd47a13d9c2169c33", 1) != null) {
                    ASMUtils.getInterface("87c4282c8163b95bd47a13d9c2169c33", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                FilePreviewActivity.this.onBackPressed();
            }
        });


        viewLayout = (RelativeLayout) findViewById(R.id.file_preview_layout);
        fileImg = (ImageView) findViewById(R.id.file_img);
        fileNameView = (IMTextView) findViewById(R.id.file_name);
        fileSizeView = (IMTextView) findViewById(R.id.file_size);
        fileLoading = (ProgressBar) findViewById(R.id.file_loading);
        fileOpen = (IMButton) findViewById(R.id.file_open);
        fileOpen.setOnClickListener(this);
        fileImg.setImageResource(ChatUserFileMessageHolder.generateImg(FileUtil.getFileType(fileName)));
        fileNameView.setText(fileName);

        // Runs after every view is bound, because each path through loadFile writes to them or
        // shows a toast.
        loadFile();
    }


    /**
     * Chooses the starting state in a fixed order: the sender's own local file, then the
     * downloader's cache path for this URL and name, and only then the network. A file found
     * locally skips the URL check, so a message with an empty URL can still be opened when a copy
     * exists.
     */
    private void loadFile() {
        if (ASMUtils.getInterface("979c36d9250af897356afac203c6bed9", 2) != null) {
            ASMUtils.getInterface("979c36d9250af897356afac203c6bed9", 2).accessFunc(2, new Object[0], this);
            return;
        }
        IMFileDownloader.IMFilePolicy filePolicy = new IMFileDownloader.IMFilePolicy(fileUrl, fileName);
        // A file this user sent may still be at its original path; if so it is opened from there,
        // and the cache is not consulted.
        if (isSelf && !TextUtils.isEmpty(filePath)) {
            File localFile = new File(filePath);
            if (localFile.exists()) {
                finishLoading();
                return;
            }
        }
        // The local variable shadows the field; the field is overwritten only when this cache file
        // actually exists.
        String filePath = filePolicy.generateFilePath(fileUrl);
        if (new File(filePath).exists()) {
            this.filePath = filePath;
            finishLoading();
            return;
        }
        // With no URL and no local copy, only a toast is shown; no state method runs, so the
        // button keeps whatever label the layout gives it.
        if (TextUtils.isEmpty(fileUrl)) {
            ChatCommonUtil.showToast("文件地址错误");
            return;
        }
        // For status 1 the download is started here with progress views; any other status shows
        // the start button and waits for a tap.
        int downloadStatus = IMFileDownloader.getInstance().getDownloadStatus(fileUrl);
        if (downloadStatus == 1) {
            downloadFile();
        } else {
            //init view
            beforeLoading();
        }
    }

    /**
     * The button label decides the action: the start or retry label downloads, the open label
     * launches an app chooser, and the cancel label stops the transfer. Any other label, and any
     * other view id, does nothing.
     */
    @Override
    public void onClick(View v) {
        if (ASMUtils.getInterface("979c36d9250af897356afac203c6bed9", 3) != null) {
            ASMUtils.getInterface("979c36d9250af897356afac203c6bed9", 3).accessFunc(3, new Object[]{v}, this);
            return;
        }
        int id = v.getId();
        if (id != R.id.file_open) {
            return;
        }
        if (TextUtils.equals("开始下载", fileOpen.getText()) || TextUtils.equals("重新下载", fileOpen.getText())) {
            // 文件已经被清理了
            if (msgRecTime != -1 && (System.currentTimeMillis() - msgRecTime) > 30L * 24 * 60 * 60 * 1000) {
                ChatCommonUtil.showToast("文件已经过期了");
                return;
            }
            // When a network is up and its NetworkUtil class is not 1, the user must confirm
            // first. Otherwise, including when Utils reports no network, the download starts
            // directly.
            if (Utils.isNetAvailable() && NetworkUtil.getNetworkClassByType(this) != 1) {
                // 提示是否下载
                ImkitMultiContentDialog.showNetConfirmDialog(this, getString(R.string.imkit_date_net_download_remind),
                        new ImkitMultiContentDialog.MultiDialogCallback() {
                            @Override
                            public void onLeftClick() {
                                if (ASMUtils.getInterface("353ba793e429ac6c64759cb3029a2df2", 1) != null) {
                                    ASMUtils.getInterface("353ba793e429ac6c64759cb3029a2df2", 1).accessFunc(1, new Object[0], this);
                                    return;
                                }

                            }

                            @Override
                            public void onRightClick() {
                                if (ASMUtils.getInterface("353ba793e429ac6c64759cb3029a2df2", 2) != null) {
                                    ASMUtils.getInterface("353ba793e429ac6c64759cb3029a2df2", 2).accessFunc(2, new Object[0], this);
                                    return;
                                }
                                downloadFile();
                            }
                        });
            } else {
                // 直接下载
                downloadFile();
            }
        } else if (TextUtils.equals("使用其他应用打开", fileOpen.getText())) {
            // Exceptions from openFile end here as a toast, for example FileProvider rejecting a
            // path outside its configured roots or a null filePath.
            try {
                openFile(this);
            } catch (Exception e) {
                ChatCommonUtil.showToast("打开文件出现错误");
                e.printStackTrace();
            }
        } else if (TextUtils.equals("取消下载", fileOpen.getText())) {
            // Cancel, then reset: the button returns to the start label, so the next tap starts a
            // fresh download.
            cancelDownload(fileUrl);
            beforeLoading();
        }
    }

    /**
     * Builds an ACTION_VIEW intent for filePath, with the MIME type FileUtil derives from the
     * path, and wraps it in a chooser with an app-picking prompt.
     */
    public void openFile(Context context) {
        if (ASMUtils.getInterface("979c36d9250af897356afac203c6bed9", 4) != null) {
            ASMUtils.getInterface("979c36d9250af897356afac203c6bed9", 4).accessFunc(4, new Object[]{context}, this);
            return;
        }
        File file = new File(filePath);
        String type = FileUtil.generateFileMediaType(FileUtil.getFileType(filePath));
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//多媒体文件打开的通用方法
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//临时访问权限
            Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.setDataAndType(contentUri, type);
        } else {
            // Older versions get the plain file URI; setFlags replaces the flags rather than
            // adding to them.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(file), type);
        }
        Intent wrapperIntent = Intent.createChooser(intent, "请选择应用");
        // The inner intent is queried rather than the chooser, so an empty result means no
        // installed app handles this type, and a toast replaces an empty chooser.
        List<ResolveInfo> activities = getPackageManager().queryIntentActivities(intent, 0);
        boolean isIntentSafe = !(activities == null || activities.size() <= 0);
        if (isIntentSafe) {
            startActivity(wrapperIntent);
        } else {
            ChatCommonUtil.showToast("没有可打开文件的应用");
        }
    }

    /**
     * Logs a start event, switches to the downloading state and hands the URL, name and size to
     * the shared IMFileDownloader. The map and startTime are captured by the callback, so success
     * and failure events carry the same message fields plus elapsed milliseconds.
     */
    private void downloadFile() {
        if (ASMUtils.getInterface("979c36d9250af897356afac203c6bed9", 5) != null) {
            ASMUtils.getInterface("979c36d9250af897356afac203c6bed9", 5).accessFunc(5, new Object[0], this);
            return;
        }
        final Map<String, String> map = new HashMap<>();
        map.put("fileUrl", fileUrl);
        map.put("msgId", msgId);
        map.put("localId", localId);
        map.put("bizType", bizType);
        map.put("realSize", fileSize + "");
        final long startTime = System.currentTimeMillis();
        CtripActionLogUtil.logMonitor("o_im_file_download", 0, map);
        startLoading();
        IMFileDownloader.getInstance().downloadFile(fileUrl, fileName, fileSize, new DownloadCallback() {
            @Override
            public void onProgress(long read, long total) {
                if (ASMUtils.getInterface("14819faae780e6d1b6b3bde936928d31", 1) != null) {
                    ASMUtils.getInterface("14819faae780e6d1b6b3bde936928d31", 1).accessFunc(1, new Object[]{read, total}, this);
                    return;
                }
                // The percentage is computed in long before the cast; for example, read 512 of
                // total 2048 gives 512*100/2048 = 25.
                fileLoading.setProgress((int) (read * 100 / total));
                fileSizeView.setText(String.format("正在下载（%s/%s）", FileUtil.formatFileSize(read), FileUtil.formatFileSize(total)));
            }

            @Override
            public void onSuccess(String fullPath) {
                if (ASMUtils.getInterface("14819faae780e6d1b6b3bde936928d31", 2) != null) {
                    ASMUtils.getInterface("14819faae780e6d1b6b3bde936928d31", 2).accessFunc(2, new Object[]{fullPath}, this);
                    return;
                }
                long spendTime = System.currentTimeMillis() - startTime;
                // dLoadSize is the size found on disk, logged beside the declared realSize.
                map.put("dLoadSize", FileUtil.getFileSize(fullPath) + "");
                CtripActionLogUtil.logMonitor("o_im_file_download_success", spendTime, map);
                // Stored before finishLoading sets the open label, so the next tap opens the
                // downloaded path.
                filePath = fullPath;
                finishLoading();
                update(fullPath);

            }

            @Override
            public void onError(DownloadException e) {
                if (ASMUtils.getInterface("14819faae780e6d1b6b3bde936928d31", 3) != null) {
                    ASMUtils.getInterface("14819faae780e6d1b6b3bde936928d31", 3).accessFunc(3, new Object[]{e}, this);
                    return;
                }
                long spendTime = System.currentTimeMillis() - startTime;
                // The conditional covers the whole concatenation: a null exception gives an empty
                // reason, otherwise the message and cause are joined by " & ".
                map.put("failReason", e == null ? "" : e.getMessage() + " & " + e.getCause());
                CtripActionLogUtil.logMonitor("o_im_file_download_fail", spendTime, map);
                errorLoading();
            }
        });
    }


    /**
     * Only the downloader is told; the caller resets the views.
     */
    private void cancelDownload(String fileUrl) {
        if (ASMUtils.getInterface("979c36d9250af897356afac203c6bed9", 6) != null) {
            ASMUtils.getInterface("979c36d9250af897356afac203c6bed9", 6).accessFunc(6, new Object[]{fileUrl}, this);
            return;
        }
        IMFileDownloader.getInstance().cancelFileDownload(fileUrl);
    }

    /**
     * Idle state: shows the declared size and the start label, which onClick treats as a download
     * request.
     */
    private void beforeLoading() {
        if (ASMUtils.getInterface("979c36d9250af897356afac203c6bed9", 7) != null) {
            ASMUtils.getInterface("979c36d9250af897356afac203c6bed9", 7).accessFunc(7, new Object[0], this);
            return;
        }
        fileSizeView.setText(FileUtil.formatFileSize(fileSize));
        fileLoading.setVisibility(View.GONE);
        fileOpen.setText("开始下载");
        fileOpen.setBackgroundResource(R.drawable.imkit_new_common_button_solid);
        fileOpen.setTextColor(Color.parseColor("#ffffff"));
    }

    /**
     * Downloading state: progress resets to 0 and the button gets the cancel label, so a tap
     * during the transfer cancels it; onProgress then fills in the size text.
     */
    private void startLoading() {
        if (ASMUtils.getInterface("979c36d9250af897356afac203c6bed9", 8) != null) {
            ASMUtils.getInterface("979c36d9250af897356afac203c6bed9", 8).accessFunc(8, new Object[0], this);
            return;
        }
        fileLoading.setVisibility(View.VISIBLE);
        fileLoading.setProgress(0);
        fileSizeView.setText("正在下载");
        fileOpen.setText("取消下载");
        fileOpen.setBackgroundResource(R.drawable.chat_shape_button_ffffff);
        fileOpen.setTextColor(Color.parseColor("#666666"));
    }

    /**
     * Ready state: the size text becomes a notice that the file can't be viewed in this app, and
     * the button gets the label that onClick maps to openFile.
     */
    private void finishLoading() {
        if (ASMUtils.getInterface("979c36d9250af897356afac203c6bed9", 9) != null) {
            ASMUtils.getInterface("979c36d9250af897356afac203c6bed9", 9).accessFunc(9, new Object[0], this);
            return;
        }
        fileSizeView.setText("携程暂时无法打开此类文件");
        fileLoading.setVisibility(View.GONE);
        fileOpen.setText("使用其他应用打开");
        fileOpen.setBackgroundResource(R.drawable.imkit_new_common_button_solid);
        fileOpen.setTextColor(Color.parseColor("#ffffff"));
    }

    /**
     * Failed state: like beforeLoading, but with the retry label, which onClick handles the same
     * as start, plus a toast asking the user to retry.
     */
    private void errorLoading() {
        if (ASMUtils.getInterface("979c36d9250af897356afac203c6bed9", 10) != null) {
            ASMUtils.getInterface("979c36d9250af897356afac203c6bed9", 10).accessFunc(10, new Object[0], this);
            return;
        }
        fileLoading.setVisibility(View.GONE);
        fileSizeView.setText(FileUtil.formatFileSize(fileSize));
        fileOpen.setText("重新下载");
        fileOpen.setBackgroundResource(R.drawable.imkit_new_common_button_solid);
        fileOpen.setTextColor(Color.parseColor("#ffffff"));
        ChatCommonUtil.showToast("下载失败，请重试");
    }

    /**
     * Asks the system media scanner to index the downloaded file; the completion listener does
     * nothing beyond its ASMUtils hook.
     */
    private void update(String filePath) {
        if (ASMUtils.getInterface("979c36d9250af897356afac203c6bed9", 11) != null) {
            ASMUtils.getInterface("979c36d9250af897356afac203c6bed9", 11).accessFunc(11, new Object[]{filePath}, this);
            return;
        }
        MediaScannerConnection.scanFile(this, new String[]{filePath}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                        if (ASMUtils.getInterface("8725cfdaad1f4be97eae0ecf978f1d03", 1) != null) {
                            ASMUtils.getInterface("8725cfdaad1f4be97eae0ecf978f1d03", 1).accessFunc(1, new Object[]{path, uri}, this);
                            return;
                        }
                    }
                });
    }

}
