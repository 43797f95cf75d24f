/*
 * Adapts a list of MsgInfo into rows holding a type label, real-time and max-length checkboxes and
 * a send button. Tick state lives in two identity-based sets rather than in views; each new row
 * restores its boxes from the sets and then wires them to update the sets. Pressing send reads
 * both boxes at that moment and passes them with the item's type to the item's IMsgSend. Each
 * adapter method and the click handler first defer to a handler from ASMUtils.getInterface when
 * one exists.
 */
package com.ctrip.ubt.debug;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ctrip.ubt.mobile.R;
import com.miderel.patchdispatcher.ASMUtils;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

public class MsgTestAdapter extends BaseAdapter {
    private List<MsgInfo> msgInfoList;
    private LayoutInflater mInflater;
    /**
     * Identity sets match by object reference, so a tick stays with its MsgInfo even if the list
     * is reordered; an item stays in a set until its box is unticked, even after it leaves
     * msgInfoList.
     */
    private final Set<MsgInfo> realTimeChecked =
            Collections.newSetFromMap(new IdentityHashMap<MsgInfo, Boolean>());
    private final Set<MsgInfo> maxLengthChecked =
            Collections.newSetFromMap(new IdentityHashMap<MsgInfo, Boolean>());

    /**
     * Builds the listener for one box: ticking adds the item to the given set and unticking
     * removes it, so the set records what the user last chose for that item.
     */
    private static CompoundButton.OnCheckedChangeListener trackChecked(final Set<MsgInfo> checked,
                                                                        final MsgInfo item) {
        return new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checked.add(item);
                } else {
                    checked.remove(item);
                }
            }
        };
    }

    public MsgTestAdapter(List<MsgInfo> itemList, Context context) {
        // The list is kept by reference, not copied.
        this.msgInfoList = itemList;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        if (ASMUtils.getInterface("9135bcf1d5e3af64a42363c17ec551c3", 1) != null) {
            return (Integer) ASMUtils.getInterface("9135bcf1d5e3af64a42363c17ec551c3", 1)
                    .accessFunc(1, new Object[0], this);
        }
        return msgInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        if (ASMUtils.getInterface("9135bcf1d5e3af64a42363c17ec551c3", 2) != null) {
            return ASMUtils.getInterface("9135bcf1d5e3af64a42363c17ec551c3", 2)
                    .accessFunc(2, new Object[]{new Integer(position)}, this);
        }
        return msgInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        if (ASMUtils.getInterface("9135bcf1d5e3af64a42363c17ec551c3", 3) != null) {
            return (Long) ASMUtils.getInterface("9135bcf1d5e3af64a42363c17ec551c3", 3)
                    .accessFunc(3, new Object[]{new Integer(position)}, this);
        }
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (ASMUtils.getInterface("9135bcf1d5e3af64a42363c17ec551c3", 4) != null) {
            return (View) ASMUtils.getInterface("9135bcf1d5e3af64a42363c17ec551c3", 4)
                    .accessFunc(4, new Object[]{new Integer(position), convertView, parent}, this);
        }
        // A fresh row is inflated on every call, so checkbox ticks are kept per item in the adapter
        // and restored whenever the row is rebuilt.
        convertView = mInflater.inflate(R.layout.item_msgtest, null);

        final MsgInfo msgItemInfo = msgInfoList.get(position);
        TextView msgITem = convertView.findViewById(R.id.itme_msgtest_msgtype);

        final CheckBox realTimeCheckBox = convertView.findViewById(R.id.itme_msgtest_realtime);
        final CheckBox maxLengthCheckBox = convertView.findViewById(R.id.itme_msgtest_maxlength);
        Button btn_send = convertView.findViewById(R.id.itme_msgtest_send);
        // Restored before the listeners are attached, so setting the saved state does not run
        // trackChecked's listener on the new boxes.
        realTimeCheckBox.setChecked(realTimeChecked.contains(msgItemInfo));
        maxLengthCheckBox.setChecked(maxLengthChecked.contains(msgItemInfo));
        realTimeCheckBox.setOnCheckedChangeListener(trackChecked(realTimeChecked, msgItemInfo));
        maxLengthCheckBox.setOnCheckedChangeListener(trackChecked(maxLengthChecked, msgItemInfo));

        msgITem.setText(msgItemInfo.getType());

        // A hidden box cannot be ticked by the user, so it stays unticked unless its item is
        // already in the set, and send then reports false for it.
        if (!msgItemInfo.isShowRealTime()) {
            realTimeCheckBox.setVisibility(View.INVISIBLE);
        }
        if (!msgItemInfo.isShowMaxLength()) {
            maxLengthCheckBox.setVisibility(View.INVISIBLE);
        }

        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ASMUtils.getInterface("eb09f5e853329ad7857a0537bdb7d4ad", 1) != null) {
                    ASMUtils.getInterface("eb09f5e853329ad7857a0537bdb7d4ad", 1)
                            .accessFunc(1, new Object[]{view}, this);
                    return;
                }
                // Read at click time from this row's boxes, so the values match the ticks on
                // screen when send is pressed.
                boolean isRealTime = realTimeCheckBox.isChecked();
                boolean isMaxLength = maxLengthCheckBox.isChecked();
                msgItemInfo.getSend().invoke(msgItemInfo.getType(), isRealTime, isMaxLength);
            }
        });

        return convertView;
    }
}
