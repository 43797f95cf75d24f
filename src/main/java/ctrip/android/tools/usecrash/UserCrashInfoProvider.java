/*
 * Supplies the trim-memory count stored with each page record; default -1.
 */
package ctrip.android.tools.usecrash;

/**
 * 封装收集用户信息
 */

public class UserCrashInfoProvider {

    public int getTrimCount(){
        return  -1;
    }
}
