/*
 * Serializable holder of a session's id, channel, numeric status and type.
 */
package ctrip.android.imlib.sdk.implus.ai;

import java.io.Serializable;

public class Session implements Serializable {

    public String sid;

    public String channel;

    public int status;

    public int type;
}
