// Stand-in for React Native (no JS engine runs on a JVM): plain Java with real collections.
package com.facebook.react.modules.statusbar;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/** The CRN fork's status bar module: it remembers whether JS has set the bar already. */
public class StatusBarModule extends ReactContextBaseJavaModule {
    private boolean mAlreadySet;
    private boolean mDelaySet;

    public StatusBarModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "StatusBarManager";
    }

    public boolean isAreadlySet() {
        return mAlreadySet;
    }

    public void setAreadlySet(boolean alreadySet) {
        mAlreadySet = alreadySet;
    }

    public void setDelaySet(boolean delaySet) {
        mDelaySet = delaySet;
    }
}
