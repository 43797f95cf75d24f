/*
 * Stand-in for the Xiaomi MiPush SDK (not served): a pass-through or notification message (the
 * app's receiver takes it as a parameter only).
 */
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

public class MiPushMessage implements Serializable {
    private String content;

    public String getContent() {
        return content;
    }
}
