/*
 * Serializable model of a customer-service agent, with an extension block whose methods turn raw
 * statistics into display text. getDetails and getPositiveRateStr both convert positiveRate, a
 * fraction such as 0.956, into a whole percentage string by multiplying by 100 and rounding half
 * up. Each of these methods first offers the call to an ASMUtils handler and returns that
 * handler's result when one exists.
 */
package ctrip.android.imlib.sdk.implus.ai;

import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.utils.StringUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * info : 客服信息
 */

// 客服
public class Agent implements Serializable {

    public String  uid;
    public String  nick;
    public String  avatar;
    public int     status;
    public List<String> images;
    
    public AgentExt ext;
    
    /**
     * 附加信息
     */
    public static class AgentExt implements Serializable{
        public String serveCount;
        public String serveCountForMe;
        public String positiveRate;
        public String hobby;
        public String tags;
        public String hometown;
        public String constellation;
        
        public List<AgentDetail> getDetails() {
            if (ASMUtils.getInterface("c62c3905980b03ce95613db6fba12ae4", 1) != null) { // isSupport

                return (List<AgentDetail>) ASMUtils.getInterface("c62c3905980b03ce95613db6fba12ae4", 1).accessFunc(1, new Object[0], this);
            }
            List<AgentDetail> list = new ArrayList<>();
            
            // The list has two or three rows: the rating row is added only when positiveRate is
            // non-empty, and then it comes first. Example: "0.956" becomes 95.6, then "96". If
            // parsing fails, rate stays 1.0 and the text is "1".
            if (!TextUtils.isEmpty(positiveRate)) {
                double rate = 1.0;
                try {
                    rate = Double.valueOf(positiveRate) * 100;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                String rateStr = BigDecimal.valueOf(rate).setScale(0, BigDecimal.ROUND_HALF_UP).toString();
                list.add(new AgentDetail("好评率", rateStr, "%"));
            }
            // A serve count that StringUtil.isEmptyInNull reports as empty is shown as "0" rather
            // than blank.
            list.add(new AgentDetail("服务人数", StringUtil.isEmptyInNull(serveCount) ? "0" : serveCount, "人"));
            list.add(new AgentDetail("为我服务", StringUtil.isEmptyInNull(serveCountForMe) ? "0" : serveCountForMe, "次"));
            return list;
        }
    
        public String getPositiveRateStr() {
            if (ASMUtils.getInterface("c62c3905980b03ce95613db6fba12ae4", 2) != null) { // isSupport

                return (String) ASMUtils.getInterface("c62c3905980b03ce95613db6fba12ae4", 2).accessFunc(2, new Object[0], this);
            }
            if (!TextUtils.isEmpty(positiveRate)) {
                double rate = 1.0;
                try {
                    rate = Double.valueOf(positiveRate) * 100;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                String rateStr = BigDecimal.valueOf(rate).setScale(0, BigDecimal.ROUND_HALF_UP).toString();
                return rateStr;
            }
            // A null or empty positiveRate gives "0" here, whereas getDetails leaves the rating
            // row out entirely.
            return "0";
        }
    }
    
    /**
     * 客服人员信息显示
     */
    public static class AgentDetail implements Serializable{
        public String name;
        public String data;
        public String identifier;
    
        public AgentDetail(String name, String data, String identifier) {
            this.name = name;
            this.data = data;
            this.identifier = identifier;
        }
    }
}
