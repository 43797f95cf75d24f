/*
 * Lists the outcomes of a voice call. Each outcome is tied to a three-digit status code and to the
 * texts shown to the caller and to the receiver. getText picks the text for one side and appends
 * the call duration only for outcomes that show one, while getCustomText returns optional extra
 * texts. getTypeFromCode maps any code string back to a constant, and getCustomType does so only
 * for the three codes that carry custom text; both fall back to UNKNOWN. As in the other classes,
 * each method first defers to an ASMUtils handler when one exists.
 */
package ctrip.android.imlib.sdk.implus;

import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

public enum  VoIPMessageType {
    /**
     * Constructor arguments in order: caller text, receiver text, canRedial, showDuration, status
     * code, caller custom text, receiver custom text. Only INTERRUPT, FINISH and
     * INTERRUPT_BY_OTHER_APP show a duration, and UNKNOWN is the only constant that cannot redial.
     */
    CANCEL("已取消","对方已取消",true,false,"101","",""), INTERRUPT("通话中断","通话中断",true,true,"102","",""), FINISH("通话时长","通话时长",true,true,"103","",""), RECEIVER_LOGOUT("已取消","对方已取消",true,false,"104","","对方曾尝试与你语音通话，但没有成功接通"), RECEIVER_BUSY("对方忙线中","对方已取消",true,false,"105","",""), RECEIVER_REJECT("对方已拒绝","已拒绝",true,false,"106","",""), RECEIVER_NO_ECHO("对方未接听","对方已取消",true,false,"107","","对方曾尝试与你语音通话，但没有成功接通"), INTERRUPT_BY_OTHER_APP("通话中断","通话中断",true,true,"108","通话被其他应用中断","对方通话被其他应用中断"), UNKNOWN("","",false,false,"201","","");

    VoIPMessageType(String callerText, String receiverText,boolean canRedial, boolean showDuration, String statusCode, String callerCustomText, String receiverCustomText) {
        this.callerText = callerText;
        this.receiverText = receiverText;
        this.canRedial = canRedial;
        this.showDuration = showDuration;
        this.statusCode = statusCode;
        this.callerCustomText = callerCustomText;
        this.receiverCustomText = receiverCustomText;
    }

    String callerText;
    String receiverText;
    String callerCustomText;
    String receiverCustomText;
    boolean canRedial;
    boolean showDuration;
    /**
     * Three-digit code kept as a string; it matches the integer cases in getTypeFromCode.
     */
    String statusCode;

     /**
      * Example: FINISH for the caller with duration "05:32" gives "通话时长 05:32". CANCEL ignores the
      * duration and gives "已取消". A null or empty duration yields the bare text.
      */
     public String getText(boolean isCaller, String duration) {
        if (ASMUtils.getInterface("b14ab654e130f73d6d003fa2c6956455", 3) != null) {
            // The boolean goes to the handler boxed as a Byte, 1 or 0, and the result is cast to
            // String.
            return (String) ASMUtils.getInterface("b14ab654e130f73d6d003fa2c6956455", 3).accessFunc(3, new Object[]{new Byte(isCaller ? (byte) 1 : (byte) 0), duration}, this);
        }
        String text = isCaller ? callerText : receiverText ;
        return showDuration && !TextUtils.isEmpty(duration) ? text  + " " + duration : text ;
    }

     public String getCustomText(boolean isCaller) {
        if (ASMUtils.getInterface("b14ab654e130f73d6d003fa2c6956455", 4) != null) {
            return (String) ASMUtils.getInterface("b14ab654e130f73d6d003fa2c6956455", 4).accessFunc(4, new Object[]{new Byte(isCaller ? (byte) 1 : (byte) 0)}, this);
        }
        // Returns "" for constants without custom text. RECEIVER_LOGOUT, for example, gives "" to
        // the caller and a sentence to the receiver.
        return isCaller ? callerCustomText : receiverCustomText;
    }

     public boolean canRedial() {
        if (ASMUtils.getInterface("b14ab654e130f73d6d003fa2c6956455", 5) != null) {
            // The handler's result is cast to Boolean and unboxed, so a null result throws a
            // NullPointerException.
            return (Boolean) ASMUtils.getInterface("b14ab654e130f73d6d003fa2c6956455", 5).accessFunc(5, new Object[0], this);
        }
        return canRedial;
    }

    public String getStatusCode() {
        if (ASMUtils.getInterface("b14ab654e130f73d6d003fa2c6956455", 6) != null) {
            return (String) ASMUtils.getInterface("b14ab654e130f73d6d003fa2c6956455", 6).accessFunc(6, new Object[0], this);
        }
        return statusCode;
    }

    public static VoIPMessageType getTypeFromCode(String codeStr) {
        if (ASMUtils.getInterface("b14ab654e130f73d6d003fa2c6956455", 7) != null) {
            return (VoIPMessageType) ASMUtils.getInterface("b14ab654e130f73d6d003fa2c6956455", 7).accessFunc(7, new Object[]{codeStr}, null);
        }
        int code;
        try {
            // A null, blank or non-numeric string makes parseInt throw and is treated as 201. For
            // example, "abc" gives UNKNOWN and "103" gives FINISH.
            code = Integer.parseInt(codeStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            code = 201;
        }
        // Any integer outside 101 to 108, such as 201 or 999, gives UNKNOWN.
        switch (code){
            case 101:
                return VoIPMessageType.CANCEL;
            case 102:
                return VoIPMessageType.INTERRUPT;
            case 103:
                return VoIPMessageType.FINISH;
            case 104:
                return VoIPMessageType.RECEIVER_LOGOUT;
            case 105:
                return VoIPMessageType.RECEIVER_BUSY;
            case 106:
                return VoIPMessageType.RECEIVER_REJECT;
            case 107:
                return VoIPMessageType.RECEIVER_NO_ECHO;
            case 108:
                return VoIPMessageType.INTERRUPT_BY_OTHER_APP;
            default:
                return VoIPMessageType.UNKNOWN;
        }
    }

    /**
     * Maps only 104, 107 and 108, the codes whose constants have custom text. For example, "101"
     * gives UNKNOWN here, while getTypeFromCode gives CANCEL.
     */
    public static VoIPMessageType getCustomType(String codeStr){
        int code;
        if (ASMUtils.getInterface("b14ab654e130f73d6d003fa2c6956455", 8) != null) {
            return (VoIPMessageType) ASMUtils.getInterface("b14ab654e130f73d6d003fa2c6956455", 8).accessFunc(8, new Object[]{codeStr}, null);
        }
        try {
            // Bad input falls back to 201 in the same way as in getTypeFromCode, which ends in
            // UNKNOWN.
            code = Integer.parseInt(codeStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            code = 201;
        }
        switch (code){
            case 104:
                return VoIPMessageType.RECEIVER_LOGOUT;
            case 107:
                return VoIPMessageType.RECEIVER_NO_ECHO;
            case 108:
                return VoIPMessageType.INTERRUPT_BY_OTHER_APP;
            default:
                return VoIPMessageType.UNKNOWN;
        }
    }
}
