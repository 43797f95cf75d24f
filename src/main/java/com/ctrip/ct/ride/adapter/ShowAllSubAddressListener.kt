/*
 * Expands an address row to show all of its sub-addresses. The shared list is refilled from the
 * address, the nested list's adapter redraws, and the up arrow replaces the down arrow.
 */
package com.ctrip.ct.ride.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.ctrip.ct.model.dto.CarServiceAddress
import com.miderel.patchdispatcher.ASMUtils

import java.util.ArrayList

class ShowAllSubAddressListener(
    private val list: ArrayList<CarServiceAddress>,
    private val address: CarServiceAddress,
    private val holder: RecyclerView.ViewHolder
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Hotfix dispatch: a registered patch replaces this method body
        if (ASMUtils.getInterface("71f72cd375e63323ad74d67f4e9c361f", 1) != null) {
            ASMUtils.getInterface("71f72cd375e63323ad74d67f4e9c361f", 1).accessFunc(1, arrayOf<Any>(view), this)
            return
        }
        list.clear()
        list.addAll(address.subAddress)
        (holder as FuzzySearchAdapter.FuzzySearchHolder).subAddress.adapter?.notifyDataSetChanged()
        holder.arrowDownIv.visibility = View.GONE
        holder.arrowUpIv.visibility = View.VISIBLE
    }
}
