package ctrip.android.imlib.sdk.implus.ai;

import java.io.Serializable;

/**
 * The group a robot chat runs in (startChat response), with the BU's chat configuration.
 */
public class Group implements Serializable {

    public String id;

    public String name;

    public ConfigMode configMode;

    public static class ConfigMode implements Serializable {
        public int chatMode = 1;
        public int agentMode = 1;
        /** JSON text of extra settings (userlevel, tokens). */
        public String ext;
    }
}
