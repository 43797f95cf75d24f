package ctrip.android.imlib.sdk.implus.ai;

/** What the client does after an IM+ command: an optional prompt to show. */
public class CMDCallBack {
    public Prompt prompt;

    public static class Prompt {
        public String type;
        public String message;
        public String okbtn;
        public String cancelbtn;
    }
}
