// Stand-in for React Native (no JS engine runs on a JVM): plain Java with real collections.
package com.facebook.react.uimanager;

public class IllegalViewOperationException extends RuntimeException {
    public IllegalViewOperationException(String msg) {
        super(msg);
    }
}
