package ctrip.android.pay.foundation.util;

import com.miderel.patchdispatcher.ASMUtils;

import ct.feedback.business.config.CtripConfig;
import ctrip.foundation.util.StringUtil;

public class RequestUtils {

    /**
     * Returns the major part of the app version, e.g. 7 for 7.40.1.
     * Returns 0 if the version is empty or cannot be parsed.
     * @return
     */
    public static int getServiceVersion() {
        if (ASMUtils.getInterface("6f305c77dd9b634da9de1ab209b99b9f", 1) != null) {
            return (int) ASMUtils.getInterface("6f305c77dd9b634da9de1ab209b99b9f", 1).accessFunc(1, new Object[]{}, null);
        }
        int main = 0;
        try {
            String verStr = CtripConfig.VERSION;
            if (!StringUtil.emptyOrNull(verStr)) {
                // split takes a regex, so the dot is escaped. "7.40.1" yields ["7","40","1"] and 7
                // is returned, and "7" alone also yields 7. "7.x" throws, so 0 is returned.
                String[] tempArray = verStr.split("\\.");
                if (tempArray.length >= 2) {
                    int major = Integer.valueOf(tempArray[0]);
                    // the minor part must parse as well, otherwise 0 is returned
                    int sub = Integer.valueOf(tempArray[1]);
                    main = major;
                } else if (tempArray.length == 1) {
                    main = Integer.valueOf(tempArray[0]);
                }
            }
        } catch (Exception ex) {
            // Any parse failure leaves main at 0.
            ex.printStackTrace();
        }

        return main;
    }
}
