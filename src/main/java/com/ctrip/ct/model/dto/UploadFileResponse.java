/*
 * Holds four strings, key, Url, Name and Size, each null until set. Getters use odd handler
 * indices 1 to 7 and setters use even indices 2 to 8, all under one class key. When
 * ASMUtils.getInterface returns a handler, a getter returns the handler's accessFunc result, and a
 * setter returns without storing the value.
 */
package com.ctrip.ct.model.dto;

import com.miderel.patchdispatcher.ASMUtils;

public class UploadFileResponse {
    
    public String getKey() {
        if (ASMUtils.getInterface("852b7afbfad169e3cc7054ffa7639f3b", 1) != null) {
            return (String) ASMUtils.getInterface("852b7afbfad169e3cc7054ffa7639f3b", 1).accessFunc(1, new Object[0], this);
        }
        return key;
    }
    
    /**
     * When a handler exists for index 2, the key passed in goes only to accessFunc and is never
     * assigned here. A later getKey without a handler then still returns the previous value.
     */
    public void setKey(String key) {
        if (ASMUtils.getInterface("852b7afbfad169e3cc7054ffa7639f3b", 2) != null) {
            ASMUtils.getInterface("852b7afbfad169e3cc7054ffa7639f3b", 2).accessFunc(2, new Object[]{key}, this);
            return;
        }
        this.key = key;
    }
    
    public String getUrl() {
        if (ASMUtils.getInterface("852b7afbfad169e3cc7054ffa7639f3b", 3) != null) {
            return (String) ASMUtils.getInterface("852b7afbfad169e3cc7054ffa7639f3b", 3).accessFunc(3, new Object[0], this);
        }
        return Url;
    }
    
    public void setUrl(String url) {
        if (ASMUtils.getInterface("852b7afbfad169e3cc7054ffa7639f3b", 4) != null) {
            ASMUtils.getInterface("852b7afbfad169e3cc7054ffa7639f3b", 4).accessFunc(4, new Object[]{url}, this);
            return;
        }
        Url = url;
    }
    
    public String getName() {
        if (ASMUtils.getInterface("852b7afbfad169e3cc7054ffa7639f3b", 5) != null) {
            return (String) ASMUtils.getInterface("852b7afbfad169e3cc7054ffa7639f3b", 5).accessFunc(5, new Object[0], this);
        }
        return Name;
    }
    
    public void setName(String name) {
        if (ASMUtils.getInterface("852b7afbfad169e3cc7054ffa7639f3b", 6) != null) {
            ASMUtils.getInterface("852b7afbfad169e3cc7054ffa7639f3b", 6).accessFunc(6, new Object[]{name}, this);
            return;
        }
        Name = name;
    }
    
    /**
     * Size is kept as a string, so any numeric parsing or comparison is left to the caller.
     */
    public String getSize() {
        if (ASMUtils.getInterface("852b7afbfad169e3cc7054ffa7639f3b", 7) != null) {
            return (String) ASMUtils.getInterface("852b7afbfad169e3cc7054ffa7639f3b", 7).accessFunc(7, new Object[0], this);
        }
        return Size;
    }
    
    public void setSize(String size) {
        if (ASMUtils.getInterface("852b7afbfad169e3cc7054ffa7639f3b", 8) != null) {
            ASMUtils.getInterface("852b7afbfad169e3cc7054ffa7639f3b", 8).accessFunc(8, new Object[]{size}, this);
            return;
        }
        Size = size;
    }
    
    /**
     * No constructor sets these fields, so an instance built with new has all four fields null.
     */
    private String key;
    private String Url;
    private String Name;
    private String Size;
}
