// Stand-in for React Native (no JS engine runs on a JVM): plain Java with real collections.
package com.facebook.react.devsupport;

/** A JS error as the bridge reports it: message plus the JS stack text. */
public class JSException extends Exception {
    private final String mStack;

    public JSException(String message, String stack, Throwable cause) {
        super(message, cause);
        mStack = stack;
    }

    public JSException(String message, String stack) {
        super(message);
        mStack = stack;
    }

    public String getStack() {
        return mStack;
    }
}
