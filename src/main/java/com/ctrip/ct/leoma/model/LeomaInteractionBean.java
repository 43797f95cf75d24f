/*
 * Carries the parts of one interface call: an interaction mode, a handler name, a callback name,
 * untyped call data, the related View and a nested LogInfo record. Every accessor first asks
 * ASMUtils.getInterface for an object registered under the class key and that method's own index.
 * When one is returned, the call goes to its accessFunc with the arguments boxed into an Object
 * array and this as the target, and the plain field access is skipped. The outer bean moves by
 * Java serialization, while LogInfo can also be written to an Android Parcel on its own. Fields
 * are filled one by one through setters, since no constructor takes them.
 */
package com.ctrip.ct.leoma.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.miderel.patchdispatcher.ASMUtils;

import java.io.Serializable;

/**
 * Java serialization of this bean succeeds only if the object held in Data is itself serializable
 * at write time; otherwise ObjectOutputStream throws NotSerializableException.
 */
public class LeomaInteractionBean implements Serializable {
    /**
     * 同步调用字段
     */
    public static final int SyncJSCore = 1;

    /**
     * 异步调用字段
     */
    public static final int AsyncJSCore = 2;
    /**
     * AsyncAjax的字段
     */
    public static final int AsyncAjax = 3;

    /**
     * 表示js调用方式
     */
    private int InterAction;

    /**
     * Transient, so Java serialization skips the View; a deserialized copy returns null from
     * getWebView until setWebView is called again.
     */
    private transient View webView;

    /**
     * 表示接口调用参数，需要自行解析
     */
    private Object Data;

    /**
     * 表示接口名
     */
    private String Handler;

    /**
     * 表示回调的方法名
     */
    private String CallBack;

    /**
     * 日志相关信息
     */
    private LogInfo logInfo;

    /**
     * Travels in two separate ways: inside the outer bean through Java serialization, or alone
     * through a Parcel, where only its three fields are written.
     */
    public static class LogInfo implements Parcelable, Serializable {
        private String from;
        private String rawData;
        /**
         * A plain int, not a java.util.UUID object; it is the first value written to and read from
         * a Parcel.
         */
        private int UUID;

        public String getFrom() {
            if (ASMUtils.getInterface("07e633b7264891fa3280b80d5ad36271", 1) != null) {
                return (String) ASMUtils.getInterface("07e633b7264891fa3280b80d5ad36271", 1).accessFunc(1, new Object[0], this);
            }
            return from;
        }

        public void setFrom(String from) {
            if (ASMUtils.getInterface("07e633b7264891fa3280b80d5ad36271", 2) != null) {
                ASMUtils.getInterface("07e633b7264891fa3280b80d5ad36271", 2).accessFunc(2, new Object[]{from}, this);
                return;
            }
            this.from = from;
        }

        public String getRawData() {
            if (ASMUtils.getInterface("07e633b7264891fa3280b80d5ad36271", 3) != null) {
                return (String) ASMUtils.getInterface("07e633b7264891fa3280b80d5ad36271", 3).accessFunc(3, new Object[0], this);
            }
            return rawData;
        }

        public void setRawData(String rawData) {
            if (ASMUtils.getInterface("07e633b7264891fa3280b80d5ad36271", 4) != null) {
                ASMUtils.getInterface("07e633b7264891fa3280b80d5ad36271", 4).accessFunc(4, new Object[]{rawData}, this);
                return;
            }
            this.rawData = rawData;
        }

        public int getUUID() {
            if (ASMUtils.getInterface("07e633b7264891fa3280b80d5ad36271", 5) != null) {
                // The dispatched result is cast to Integer and then unboxed, so a null from
                // accessFunc would throw NullPointerException here.
                return (Integer) ASMUtils.getInterface("07e633b7264891fa3280b80d5ad36271", 5).accessFunc(5, new Object[0], this);
            }
            return UUID;
        }

        public void setUUID(int UUID) {
            if (ASMUtils.getInterface("07e633b7264891fa3280b80d5ad36271", 6) != null) {
                // The int is boxed because accessFunc only takes an Object array.
                ASMUtils.getInterface("07e633b7264891fa3280b80d5ad36271", 6).accessFunc(6, new Object[]{new Integer(UUID)}, this);
                return;
            }
            this.UUID = UUID;
        }

