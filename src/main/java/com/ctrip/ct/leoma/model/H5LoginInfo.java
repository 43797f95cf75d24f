/*
 * Groups six string values (name, auth, userId, ticket, portraitUri and token) behind getter and
 * setter pairs with no other logic. Each accessor checks ASMUtils.getInterface under the class key
 * with its own index, numbered 1 to 12 in declaration order, with getters odd and setters even. A
 * non-null handler receives the call through accessFunc and the field is bypassed; otherwise the
 * field is read or assigned directly.
 */
package com.ctrip.ct.leoma.model;

import com.miderel.patchdispatcher.ASMUtils;

/**
 * No constructor, equals, hashCode or toString is declared. All fields therefore start null,
 * instances compare by identity, and printing one shows Object's default text rather than the
 * values.
 */
public class H5LoginInfo {
    private String name;
    private String auth;
    private String userId;
    private String ticket;
    private String portraitUri;
    private String token;

    public String getName() {
        // A handler's return value is cast to String and returned unchanged, so a null from the
        // handler passes straight through to the caller.
        if (ASMUtils.getInterface("39cc611a2db6a6af13ff742a0607bd3e", 1) != null) {
            return (String) ASMUtils.getInterface("39cc611a2db6a6af13ff742a0607bd3e", 1).accessFunc(1, new Object[0], this);
        }
        return name;
    }

    /**
     * Setters assign whatever they receive, null or empty included, with no checks. When a handler
     * takes the call, they return before assigning.
     */
    public void setName(String name) {
        if (ASMUtils.getInterface("39cc611a2db6a6af13ff742a0607bd3e", 2) != null) {
            ASMUtils.getInterface("39cc611a2db6a6af13ff742a0607bd3e", 2).accessFunc(2, new Object[]{name}, this);
            return;
        }
        this.name = name;
    }

    public String getAuth() {
        if (ASMUtils.getInterface("39cc611a2db6a6af13ff742a0607bd3e", 3) != null) {
            return (String) ASMUtils.getInterface("39cc611a2db6a6af13ff742a0607bd3e", 3).accessFunc(3, new Object[0], this);
        }
        return auth;
    }

    public void setAuth(String auth) {
        if (ASMUtils.getInterface("39cc611a2db6a6af13ff742a0607bd3e", 4) != null) {
            ASMUtils.getInterface("39cc611a2db6a6af13ff742a0607bd3e", 4).accessFunc(4, new Object[]{auth}, this);
            return;
        }
        this.auth = auth;
    }

    public String getUserId() {
        if (ASMUtils.getInterface("39cc611a2db6a6af13ff742a0607bd3e", 5) != null) {
            return (String) ASMUtils.getInterface("39cc611a2db6a6af13ff742a0607bd3e", 5).accessFunc(5, new Object[0], this);
        }
        return userId;
    }

    public void setUserId(String userId) {
        if (ASMUtils.getInterface("39cc611a2db6a6af13ff742a0607bd3e", 6) != null) {
            ASMUtils.getInterface("39cc611a2db6a6af13ff742a0607bd3e", 6).accessFunc(6, new Object[]{userId}, this);
            return;
        }
        this.userId = userId;
    }

    public String getTicket() {
        if (ASMUtils.getInterface("39cc611a2db6a6af13ff742a0607bd3e", 7) != null) {
            return (String) ASMUtils.getInterface("39cc611a2db6a6af13ff742a0607bd3e", 7).accessFunc(7, new Object[0], this);
        }
        return ticket;
    }

    public void setTicket(String ticket) {
        if (ASMUtils.getInterface("39cc611a2db6a6af13ff742a0607bd3e", 8) != null) {
            ASMUtils.getInterface("39cc611a2db6a6af13ff742a0607bd3e", 8).accessFunc(8, new Object[]{ticket}, this);
            return;
        }
        this.ticket = ticket;
    }

    public String getPortraitUri() {
        if (ASMUtils.getInterface("39cc611a2db6a6af13ff742a0607bd3e", 9) != null) {
            return (String) ASMUtils.getInterface("39cc611a2db6a6af13ff742a0607bd3e", 9).accessFunc(9, new Object[0], this);
        }
        return portraitUri;
    }

    public void setPortraitUri(String portraitUri) {
        if (ASMUtils.getInterface("39cc611a2db6a6af13ff742a0607bd3e", 10) != null) {
            ASMUtils.getInterface("39cc611a2db6a6af13ff742a0607bd3e", 10).accessFunc(10, new Object[]{portraitUri}, this);
            return;
        }
        this.portraitUri = portraitUri;
    }

    public String getToken() {
        if (ASMUtils.getInterface("39cc611a2db6a6af13ff742a0607bd3e", 11) != null) {
            return (String) ASMUtils.getInterface("39cc611a2db6a6af13ff742a0607bd3e", 11).accessFunc(11, new Object[0], this);
        }
        return token;
    }

    /**
     * Setter handlers get the new value as the single element of the Object array, with this
     * passed as the target instance.
     */
    public void setToken(String token) {
        if (ASMUtils.getInterface("39cc611a2db6a6af13ff742a0607bd3e", 12) != null) {
            ASMUtils.getInterface("39cc611a2db6a6af13ff742a0607bd3e", 12).accessFunc(12, new Object[]{token}, this);
            return;
        }
        this.token = token;
    }
}
