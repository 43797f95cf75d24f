/*
 * Provides one process-wide AccountManager that answers the CTUserInfoProvider user queries. get
 * creates the instance lazily under the class lock. Each query returns null or false unless
 * ASMUtils supplies a handler for its index, in which case the call and its result pass through
 * that handler.
 */
package com.ctrip.ct.corpfoundation.login;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.login.CTUserInfoProvider;

public class AccountManager implements CTUserInfoProvider.ICTUserInfoProvider {
    /**
     * Created on the first get and then kept; it is read and written only inside the synchronized
     * get.
     */
    private static AccountManager instance;
    /**
     * static synchronized locks on the class, so concurrent first calls still create just one
     * instance; a handler from ASMUtils returns its own object instead of the cached one.
     */
    public synchronized static AccountManager get() {
        if (ASMUtils.getInterface("d7590208e5c4f205faa3b3b7305010af", 1) != null) {
            return (AccountManager) ASMUtils.getInterface("d7590208e5c4f205faa3b3b7305010af", 1).accessFunc(1, new Object[]{}, null);
        }
        if(instance == null){
            instance = new AccountManager();
        }
        return instance;
    }


    @Override
    public String getUserID() {
        if (ASMUtils.getInterface("d7590208e5c4f205faa3b3b7305010af", 2) != null) {
            return (String) ASMUtils.getInterface("d7590208e5c4f205faa3b3b7305010af", 2).accessFunc(2, new Object[]{}, this);
        }
        // With no handler nothing is held here, so ID, name, auth and DUID all come back null.
        return null;
    }

    @Override
    public String getUserName() {
        if (ASMUtils.getInterface("d7590208e5c4f205faa3b3b7305010af", 3) != null) {
            return (String) ASMUtils.getInterface("d7590208e5c4f205faa3b3b7305010af", 3).accessFunc(3, new Object[]{}, this);
        }
        return null;
    }

    @Override
    public String getUserAuth() {
        if (ASMUtils.getInterface("d7590208e5c4f205faa3b3b7305010af", 4) != null) {
            return (String) ASMUtils.getInterface("d7590208e5c4f205faa3b3b7305010af", 4).accessFunc(4, new Object[]{}, this);
        }
        return null;
    }

    @Override
    public String getDUID() {
        if (ASMUtils.getInterface("d7590208e5c4f205faa3b3b7305010af", 5) != null) {
            return (String) ASMUtils.getInterface("d7590208e5c4f205faa3b3b7305010af", 5).accessFunc(5, new Object[]{}, this);
        }
        return null;
    }

    @Override
    public boolean isMemberLogin() {
        if (ASMUtils.getInterface("d7590208e5c4f205faa3b3b7305010af", 6) != null) {
            return (boolean) ASMUtils.getInterface("d7590208e5c4f205faa3b3b7305010af", 6).accessFunc(6, new Object[]{}, this);
        }
        // Both login checks default to false, so callers see no logged-in user unless a handler
        // answers.
        return false;
    }

    @Override
    public boolean isNonMemberLogin() {
        if (ASMUtils.getInterface("d7590208e5c4f205faa3b3b7305010af", 7) != null) {
            return (boolean) ASMUtils.getInterface("d7590208e5c4f205faa3b3b7305010af", 7).accessFunc(7, new Object[]{}, this);
        }
        return false;
    }
}
