/*
 * Shows a list of ID card types in a RecyclerView and reports which one the user taps. The adapter
 * inflates one row per holder and binds each row's IDCardChildModel name by position. Each holder
 * installs a click listener that hands its model to the one OnIDCardChangeListener given to the
 * constructor. Every method first asks ASMUtils for a handler under a fixed key and index; if one
 * is returned, the call goes to its accessFunc and the local body is skipped.
 */
package ctrip.android.pay.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.R;
import ctrip.android.pay.business.listener.OnIDCardChangeListener;
import ctrip.android.pay.business.personinfo.idcard.IDCardChildModel;

import java.util.ArrayList;

/**
 * 证件选择列表
 */
public class IDCardTypeAdapter extends RecyclerView.Adapter<IDCardTypeAdapter.IDCardViewHolder> {

    /**
     * Holds the caller's list object itself, so later changes to it must be followed by a
     * RecyclerView notify call; a null list fails in getItemCount.
     */
    private ArrayList<IDCardChildModel> mIDCardList;
    /**
     * Shared by all rows and invoked on every row click without a null check.
     */
    private OnIDCardChangeListener mListener;

    public IDCardTypeAdapter(ArrayList<IDCardChildModel> list, OnIDCardChangeListener listener) {
        this.mIDCardList = list;
        mListener = listener;
    }

    @Override
    public IDCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (ASMUtils.getInterface("6513b13121b9b113099997931fa6dd84", 1) != null) {
            return (IDCardViewHolder) ASMUtils.getInterface("6513b13121b9b113099997931fa6dd84", 1).accessFunc(1, new Object[]{parent, new Integer(viewType)}, this);
        }

        // Passing parent with attachToRoot false gives the row its layout params while leaving it
        // to RecyclerView to attach the view.
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.pay_id_card_item, parent, false);
        return new IDCardViewHolder(item);
    }

    @Override
    public void onBindViewHolder(IDCardViewHolder holder, int position) {
        if (ASMUtils.getInterface("6513b13121b9b113099997931fa6dd84", 2) != null) {
            ASMUtils.getInterface("6513b13121b9b113099997931fa6dd84", 2).accessFunc(2, new Object[]{holder, new Integer(position)}, this);
            return;
        }

        // RecyclerView only passes positions below getItemCount, so the index stays within the
        // list as long as the list is not changed without notifying.
        holder.bindView(mIDCardList.get(position));
    }

    @Override
    public int getItemCount() {
        if (ASMUtils.getInterface("6513b13121b9b113099997931fa6dd84", 3) != null) {
            return (int) ASMUtils.getInterface("6513b13121b9b113099997931fa6dd84", 3).accessFunc(3, new Object[0], this);
        }

        return mIDCardList.size();
    }

    public class IDCardViewHolder extends RecyclerView.ViewHolder {

        private TextView mIDCardName;
        private View rooView;

        public IDCardViewHolder(View itemView) {
            super(itemView);
            mIDCardName = (TextView) itemView.findViewById(R.id.pay_id_card_name);
            rooView = itemView;
        }

        public void bindView(final IDCardChildModel idCardChildModel) {
            if (ASMUtils.getInterface("b3356f0f31cdf140a2e15c55517418f3", 1) != null) {
                ASMUtils.getInterface("b3356f0f31cdf140a2e15c55517418f3", 1).accessFunc(1, new Object[]{idCardChildModel}, this);
                return;
            }

            mIDCardName.setText(idCardChildModel.idCardName);
            // The listener is replaced on every bind because holders are recycled; capturing the
            // final model makes a click report the model bound most recently, not the first one.
            rooView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ASMUtils.getInterface("4b07e6eb1a7068b0b2e8bc95a673da0b", 1) != null) {
                        ASMUtils.getInterface("4b07e6eb1a7068b0b2e8bc95a673da0b", 1).accessFunc(1, new Object[]{v}, this);
                        return;
                    }

                    mListener.onIDCardChange(idCardChildModel);
                }
            });
        }
    }
}
