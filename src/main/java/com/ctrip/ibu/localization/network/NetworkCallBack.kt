package com.ctrip.ibu.localization.network

import org.json.JSONObject

interface NetworkCallBack {
    fun onResult(isSuccess: Boolean, result: JSONObject)
}
