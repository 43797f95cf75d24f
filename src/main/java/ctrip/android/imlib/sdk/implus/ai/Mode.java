package ctrip.android.imlib.sdk.implus.ai;

import com.alibaba.fastjson.JSONObject;

/** Modes of an IM+ chat session. */
public class Mode {

    /** The mode a start-chat request asks for; seeded from the caller's mode JSON. */
    public static class RequestMode {
        public int agentMode = -1;
        public int aiMode;

        public RequestMode() {
        }

        public RequestMode(JSONObject source) {
            if (source != null) {
                if (source.containsKey("agentMode")) {
                    agentMode = source.getIntValue("agentMode");
                }
                aiMode = source.getIntValue("aiMode");
            }
        }
    }
}
