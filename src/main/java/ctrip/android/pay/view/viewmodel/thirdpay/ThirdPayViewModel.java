package ctrip.android.pay.view.viewmodel.thirdpay;

import ctrip.android.pay.foundation.server.model.ThirdPartyInformationModel;

/**
 * One third-party pay way in the cashier list (Alipay, WeChat, QQ wallet, ...): its texts, icons,
 * maintenance state, trace codes and the server's channel info.
 */
public class ThirdPayViewModel {
    public int payType;
    public int thirdSubPayType;
    public int tag;
    public String name = "";
    public int icon;
    public int iconGrey;
    public int iconDrawableGrey;
    public int svgColor = -1;
    public boolean isMaintain;
    public String maintainText = "";
    public String activityTitle = "";
    public String activityContent = "";
    public String dialogSubmitText = "";
    public String payWaylogCode = "";
    public String changelogCode = "";
    public ThirdPartyInformationModel infoModel = new ThirdPartyInformationModel();
}
