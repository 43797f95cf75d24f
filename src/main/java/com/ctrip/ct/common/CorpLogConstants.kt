/*
 * Groups event ids and page codes as string constants, with one nested class per screen, each
 * holding its values in a companion object so they read as ClassName.name. Names starting with c_
 * sit beside comments about taps, and names starting with o_ beside loads, requests, results and
 * displays. Event ids are six-digit strings and page codes eleven-digit strings. The same name,
 * such as c_map_locate or o_page_free, appears in more than one class with a different value, so
 * the enclosing class decides which id is used.
 */
package com.ctrip.ct.common

/**
 * 公用log
 */
class CorpLogConstants {

    /**
     * Holds the one id here that is not grouped under a single screen.
     */
    class CommonLog {
        companion object {
            /**
             * 商旅网络请求
             */
            const val o_corp_network_request = "131287"
        }
    }

    /**
     * Ids for the ride trace screen; its page code is PageCode.rideTraceActivity.
     */
    class RideTraceActivityLog {
        companion object {
            /**
             * 逆地址解析
             */
            const val o_reverse_geocoding = "131559"

            /***
             * 打车途经点
             */
            const val o_car_ride_trace_points = "131562"

            /**
             * 点击返回
             */
            const val c_click_back = "131563"
        }
    }

    /**
     * Values run from 131268 to 131297 but are declared out of numeric order, so scan the whole
     * class before choosing a value for a new entry.
     */
    class EasyRideFragmentLog {
        companion object {
            /***
             * 点击定位
             */
            const val c_map_locate = "131268"
            /***
             * 地图定位失败
             */
            const val o_map_locate_fail = "131274"
            /***
             * 地图定位成功
             */
            const val o_map_locate_success = "131275"

            /**
             * 点击刷新：刷新当前界面
             */
            const val c_map_refresh = "131269"

            /**
             * 点击取消订单按钮
             */
            const val c_car_cancel_order = "131270"

            /**
             * 未上车出行安全承诺书引导点击跳转
             */
            const val c_car_not_onboard = "131271"

            /**
             * 点击联系司机
             */
            const val c_car_call_driver = "131272"

            /**
             * 打车界面控件展示：暂无
             */
            const val o_car_order_status = "131276"

            /***
             * 完成服务展示
             */
            const val o_car_finish_servicing = "131278"

            /**
             * 请求webview消毒指南数据
             */
            const val o_car_request_disinfection_tip = "131279"

            /**
             * 请求webview消毒指南数据成功
             */
            const val o_car_get_disinfection_tip_success = "131281"

            /**
             * 请求webview消毒指南数据失败
             */
            const val o_car_get_disinfection_tip_fail = "131280"

            /**
             * 点击行使证暂未找到、非首约用户信息
             */
            const val c_car_cancel_rule = "131273"

            /**
             * 打车支付方式展示：暂无
             */
            const val o_page_free = "131276"

            /***
             * 打车界面-刷新多笔状态
             */
            const val o_car_refresh_multiple = "131283"

            /***
             * 打车界面-进入多笔状态
             */
            const val o_car_init_multiple = "131284"

            /***
             * 打车界面-打车首次初始化或者提交订单刷新列表
             */
            const val o_car_init_data = "131285"

            /***
             * 打车界面-请求申请列表数据
             */
            const val o_car_request_process_data = "131282"

            /***
             * 申诉功能-跳转申诉列表页
             */
            const val o_car_jump_claim_h5 = "131297"

            /**
             * 请求申请列表数据成功
             */
            const val o_car_get_process_success = "131288"

            /**
             * 申请功能禁用时判定
             */
            const val o_car_disable_request_process = "131286"

            /**
             * 申请列表接口请求失败
             */
            const val o_car_get_process_failed = "131289"

            /**
             * 申请列表接口返回数据解析成功
             */
            const val o_car_parse_response_success = "131291"
            /**
             * 申请列表接口返回数据解析失败
             */
            const val o_car_parse_response_failed = "131290"

        }
    }

    /**
     * 酒店地址选择 --- 地图选址
     */
    class HotelLocationActivityLog {
        /**
         * Five ids, 131292 to 131295 and 131304: two cover map setup and three cover the zoom and
         * recenter taps.
         */
        companion object {
            /**
             * 地图初始化数据
             */
            const val o_hotel_map_init_data = "131295"

            /**
             * 地图初始化view
             */
            const val o_hotel_map_init_view = "131304"

            /**
             * 地图放大
             */
            const val c_hotel_map_zoom_in = "131292"

            /**
             * 地图缩小
             */
            const val c_hotel_map_zoom_out = "131293"

            /**
             * 地图回到定位点
             */
            const val c_hotel_map_navigate = "131294"
        }
    }


    /**
     * 接车地址选择
     */
    class PickUpLocationFragmentLog {
        /**
         * Ids for the pickup address screen span 131257 to 131267, with 131264 absent from this
         * class.
         */
        companion object {
            /**
             * 地图定位
             */
            const val c_map_locate = "131257"

            /**
             * 选择城市
             */
            const val c_car_select_city = "131258"

            /**
             * 热门地址使用输入框点击
             */
            const val c_car_textfield_click = "131259"

            /**
             * 热门地址确认地址
             */
            const val c_car_confirm_address = "131260"

            /**
             * 地图定位失败
             */
            const val o_map_locate_fail = "131261"

            /**
             * 地图定位成功
             */
            const val o_map_locate_success = "131262"

            /**
             * 城市选择完成并关闭选择城市 fragment展示
             */
            const val o_car_city_selected = "131263"

            /**
             * 热门 cell展示
             */
            const val o_car_associated_address_selected = "131265"

            /**
             * 逆地址解析
             */
            const val o_reverse_geocoding = "131267"

            /**
             * 页面曝光
             *
             */
            const val o_page_free = "131266"
        }
    }


    /***
     *  酒店添加/修改/搜索的pageCode
     */
    class PageCode {
        /**
         * Page codes are eleven-digit strings, longer than the six-digit event ids above, and are
         * kept apart from them in this class.
         */
        companion object {
            /**
             * 酒店地址选择编辑页pageCode
             */
            const val hotelLocationActivity = "10650038105"

            /**
             * 热门地址选取页
             */
            const val pickUpLocationFragment = "10650038103"
            /**
             * 行车信息
             */
            const val easyRideFragment = "10650038107"
            /**
             * 地图确认定位夹层
             */
            const val selectLocationFragment = "10650038539"
            /**
             * 选择城市的pageCode
             */
            const val chooseCityFragment = "10650038541"

            /**
             * This is the only page code without a comment; the ids for the same screen are in
             * RideTraceActivityLog.
             */
            const val rideTraceActivity="10650041534"
        }
    }



}
