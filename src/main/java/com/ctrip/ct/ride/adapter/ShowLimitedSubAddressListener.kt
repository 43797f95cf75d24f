/*
 * Collapses an address row back to a short preview, undoing ShowAllSubAddressListener. The shared
 * list is refilled with only the first sub-addresses, the nested adapter redraws, and the down
 * arrow returns.
 */
package com.ctrip.ct.ride.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.ctrip.ct.model.dto.CarServiceAddress
import com.miderel.patchdispatcher.ASMUtils

import java.util.ArrayList

class ShowLimitedSubAddressListener(
    private val list: ArrayList<CarServiceAddress>,
    private val address: CarServiceAddress,
    private val holder: RecyclerView.ViewHolder
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Hotfix dispatch: a registered patch replaces this method body
        if (ASMUtils.getInterface("1cafa55f341132bdb63a2e1e2f245276", 1) != null) {
            ASMUtils.getInterface("1cafa55f341132bdb63a2e1e2f245276", 1).accessFunc(1, arrayOf<Any>(view), this)
            return
        }
        list.clear()
        // The range 0..5 is inclusive, so six entries are kept, and subAddress needs at least six
        // or sliceArray throws.
        list.addAll(address.subAddress.sliceArray(0..5))
        (holder as FuzzySearchAdapter.FuzzySearchHolder).subAddress.adapter?.notifyDataSetChanged()
        holder.arrowDownIv.visibility = View.VISIBLE
        holder.arrowUpIv.visibility = View.GONE
    }
}