        /**
         * Android looks up this public static CREATOR to rebuild Parcelable objects;
         * createFromParcel hands the Parcel to the protected constructor.
         */
        public static final Creator<LogInfo> CREATOR = new Creator<LogInfo>() {
            @Override
            public LogInfo createFromParcel(Parcel in) {
                // Uses its own class key because the Creator is a separate anonymous class and
                // passes itself, not a LogInfo, as the target.
                if (ASMUtils.getInterface("b70d4c750fe7df3ba77427c883d0e63c", 1) != null) {
                    return (LogInfo) ASMUtils.getInterface("b70d4c750fe7df3ba77427c883d0e63c", 1).accessFunc(1, new Object[]{in}, this);
                }
                return new LogInfo(in);
            }

            @Override
            public LogInfo[] newArray(int size) {
                if (ASMUtils.getInterface("b70d4c750fe7df3ba77427c883d0e63c", 2) != null) {
                    return (LogInfo[]) ASMUtils.getInterface("b70d4c750fe7df3ba77427c883d0e63c", 2).accessFunc(2, new Object[]{new Integer(size)}, this);
                }
                // Returns an array of nulls of the requested size; a size of 0 gives an empty
                // array.
                return new LogInfo[size];
            }
        };

        @Override
        public int describeContents() {
            if (ASMUtils.getInterface("07e633b7264891fa3280b80d5ad36271", 7) != null) {
                return (Integer) ASMUtils.getInterface("07e633b7264891fa3280b80d5ad36271", 7).accessFunc(7, new Object[0], this);
            }
            // Zero means the parcel content carries no special objects such as file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (ASMUtils.getInterface("07e633b7264891fa3280b80d5ad36271", 8) != null) {
                ASMUtils.getInterface("07e633b7264891fa3280b80d5ad36271", 8).accessFunc(8, new Object[]{dest, new Integer(flags)}, this);
                return;
            }
            // The order UUID, from, rawData must match the reads in LogInfo(Parcel). For example,
            // UUID 7, from "page" and rawData null are written as int 7, string "page" and a null
            // string, and read back as the same three values. The fields are read directly, so
            // dispatched getters do not change what is written.
            dest.writeInt(UUID);
            dest.writeString(from);
            dest.writeString(rawData);
        }

        /**
         * Leaves from and rawData null and UUID 0 until the setters fill them.
         */
        public LogInfo() {
        }

