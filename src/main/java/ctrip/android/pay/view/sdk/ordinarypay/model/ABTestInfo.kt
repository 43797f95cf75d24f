/*
 * Holds A/B test switches as nullable strings for fastjson, and only the first two carry
 * @JSONField.
 */
package ctrip.android.pay.view.sdk.ordinarypay.model

import com.alibaba.fastjson.annotation.JSONField

import ctrip.business.ViewModel

class ABTestInfo : ViewModel() {
    @JSONField
    var specifyRecommend: String? = null
    @JSONField
    var specifyPolicyUI: String? = null
    var requirePolling: String? = null
    var LoanPayStyle: String? = null
}
