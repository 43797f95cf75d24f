// Stand-in for React Native (no JS engine runs on a JVM): plain Java with real collections.
package com.facebook.react.devsupport.interfaces;

public interface StackFrame {
    String getFile();

    String getMethod();

    int getLine();

    int getColumn();

    String getFileName();
}
