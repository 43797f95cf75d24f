/*
 * Carries one secondary-tab setting for the home page: a title plus two animation identifiers, one
 * for the normal state and one for the selected state. Each of the six accessors first asks
 * ASMUtils for a handler under this class's key string and its own index, 1 to 6 in declaration
 * order. If a handler is found, the call is forwarded with the arguments and this; otherwise the
 * plain field is read or written.
 */
package com.ctrip.ct.model.dto;

import com.miderel.patchdispatcher.ASMUtils;

/**
 * 首页次Tab配置
 */

public class HomeTabConfig {
    /**
     * All three fields start null and nothing here validates them, so consumers must handle null
     * or empty animation strings.
     */
    private String title;
    private String normalAnim;
    private String selectAnim;

    public String getTitle() {
        if (ASMUtils.getInterface("36348216b95fcff6f16380ea940b14cc", 1) != null) {
            return (String) ASMUtils.getInterface("36348216b95fcff6f16380ea940b14cc", 1).accessFunc(1, new Object[0], this);
        }
        return title;
    }

    /**
     * With a handler registered, the assignment below is skipped, so the stored title changes only
     * if the handler changes it.
     */
    public void setTitle(String title) {
        if (ASMUtils.getInterface("36348216b95fcff6f16380ea940b14cc", 2) != null) {
            ASMUtils.getInterface("36348216b95fcff6f16380ea940b14cc", 2).accessFunc(2, new Object[]{title}, this);
            return;
        }
        this.title = title;
    }

    public String getNormalAnim() {
        if (ASMUtils.getInterface("36348216b95fcff6f16380ea940b14cc", 3) != null) {
            return (String) ASMUtils.getInterface("36348216b95fcff6f16380ea940b14cc", 3).accessFunc(3, new Object[0], this);
        }
        return normalAnim;
    }

    public void setNormalAnim(String normalAnim) {
        if (ASMUtils.getInterface("36348216b95fcff6f16380ea940b14cc", 4) != null) {
            ASMUtils.getInterface("36348216b95fcff6f16380ea940b14cc", 4).accessFunc(4, new Object[]{normalAnim}, this);
            return;
        }
        this.normalAnim = normalAnim;
    }

    public String getSelectAnim() {
        if (ASMUtils.getInterface("36348216b95fcff6f16380ea940b14cc", 5) != null) {
            return (String) ASMUtils.getInterface("36348216b95fcff6f16380ea940b14cc", 5).accessFunc(5, new Object[0], this);
        }
        return selectAnim;
    }

    public void setSelectAnim(String selectAnim) {
        if (ASMUtils.getInterface("36348216b95fcff6f16380ea940b14cc", 6) != null) {
            ASMUtils.getInterface("36348216b95fcff6f16380ea940b14cc", 6).accessFunc(6, new Object[]{selectAnim}, this);
            return;
        }
        this.selectAnim = selectAnim;
    }

}
