/*
 * Holds login credentials and an optional display name, all set once in a constructor with no
 * setters afterwards. Each getter first checks ASMUtils for a handler under this class's key and
 * the getter's index, 1 to 3, and forwards the call to it if one is present.
 */
package com.ctrip.basebiz.phonesdk.wrap.model;

import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

public class AccountInfo {
    private String accountName;
    private String displayName;
    private String password;

    /**
     * This constructor leaves displayName null, yet getDisplayName still returns "" on the local
     * path.
     */
    public AccountInfo(String accountName, String password) {
        this.accountName = accountName;
        this.password = password;
    }

    public AccountInfo(String accountName, String password, String displayName) {
        this.accountName = accountName;
        this.password = password;
        // Null and empty input both become "", so the stored display name is never null through
        // this constructor.
        if (TextUtils.isEmpty(displayName)) {
            this.displayName = "";
        } else if (displayName.length() > 20) {
            this.displayName = displayName.substring(0, 20);
        } else {
            this.displayName = displayName;
        }
    }

    public String getAccountName() {
        if (ASMUtils.getInterface("1fb0c4aa52ce2e8ad91080c8b7c0b77a", 1) != null) {
            return (String) ASMUtils.getInterface("1fb0c4aa52ce2e8ad91080c8b7c0b77a", 1).accessFunc(1, new Object[0], this);
        }
        return this.accountName;
    }

    public String getPassword() {
        if (ASMUtils.getInterface("1fb0c4aa52ce2e8ad91080c8b7c0b77a", 2) != null) {
            return (String) ASMUtils.getInterface("1fb0c4aa52ce2e8ad91080c8b7c0b77a", 2).accessFunc(2, new Object[0], this);
        }
        return this.password;
    }

    public String getDisplayName() {
        if (ASMUtils.getInterface("1fb0c4aa52ce2e8ad91080c8b7c0b77a", 3) != null) {
            return (String) ASMUtils.getInterface("1fb0c4aa52ce2e8ad91080c8b7c0b77a", 3).accessFunc(3, new Object[0], this);
        } else if (TextUtils.isEmpty(this.displayName)) {
            return "";
        } else {
            return this.displayName;
        }
    }
}
