/*
 * Backs a list view with package records: setDatas swaps in the record list, getCount and getItem
 * read it, and getView fills a four-text row from one record, reusing recycled rows through a
 * holder kept in the row view's tag. Each method first asks ASMUtils.getInterface for a dispatcher
 * under a fixed key and its own index. When one is returned, the call and its arguments go to that
 * dispatcher's accessFunc and the body below is skipped.
 */
package ctrip.android.devtools.pkg;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.devtools.R;
import ctrip.android.pkg.util.PackageDebugUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class FetchPkgListAdapter extends BaseAdapter {

    private Context context;

    public FetchPkgListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Starts empty so the adapter reports zero rows before any setDatas call. setDatas stores the
     * caller's list itself rather than a copy, so later changes to that list show up at the next
     * getView.
     */
    List<PackageDebugUtil.PackageDevModel> devModels = new ArrayList<PackageDebugUtil.PackageDevModel>();


    public void setDatas(ArrayList<PackageDebugUtil.PackageDevModel> pkgInfoList) {
        if (ASMUtils.getInterface("8c9d18eeaf32ac2af4c606655754c3ed", 1) != null) {
            ASMUtils.getInterface("8c9d18eeaf32ac2af4c606655754c3ed", 1).accessFunc(1, new Object[]{pkgInfoList}, this);
            return;
        }

        // A null list is ignored and the previous rows stay. Nothing here calls
        // notifyDataSetChanged, so the caller has to do that for the list view to redraw.
        if(pkgInfoList != null){
            this.devModels = pkgInfoList;
        }

    }

    @Override
    public int getCount() {
        if (ASMUtils.getInterface("8c9d18eeaf32ac2af4c606655754c3ed", 2) != null) {
            return (Integer) ASMUtils.getInterface("8c9d18eeaf32ac2af4c606655754c3ed", 2).accessFunc(2, new Object[0], this);
        }

        return devModels.size();
    }

    @Override
    public PackageDebugUtil.PackageDevModel getItem(int position) {
        if (ASMUtils.getInterface("8c9d18eeaf32ac2af4c606655754c3ed", 3) != null) {
            return (PackageDebugUtil.PackageDevModel) ASMUtils.getInterface("8c9d18eeaf32ac2af4c606655754c3ed", 3).accessFunc(3, new Object[]{Integer.valueOf(position)}, this);
        }

        // A position at or past the end gives null instead of throwing, and getView then shows an
        // empty row.
        if (position < devModels.size()) {
            return devModels.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        if (ASMUtils.getInterface("8c9d18eeaf32ac2af4c606655754c3ed", 4) != null) {
            return (Long) ASMUtils.getInterface("8c9d18eeaf32ac2af4c606655754c3ed", 4).accessFunc(4, new Object[]{Integer.valueOf(position)}, this);
        }
        // The row position doubles as the id, so an id names a slot rather than a particular
        // package across setDatas calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (ASMUtils.getInterface("8c9d18eeaf32ac2af4c606655754c3ed", 5) != null) {
            return (View) ASMUtils.getInterface("8c9d18eeaf32ac2af4c606655754c3ed", 5).accessFunc(5, new Object[]{Integer.valueOf(position), convertView, parent}, this);
        }

        ViewHolder viewHolder;

        // A new row is inflated only when no recycled view is passed in. The holder caches the
        // four TextViews in the tag, so later binds of a reused row skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.devtools_pkg_fetch_pkg_list_item_view, null);
            viewHolder = new ViewHolder();
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.pkg_name);
            viewHolder.codeText = (TextView) convertView.findViewById(R.id.pkg_code);
            viewHolder.buildIdText = (TextView) convertView.findViewById(R.id.pkg_buildId);
            viewHolder.currentBuildIdText = (TextView) convertView.findViewById(R.id.pkg_current_buildId);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        PackageDebugUtil.PackageDevModel item = getItem(position);
        // If the item is null or has no name or code, the row's texts are cleared, so a recycled
        // view does not keep the texts of an earlier row.
        if(item != null && StringUtil.isNotEmpty(item.packageName) && StringUtil.isNotEmpty(item.packageCode)){
            viewHolder.nameText.setText(item.packageName);
            viewHolder.codeText.setText(item.packageCode);
            viewHolder.currentBuildIdText.setText(item.currentBuildId);
            viewHolder.buildIdText.setText(item.buildId);
            // An empty download URL overrides the build id text with the build id plus a warning
            // suffix. For example, build id 42 with no pkgUrl shows 42 followed by the suffix.
            if(StringUtil.isEmpty(item.pkgUrl)){
                viewHolder.buildIdText.setText(item.buildId + ",pkgUrl数据异常");
            }
        } else {
            viewHolder.nameText.setText("");
            viewHolder.codeText.setText("");
            viewHolder.currentBuildIdText.setText("");
            viewHolder.buildIdText.setText("");
        }

        return convertView;
    }

    /**
     * Holds the row's four TextViews, found once at inflation and stored as the row view's tag.
     */
    static class ViewHolder {
        TextView nameText;
        TextView codeText;
        TextView buildIdText;
        TextView currentBuildIdText;
    }
}
