/*
 * Single-method callback that receives one CarServiceAddress per item click.
 */
package com.ctrip.ct.ride.helper;

import com.ctrip.ct.model.dto.CarServiceAddress;

public interface OnAddressItemClickListener {
    void onItemClick(CarServiceAddress address);
}
