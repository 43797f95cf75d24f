/*
 * Holds the titles for one tab entry: a main tab and two sub-tabs, each an ItemTitle that carries
 * an id, title, sub-title and tag. Each getter and setter first asks ASMUtils.getInterface for a
 * handler under one shared key, using indices 1 to 6 in declaration order. When a handler is
 * returned, the call is handed to it and the field is neither read nor written.
 */
package ctrip.android.basebusiness.ui.tab;

import com.miderel.patchdispatcher.ASMUtils;

public class TabInfo {
    private ItemTitle mainTab;
    private ItemTitle subTab1;
    private ItemTitle subTab2;

    /**
     * With this constructor both sub-tabs stay null, so callers of getSubTab1 and getSubTab2 must
     * allow for null.
     */
    public TabInfo(ItemTitle mainTab) {
        this.mainTab = mainTab;
    }

    public TabInfo(ItemTitle mainTab, ItemTitle subTab1, ItemTitle subTab2) {
        this.mainTab = mainTab;
        this.subTab1 = subTab1;
        this.subTab2 = subTab2;
    }

    /**
     * When a handler exists, its result is cast to ItemTitle and returned instead of the field.
     */
    public ItemTitle getMainTab() {
        if (ASMUtils.getInterface("849605b8316b4b20404c5ad6fb51cc55", 1) != null) {
            return (ItemTitle) ASMUtils.getInterface("849605b8316b4b20404c5ad6fb51cc55", 1).accessFunc(1, new Object[0], this);

        }
        return mainTab;
    }

    /**
     * The delegated handler receives the new value as the only element of its argument array.
     */
    public void setMainTab(ItemTitle mainTab) {
        if (ASMUtils.getInterface("849605b8316b4b20404c5ad6fb51cc55", 2) != null) {
            ASMUtils.getInterface("849605b8316b4b20404c5ad6fb51cc55", 2).accessFunc(2, new Object[]{mainTab}, this);

            return;
        }
        this.mainTab = mainTab;
    }

    public ItemTitle getSubTab1() {
        if (ASMUtils.getInterface("849605b8316b4b20404c5ad6fb51cc55", 3) != null) {
            return (ItemTitle) ASMUtils.getInterface("849605b8316b4b20404c5ad6fb51cc55", 3).accessFunc(3, new Object[0], this);

        }
        return subTab1;
    }

    public void setSubTab1(ItemTitle subTab1) {
        if (ASMUtils.getInterface("849605b8316b4b20404c5ad6fb51cc55", 4) != null) {
            ASMUtils.getInterface("849605b8316b4b20404c5ad6fb51cc55", 4).accessFunc(4, new Object[]{subTab1}, this);

            return;
        }
        this.subTab1 = subTab1;
    }

    public ItemTitle getSubTab2() {
        if (ASMUtils.getInterface("849605b8316b4b20404c5ad6fb51cc55", 5) != null) {
            return (ItemTitle) ASMUtils.getInterface("849605b8316b4b20404c5ad6fb51cc55", 5).accessFunc(5, new Object[0], this);

        }
        return subTab2;
    }

    public void setSubTab2(ItemTitle subTab2) {
        if (ASMUtils.getInterface("849605b8316b4b20404c5ad6fb51cc55", 6) != null) {
            ASMUtils.getInterface("849605b8316b4b20404c5ad6fb51cc55", 6).accessFunc(6, new Object[]{subTab2}, this);

            return;
        }
        this.subTab2 = subTab2;
    }

    /**
     * 按钮标题，包括tag属性，比如“全部 (123)”，其中，“全部”是title属性，“123”是是tag属性
     */
    public static class ItemTitle {
        /**
         * Fields start as 0 and empty strings, so a constructor that omits one leaves that
         * default; values passed in are stored as given, including null.
         */
        public int id = 0;
        public String title = "";
        public String tag = "";
        public String subTitle = "";

        public ItemTitle(int id, String title, String subTitle, String tag) {
            this.id = id;
            this.title = title;
            this.subTitle = subTitle;
            this.tag = tag;
        }

        /**
         * Only the title is set; id stays 0 and subTitle and tag stay empty.
         */
        public ItemTitle(String title) {
            this.title = title;
        }

        public ItemTitle(String title,String subTitle) {
            this.title = title;
            this.subTitle = subTitle;
        }

        /**
         * Sets everything except id, which stays 0.
         */
        public ItemTitle(String title,String subTitle, String tag) {
            this.title = title;
            this.subTitle = subTitle;
            this.tag = tag;
        }
    }
}
