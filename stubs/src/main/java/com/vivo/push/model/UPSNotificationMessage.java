/*
 * Stand-in for the Vivo push SDK (not served): a notification message (the app's receiver takes it
 * as a parameter only).
 */
package com.vivo.push.model;

import java.io.Serializable;

public class UPSNotificationMessage implements Serializable {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
