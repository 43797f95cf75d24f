/*
 * Binds one DebugItem to a row inflated from RES_ID. The row shows a section label, a title that
 * is hidden when empty, and a switch that is shown only when the item asks for it.
 */
package com.ctrip.ct.debug

import android.view.View
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ctrip.ct.R
import com.miderel.patchdispatcher.ASMUtils

class CorpDebugVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
    companion object {
        @JvmField
        val RES_ID = R.layout.debug_item_with_switch
    }


    fun bindView(item: DebugItem?) {
        // When ASMUtils.getInterface returns a handler for this key and index 1, the item goes to
        // its accessFunc and the local binding below is skipped.
        if(ASMUtils.getInterface("391a11ac764d052fb1a2037813066358",1)!=null){ASMUtils.getInterface("391a11ac764d052fb1a2037813066358",1).accessFunc(1,arrayOf(item),this);return;}
        // A null item changes no views, so a recycled row keeps whatever it showed before.
        item?.let {
            itemView.apply {
                findViewById<TextView>(R.id.sectionTv).text = item.sectionName
                findViewById<TextView>(R.id.titleTv).apply {
                    // A null or empty title hides the title view, but its text is still assigned.
                    visibility = if (item.titleName.isNullOrEmpty()) View.GONE else View.VISIBLE
                    text = item.titleName
                }
                findViewById<Switch>(R.id.switchBtn).apply {
                    visibility = if (item.showSwitch) View.VISIBLE else View.GONE
                    isChecked = item.isSwitchChecked
                }
            }
        }
    }
}
