/*
 * Shows a list of File objects as rows of a caller-supplied layout. Each row has the file's name,
 * its last-modified date and time, its size and a folder or file icon. getView reuses recycled
 * rows, tags each row with its File and fills the texts through formatDateString and
 * convertStorage, which are public static so other code can call them. Each of the three methods
 * first asks ASMUtils.getInterface for a handler under a fixed key and method index. When one is
 * returned, its accessFunc result is used and the local body is skipped.
 */
package ctrip.android.devtools.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusinessui.R;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;
import java.util.List;

public class FileListAdapter extends ArrayAdapter<File> {
    private LayoutInflater mInflater = null;
    private Context mContext = null;
    private int resId;
    /**
     * res is the row layout id inflated in getView, and it must contain the four ids looked up
     * there.
     */
    public FileListAdapter(Context c, int res, List<File> items) {
        super(c, res, items);
        mInflater = LayoutInflater.from(c);
        mContext = c;
        resId= res;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(ASMUtils.getInterface("8b45c6fb85035ea93b55bed0dc33070d",1)!=null)
            return (View)ASMUtils.getInterface("8b45c6fb85035ea93b55bed0dc33070d",1).accessFunc(1,new Object[]{new Integer(position),convertView,parent},this);
        File file = getItem(position);

        // A recycled row is reused as is, so every view below is rewritten for each position;
        // otherwise it would keep the previous file's values.
        if (convertView == null) {
            convertView = mInflater.inflate(resId, parent, false);
        }

        // The tag lets click handlers get the File back from the row view.
        convertView.setTag(file);

        TextView fileName = (TextView)convertView.findViewById(R.id.file_name);
        TextView fileModifiedTime = (TextView)convertView.findViewById(R.id.modified_time);
        TextView fileSize = (TextView)convertView.findViewById(R.id.file_size);
        ImageView fileImage = (ImageView)convertView.findViewById(R.id.file_image);
        fileName.setText(file.getName());
        fileModifiedTime.setText(formatDateString(mContext, file.lastModified()));
        // Directories get an empty size instead of File.length(), whose value is not defined for a
        // directory.
        fileSize.setText(file.isDirectory() ? "" : convertStorage(file.length()));

        if(file.isDirectory()) {
            fileImage.setImageResource(R.drawable.common_folder);
        } else {
            fileImage.setImageResource(R.drawable.common_file_icon_default);
        }
        return convertView;
    }

    public static String formatDateString(Context context, long time) {
        if(ASMUtils.getInterface("8b45c6fb85035ea93b55bed0dc33070d",2)!=null)
            return (String)ASMUtils.getInterface("8b45c6fb85035ea93b55bed0dc33070d",2).accessFunc(2,new Object[]{context,new Long(time)},null);
        // The date and time patterns follow the context's locale and 12/24-hour setting, and the
        // two parts are joined by one space.
        DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(context);
        DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(context);
        Date date = new Date(time);
        return dateFormat.format(date) + " " + timeFormat.format(date);
    }

    public static String convertStorage(long size) {
        if(ASMUtils.getInterface("8b45c6fb85035ea93b55bed0dc33070d",3)!=null)
            return (String)ASMUtils.getInterface("8b45c6fb85035ea93b55bed0dc33070d",3).accessFunc(3,new Object[]{new Long(size)},null);
        long kb = 1024;
        long mb = kb * 1024;
        long gb = mb * 1024;

        // Units are powers of 1024. For example, 1536 gives "1.5 KB", 157286400 is 150 MB and
        // gives "150 MB" with no decimal because it is over 100, and 1023 gives "1023 B". Exactly
        // 100.0 still shows one decimal.
        if (size >= gb) {
            return String.format("%.1f GB", (float) size / gb);
        } else if (size >= mb) {
            float f = (float) size / mb;
            return String.format(f > 100 ? "%.0f MB" : "%.1f MB", f);
        } else if (size >= kb) {
            float f = (float) size / kb;
            return String.format(f > 100 ? "%.0f KB" : "%.1f KB", f);
        } else {
            return String.format("%d B", size);
        }
    }
}
