/*
 * Tracks the load state of each page URL in a map. pageStart marks a URL started, and pageError
 * marks a started URL as failed. pageFinish reports 0 for success, -1 for failure or 100 when the
 * state is unknown, then forgets the URL. Each method first hands the call to an object from
 * ASMUtils.getInterface when one is returned.
 */
package com.ctrip.ct.model.dto;

import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

import java.util.HashMap;

public class PageStatus {

    static final int PAGE_START = 100;
    static final int PAGE_ERROR = 101;

    /**
     * Maps a URL to PAGE_START or PAGE_ERROR; an entry lives from pageStart until pageFinish
     * removes it.
     */
    private HashMap<String, Integer> pageInfo = new HashMap<>();

    /**
     * 处理pageStart
     *
     * @param url 页面url
     */
    public void pageStart(String url) {
        if (ASMUtils.getInterface("9aaadc59bb9fc1f703c5b0cb543dbe21", 1) != null) {
            ASMUtils.getInterface("9aaadc59bb9fc1f703c5b0cb543dbe21", 1).accessFunc(1, new Object[]{url}, this);
            return;
        }
        if (TextUtils.isEmpty(url)) return;
        pageInfo.put(url, PAGE_START);
    }

    /**
     * 处理页面错误，仅对已开始加载的页面生效
     *
     * @param url 页面url
     */
    public void pageError(String url) {
        if (ASMUtils.getInterface("9aaadc59bb9fc1f703c5b0cb543dbe21", 2) != null) {
            ASMUtils.getInterface("9aaadc59bb9fc1f703c5b0cb543dbe21", 2).accessFunc(2, new Object[]{url}, this);
            return;
        }
        if (TextUtils.isEmpty(url)) return;
        // A URL that was never started is ignored, and an entry already at PAGE_ERROR stays
        // unchanged.
        if (pageInfo.containsKey(url)) {
            if (pageInfo.get(url) != PAGE_START) {
                return;
            }
            pageInfo.put(url, PAGE_ERROR);
        }
    }

    /**
     * 处理onFinish
     *
     * @param url 页面url
     * @return -1,ERROR;0,FINISH;100,歧义
     */
    public int pageFinish(String url) {
        if (ASMUtils.getInterface("9aaadc59bb9fc1f703c5b0cb543dbe21", 3) != null) {
            return (int) ASMUtils.getInterface("9aaadc59bb9fc1f703c5b0cb543dbe21", 3).accessFunc(3, new Object[]{url}, this);
        }
        // An empty URL, or one with no entry, gives 100, the same code as the ambiguous case.
        if (TextUtils.isEmpty(url)) return PAGE_START;
        Integer status = pageInfo.get(url);
        if (status == null) return PAGE_START;
        int ret;
        switch (status) {
            case PAGE_START:
                ret = 0;
                break;
            case PAGE_ERROR:
                ret = -1;
                break;
            default:
                ret = PAGE_START;
        }
        // Because the entry is removed, a second pageFinish for the same URL returns 100.
        pageInfo.remove(url);
        return ret;
    }
}