        /**
         * Has no dispatch check, unlike the other members. Changing the read order would put
         * values into the wrong fields.
         */
        protected LogInfo(Parcel in) {
            UUID = in.readInt();
            from = in.readString();
            rawData = in.readString();
        }
    }

    /**
     * The field starts at 0, which matches none of SyncJSCore, AsyncJSCore or AsyncAjax until
     * setInterAction is called.
     */
    public int getInterAction() {
        if (ASMUtils.getInterface("0b7e9f6422bf4a8e7b1bb0d9952b7cdf", 1) != null) {
            return (Integer) ASMUtils.getInterface("0b7e9f6422bf4a8e7b1bb0d9952b7cdf", 1).accessFunc(1, new Object[0], this);
        }
        return InterAction;
    }

    public void setInterAction(int interAction) {
        if (ASMUtils.getInterface("0b7e9f6422bf4a8e7b1bb0d9952b7cdf", 2) != null) {
            ASMUtils.getInterface("0b7e9f6422bf4a8e7b1bb0d9952b7cdf", 2).accessFunc(2, new Object[]{new Integer(interAction)}, this);
            return;
        }
        InterAction = interAction;
    }

    public View getWebView() {
        if (ASMUtils.getInterface("0b7e9f6422bf4a8e7b1bb0d9952b7cdf", 3) != null) {
            return (View) ASMUtils.getInterface("0b7e9f6422bf4a8e7b1bb0d9952b7cdf", 3).accessFunc(3, new Object[0], this);
        }
        return webView;
    }

    public void setWebView(View webView) {
        if (ASMUtils.getInterface("0b7e9f6422bf4a8e7b1bb0d9952b7cdf", 4) != null) {
            ASMUtils.getInterface("0b7e9f6422bf4a8e7b1bb0d9952b7cdf", 4).accessFunc(4, new Object[]{webView}, this);
            return;
        }
        this.webView = webView;
    }

    public Object getData() {
        if (ASMUtils.getInterface("0b7e9f6422bf4a8e7b1bb0d9952b7cdf", 5) != null) {
            return (Object) ASMUtils.getInterface("0b7e9f6422bf4a8e7b1bb0d9952b7cdf", 5).accessFunc(5, new Object[0], this);
        }
        return Data;
    }

    public void setData(Object data) {
        if (ASMUtils.getInterface("0b7e9f6422bf4a8e7b1bb0d9952b7cdf", 6) != null) {
            ASMUtils.getInterface("0b7e9f6422bf4a8e7b1bb0d9952b7cdf", 6).accessFunc(6, new Object[]{data}, this);
            return;
        }
        Data = data;
    }

    public String getHandler() {
        if (ASMUtils.getInterface("0b7e9f6422bf4a8e7b1bb0d9952b7cdf", 7) != null) {
            return (String) ASMUtils.getInterface("0b7e9f6422bf4a8e7b1bb0d9952b7cdf", 7).accessFunc(7, new Object[0], this);
        }
        return Handler;
    }

    public void setHandler(String handler) {
        if (ASMUtils.getInterface("0b7e9f6422bf4a8e7b1bb0d9952b7cdf", 8) != null) {
            ASMUtils.getInterface("0b7e9f6422bf4a8e7b1bb0d9952b7cdf", 8).accessFunc(8, new Object[]{handler}, this);
            return;
        }
        Handler = handler;
    }

    public String getCallBack() {
        if (ASMUtils.getInterface("0b7e9f6422bf4a8e7b1bb0d9952b7cdf", 9) != null) {
            return (String) ASMUtils.getInterface("0b7e9f6422bf4a8e7b1bb0d9952b7cdf", 9).accessFunc(9, new Object[0], this);
        }
        return CallBack;
    }

    public void setCallBack(String callBack) {
        if (ASMUtils.getInterface("0b7e9f6422bf4a8e7b1bb0d9952b7cdf", 10) != null) {
            ASMUtils.getInterface("0b7e9f6422bf4a8e7b1bb0d9952b7cdf", 10).accessFunc(10, new Object[]{callBack}, this);
            return;
        }
        CallBack = callBack;
    }

    public LogInfo getLogInfo() {
        if (ASMUtils.getInterface("0b7e9f6422bf4a8e7b1bb0d9952b7cdf", 11) != null) {
            return (LogInfo) ASMUtils.getInterface("0b7e9f6422bf4a8e7b1bb0d9952b7cdf", 11).accessFunc(11, new Object[0], this);
        }
        return logInfo;
    }

    public void setLogInfo(LogInfo logInfo) {
        if (ASMUtils.getInterface("0b7e9f6422bf4a8e7b1bb0d9952b7cdf", 12) != null) {
            ASMUtils.getInterface("0b7e9f6422bf4a8e7b1bb0d9952b7cdf", 12).accessFunc(12, new Object[]{logInfo}, this);
            return;
        }
        this.logInfo = logInfo;
    }

    @Override
    public String toString() {
        if (ASMUtils.getInterface("0b7e9f6422bf4a8e7b1bb0d9952b7cdf", 13) != null) {
            return (String) ASMUtils.getInterface("0b7e9f6422bf4a8e7b1bb0d9952b7cdf", 13).accessFunc(13, new Object[0], this);
        }
        // Leaves out logInfo. Null fields print as the text null, and Data prints through its own
        // toString, wrapped in single quotes as Handler and CallBack are.
        return "LeomaInteractionBean{" +
                "InterAction=" + InterAction +
                ", webView=" + webView +
                ", Data='" + Data + '\'' +
                ", Handler='" + Handler + '\'' +
                ", CallBack='" + CallBack + '\'' +
                '}';
    }
}
