/*
 * Acts as a BaseAdapter for choice lists backed by a generic items list. Subclasses bind rows
 * through loadData and decide which rows can be clicked through isItemEnabled, and isEnabled
 * simply forwards to isItemEnabled. Row counts and item lookups tolerate a null list, ids are the
 * positions themselves, and the inner ViewHolder names the child views a subclass may cache. Each
 * method first hands off to an ASMUtils handler for its own index when one exists.
 */
package ctrip.android.pay.business.bankcard.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miderel.patchdispatcher.ASMUtils;

import java.util.List;

public abstract class ListChoiceAdapter<T> extends BaseAdapter {

    protected List<T> items;

    protected abstract void loadData(ViewHolder holder, int index, View convertView);

    protected abstract boolean isItemEnabled(int i);

    public void setData(List<T> data) {
        if (ASMUtils.getInterface("ff3aa0b51853da4b6fdad997a90e13ee", 6) != null) {
            ASMUtils.getInterface("ff3aa0b51853da4b6fdad997a90e13ee", 6).accessFunc(6, new Object[]{data}, this);
            return;
        }

        // Keeps a reference to the caller's list rather than a copy, so later changes to that list
        // show through; CountryAdapter overrides this method to copy instead.
        this.items = data;
    }

    @Override
    public int getCount() {
        if (ASMUtils.getInterface("ff3aa0b51853da4b6fdad997a90e13ee", 1) != null) {
            return (int) ASMUtils.getInterface("ff3aa0b51853da4b6fdad997a90e13ee", 1).accessFunc(1, new Object[0], this);
        }

        // A null list counts as zero rows, so nothing is shown before setData has been called.
        return items != null ? items.size() : 0;
    }

    @Override
    public T getItem(int i) {
        if (ASMUtils.getInterface("ff3aa0b51853da4b6fdad997a90e13ee", 2) != null) {
            return (T) ASMUtils.getInterface("ff3aa0b51853da4b6fdad997a90e13ee", 2).accessFunc(2, new Object[]{i}, this);
        }

        // Only a null list is handled here; an index outside a non-null list still throws from
        // List.get.
        return items != null ? items.get(i) : null;
    }

    @Override
    public long getItemId(int position) {
        if (ASMUtils.getInterface("ff3aa0b51853da4b6fdad997a90e13ee", 3) != null) {
            return (long) ASMUtils.getInterface("ff3aa0b51853da4b6fdad997a90e13ee", 3).accessFunc(3, new Object[]{position}, this);
        }

        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        if (ASMUtils.getInterface("ff3aa0b51853da4b6fdad997a90e13ee", 4) != null) {
            return (boolean) ASMUtils.getInterface("ff3aa0b51853da4b6fdad997a90e13ee", 4).accessFunc(4, new Object[]{position}, this);
        }

        return isItemEnabled(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (ASMUtils.getInterface("ff3aa0b51853da4b6fdad997a90e13ee", 5) != null) {
            return (View) ASMUtils.getInterface("ff3aa0b51853da4b6fdad997a90e13ee", 5).accessFunc(5, new Object[]{position, convertView, parent}, this);
        }

        // The base version produces no row at all, and CountryAdapter overrides it to inflate and
        // bind its rows.
        return null;
    }

    public class ViewHolder {
        protected ViewHolder() {
        }

        public TextView tipTextView;
        public TextView infoTextView;
        public ImageView choiceImageView;
        public View splitView;
    }

}
