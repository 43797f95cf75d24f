/*
 * Page-data cache, extending CacheBean, for shared payment state: the result model, key/value text
 * items, device info, order info, insurance list, request ID, business type and related fields.
 * getStringFromTextList finds a text value by its key in textList.
 */
package ctrip.android.pay.business.cachebean;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.pagedata.CacheBean;
import ctrip.android.pay.business.common.model.CtripPaymentDeviceInfosModel;
import ctrip.android.pay.business.initpay.PayResultModel;
import ctrip.android.pay.business.viewmodel.PayOrderInfoViewModel;
import ctrip.android.pay.foundation.server.enumModel.BasicBusinessTypeEnum;
import ctrip.android.pay.foundation.viewmodel.TextItemModel;
import ctrip.business.pay.bus.model.InsuranceInfoModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PayBaseCacheBean extends CacheBean {
    public PayResultModel payResultModel = null;
    /**
     * Key/value text entries searched by getStringFromTextList. It starts empty rather than null.
     */
    public List<TextItemModel> textList = new ArrayList<>();
    public CtripPaymentDeviceInfosModel ctripPaymentDeviceInfosModel = new CtripPaymentDeviceInfosModel();
    public PayOrderInfoViewModel orderInfoModel = new PayOrderInfoViewModel();
    public ArrayList<InsuranceInfoModel> insuranceInfos; //收银台保险信息
    public String requestID;
    /**
     * Holds the value of BasicBusinessTypeEnum.NULL until it is set.
     */
    public int busType = BasicBusinessTypeEnum.NULL.getValue(); //业务线
    public Calendar lastGuranteeDay; //保障截止日
    public int useEType; //是否使用E卡
    public String paymentNotifyUrl = "";

    public String getStringFromTextList(String key){
        if(ASMUtils.getInterface("b8d12d0d3b0303c0e6dcd419dd0b3c24", 1) != null)
            return(String) ASMUtils.getInterface("b8d12d0d3b0303c0e6dcd419dd0b3c24",1).accessFunc(1,new Object[]{key},this);
        // Stays empty when the list is null or empty or has no matching key.
        String data =  "";
        if (textList != null && textList.size() > 0) {
            for (TextItemModel textItemModel : textList) {
                // equals is called on the argument, so a null key throws NullPointerException once
                // the list has items. The first match wins, so entries a→x then a→y return x for
                // key a, and a null Value is returned as null.
                if (key.equals(textItemModel.Key)) {
                    data = textItemModel.Value;
                    break;
                }
            }
        }
        return data;
    }
}
