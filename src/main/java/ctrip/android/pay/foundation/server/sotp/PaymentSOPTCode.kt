/*
 * Client-side SOTP error codes; NOT_SELECTED makes CtripPaySOTPClient fall back to a real request.
 */
package ctrip.android.pay.foundation.server.sotp

enum class PaymentSOPTCode(val errorCode:Int){
    // 普通问题
    COMMON_ERROR(3100000),
    // 返回数据类型不匹配
    INVALID_TYPE_COST(3100001),
    // 未选中Mock数据
    NOT_SELECTED(3100002);
}
