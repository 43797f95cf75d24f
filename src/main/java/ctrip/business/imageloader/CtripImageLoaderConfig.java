/*
 * Holds the image loader's settings: default display options, a callback for business-level
 * events, the application context, a user agent string and an HTTPS flag. Builder collects values
 * through chained setters. build() then fills in missing display options and copies every builder
 * field into a new config through the private constructor. The config fields are package-private,
 * so other classes in this package read them directly rather than through getters.
 */
package ctrip.business.imageloader;

import android.content.Context;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.imageloader.listener.CtripImageLoaderCallback;

/**
 * @Description: 图片库配置类
 * Builder模式
 * @see #userAgent
 * @see #defaultDisplayImageOptions
 */
public class CtripImageLoaderConfig {

    // 默认显示配置
    final DisplayImageOptions defaultDisplayImageOptions;

    // 用于接收与上层业务相关的回调
    CtripImageLoaderCallback ctripImageLoaderCallback;

    /**
     * Always the application context, because the Builder converts whatever context it is given.
     */
    Context context;

    String userAgent;

    /**
     * The initializer is overwritten in every case, because the only constructor copies the
     * builder's value.
     */
    boolean httpsMode = false;

    /**
     * Copies each builder field as it stands; only defaultDisplayImageOptions is final, so the
     * other fields can still be reassigned from within the package afterwards.
     */
    private CtripImageLoaderConfig(Builder builder) {
        defaultDisplayImageOptions = builder.defaultDisplayImageOptions;
        ctripImageLoaderCallback = builder.ctripImageLoaderCallback;
        context = builder.context;
        userAgent = builder.userAgent;
        httpsMode = builder.httpsMode;
    }

    //构造者模式
    public static class Builder {

        private DisplayImageOptions defaultDisplayImageOptions;

        private CtripImageLoaderCallback ctripImageLoaderCallback;

        private String userAgent;

        private boolean httpsMode = false;

        private Context context;

        public Builder(Context context) {
            // Keeps the application context so the config does not hold a short-lived Activity; a
            // null context throws NullPointerException here.
            this.context = context.getApplicationContext();
        }

        public Builder defaultDisplayImageOptions(DisplayImageOptions defaultDisplayImageOptions) {
            // When ASMUtils.getInterface returns non-null for this key and index, the call goes to
            // accessFunc with the arguments boxed in an array and this. Its result is returned and
            // the assignment below is skipped. Every builder method follows the same pattern.
            if (ASMUtils.getInterface("4909df634805c46c79532f7aad2e9fae", 1) != null) {
                return (Builder) ASMUtils.getInterface("4909df634805c46c79532f7aad2e9fae", 1).accessFunc(1, new Object[]{defaultDisplayImageOptions}, this);
            }
            this.defaultDisplayImageOptions = defaultDisplayImageOptions;
            return this;
        }

        public Builder userAgent(String userAgent) {
            if (ASMUtils.getInterface("4909df634805c46c79532f7aad2e9fae", 2) != null) {
                return (Builder) ASMUtils.getInterface("4909df634805c46c79532f7aad2e9fae", 2).accessFunc(2, new Object[]{userAgent}, this);
            }
            this.userAgent = userAgent;
            return this;
        }

        public Builder httpsMode(boolean httpsMode) {
            if (ASMUtils.getInterface("4909df634805c46c79532f7aad2e9fae", 3) != null) {
                // The boolean is passed to accessFunc as a Byte, 1 for true and 0 for false.
                return (Builder) ASMUtils.getInterface("4909df634805c46c79532f7aad2e9fae", 3).accessFunc(3, new Object[]{new Byte(httpsMode ? (byte) 1 : (byte) 0)}, this);
            }
            this.httpsMode = httpsMode;
            return this;
        }

        public Builder setImageLoaderCallBack(CtripImageLoaderCallback callback) {
            if (ASMUtils.getInterface("4909df634805c46c79532f7aad2e9fae", 4) != null) {
                return (Builder) ASMUtils.getInterface("4909df634805c46c79532f7aad2e9fae", 4).accessFunc(4, new Object[]{callback}, this);
            }
            this.ctripImageLoaderCallback = callback;
            return this;
        }

        public CtripImageLoaderConfig build() {
            if (ASMUtils.getInterface("4909df634805c46c79532f7aad2e9fae", 5) != null) {
                return (CtripImageLoaderConfig) ASMUtils.getInterface("4909df634805c46c79532f7aad2e9fae", 5).accessFunc(5, new Object[0], this);
            }
            // Defaults are filled before the constructor copies the fields, so a config built on
            // this path never has null display options.
            initEmptyFieldsWithDefaultValues();
            return new CtripImageLoaderConfig(this);
        }

        private void initEmptyFieldsWithDefaultValues() {
            if (ASMUtils.getInterface("4909df634805c46c79532f7aad2e9fae", 6) != null) {
                ASMUtils.getInterface("4909df634805c46c79532f7aad2e9fae", 6).accessFunc(6, new Object[0], this);
                return;
            }
            // Only the display options get a default; userAgent and the callback stay null if
            // never set.
            if (defaultDisplayImageOptions == null) {
                defaultDisplayImageOptions = DisplayImageOptions.createSimple();
            }
        }

    }
}
