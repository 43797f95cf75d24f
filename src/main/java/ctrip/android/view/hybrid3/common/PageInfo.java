/*
 * Carries the parameters of a request for an H5 page. The url, view guid, callback id and page
 * name come from the constructor, while step starts null and is set only through its setter. Each
 * getter and setter first defers to an ASMUtils handler registered under its own index, from 1 to
 * 10; otherwise it reads or writes the field.
 */
package ctrip.android.view.hybrid3.common;

import com.miderel.patchdispatcher.ASMUtils;

/**
 * 请求H5的参数
 */
public class PageInfo {

    private String url;
    /**
     * Not a constructor argument, so it stays null until setStep is called.
     */
    private String step;
    // view唯一值
    private String viewGuid;
    // 用于回调
    private String callbackId;
    // 页面name
    private String pageName;

    /**
     * All four arguments are stored as given, with no null checks; the name parameter becomes
     * pageName.
     */
    public PageInfo(String url, String viewGuid, String callbackId, String name) {
        this.url = url;
        this.viewGuid = viewGuid;
        this.callbackId = callbackId;
        this.pageName = name;
    }

    public String getCallbackId() {
        // When a handler exists for index 1, its result is cast to String and returned in place of
        // the field.
        if (ASMUtils.getInterface("fe01ea7439e3bb899e1e535cadeac00b", 1) != null) {
            return (String) ASMUtils.getInterface("fe01ea7439e3bb899e1e535cadeac00b", 1).accessFunc(1, new Object[0], this);
        }
        return callbackId;
    }

    public void setCallbackId(String callbackId) {
        // When a handler exists for index 2, the value goes to that handler and the field keeps
        // its old value.
        if (ASMUtils.getInterface("fe01ea7439e3bb899e1e535cadeac00b", 2) != null) {
            ASMUtils.getInterface("fe01ea7439e3bb899e1e535cadeac00b", 2).accessFunc(2, new Object[]{callbackId}, this);
            return;
        }
        this.callbackId = callbackId;
    }

    public String getUrl() {
        if (ASMUtils.getInterface("fe01ea7439e3bb899e1e535cadeac00b", 3) != null) {
            return (String) ASMUtils.getInterface("fe01ea7439e3bb899e1e535cadeac00b", 3).accessFunc(3, new Object[0], this);
        }
        return url;
    }

    public void setUrl(String url) {
        if (ASMUtils.getInterface("fe01ea7439e3bb899e1e535cadeac00b", 4) != null) {
            ASMUtils.getInterface("fe01ea7439e3bb899e1e535cadeac00b", 4).accessFunc(4, new Object[]{url}, this);
            return;
        }
        this.url = url;
    }

    public String getStep() {
        if (ASMUtils.getInterface("fe01ea7439e3bb899e1e535cadeac00b", 5) != null) {
            return (String) ASMUtils.getInterface("fe01ea7439e3bb899e1e535cadeac00b", 5).accessFunc(5, new Object[0], this);
        }
        return step;
    }

    public void setStep(String step) {
        if (ASMUtils.getInterface("fe01ea7439e3bb899e1e535cadeac00b", 6) != null) {
            ASMUtils.getInterface("fe01ea7439e3bb899e1e535cadeac00b", 6).accessFunc(6, new Object[]{step}, this);
            return;
        }
        this.step = step;
    }

    public String getViewGuid() {
        if (ASMUtils.getInterface("fe01ea7439e3bb899e1e535cadeac00b", 7) != null) {
            return (String) ASMUtils.getInterface("fe01ea7439e3bb899e1e535cadeac00b", 7).accessFunc(7, new Object[0], this);
        }
        return viewGuid;
    }

    public void setViewGuid(String viewGuid) {
        if (ASMUtils.getInterface("fe01ea7439e3bb899e1e535cadeac00b", 8) != null) {
            ASMUtils.getInterface("fe01ea7439e3bb899e1e535cadeac00b", 8).accessFunc(8, new Object[]{viewGuid}, this);
            return;
        }
        this.viewGuid = viewGuid;
    }

    public String getPageName() {
        if (ASMUtils.getInterface("fe01ea7439e3bb899e1e535cadeac00b", 9) != null) {
            return (String) ASMUtils.getInterface("fe01ea7439e3bb899e1e535cadeac00b", 9).accessFunc(9, new Object[0], this);
        }
        return pageName;
    }

    /**
     * The parameter is called name but writes pageName, the same field that the constructor's name
     * argument fills.
     */
    public void setPageName(String name) {
        if (ASMUtils.getInterface("fe01ea7439e3bb899e1e535cadeac00b", 10) != null) {
            ASMUtils.getInterface("fe01ea7439e3bb899e1e535cadeac00b", 10).accessFunc(10, new Object[]{name}, this);
            return;
        }
        this.pageName = name;
    }
}
