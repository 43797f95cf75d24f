// Stand-in for React Native (no JS engine runs on a JVM): plain Java with real collections.
package com.facebook.react.uimanager;

import com.facebook.react.bridge.ReadableMap;

/** The props JS sends for one view update. */
public class ReactStylesDiffMap {
    final ReadableMap mBackingMap;

    public ReactStylesDiffMap(ReadableMap props) {
        mBackingMap = props;
    }

    public boolean hasKey(String name) {
        return mBackingMap.hasKey(name);
    }

    @Override
    public String toString() {
        return "{ " + getClass().getSimpleName() + ": " + mBackingMap.toString() + " }";
    }
}
