/*
 * Single-method callback that receives one CarServiceCity per item click.
 */
package com.ctrip.ct.ride.helper;

import com.ctrip.ct.model.dto.CarServiceCity;

public interface OnCityItemClickListener {
    void onItemClick(CarServiceCity city);
}
