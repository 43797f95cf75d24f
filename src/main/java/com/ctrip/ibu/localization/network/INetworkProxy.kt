package com.ctrip.ibu.localization.network

import android.net.Uri
import org.json.JSONObject

/**
 * Posts a JSON request to a Shark service and answers through the callback.
 */
interface INetworkProxy {
    fun postRequest(`object`: JSONObject, baseUri: Uri, callback: NetworkCallBack, headers: Map<String, String>)
}
