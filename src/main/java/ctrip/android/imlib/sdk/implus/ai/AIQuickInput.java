/*
 * Defines the quick-input items shown to the user and the click callback for them. ItemModel is
 * the common view of an item: a type, a title and the underlying model. QuickAction implements it
 * from its own fields and returns itself as the origin. AIQ and ServiceInfo are nested payloads
 * that an action can carry.
 */
package ctrip.android.imlib.sdk.implus.ai;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.miderel.patchdispatcher.ASMUtils;

/***
 * 快捷输入model
 */
public class AIQuickInput {

    /**
     * 点击事件
     */
    public interface InputClick {
        void onClickRate(View rateView);

        /**
         * Receives the item only through its ItemModel interface; originModel() recovers the
         * concrete type.
         */
        void onClickItem(ItemModel item);
    }

    /**
     * Each getter first defers to a handler from ASMUtils when one exists. Otherwise it returns
     * the matching field, or this.
     */
    public static class QuickAction implements ItemModel<QuickAction> {
        public int type;
        public String title;

        public JumpInfo jumpInfo;

        public ServiceInfo serviceInfo;

        public AIQ aiInfo;
        public JSONObject subscribeInfo;

        public ActionOrder.AlertInfo alertInfo;

        @Override
        public int getType() {
            if (ASMUtils.getInterface("6f11e1b15bc877e04f1d062a7a03ff4a", 2) != null) {
                return (int) ASMUtils.getInterface("6f11e1b15bc877e04f1d062a7a03ff4a", 2)
                        .accessFunc(2, new Object[]{}, this);
            }
            return type;
        }

        @Override
        public String getTitle() {
            if (ASMUtils.getInterface("6f11e1b15bc877e04f1d062a7a03ff4a", 1) != null) {
                return (String) ASMUtils.getInterface("6f11e1b15bc877e04f1d062a7a03ff4a", 1)
                        .accessFunc(1, new Object[]{}, this);
            }
            return title;
        }

        @Override
        public QuickAction originModel() {
            if (ASMUtils.getInterface("6f11e1b15bc877e04f1d062a7a03ff4a", 3) != null) {
                return (QuickAction) ASMUtils.getInterface("6f11e1b15bc877e04f1d062a7a03ff4a", 3)
                        .accessFunc(3, new Object[]{}, this);
            }
            return this;
        }
    }

    /**
     * 定义数据模型的接口
     *
     * @param <T>
     */
    public interface ItemModel<T> {
        int getType();

        String getTitle();

        /**
         * Returns the concrete model behind the item, typed as T. Both implementations shown,
         * QuickAction and ActionFaq.Faq, return this.
         */
        T originModel();
    }

    public static class AIQ {
        public String relationGuid;
        public String questionGuid;
    }


    public static class ServiceInfo {
        public String url;
        public String params;
    }

}
