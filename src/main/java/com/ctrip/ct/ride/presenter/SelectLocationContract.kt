/*
 * Declares the screen contract for choosing a ride location: the View shows or hides company and
 * station address lists, loading state and error messages, while the Presenter runs keyword
 * searches and loads company and station addresses for a city and site.
 */
package com.ctrip.ct.ride.presenter

import com.ctrip.ct.common.BasePresenter
import com.ctrip.ct.common.BaseView
import com.ctrip.ct.model.dto.CarServiceAddress
import com.ctrip.ct.model.dto.TravelDateBean

class SelectLocationContract {
    interface View : BaseView<Presenter> {
        /**
         * Receives the raw response body as a JSON string, leaving parsing of search results to
         * the view.
         */
        fun processFuzzySearchResp(response: String)

        fun showCompanyList(companyAddressList: ArrayList<CarServiceAddress>)

        fun hideCompanyList()

        fun showStationList(stationAddressList: ArrayList<CarServiceAddress>)

        fun hideStationList()

        fun hideLoadingView()

        fun showConfirm(message: String?)
    }

    interface Presenter : BasePresenter {

        fun fuzzySearch(
                keyWord: String,
                cityId: String?,
                searchType: String,
                searchPage: Int,
                site: Int?,
                gps: String?
        )

        /**
         * 获取公司地址与站点 其中传入的travelDate为null则应该删除Date字段
         * **/
        fun getCompanyAddress(cityId: String?, site: Int?, date: TravelDateBean?)
    }
}
