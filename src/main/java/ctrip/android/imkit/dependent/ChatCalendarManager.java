/*
 * Static entry points for adding, checking and removing calendar events. Each one first offers the
 * call to a handler registered through ASMUtils, with its arguments boxed. With no handler
 * registered, the local fallbacks do nothing: addEvent and removeEvent return null and
 * isEventExist returns true.
 */
package ctrip.android.imkit.dependent;

import android.content.Context;

import com.miderel.patchdispatcher.ASMUtils;

import org.json.JSONObject;

public class ChatCalendarManager {

    public static JSONObject addEvent(Context context, String title, String desc,
                                      String location, long startTime, long endTime,
                                      boolean needAlert, int remindType) {

        // Primitives are boxed for the Object[] array: needAlert becomes Byte 1 for true and 0 for
        // false, and remindType becomes an Integer.
        if (ASMUtils.getInterface("3f59c0805c029b5d45dce4b5e266aef7", 1) != null) {
            return (JSONObject) ASMUtils.getInterface("3f59c0805c029b5d45dce4b5e266aef7", 1).accessFunc(1, new Object[]{context, title, desc, location, new Long(startTime), new Long(endTime), new Byte(needAlert ? (byte) 1 : (byte) 0), new Integer(remindType)}, null);
        }

        return null;
    }

    public static boolean isEventExist(Context context, String title, long startTime, long endTime) {

        if (ASMUtils.getInterface("3f59c0805c029b5d45dce4b5e266aef7", 3) != null) {
            return (boolean) ASMUtils.getInterface("3f59c0805c029b5d45dce4b5e266aef7", 3).accessFunc(3, new Object[]{context, title, new Long(startTime), new Long(endTime)}, null);
        }

        // The fallback answers true, so an event counts as existing whenever no handler is
        // registered.
        return true;
    }

    public static JSONObject removeEvent(Context context, String title, long startTime, long endTime) {

        if (ASMUtils.getInterface("3f59c0805c029b5d45dce4b5e266aef7", 2) != null) {
            return (JSONObject) ASMUtils.getInterface("3f59c0805c029b5d45dce4b5e266aef7", 2).accessFunc(2, new Object[]{context, title, new Long(startTime), new Long(endTime)}, null);
        }

        return null;
    }
}
