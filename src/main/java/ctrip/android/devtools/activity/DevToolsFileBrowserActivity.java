/*
 * Lets a developer browse the app's private data directory, starting at "/data/data/" plus the
 * package name, and never going above it. Each listing fills mFileList through showFileList, then
 * a message to mHandler builds or refreshes the list adapter and restores the scroll position.
 * Tapping a directory pushes the current scroll position onto positons, and going up pops it, so
 * the stack grows and shrinks one entry per level. Tapping a file shows its text in a dialog. A
 * long-press menu shares, opens, copies, zips or deletes the chosen entry, and onDestroy removes
 * the temporary share copies.
 */
package ctrip.android.devtools.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusinessui.R;
import ctrip.android.devtools.common.FileListAdapter;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.threadUtils.TaskController;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Stack;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class DevToolsFileBrowserActivity extends Activity {

    private final String LOG_TAG = "DevToolsFileBrowserActivity";
    /**
     * Holds the copies made for the share action. It sits under FileUtil.CACHE_FOLDER, and
     * onDestroy deletes the whole folder.
     */
    private final String TMP_DIR = FileUtil.CACHE_FOLDER + "/mailcache";
    private final String ZIP_EXT = ".zip";

    /**
     * Set in onCreate to "/data/data/<package>". Going up, the back key and the menu all compare
     * currentDir to it, so the browser never leaves that tree. It is static, so every instance of
     * this activity shares it.
     */
    private static String ROOT_DIR = "";

    /**
     * The directory being shown. Item clicks and browserToParent change it before the list is
     * refilled, and mHandler copies it into the path label.
     */
    private String currentDir = "";
    /**
     * Backing list of the adapter. Apart from the first listing in onCreate, background work fills
     * a separate list, and this one is cleared and refilled only from code running through
     * mHandler or on the UI thread.
     */
    private List<File> mFileList = new ArrayList<File>();
    private ArrayAdapter<File> mArrayAdapter = null;
    private Button mUpButton = null;
    private TextView mCurrentPathTextView = null;
    private ListView mListView = null;

    /**
     * One saved scroll position per directory level entered below ROOT_DIR. Entering a directory
     * pushes one, and going up pops the matching one.
     */
    private Stack<Tuple> positons = new Stack<Tuple>();

    /**
     * Created while the activity is being constructed, so it uses that thread's looper, and every
     * message and posted runnable runs on the UI thread. One message refreshes the list: its obj
     * is a Tuple when a scroll position should be restored, or null to jump to the top.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // If ASMUtils.getInterface returns an object for this key and index, the call goes to
            // its accessFunc with the arguments, and the body below is skipped. Every method in
            // this class opens with the same check.
            if (ASMUtils.getInterface("541cdc3427d8191e2fdd3feb98528700", 1) != null) {
                return (boolean) ASMUtils.getInterface("541cdc3427d8191e2fdd3feb98528700", 1).accessFunc(1, new Object[]{msg}, this);
            }
            System.currentTimeMillis();
            // The adapter is created on the first refresh only, because it wraps mFileList itself.
            // Later refreshes just notify it that the list changed in place.
            if (mArrayAdapter == null) {
                mArrayAdapter = new FileListAdapter(DevToolsFileBrowserActivity.this, R.layout.common_myctrip_file_browser_item_layout, mFileList);
                mListView.setAdapter(mArrayAdapter);
            } else {
                mArrayAdapter.notifyDataSetChanged();
            }

            // Given a Tuple of (12, -30), row 12 becomes the first visible row, with its top 30
            // pixels above the list's edge. This is the same offset captured when the user left
            // that directory.
            if (null != msg.obj) {
                Tuple tuple = ((Tuple) msg.obj);
                mListView.setSelectionFromTop(tuple.getX(), tuple.getY());
            } else {
                mListView.setSelection(0);
            }

            mCurrentPathTextView.setText(currentDir);
            // Returning false lets Handler.handleMessage also run, but nothing here overrides it.
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("fc934dd4c56367f712c2ea4ab3ea8a5d", 1) != null) {
            ASMUtils.getInterface("fc934dd4c56367f712c2ea4ab3ea8a5d", 1).accessFunc(1, new Object[]{savedInstanceState}, this);
            return;
        }
        try {
            super.onCreate(savedInstanceState);
            // The browser's root and starting point, built from the running app's package name.
            ROOT_DIR = "/data/data/" + getApplicationContext().getPackageName();
            currentDir = ROOT_DIR;
            setContentView(ctrip.android.devtools.R.layout.common_myctrip_file_browser_layout);

            mUpButton = (Button) findViewById(R.id.btn_up);
            mUpButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (ASMUtils.getInterface("3d57ff3431b9050bfb48701a3dfa7833", 1) != null) {
                        ASMUtils.getInterface("3d57ff3431b9050bfb48701a3dfa7833", 1).accessFunc(1, new Object[]{v}, this);
                        return;
                    }
                    browserToParent();
                }

            });

            mCurrentPathTextView = (TextView) findViewById(R.id.current_path);
            mCurrentPathTextView.setText(currentDir);

            mListView = (ListView) findViewById(R.id.file_path_list);

            // Long-pressing a row opens the menu built in onCreateContextMenu.
            registerForContextMenu(mListView);

            mListView.setOnItemClickListener(new ListView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                    if (ASMUtils.getInterface("6a1d5c3d4d35eb0d3b5a4e4d7c9ffdcd", 1) != null) {
                        ASMUtils.getInterface("6a1d5c3d4d35eb0d3b5a4e4d7c9ffdcd", 1).accessFunc(1, new Object[]{parent, view, new Integer(position), new Long(id)}, this);
                        return;
                    }
                    // The row view's tag is read as the File it shows. A null tag makes the tap do
                    // nothing.
                    File file = (File) view.getTag();
                    if (file != null) {
                        if (file.isDirectory()) {
                            currentDir = file.getAbsolutePath();

                            // Saves the first visible row index and the pixel top of the first
                            // child view, so coming back restores the exact offset. With no child,
                            // the offset is 0.
                            int top = 0;
                            View v = mListView.getChildAt(0);
                            if (null != v) {
                                top = v.getTop();
                            }
                            final Tuple tuple = new Tuple(mListView.getFirstVisiblePosition(), top);
                            positons.push(tuple);

                            // The new directory is listed into a local list on a TaskController
                            // thread. The result is posted back through mHandler, where mFileList
                            // is swapped and the refresh message sent, so the adapter's list
                            // changes only on the UI thread.
                            TaskController.get().executeRunnableOnThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (ASMUtils.getInterface("69ed2c38477633c3d997cc55793d3da7", 1) != null) {
                                        ASMUtils.getInterface("69ed2c38477633c3d997cc55793d3da7", 1).accessFunc(1, new Object[]{}, this);
                                        return;
                                    }
                                    final List<File> list = new ArrayList<File>();
                                    showFileList(file.getAbsolutePath(), list);
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mFileList.clear();
                                            mFileList.addAll(list);
                                            mHandler.sendEmptyMessage(0);
                                        }
                                    });
                                }
                            });

                        } else {
                            // The whole file is read with FileUtil.readFile and shown as plain
                            // text in a cancelable dialog, which the OK button dismisses.
                            String text = FileUtil.readFile(file.getAbsolutePath());
                            AlertDialog.Builder builder = new AlertDialog.Builder(DevToolsFileBrowserActivity.this);
                            View contentView = View.inflate(DevToolsFileBrowserActivity.this,
                                    ctrip.android.devtools.R.layout.debug_file_browser_showtext, null);
                            builder.setView(contentView);
                            builder.setCancelable(true);
                            final AlertDialog dialog = builder.create();

                            Button okButton = (Button) contentView
                                    .findViewById(ctrip.android.devtools.R.id.ok_bt);
                            okButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (ASMUtils.getInterface("8232b98ca1e56c5d89ad1027184bd5f3", 1) != null) {
                                        ASMUtils.getInterface("8232b98ca1e56c5d89ad1027184bd5f3", 1).accessFunc(1, new Object[]{view}, this);
                                        return;
                                    }
                                    dialog.dismiss();
                                }
                            });
                            TextView textview = (TextView) contentView
                                    .findViewById(ctrip.android.devtools.R.id.text_show_tv);
                            textview.setText(text);
                            dialog.show();
                        }
                    }
                }
            });

            // The first listing runs on the UI thread. The empty message then creates the adapter,
            // because none exists yet.
            showFileList(ROOT_DIR, mFileList);
            mHandler.sendEmptyMessage(0);
        } catch (Exception e) {
            LogUtil.e("", "", e);
        }
    }

    private void browserToParent() {
        if (ASMUtils.getInterface("fc934dd4c56367f712c2ea4ab3ea8a5d", 2) != null) {
            ASMUtils.getInterface("fc934dd4c56367f712c2ea4ab3ea8a5d", 2).accessFunc(2, new Object[]{}, this);
            return;
        }
        // Going up stops at ROOT_DIR. Below it, for example from ROOT_DIR/files/logs, currentDir
        // becomes ROOT_DIR/files. That parent is listed right here on the UI thread, and the Tuple
        // popped goes into the message, which restores the scroll position saved when logs was
        // entered.
        if (ROOT_DIR.equals(currentDir)) {
            return;
        } else {
            File file = new File(currentDir);
            if (file.isDirectory()) {
                currentDir = file.getParent();
                showFileList(currentDir, mFileList);
                Message message = Message.obtain();
                message.obj = positons.pop();
                mHandler.sendMessage(message);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (ASMUtils.getInterface("fc934dd4c56367f712c2ea4ab3ea8a5d", 3) != null) {
            return (boolean) ASMUtils.getInterface("fc934dd4c56367f712c2ea4ab3ea8a5d", 3).accessFunc(3, new Object[]{new Integer(keyCode), event}, this);
        }
        // Below the root, back moves up one level and skips super, so the default back handling
        // does not run for that press. At the root, super handles the key as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK && !ROOT_DIR.equals(currentDir)) {
            browserToParent();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (ASMUtils.getInterface("fc934dd4c56367f712c2ea4ab3ea8a5d", 4) != null) {
            ASMUtils.getInterface("fc934dd4c56367f712c2ea4ab3ea8a5d", 4).accessFunc(4, new Object[]{}, this);
            return;
        }
        // Clears the share copies made during this activity's life, before the superclass teardown
        // runs.
        File tmpDir = new File(TMP_DIR);
        deleteFile(tmpDir);

        super.onDestroy();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {

        if (ASMUtils.getInterface("fc934dd4c56367f712c2ea4ab3ea8a5d", 5) != null) {
            ASMUtils.getInterface("fc934dd4c56367f712c2ea4ab3ea8a5d", 5).accessFunc(5, new Object[]{menu, v, menuInfo}, this);
            return;
        }
        // Item ids map to the MENU_ITEM_* fields below, and the order argument fixes the display
        // order from 0 to 4.
        menu.add(0, MENU_ITEM_SHARE, 0, R.string.filebrowser_menu_mail);
        menu.add(0, MENU_ITEM_SYSTEM, 1, "系统打开");
        menu.add(0, MENU_ITEM_COPY, 2, R.string.filebrowser_menu_copy);
        menu.add(0, MENU_ITEM_ZIP, 3, R.string.filebrowser_menu_zip);
        menu.add(0, MENU_ITEM_DEL, 4, R.string.filebrowser_menu_del);
    }

    /**
     * These are final fields with constant initializers, which makes them constant expressions.
     * That is what lets onContextItemSelected use them as switch case labels.
     */
    private final int MENU_ITEM_SHARE = 1;
    private final int MENU_ITEM_SYSTEM = 2;
    private final int MENU_ITEM_COPY = 3;
    private final int MENU_ITEM_ZIP = 4;
    private final int MENU_ITEM_DEL = 5;

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (ASMUtils.getInterface("fc934dd4c56367f712c2ea4ab3ea8a5d", 6) != null) {
            return (boolean) ASMUtils.getInterface("fc934dd4c56367f712c2ea4ab3ea8a5d", 6).accessFunc(6, new Object[]{item}, this);
        }
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item
                .getMenuInfo();

        // The long-pressed row's position is looked up in the list's adapter to get its File.
        final File selected = (File) mListView.getAdapter().getItem(menuInfo.position);

        switch (item.getItemId()) {
            case MENU_ITEM_SHARE:
                if (selected != null && selected.exists() && selected.isFile()) {
                    // The file is copied to TMP_DIR under the same name, and the share intent's
                    // stream points at that copy, not the original.
                    File tmpDir = new File(TMP_DIR + File.separator + selected.getName());

                    copy(selected, tmpDir);

                    Intent localIntent = new Intent("android.intent.action.SEND");
                    localIntent.putExtra("android.intent.extra.SUBJECT",
                            selected.getName());
                    localIntent.putExtra("android.intent.extra.TEXT", "");
                    // The URI comes from FileUtil.getFileUri for the copy. The generic
                    // octet-stream type leaves the choice to whichever apps the chooser offers.
                    localIntent.putExtra("android.intent.extra.STREAM",
                            FileUtil.getFileUri(tmpDir));
                    localIntent.setType("application/octet-stream");
                    try {
                        startActivity(Intent.createChooser(localIntent,
                                "Please choose email client"));
                    } catch (Exception e) {
                        Toast.makeText(DevToolsFileBrowserActivity.this,
                                "There are no email clients installed.",
                                Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case MENU_ITEM_SYSTEM:
                if (selected != null && selected.exists() && selected.isFile()) {
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri data = Uri.fromFile(selected);
                    String name = selected.getName();
                    if (name != null) {
                        name = name.toLowerCase();
                        if (name.endsWith(".jpg") || name.endsWith(".png") || name.endsWith(".jpeg")
                                || name.endsWith(".gif")) {
                            intent.setDataAndType(data, "image/*");
                        } else if (name.endsWith(".html")) {
                            intent.setDataAndType(data, "text/html");
                        } else if (name.endsWith(".pdf")) {
                            intent.setDataAndType(data, "application/pdf");
                        } else {
                            intent.setDataAndType(data, "text/plain");
                        }
                    }

                    startActivity(intent);
                }
                break;
            case MENU_ITEM_COPY:
                // The destination is FileUtil.FOLDER plus the entry's own name. A file replaces
                // any existing file of that name there. A directory is copied into that path, and
                // files already inside it stay unless a copy overwrites them.
                String date = FileUtil.FOLDER + File.separator + selected.getName();
                if (selected != null && selected.exists() && selected.isFile()) {
                    File file = new File(date);
                    if (file.exists()) {
                        file.delete();
                    }
                    copy(selected, file);

                    Toast.makeText(DevToolsFileBrowserActivity.this, "file has copy to : " + date, Toast.LENGTH_LONG).show();

                } else if (selected.isDirectory()) {
                    File file = new File(date);
                    copyDir(selected, file);
                    Toast.makeText(DevToolsFileBrowserActivity.this, "folder has copy to : " + date, Toast.LENGTH_LONG).show();
                }
                break;
            case MENU_ITEM_ZIP:
                try {
                    String folderName = null;
                    if (selected.isDirectory()) {
                        // A directory "logs" becomes "logs.zip"; a file keeps only the text before
                        // its first dot, so "a.b.txt" becomes "a.zip" and "readme" becomes
                        // "readme.zip", unless that equals the file's own name, which then gets
                        // ZIP_EXT appended.
                        folderName = selected.getName() + ZIP_EXT;//文件名称
                    } else {
                        String name = selected.getName();
                        int dotIndex = name.indexOf(".");
                        final String temp = dotIndex >= 0 ? name.substring(0, dotIndex) : name;
                        folderName = temp + ZIP_EXT;
                        if (folderName.equals(name)) {
                            folderName = name + ZIP_EXT;
                        }
                    }
                    LogUtil.d(LOG_TAG, folderName);
                    // The archive goes next to the selected entry, in the same parent directory.
                    // Its name comes from the rules in the comment above.
                    zipFolder(selected.getAbsolutePath(), selected.getParent() + File.separator + folderName);
                    Toast.makeText(DevToolsFileBrowserActivity.this, "zip success!", Toast.LENGTH_SHORT).show();

                    // The parent is listed again so the new archive shows up in the current view.
                    // The call blocks the UI thread while listing.
                    showFileList(selected.getParent(), mFileList);
                    mArrayAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    LogUtil.e(LOG_TAG, "onContextItemSelected", e);
                    Toast.makeText(DevToolsFileBrowserActivity.this, "zip failed!", Toast.LENGTH_SHORT).show();
                }
                break;
            case MENU_ITEM_DEL:
                // Regular files and directories each get a confirmation dialog. A directory is
                // removed with all its contents. Cancel does nothing, and entries that are neither
                // files nor directories get no dialog.
                if (selected.isFile()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(DevToolsFileBrowserActivity.this);
                    builder.setTitle("Confirm delete this file?");
                    builder.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (ASMUtils.getInterface("6469f90c91feebe72271db259cd803be", 1) != null) {
                                ASMUtils.getInterface("6469f90c91feebe72271db259cd803be", 1).accessFunc(1, new Object[]{dialog, new Integer(which)}, this);
                                return;
                            }
                            deleteFile(selected);
                            Toast.makeText(DevToolsFileBrowserActivity.this, "delete file success!", Toast.LENGTH_SHORT).show();
                            showFileList(selected.getParent(), mFileList);
                            mArrayAdapter.notifyDataSetChanged();
                        }
                    }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (ASMUtils.getInterface("5329b559b301bcc52b242c51b53fbf3b", 1) != null) {
                                ASMUtils.getInterface("5329b559b301bcc52b242c51b53fbf3b", 1).accessFunc(1, new Object[]{dialog, new Integer(which)}, this);
                                return;
                            }
                        }
                    });
                    builder.show();
                } else if (selected.isDirectory()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(DevToolsFileBrowserActivity.this);
                    builder.setTitle("Confirm delete the entire folder?");
                    builder.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (ASMUtils.getInterface("d32066eb55ec35086cae60e1c7f12f51", 1) != null) {
                                ASMUtils.getInterface("d32066eb55ec35086cae60e1c7f12f51", 1).accessFunc(1, new Object[]{dialog, new Integer(which)}, this);
                                return;
                            }
                            deleteFile(selected);
                            Toast.makeText(DevToolsFileBrowserActivity.this, "delete folder success!", Toast.LENGTH_SHORT).show();
                            showFileList(selected.getParent(), mFileList);
                            mArrayAdapter.notifyDataSetChanged();
                        }
                    }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (ASMUtils.getInterface("49d907654770706c006ff0d1838adf4b", 1) != null) {
                                ASMUtils.getInterface("49d907654770706c006ff0d1838adf4b", 1).accessFunc(1, new Object[]{dialog, new Integer(which)}, this);
                                return;
                            }
                        }
                    });
                    builder.show();
                }
                break;
        }
        return true;
    }

    /**
     * Replaces the contents of the given list with the sorted listing of filePath. If the path is
     * missing or not a directory, the list is left empty.
     */
    private void showFileList(String filePath, List<File> filelist) {
        if (ASMUtils.getInterface("fc934dd4c56367f712c2ea4ab3ea8a5d", 7) != null) {
            ASMUtils.getInterface("fc934dd4c56367f712c2ea4ab3ea8a5d", 7).accessFunc(7, new Object[]{filePath, filelist}, this);
            return;
        }
        if (filelist != null) {
            filelist.clear();
        }
        fillFileList(filePath, filelist);
        return;
    }

    private void fillFileList(String filePath, List<File> fileList) {
        if (ASMUtils.getInterface("fc934dd4c56367f712c2ea4ab3ea8a5d", 8) != null) {
            ASMUtils.getInterface("fc934dd4c56367f712c2ea4ab3ea8a5d", 8).accessFunc(8, new Object[]{filePath, fileList}, this);
            return;
        }
        File file = new File(filePath);
        // listFiles returns null for paths that are not readable directories, and in that case
        // nothing is added.
        if (file.exists() && file.isDirectory() && file.listFiles() != null) {
            List<File> list = Arrays.asList(file.listFiles());
            // directories first, then by name
            Collections.sort(list, new Comparator<File>() {
                @Override
                public int compare(File lhs, File rhs) {
                    if (ASMUtils.getInterface("f8bd7a6831c44d5ee55fd95ca66691e6", 1) != null) {
                        return (int) ASMUtils.getInterface("f8bd7a6831c44d5ee55fd95ca66691e6", 1).accessFunc(1, new Object[]{lhs, rhs}, this);
                    }
                    // Directories sort before files. Two entries of the same kind compare by name
                    // with String.compareTo, which is case-sensitive, so "B.txt" sorts before
                    // "a.txt".
                    if (lhs.isDirectory() && rhs.isFile()) {
                        return -1;
                    }
                    if (lhs.isFile() && rhs.isDirectory()) {
                        return 1;
                    }
                    String lName = lhs.getName();
                    String rName = rhs.getName();
                    return lName.compareTo(rName);
                }
            });
            fileList.addAll(list);
        }
    }

    private void copy(File src, File desc) {
        if (ASMUtils.getInterface("fc934dd4c56367f712c2ea4ab3ea8a5d", 9) != null) {
            ASMUtils.getInterface("fc934dd4c56367f712c2ea4ab3ea8a5d", 9).accessFunc(9, new Object[]{src, desc}, this);
            return;
        }
        FileInputStream fis = null;
        FileOutputStream fos = null;
        FileChannel source = null;
        FileChannel destination = null;
        try {

            // Only the immediate parent directory is created, because mkdir does not build missing
            // ancestors. An existing destination is deleted, so the copy replaces it.
            if (!desc.getParentFile().exists()) {
                desc.getParentFile().mkdir(); // 先创建目录
            }
            if (desc.exists()) {
                desc.delete();
            }
            fis = new FileInputStream(src);
            fos = new FileOutputStream(desc);

            source = fis.getChannel();
            destination = fos.getChannel();
            // Copies the whole source through its channel in one transferTo call starting at
            // offset 0. Any failure is logged and swallowed, so callers still show their success
            // message.
            source.transferTo(0, source.size(), destination);
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, "", e);
        } finally {
            close(fis);
            close(fos);
            close(source);
            close(destination);
        }
    }

    /**
     * Recreates srcDir's tree under destDir depth-first. Each file is copied with copy, and each
     * subdirectory recurses with the same relative name.
     */
    private void copyDir(File srcDir, File destDir) {
        if (ASMUtils.getInterface("fc934dd4c56367f712c2ea4ab3ea8a5d", 10) != null) {
            ASMUtils.getInterface("fc934dd4c56367f712c2ea4ab3ea8a5d", 10).accessFunc(10, new Object[]{srcDir, destDir}, this);
            return;
        }
        destDir.mkdirs();
        final File[] files = srcDir.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                if (files[i].isFile()) {
                    File newCopydest = new File(destDir.getAbsolutePath() + File.separator + files[i].getName());
                    copy(files[i], newCopydest);
                }
                if (files[i].isDirectory()) {
                    File newCopydestNew = new File(destDir.getAbsolutePath() + File.separator + files[i].getName());
                    copyDir(files[i], newCopydestNew);
                }
            }
        }
    }

    /**
     * Deletes depth-first. For a/b/c.txt, c.txt goes first, then b, then a, because a directory
     * can only be removed once it is empty. Null or missing input does nothing.
     */
    private void deleteFile(File file) {
        if (ASMUtils.getInterface("fc934dd4c56367f712c2ea4ab3ea8a5d", 11) != null) {
            ASMUtils.getInterface("fc934dd4c56367f712c2ea4ab3ea8a5d", 11).accessFunc(11, new Object[]{file}, this);
            return;
        }
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isFile()) {
            file.delete();
            return;
        }

        if (file.isDirectory()) {
            final File[] fileArr = file.listFiles();
            if (fileArr == null || fileArr.length == 0) {
                file.delete();
                return;
            }
            final int fileLen = fileArr.length;
            for (int i = 0; i < fileLen; i++) {
                deleteFile(fileArr[i]);
            }
            file.delete();
        }
    }

    /**
     * Writes a zip whose entries start with the source's own name. Zipping "/x/logs", which holds
     * "a.txt", gives the entry "logs/a.txt", and zipping "/x/r.txt" gives "r.txt". Failures are
     * passed on to the caller.
     */
    public void zipFolder(String srcFolder, String destZipFile) throws Exception {
        if (ASMUtils.getInterface("fc934dd4c56367f712c2ea4ab3ea8a5d", 12) != null) {
            ASMUtils.getInterface("fc934dd4c56367f712c2ea4ab3ea8a5d", 12).accessFunc(12, new Object[]{srcFolder, destZipFile}, this);
            return;
        }

        ZipOutputStream zip = null;
        FileOutputStream fileWriter = null;

        fileWriter = new FileOutputStream(destZipFile);
        try {
            zip = new ZipOutputStream(fileWriter);
            File f = new File(srcFolder);
            zipFiles((f.getParent() + File.separator), f.getName(), zip);//这里传文件名，是为了生成的压缩包根目录即是文件名称而不是零散的文件

            zip.finish();
        } finally {
            close(zip);
            close(fileWriter);
        }
    }

    /**
     * folderPath is the fixed prefix that gets stripped, and filePath is the path relative to it
     * that becomes the entry name. Files are written as entries, and directories recurse into each
     * child with the name extended by the separator.
     */
    private void zipFiles(String folderPath, String filePath, ZipOutputStream zipOut) throws Exception {
        if (ASMUtils.getInterface("fc934dd4c56367f712c2ea4ab3ea8a5d", 13) != null) {
            ASMUtils.getInterface("fc934dd4c56367f712c2ea4ab3ea8a5d", 13).accessFunc(13, new Object[]{folderPath, filePath, zipOut}, this);
            return;
        }

        if (zipOut == null) {
            return;
        }
        File file = new File(folderPath + filePath);
        if (file.isFile()) {
            ZipEntry zipEntry = new ZipEntry(filePath);
            FileInputStream inputStream = new FileInputStream(file);
            try {
                zipOut.putNextEntry(zipEntry);

                int len;
                // Copies the file into the current entry in chunks of up to 100000 bytes until
                // read returns -1.
                byte[] buffer = new byte[100000];
                while ((len = inputStream.read(buffer)) != -1) {
                    zipOut.write(buffer, 0, len);
                }
            } finally {
                close(inputStream);
            }
            // The entry is closed only after the input stream has been closed. If reading fails,
            // the exception propagates without closing the entry.
            zipOut.closeEntry();
        } else {
            String fileList[] = file.list();
            // 如果没有子文件, 则添加进去即可
            if (fileList.length <= 0) {
                // An empty directory would leave no entries, so it gets an entry of its own whose
                // name ends with the separator, and the folder survives in the archive.
                zipOut.putNextEntry(new ZipEntry(filePath + File.separator));
                zipOut.closeEntry();
            }
            // 如果有子文件, 遍历子文件
            for (int i = 0; i < fileList.length; i++) {
                zipFiles(folderPath, filePath + File.separator + fileList[i], zipOut);
            }
        }
    }

    /**
     * A saved list scroll position: x is the first visible row index, and y is the pixel top of
     * that row as passed to setSelectionFromTop.
     */
    class Tuple {
        private int x;
        private int y;

        public Tuple(int x, int y) {
            this.x = x;
            this.y = y;
        }

        public int getX() {
            if (ASMUtils.getInterface("32c71c34fa77c8b422834be985559a66", 1) != null) {
                return (int) ASMUtils.getInterface("32c71c34fa77c8b422834be985559a66", 1).accessFunc(1, new Object[]{}, this);
            }
            return x;
        }

        public int getY() {
            if (ASMUtils.getInterface("32c71c34fa77c8b422834be985559a66", 2) != null) {
                return (int) ASMUtils.getInterface("32c71c34fa77c8b422834be985559a66", 2).accessFunc(2, new Object[]{}, this);
            }
            return y;
        }
    }

    /**
     * Closes any stream or channel, skipping null. Close errors are logged and swallowed, so the
     * finally blocks in copy and zipFolder can close every resource in turn.
     */
    private void close(Closeable c) {
        if (ASMUtils.getInterface("fc934dd4c56367f712c2ea4ab3ea8a5d", 14) != null) {
            ASMUtils.getInterface("fc934dd4c56367f712c2ea4ab3ea8a5d", 14).accessFunc(14, new Object[]{c}, this);
            return;
        }
        if (null == c) {
            return;
        }
        try {
            c.close();
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, "close exception...", e);
            e.printStackTrace();
        }
    }
}
