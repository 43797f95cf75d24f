/*
 * Binds DebugItem rows, each inflated from debug_item_with_switch, and reports row taps to an
 * optional OnItemClickListener with the tapped position. The activity reads mList back to find the
 * item behind a position, so that list is the state both classes share. Every accessor and
 * override first asks ASMUtils.getInterface for an object under a fixed key and its own index, and
 * if present forwards the call through accessFunc instead of running its own body.
 */
package com.ctrip.ct.debug

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ctrip.ct.R
import com.miderel.patchdispatcher.ASMUtils

class CorpDebugAdapter(context: Context, list: List<DebugItem>) : RecyclerView.Adapter<CorpDebugVH>() {

    /**
     * Used only to obtain a LayoutInflater in onCreateViewHolder.
     */
    private var mContext: Context = context

    /**
     * Assigning mList directly does not notify the RecyclerView; setData both assigns and
     * notifies.
     */
    var mList: List<DebugItem> = list
        get() {
            if (ASMUtils.getInterface(
                    "56168e30999862d0a809a83269e0625b",
                    1
                ) != null
            ) {
                return (ASMUtils.getInterface(
                    "56168e30999862d0a809a83269e0625b",
                    1
                ).accessFunc(1, arrayOf(), this) as List<DebugItem>)
            }
            return field
        }
        set(mList) {
            if (ASMUtils.getInterface(
                    "56168e30999862d0a809a83269e0625b",
                    2
                ) != null
            ) {
                ASMUtils.getInterface("56168e30999862d0a809a83269e0625b", 2)
                    .accessFunc(2, arrayOf(mList), this)
                return
            }
            field = mList
        }

    /**
     * While null, row taps do nothing, because onClick calls it through a safe call.
     */
    var listener: OnItemClickListener? = null
        get() {
            if (ASMUtils.getInterface(
                    "56168e30999862d0a809a83269e0625b",
                    3
                ) != null
            ) {
                return ASMUtils.getInterface(
                    "56168e30999862d0a809a83269e0625b",
                    3
                ).accessFunc(3, arrayOf(), this) as OnItemClickListener?
            }
            return field
        }
        set(listener) {
            if (ASMUtils.getInterface(
                    "56168e30999862d0a809a83269e0625b",
                    4
                ) != null
            ) {
                ASMUtils.getInterface("56168e30999862d0a809a83269e0625b", 4)
                    .accessFunc(4, arrayOf(listener), this)
                return
            }
            field = listener
        }

    fun setData(list: List<DebugItem>) {
        if (ASMUtils.getInterface(
                "56168e30999862d0a809a83269e0625b",
                5
            ) != null
        ) {
            ASMUtils.getInterface("56168e30999862d0a809a83269e0625b", 5)
                .accessFunc(5, arrayOf(list), this)
            return
        }
        this.mList = list
        // Rebinding every row also reinstalls each click listener with its current position.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CorpDebugVH {
        if (ASMUtils.getInterface(
                "56168e30999862d0a809a83269e0625b",
                6
            ) != null
        ) {
            return (ASMUtils.getInterface("56168e30999862d0a809a83269e0625b", 6)
                .accessFunc(6, arrayOf(parent, viewType), this) as CorpDebugVH)
        }
        // Inflating against parent applies its layout params, while attachToRoot false leaves
        // adding the view to the RecyclerView.
        return CorpDebugVH(
            LayoutInflater.from(mContext)
                .inflate(R.layout.debug_item_with_switch, parent, false)
        )
    }

    override fun onBindViewHolder(holder: CorpDebugVH, position: Int) {
        if (ASMUtils.getInterface(
                "56168e30999862d0a809a83269e0625b",
                7
            ) != null
        ) {
            ASMUtils.getInterface("56168e30999862d0a809a83269e0625b", 7)
                .accessFunc(7, arrayOf(holder, position), this)
            return
        }
        // Positions outside the list are left unbound instead of throwing.
        if (position >= 0 && position < mList.size) {
            holder.bindView(mList[position])
            holder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    if (ASMUtils.getInterface(
                            "0dacc4a0474656c2956bbae8b84bcf29",
                            1
                        ) != null
                    ) {
                        ASMUtils.getInterface("0dacc4a0474656c2956bbae8b84bcf29", 1)
                            .accessFunc(1, arrayOf(view), this)
                        return
                    }
                    // Passes the position captured when this row was bound; the activity maps it
                    // back to an item through mList and range-checks it.
                    listener?.onItemClick(holder.itemView, position)
                }
            })
        }
    }

    override fun getItemCount(): Int {
        if (ASMUtils.getInterface(
                "56168e30999862d0a809a83269e0625b",
                8
            ) != null
        ) {
            return (ASMUtils.getInterface("56168e30999862d0a809a83269e0625b", 8)
                .accessFunc(8, arrayOf(), this) as Int)
        }
        // Counts mList, so the count follows both setData and a direct mList assignment.
        return mList.size
    }

    /**
     * Implemented by CorpDebugActivity; view is the tapped row's itemView.
     */
    interface OnItemClickListener {
        fun onItemClick(view: View?, position: Int)
    }
}
