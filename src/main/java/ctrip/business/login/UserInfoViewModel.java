/*
 * Holds one user's profile and account figures as public fields with preset defaults. Strings
 * start empty, numbers at zero and flags false, while money fields start as PriceType(-1L) next to
 * string twins preset to "0". clone hands off to an ASMUtils handler when one is registered and
 * otherwise copies the object through super.clone().
 */
package ctrip.business.login;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.foundation.server.basicModel.BasicItemSettingModel;
import ctrip.business.ViewModel;
import ctrip.business.handle.PriceType;
import ctrip.foundation.util.LogUtil;

import java.util.ArrayList;

/**
 * 类描述：用户信息
 * 
 */
public class UserInfoViewModel extends ViewModel {
    
    public String userID = "";
    public String userName = "";
    public String mobilephone = "";
    public String bindedMobilePhone = "";
    public String telephone = "";
    public int gender = 0;
    public String address = "";
    public String postCode = "";
    public String birthday = "";
    public String email = "";
    public int experience = 0;
    public int vipGrade = 0;
    public String vipGradeRemark = "";
    public String signUpdate = "";
    public String authentication = "";
    public ArrayList<BasicItemSettingModel> userIconList = new ArrayList<>();
    /**
     * Amounts start at -1, not 0, while strCachAmount and the other string twins start at "0", so
     * a fresh instance's PriceType and string forms do not agree.
     */
    public PriceType couponAmount = new PriceType(-1L);// 代金券的金额
    public PriceType cachAmount = new PriceType(-1L);// 余额
    public String strCachAmount = "0";// 余额
    public PriceType travelmoneyAmount = new PriceType(-1L);// 旅行币
    public String strTravelmoneyAmount = "0";// 返旅行余额
    public PriceType merchantBalance = new PriceType(-1L);// 商户通余额
    public String strMerchantBalance = "0";// 商户通余额
    public boolean isInWhiteList = false;// 商户通相关
    public String prefix="";
    public PriceType consumeLoan = new PriceType(-1L);// 信用额度
    public String strConsumeLoan = "";// 信用额度
    public boolean isToOpen = false;// 是否要开通商务掌
    public boolean isNaquhuaOverdue = false;//拿去花是否已逾期
    public String naquhuaOverdueAmt = "0";//拿去花逾期金额
    public String naquhuaDesc = "旅行白条";//拿去花描述
    public boolean isCommendable = false;
    public String url = "";
    /**
     * nickName is the only String field without a default, so it is null until set and readers
     * must check for null.
     */
    public String  nickName;//用户昵称
    public String  creditScireURL = "";//我的信用结果页 - url
    public int creditScire;
    public boolean isToOpenVip = false;//是否要去开通vip
    
    public UserInfoViewModel clone(){
        // When a handler is registered for this key, its result is returned as the copy and the
        // code below does not run.
        if (ASMUtils.getInterface("53c635a4bc22c7818c7f3d84e6267b14", 1) != null) {
            return (UserInfoViewModel) ASMUtils.getInterface("53c635a4bc22c7818c7f3d84e6267b14", 1).accessFunc(1, new Object[0], this);
        }
        // Stays null if super.clone() throws, so callers of clone must handle a null result.
        UserInfoViewModel clone = null;
        try {
            clone =  (UserInfoViewModel) super.clone();
        } catch (CloneNotSupportedException e) {
            // The exception is only logged, not rethrown, and the method then returns null.
            LogUtil.d("Exception", e);
        }
        return clone;
    }
}
