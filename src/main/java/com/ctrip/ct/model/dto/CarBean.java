/*
 * Plain public-field holders describing cars, their priced items and promotions, and a selection
 * request. Two behaviours are added: CarBean sorts by index through compareTo, and cloneCarBean
 * copies a SelectedCarBean field by field. Both methods first ask ASMUtils for a handler under
 * this class's key, in slots 1 and 2, and return its result instead when one exists.
 */
package com.ctrip.ct.model.dto;

import androidx.annotation.NonNull;

import com.miderel.patchdispatcher.ASMUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CarBean implements Comparable<CarBean> {
    public String name;
    public int type;
    public int count;
    public boolean checked;
    public List<ItemBean> items;
    public int index;

    /**
     * Orders by index, ascending. Equal indexes return 0.
     */
    public int compareTo(@NonNull CarBean carBean) {
        if (ASMUtils.getInterface("28c1cb0e0be15989a3d057b1ab08261c", 1) != null) {
            return (int) ASMUtils.getInterface("28c1cb0e0be15989a3d057b1ab08261c", 1).accessFunc(1, new Object[]{carBean}, this);
        }

        // The comparison uses no subtraction, so extreme index values cannot overflow; index 3
        // against 1 gives 1, 1 against 3 gives -1, and equal indexes give 0.
        if (this.index > carBean.index) {
            return 1;
        }
        return this.index == carBean.index ? 0 : -1;
    }


    public static class ItemBean {
        public String key;
        public ItemInfoBean itemInfoBean;
    }

    public static class ItemInfoBean {
        public int origin;
        public String name;
        public double price;
        public String rate;
        public String url;
        public String score;
        public String discount;
        public List<PromotionBean> promotions;
        public boolean checked;
        public boolean isSelect;
        public double serPrice;
        public String detail;
    }

    public static class PromotionBean {
        public String name;
        public String desc;
    }

    public static class SelectedCarBean {
        public String OrderNumber;
        public List<String> keys;
        public String cacheVersion;
        public String CorpPayType;
        public String GE;
        public String language;
        public String MapType;
        public String pu;
        public String Site;
        public String token;
        public boolean HasAuth;
        /**
         * Starts true and is not copied by cloneCarBean, so every clone carries true whatever the
         * source holds.
         */
        private boolean NeedAuth = true;
    }

    public static SelectedCarBean cloneCarBean(SelectedCarBean carBean) {
        if (ASMUtils.getInterface("28c1cb0e0be15989a3d057b1ab08261c", 2) != null) {
            // Being static, the call hands null where the instance methods hand this.
            return (SelectedCarBean) ASMUtils.getInterface("28c1cb0e0be15989a3d057b1ab08261c", 2).accessFunc(2, new Object[]{carBean}, null);
        }
        if (carBean == null) return null;
        SelectedCarBean clone = new SelectedCarBean();
        clone.OrderNumber = carBean.OrderNumber;
        // keys must be an ArrayList: any other List type throws ClassCastException, and a null
        // list throws NullPointerException. The clone is a new list holding the same String
        // references.
        clone.keys = (List<String>) ((ArrayList<String>) carBean.keys).clone();
        // Destination and source already have equal size here, so Collections.copy, which needs a
        // destination at least as long as the source, rewrites each slot with the same element.
        Collections.copy(clone.keys, carBean.keys);
        clone.cacheVersion = carBean.cacheVersion;
        clone.CorpPayType = carBean.CorpPayType;
        clone.GE = carBean.GE;
        clone.language = carBean.language;
        clone.MapType = carBean.MapType;
        clone.pu = carBean.pu;
        clone.Site = carBean.Site;
        clone.token = carBean.token;
        clone.HasAuth = carBean.HasAuth;
        return clone;
    }
}
