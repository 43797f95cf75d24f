/*
 * Abstract IMMessageContent base that carries a single string payload, read and written through
 * getContent and setContent. Each accessor defers to an ASMUtils handler when one is registered
 * and otherwise uses the private field.
 */
package ctrip.android.imkit.extend;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.model.IMMessageContent;

public abstract class ChatExtendBaseMessage extends IMMessageContent {

    private String content;

    public String getContent() {
        if (ASMUtils.getInterface("ae2eeca6a20558f1ed64c99f9339e209", 1) != null) {
            return (String) ASMUtils.getInterface("ae2eeca6a20558f1ed64c99f9339e209", 1).accessFunc(1, new Object[]{}, this);
        }
        return content;
    }

    public void setContent(String content) {
        if (ASMUtils.getInterface("ae2eeca6a20558f1ed64c99f9339e209", 2) != null) {
            ASMUtils.getInterface("ae2eeca6a20558f1ed64c99f9339e209", 2).accessFunc(2, new Object[]{content}, this);
            return;
        }
        this.content = content;
    }


}
