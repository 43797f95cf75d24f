/*
 * Serializes a voice chunk and its identifying fields into one JSON string, returning an empty
 * string if building it throws. The section number and the end flag are copied as given.
 */
package com.ctrip.lib.speechrecognizer.ws;

import com.ctrip.lib.speechrecognizer.utils.LogUtils;
import com.miderel.patchdispatcher.ASMUtils;

import org.json.JSONObject;

public class WSMessageBuilder {

    public String createVoiceMsg(String buCode, String customerUid, String uuid, int section, boolean isSectionEnd, String voice) {
        if (ASMUtils.getInterface("d4d459f13ccd2117d350294ef56893cf", 1) != null) {
            // The boolean travels in the argument array as a Byte, 1 for true and 0 for false.
            return (String) ASMUtils.getInterface("d4d459f13ccd2117d350294ef56893cf", 1).accessFunc(1, new Object[]{buCode, customerUid, uuid, new Integer(section), new Byte(isSectionEnd ? (byte) 1 : (byte) 0), voice}, this);

        } else {
            try {
                JSONObject jo = new JSONObject();
                // JSONObject.put with a null value removes the key, so a null buCode, customerUid,
                // uuid or voice is omitted from the output rather than written as null.
                jo.put("buCode", buCode);
                jo.put("customerUid", customerUid);
                jo.put("uuid", uuid);
                jo.put("section", section);
                jo.put("isSectionEnd", isSectionEnd);
                jo.put("voice", voice);
                return jo.toString();
            } catch (Exception e) {
                LogUtils.e("createLogoutMsg throw exception; message = " + e.getMessage());
            }

            // Reached only after an exception has been caught and logged, so callers receive an
            // empty string, never null.
            return "";
        }
    }
}
