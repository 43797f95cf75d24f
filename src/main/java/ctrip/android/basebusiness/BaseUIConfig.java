/*
 * Keeps two process-wide callback objects, one for logging and one for business codes and
 * navigation. init sets them, and static getters read them back. Unless an ASMUtils handler
 * supplies a value, the getters return null until init has run. As elsewhere, each method first
 * checks ASMUtils for a handler at its index and delegates to it when one is present.
 */
package ctrip.android.basebusiness;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.pagedata.CacheBean;
import ctrip.business.sotp.CtripBussinessExchangeModel;

import java.util.Map;

public class BaseUIConfig {
    private static BaseUIBusinessConfig mBaseUIBusinessConfig;
    private static BaseUILogConfig mBaseUILogConfig;

    /**
     * Supplies a name-to-integer code map and two navigation hooks, each receiving the exchange
     * model together with the current fragment and activity.
     */
    public interface BaseUIBusinessConfig {
        Map<String, Integer> getConstantCode();

        void getTargetNow(CtripBussinessExchangeModel ctripBussinessExchangeModel, Fragment fragment, FragmentActivity fragmentActivity);

        void goNext(Class cls, CacheBean cacheBean, CtripBussinessExchangeModel ctripBussinessExchangeModel, Fragment fragment, FragmentActivity fragmentActivity);
    }

    /**
     * Logging sink for page views, codes and traces, with overloads that add a map of extra tags.
     */
    public interface BaseUILogConfig {
        int createPageviewIdentify();

        void logCode(String code);

        void logPage(String pageId, Map<String, Object> pageValue);

        void logPage(String pageId, Map<String, Object> pageValue, Map<String, String> extraUbtTag);

        void logTrace(String key, Object traceValue, Map<String, String> extraUbtTag);

        void logTrace(String key, Map<String, Object> traceValue);
    }

    /**
     * Replaces both stored configs together; passing null for either clears it.
     */
    public static void init(BaseUILogConfig baseUILogConfig, BaseUIBusinessConfig baseUIBusinessConfig) {
        if (ASMUtils.getInterface("56fff5e9d1d06724669ec69e131d83f8", 1) != null) {
            ASMUtils.getInterface("56fff5e9d1d06724669ec69e131d83f8", 1).accessFunc(1, new Object[]{baseUILogConfig, baseUIBusinessConfig}, (Object) null);
            return;
        }
        mBaseUILogConfig = baseUILogConfig;
        mBaseUIBusinessConfig = baseUIBusinessConfig;
    }

    public static BaseUILogConfig getBaseUILogConfig() {
        return ASMUtils.getInterface("56fff5e9d1d06724669ec69e131d83f8", 2) != null ? (BaseUILogConfig) ASMUtils.getInterface("56fff5e9d1d06724669ec69e131d83f8", 2).accessFunc(2, new Object[0], (Object) null) : mBaseUILogConfig;
    }

    public static BaseUIBusinessConfig getBaseUIBusinessConfig() {
        return ASMUtils.getInterface("56fff5e9d1d06724669ec69e131d83f8", 3) != null ? (BaseUIBusinessConfig) ASMUtils.getInterface("56fff5e9d1d06724669ec69e131d83f8", 3).accessFunc(3, new Object[0], (Object) null) : mBaseUIBusinessConfig;
    }
}
