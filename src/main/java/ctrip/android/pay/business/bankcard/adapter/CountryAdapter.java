/*
 * Drives a list of countries in which rows of type 0 are clickable country entries and rows of any
 * other type are styled as non-clickable labels. getView inflates pay_layout_country_select_item
 * only when there is no view to recycle, caches the three child views in a ViewHolder stored as
 * the view's tag, and passes the row to loadData. loadData picks the background, text style,
 * height and visibility from the item's type and then fills both text fields. isItemEnabled,
 * reached through the base class's isEnabled, lets only type 0 rows be clicked. Each method first
 * asks ASMUtils for a handler with its own index, and when one exists it runs that handler and
 * skips the body.
 */
package ctrip.android.pay.business.bankcard.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.business.R;
import ctrip.android.pay.business.bankcard.viewmodel.CountryViewModel;
import ctrip.android.pay.foundation.init.CtripPayInit;
import ctrip.android.pay.foundation.util.PayResourcesUtilKt;

import java.util.ArrayList;
import java.util.List;

public class CountryAdapter extends ListChoiceAdapter<CountryViewModel> {

    public CountryAdapter() {
        super();
        // Starts with an empty list so that setData can clear and refill this same list instead of
        // replacing the reference.
        this.items = new ArrayList<>();
    }

    @Override
    public void setData(List<CountryViewModel> data) {
        if (ASMUtils.getInterface("5de58bb7b8d2b81d6509428e84503b68", 1) != null) {
            ASMUtils.getInterface("5de58bb7b8d2b81d6509428e84503b68", 1).accessFunc(1, new Object[]{data}, this);
            return;
        }

        // Copies the entries into the adapter's own list, so later changes to the caller's list do
        // not show here; a null argument leaves the list empty instead of failing.
        this.items.clear();
        if (data != null) {
            this.items.addAll(data);
        }
    }

    @Override
    protected boolean isItemEnabled(int position) {
        if (ASMUtils.getInterface("5de58bb7b8d2b81d6509428e84503b68", 3) != null) {
            return (boolean) ASMUtils.getInterface("5de58bb7b8d2b81d6509428e84503b68", 3).accessFunc(3, new Object[]{position}, this);
        }

        // Positions at or beyond the size report disabled instead of throwing from List.get.
        if (position >= items.size()) {
            return false;
        }
        return items.get(position).type == 0;
    }

    @Override
    protected void loadData(ViewHolder holder, int index, View convertView) {
        if (ASMUtils.getInterface("5de58bb7b8d2b81d6509428e84503b68", 2) != null) {
            ASMUtils.getInterface("5de58bb7b8d2b81d6509428e84503b68", 2).accessFunc(2, new Object[]{holder, index, convertView}, this);
            return;
        }

        CountryViewModel item = items.get(index);
        ViewGroup.LayoutParams params = convertView.getLayoutParams();
        // A row inflated with a null parent has no layout params, so a MATCH_PARENT by
        // WRAP_CONTENT set is created here before its height is overridden below.
        if (params == null) {
            params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT);
        }
        // Type 0 rows get the light gray state background, the text_14_000000 style and a 44dp
        // height; every other type hides the divider and the local-name view, uses text_12_666666
        // and shrinks to 20dp.
        if (item.type == 0) {
            holder.splitView.setVisibility(View.VISIBLE);
            holder.tipTextView.setVisibility(View.VISIBLE);

            convertView.setBackgroundResource(R.drawable.common_list_light_gray_bg_state);
            holder.infoTextView.setTextAppearance(CtripPayInit.INSTANCE.getApplication(), R.style.text_14_000000);
            params.height = PayResourcesUtilKt.getDimensionPixelOffset(R.dimen.dimen_44dp);
        } else {
            holder.splitView.setVisibility(View.GONE);
            holder.tipTextView.setVisibility(View.GONE);

            holder.infoTextView.setTextAppearance(CtripPayInit.INSTANCE.getApplication(), R.style.text_12_666666);
            convertView.setBackgroundResource(R.drawable.pay_bg_countrylist_label);
            params.height = PayResourcesUtilKt.getDimensionPixelOffset(R.dimen.DP_20);
        }
        convertView.setLayoutParams(params);
        holder.tipTextView.setText(item.LocalCountryName);
        holder.infoTextView.setText(item.CountryName);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (ASMUtils.getInterface("5de58bb7b8d2b81d6509428e84503b68", 4) != null) {
            return (View) ASMUtils.getInterface("5de58bb7b8d2b81d6509428e84503b68", 4).accessFunc(4, new Object[]{position, convertView, parent}, this);
        }

        ViewHolder holder;
        // Recycled rows carry the ViewHolder set as their tag in this branch, which is what the
        // cast in the else branch relies on.
        if (convertView == null) {
            convertView = LayoutInflater.from(CtripPayInit.INSTANCE.getApplication()).inflate(R.layout.pay_layout_country_select_item, null);
            holder = new ViewHolder();
            holder.infoTextView = (TextView) convertView.findViewById(R.id.name_eng);
            holder.tipTextView = (TextView) convertView.findViewById(R.id.name_chn);
            holder.splitView = convertView.findViewById(R.id.line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        loadData(holder, position, convertView);
        return convertView;
    }

}
