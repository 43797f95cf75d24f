/*
 * Wraps the shared CtripImageLoader for chat images. Each public method picks or builds a
 * DisplayImageOptions with placeholder drawables, memory and disk caching and RGB_565 bitmaps,
 * then passes the URL and ImageView to the loader. The avatar and common-image paths first call
 * checkSameImg, which reads the ImageView tag, and then load with avatarListener, which writes the
 * URL into that tag only after a successful load. The two isRobot overloads set the tag themselves
 * and apply the bitmap by hand. Each method first asks ASMUtils for a handler under its own key
 * and index; if one is returned, the arguments go to its accessFunc and the local body is skipped.
 */
package ctrip.android.imkit.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.viewmodel.ChatListModel;
import ctrip.android.imkit.widget.IMGifImageView;
import ctrip.business.imageloader.CtripImageLoader;
import ctrip.business.imageloader.DisplayImageOptions;
import ctrip.business.imageloader.RoundParams;
import ctrip.business.imageloader.listener.DrawableLoadListener;
import ctrip.business.imageloader.listener.ImageLoadListener;

import java.io.File;

public class IMImageLoaderUtil {
    /**
     * Round avatar options. The same drawable is used for failure, loading and an empty URI, so
     * the view always shows a group placeholder. The static instance is shared by every call that
     * uses it.
     */
    private static DisplayImageOptions groupOption =
            new DisplayImageOptions.Builder().showImageOnFail(R.drawable.chat_group_default)
                    .showImageOnLoading(R.drawable.chat_group_default).showImageForEmptyUri(R.drawable.chat_group_default)
                    .cacheInMemory(true).cacheOnDisk(true).setTapToRetryEnabled(false)
                    .setRoundParams(new RoundParams(1000f,0f,0)) //圆角
                    .setBitmapConfig(android.graphics.Bitmap.Config.RGB_565)
                    .build();
    /**
     * Built with exactly the same settings as groupOption, including the group placeholder. It is
     * a separate field used by the single-avatar and plain chat-avatar paths.
     */
    private static DisplayImageOptions singleOption =
            new DisplayImageOptions.Builder().showImageOnFail(R.drawable.chat_group_default)
                    .showImageOnLoading(R.drawable.chat_group_default).showImageForEmptyUri(R.drawable.chat_group_default)
                    .cacheInMemory(true).cacheOnDisk(true).setTapToRetryEnabled(false)
                    .setRoundParams(new RoundParams(1000f,0f,0)) //圆角
                    .setBitmapConfig(android.graphics.Bitmap.Config.RGB_565)
                    .build();
    /**
     * Same rounding and caching as groupOption, but every placeholder slot uses the robot avatar
     * drawable.
     */
    private static DisplayImageOptions robotOption =
            new DisplayImageOptions.Builder().showImageOnFail(R.drawable.imkit_avatar_robot)
                    .showImageOnLoading(R.drawable.imkit_avatar_robot).showImageForEmptyUri(R.drawable.imkit_avatar_robot)
                    .cacheInMemory(true).cacheOnDisk(true).setTapToRetryEnabled(false)
                    .setRoundParams(new RoundParams(1000f,0f,0)) //圆角
                    .setBitmapConfig(android.graphics.Bitmap.Config.RGB_565)
                    .build();
    /**
     * Differs from singleOption only in its user-icon placeholder and in passing 8f and
     * Color.WHITE instead of 0f and 0 to RoundParams.
     */
    private static DisplayImageOptions singleWithBorderOption =
            new DisplayImageOptions.Builder().showImageOnFail(R.drawable.chat_user_icon_default)
                    .showImageOnLoading(R.drawable.chat_user_icon_default).showImageForEmptyUri(R.drawable.chat_user_icon_default)
                    .cacheInMemory(true).cacheOnDisk(true).setTapToRetryEnabled(false)
                    .setRoundParams(new RoundParams(1000f,8f,Color.WHITE)) //圆角
                    .setBitmapConfig(android.graphics.Bitmap.Config.RGB_565)
                    .build();
    /**
     * Robot counterpart of singleWithBorderOption: the same RoundParams arguments, with the robot
     * drawable in every placeholder slot.
     */
    private static DisplayImageOptions robotWithBorderOption =
            new DisplayImageOptions.Builder().showImageOnFail(R.drawable.imkit_avatar_robot)
                    .showImageOnLoading(R.drawable.imkit_avatar_robot).showImageForEmptyUri(R.drawable.imkit_avatar_robot)
                    .cacheInMemory(true).cacheOnDisk(true).setTapToRetryEnabled(false)
                    .setRoundParams(new RoundParams(1000f,8f,Color.WHITE)) //圆角
                    .setBitmapConfig(android.graphics.Bitmap.Config.RGB_565)
                    .build();
    /**
     * Has no RoundParams, so images are shown unrounded. Used by both displayCommonImg overloads.
     */
    private static DisplayImageOptions defaultOption =
            new DisplayImageOptions.Builder().showImageOnFail(R.drawable.imkit_image_default)
                    .showImageOnLoading(R.drawable.imkit_image_default).showImageForEmptyUri(R.drawable.imkit_image_default)
                    .cacheInMemory(true).cacheOnDisk(true).setTapToRetryEnabled(false)
                    .setBitmapConfig(android.graphics.Bitmap.Config.RGB_565)
                    .build();

    /**
     * Sets no loading drawable, so the view keeps whatever it showed until the load ends. Used
     * only by displayGifImage.
     */
    private static DisplayImageOptions noLoadingOption =
            new DisplayImageOptions.Builder().showImageOnFail(R.drawable.imkit_image_default)
                    .showImageForEmptyUri(R.drawable.imkit_image_default)
                    .cacheInMemory(true).cacheOnDisk(true).setTapToRetryEnabled(false)
                    .setBitmapConfig(android.graphics.Bitmap.Config.RGB_565)
                    .build();

    /**
     * Keeps the ImageView tag as a record of the URL that view actually shows: null while a load
     * runs or after it fails, the URL after success. checkSameImg relies on this record.
     */
    private static DrawableLoadListener avatarListener = new DrawableLoadListener() {
        @Override
        public void onLoadingFailed(String s, ImageView imageView, Throwable throwable) {
            // When ASMUtils returns a handler for this key and index, the callback arguments and
            // this listener are forwarded to it, and the tag logic below does not run.
            if (ASMUtils.getInterface("8de3e2b98013563f5c8e4966cb8feae7", 2) != null) {
                ASMUtils.getInterface("8de3e2b98013563f5c8e4966cb8feae7", 2)
                        .accessFunc(2, new Object[]{s, imageView, throwable}, this);
                return;
            }
            // Clearing the tag on failure lets a later request for the same URL pass checkSameImg
            // and retry.
            if(imageView != null){
                imageView.setTag(null);  //设置图片失败后 将TAG置空
            }
        }
        @Override
        public void onLoadingStarted(String s, ImageView imageView) {
            if (ASMUtils.getInterface("8de3e2b98013563f5c8e4966cb8feae7", 1) != null) {
                ASMUtils.getInterface("8de3e2b98013563f5c8e4966cb8feae7", 1)
                        .accessFunc(1, new Object[]{s, imageView}, this);
                return;
            }
            // Cleared at start so that, mid-load, the tag no longer claims the previous URL. A
            // rebind to that old URL is therefore not skipped.
            if(imageView != null){
                imageView.setTag(null);
            }
        }
        @Override
        public void onLoadingComplete(String s, ImageView imageView, Drawable drawable) {
            if (ASMUtils.getInterface("8de3e2b98013563f5c8e4966cb8feae7", 3) != null) {
                ASMUtils.getInterface("8de3e2b98013563f5c8e4966cb8feae7", 3)
                        .accessFunc(3, new Object[]{s, imageView, drawable}, this);
                return;
            }
            // A null drawable is treated like a failure. For example, if "a" completes with a
            // drawable, the tag becomes "a", and the next checkSameImg call with "a" returns true.
            if(imageView != null){
                imageView.setTag(drawable == null ? null : s);
            }
        }
    };

    /**
     * Builds fresh options on every call. An empty URI shows onFail. No listener is passed and
     * checkSameImg is not used, so the view tag is left untouched.
     */
    public static void displayImage(String imageUrl, ImageView imageView, int onFail, int onLoading) {
        if (ASMUtils.getInterface("e52787b726d440384ef0bd0c4b8aeafc", 2) != null) {
            ASMUtils.getInterface("e52787b726d440384ef0bd0c4b8aeafc", 2)
                    .accessFunc(2, new Object[]{imageUrl, imageView, onFail, onLoading}, null);
            return;
        }

        DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
                .showImageOnFail(onFail).showImageOnLoading(onLoading).showImageForEmptyUri(onFail)
                .cacheInMemory(true).cacheOnDisk(true).setTapToRetryEnabled(false)
                .setBitmapConfig(android.graphics.Bitmap.Config.RGB_565).build();

        // The cast selects the listener overload of displayImage, with no listener.
        CtripImageLoader.getInstance().displayImage(imageUrl, imageView, mOptions, (ImageLoadListener) null);
    }

    /**
     * Sets no loading drawable, so the view keeps its current content while loading. resourceId
     * covers both failure and an empty URI.
     */
    public static void displayRoundImage(String imageUrl, ImageView imageView, int resourceId) {
        if (ASMUtils.getInterface("e52787b726d440384ef0bd0c4b8aeafc", 3) != null) {
            ASMUtils.getInterface("e52787b726d440384ef0bd0c4b8aeafc", 3)
                    .accessFunc(3, new Object[]{imageUrl, imageView, resourceId}, null);
            return;
        }

        // RoundParams gets the same arguments as the shared round avatar options.
        DisplayImageOptions mOptions = new DisplayImageOptions.Builder().showImageOnFail(resourceId)
                .showImageForEmptyUri(resourceId)
                .cacheInMemory(true).cacheOnDisk(true).setTapToRetryEnabled(false)
                .setBitmapConfig(android.graphics.Bitmap.Config.RGB_565)
                .setRoundParams(new RoundParams(1000f, 0f, 0))
                .build();
        CtripImageLoader.getInstance().displayImage(imageUrl, imageView, mOptions, (ImageLoadListener) null);
    }

    /**
     * Like displayRoundImage, but without rounding and with Bitmap.Config imported rather than
     * fully qualified.
     */
    public static void displayImage(String imageUrl, ImageView imageView, int imageId) {
        if (ASMUtils.getInterface("e52787b726d440384ef0bd0c4b8aeafc", 4) != null) {
            ASMUtils.getInterface("e52787b726d440384ef0bd0c4b8aeafc", 4)
                    .accessFunc(4, new Object[]{imageUrl, imageView, imageId}, null);
            return;
        }
        DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
                .showImageOnFail(imageId)
                .showImageForEmptyUri(imageId)
                .cacheInMemory(true).cacheOnDisk(true).setTapToRetryEnabled(false)
                .setBitmapConfig(Bitmap.Config.RGB_565)
                .build();

        CtripImageLoader.getInstance().displayImage(imageUrl, imageView, mOptions, (ImageLoadListener) null);
    }

    /**
     * Returns without doing anything for a null model. The URL comes from getAvatarUrl, which may
     * still be empty; groupOption then shows its empty-URI drawable.
     */
    public static void displayGroupAvatar(ChatListModel chatListModel, ImageView imageView) {
        if (ASMUtils.getInterface("e52787b726d440384ef0bd0c4b8aeafc", 5) != null) {
            ASMUtils.getInterface("e52787b726d440384ef0bd0c4b8aeafc", 5)
                    .accessFunc(5, new Object[]{chatListModel, imageView}, null);
            return;
        }
        if (chatListModel == null) {
            return;
        }
        String imageUrl = chatListModel.getAvatarUrl();
        // "ChatListAdapter" is used only as the log tag inside checkSameImg.
        if (checkSameImg("ChatListAdapter", imageView, imageUrl)) {
            return;
        }
        checkAndInitImageLoader();
        CtripImageLoader.getInstance().displayImage(imageUrl, imageView, groupOption, avatarListener);
    }

    /**
     * Identical to the model overload of displayGroupAvatar except that it uses singleOption.
     */
    public static void displaySingleAvatar(ChatListModel chatListModel, ImageView imageView) {
        if (ASMUtils.getInterface("e52787b726d440384ef0bd0c4b8aeafc", 6) != null) {
            ASMUtils.getInterface("e52787b726d440384ef0bd0c4b8aeafc", 6)
                    .accessFunc(6, new Object[]{chatListModel, imageView}, null);
            return;
        }
        if (chatListModel == null) {
            return;
        }
        String imageUrl = chatListModel.getAvatarUrl();
        if (checkSameImg("ChatListAdapter", imageView, imageUrl)) {
            return;
        }
        checkAndInitImageLoader();
        CtripImageLoader.getInstance().displayImage(imageUrl, imageView, singleOption, avatarListener);
    }

    /**
     * String form of the avatar load: no model lookup, with "ChatRecyclerAdapter" as the log tag.
     */
    public static void displayChatAvatar(String imageUrl, ImageView imageView) {
        if (ASMUtils.getInterface("e52787b726d440384ef0bd0c4b8aeafc", 7) != null) {
            ASMUtils.getInterface("e52787b726d440384ef0bd0c4b8aeafc", 7)
                    .accessFunc(7, new Object[]{imageUrl, imageView}, null);
            return;
        }
        if (checkSameImg("ChatRecyclerAdapter", imageView, imageUrl)) {
            return;
        }
        checkAndInitImageLoader();
        CtripImageLoader.getInstance().displayImage(imageUrl, imageView, singleOption, avatarListener);
    }

    public static void displayChatAvatar(final String imageUrl, final ImageView imageView, boolean isRobot) {
        if (ASMUtils.getInterface("e52787b726d440384ef0bd0c4b8aeafc", 8) != null) {
            ASMUtils.getInterface("e52787b726d440384ef0bd0c4b8aeafc", 8)
                    .accessFunc(8, new Object[]{imageUrl, imageView, (byte) (isRobot ? 1 : 0)}, null);
            return;
        }
        // This path sets the tag before loading and puts a placeholder drawable in the view. A
        // repeat call with the same URL while the first load runs is therefore skipped, unlike the
        // avatarListener paths.
        if (checkSameImg("ChatRecyclerAdapter", imageView, imageUrl)) {
            return;
        }
        checkAndInitImageLoader();
        // The placeholder is set before loadBitmap. If the load fails, or the bitmap is null, the
        // placeholder stays and the tag is cleared. The requested URL is written into the tag, and
        // a late bitmap for another URL is dropped.
        imageView.setImageResource(isRobot ? R.drawable.imkit_avatar_robot : R.drawable.chat_user_icon_default);//下载过程用默认显示
        imageView.setTag(imageUrl);
        // No ImageView is given to loadBitmap, so the loader does not touch the view; all display
        // changes happen in the callbacks below.
        CtripImageLoader.getInstance().loadBitmap(imageUrl, new ImageLoadListener() {
            @Override
            public void onLoadingStarted(String s, ImageView imageView) {
                if (ASMUtils.getInterface("18e60fea1e77d3db3e3c9999d5be602f", 1) != null) {
                    ASMUtils.getInterface("18e60fea1e77d3db3e3c9999d5be602f", 1)
                            .accessFunc(1, new Object[]{s, imageView}, this);
                    return;
                }
            }

            @Override
            public void onLoadingFailed(String s, ImageView view, Throwable throwable) {
                if (ASMUtils.getInterface("18e60fea1e77d3db3e3c9999d5be602f", 2) != null) {
                    ASMUtils.getInterface("18e60fea1e77d3db3e3c9999d5be602f", 2)
                            .accessFunc(2, new Object[]{s, view, throwable}, this);
                    return;
                }
                // Compares the captured imageUrl and imageView, not the callback's s and view. The
                // check therefore asks whether the view still wants this request's URL.
                if (imageView != null && imageUrl != null && imageUrl.equals(imageView.getTag())) {
                    imageView.setTag(null);
                }
            }

            @Override
            public void onLoadingComplete(String s, ImageView view, Bitmap bitmap) {
                if (ASMUtils.getInterface("18e60fea1e77d3db3e3c9999d5be602f", 3) != null) {
                    ASMUtils.getInterface("18e60fea1e77d3db3e3c9999d5be602f", 3)
                            .accessFunc(3, new Object[]{s, view, bitmap}, this);
                    return;
                }
                if (imageView != null && imageUrl != null && imageUrl.equals(imageView.getTag())) {
                    // A null bitmap leaves the placeholder in place, and clearing the tag lets a
                    // later call retry the same URL.
                    if (bitmap != null) {
                        imageView.setImageBitmap(bitmap);
                    } else {
                        imageView.setTag(null);
                    }
                }
            }
        });
    }

    /**
     * Uses singleWithBorderOption, so its placeholder is the user icon rather than the group
     * drawable.
     */
    public static void displayChatAvatarWithBorder(String imageUrl, ImageView imageView) {
        if (ASMUtils.getInterface("e52787b726d440384ef0bd0c4b8aeafc", 9) != null) {
            ASMUtils.getInterface("e52787b726d440384ef0bd0c4b8aeafc", 9)
                    .accessFunc(9, new Object[]{imageUrl, imageView}, null);
            return;
        }
        if (checkSameImg("ChatRecyclerAdapter", imageView, imageUrl)) {
            return;
        }
        checkAndInitImageLoader();
        CtripImageLoader.getInstance().displayImage(imageUrl, imageView, singleWithBorderOption, avatarListener);
    }

    public static void displayChatAvatarWithBorder(final String imageUrl, final ImageView imageView, boolean isRobot) {
        if (ASMUtils.getInterface("e52787b726d440384ef0bd0c4b8aeafc", 10) != null) {
            ASMUtils.getInterface("e52787b726d440384ef0bd0c4b8aeafc", 10)
                    .accessFunc(10, new Object[]{imageUrl, imageView, (byte) (isRobot ? 1 : 0)}, null);
            return;
        }
        // As in the plain isRobot overload, a repeat call for a URL whose load is still running is
        // skipped, because the tag and placeholder are already set.
        if (checkSameImg("ChatRecyclerAdapter", imageView, imageUrl)) {
            return;
        }
        checkAndInitImageLoader();
        // Same flow as the isRobot overload of displayChatAvatar, but its callbacks have their own
        // dispatch key. Both paths record the requested URL in the tag the same way.
        imageView.setImageResource(isRobot ? R.drawable.imkit_avatar_robot : R.drawable.chat_user_icon_default);
        imageView.setTag(imageUrl);
        // The view and bitmap are handled the same way as in the displayChatAvatar listener, under
        // the dispatch key shown in each callback.
        CtripImageLoader.getInstance().loadBitmap(imageUrl, new ImageLoadListener() {
            @Override
            public void onLoadingStarted(String s, ImageView imageView) {
                if (ASMUtils.getInterface("7b18947d738b884017ca1fd900ed74dd", 1) != null) {
                    ASMUtils.getInterface("7b18947d738b884017ca1fd900ed74dd", 1)
                            .accessFunc(1, new Object[]{s, imageView}, this);
                    return;
                }
            }

            @Override
            public void onLoadingFailed(String s, ImageView view, Throwable throwable) {
                if (ASMUtils.getInterface("7b18947d738b884017ca1fd900ed74dd", 2) != null) {
                    ASMUtils.getInterface("7b18947d738b884017ca1fd900ed74dd", 2)
                            .accessFunc(2, new Object[]{s, view, throwable}, this);
                    return;
                }
                // Clears the tag only if the view still asks for this URL, so a newer request's
                // tag is left alone.
                if (imageView != null && imageUrl != null && imageUrl.equals(imageView.getTag())) {
                    imageView.setTag(null);
                }
            }

            @Override
            public void onLoadingComplete(String s, ImageView view, Bitmap bitmap) {
                if (ASMUtils.getInterface("7b18947d738b884017ca1fd900ed74dd", 3) != null) {
                    ASMUtils.getInterface("7b18947d738b884017ca1fd900ed74dd", 3)
                            .accessFunc(3, new Object[]{s, view, bitmap}, this);
                    return;
                }
                // A bitmap that arrives after the view was rebound to another URL fails the equals
                // check and is not applied.
                if (imageView != null && imageUrl != null && imageUrl.equals(imageView.getTag())) {
                    if (bitmap != null) {
                        imageView.setImageBitmap(bitmap);
                    } else {
                        imageView.setTag(null);
                    }
                }
            }
        });
    }

    /**
     * Same as the model overload, but with no null-model check and "ChatRecyclerAdapter" as the
     * log tag.
     */
    public static void displayGroupAvatar(String imageUrl, ImageView imageView) {
        if (ASMUtils.getInterface("e52787b726d440384ef0bd0c4b8aeafc", 11) != null) {
            ASMUtils.getInterface("e52787b726d440384ef0bd0c4b8aeafc", 11)
                    .accessFunc(11, new Object[]{imageUrl, imageView}, null);
            return;
        }
        if (checkSameImg("ChatRecyclerAdapter", imageView, imageUrl)) {
            return;
        }
        checkAndInitImageLoader();
        CtripImageLoader.getInstance().displayImage(imageUrl, imageView, groupOption, avatarListener);
    }

    /**
     * Uses unrounded defaultOption but still avatarListener, so the tag bookkeeping and duplicate
     * skipping work as for avatars.
     */
    public static void displayCommonImg(String imageUrl, ImageView imageView) {
        if (ASMUtils.getInterface("e52787b726d440384ef0bd0c4b8aeafc", 12) != null) {
            ASMUtils.getInterface("e52787b726d440384ef0bd0c4b8aeafc", 12)
                    .accessFunc(12, new Object[]{imageUrl, imageView}, null);
            return;
        }
        if (checkSameImg("CommonImage", imageView, imageUrl)) {
            return;
        }
        checkAndInitImageLoader();
        CtripImageLoader.getInstance().displayImage(imageUrl, imageView, defaultOption, avatarListener);
    }

    /**
     * Returns true when the caller should skip loading. Example: the view shows a drawable with
     * tag "u1". A call with "u1" returns true, a call with "u2" returns false, and a call with ""
     * returns false.
     */
    private static boolean checkSameImg(String tag, ImageView imageView, String imageUrl) {
        if (ASMUtils.getInterface("e52787b726d440384ef0bd0c4b8aeafc", 13) != null) {
            return (Boolean) ASMUtils.getInterface("e52787b726d440384ef0bd0c4b8aeafc", 13)
                    .accessFunc(13, new Object[]{tag, imageView, imageUrl}, null);
        }
        // A null view ends the call here, so the loader is never handed a null ImageView by the
        // checked paths.
        if (imageView == null) {
            LogUtil.d(tag, "null Avatar");
            return true;
        } else if (imageView.getDrawable() == null) {
            return false;
        } else if (!TextUtils.isEmpty(imageUrl) && imageUrl.equals(imageView.getTag())) {
            LogUtil.d(tag, "same Img Url");
            return true;
        }
        return false;
    }

    /**
     * Skips checkSameImg and checkAndInitImageLoader. The caller's listener replaces
     * avatarListener, so the tag is maintained only if that listener does it.
     */
    public static void displayCommonImg(String imageUrl, ImageView imageView, DrawableLoadListener listener) {
        if (ASMUtils.getInterface("e52787b726d440384ef0bd0c4b8aeafc", 14) != null) {
            ASMUtils.getInterface("e52787b726d440384ef0bd0c4b8aeafc", 14)
                    .accessFunc(14, new Object[]{imageUrl, imageView, listener}, null);
            return;
        }
        CtripImageLoader.getInstance().displayImage(imageUrl, imageView, defaultOption, listener);
    }

    /**
     * Returns null for a null or empty URL, or when the image is not in the disk cache.
     */
    public static File getFileFromCache(String imageUrl) {
        if (ASMUtils.getInterface("e52787b726d440384ef0bd0c4b8aeafc", 15) != null) {
            return (File) ASMUtils.getInterface("e52787b726d440384ef0bd0c4b8aeafc", 15)
                    .accessFunc(15, new Object[]{imageUrl}, null);
        }
        if (TextUtils.isEmpty(imageUrl)) {
            return null;
        }
        // Checks membership first, so getFileFromDiskCache is asked only for URLs the loader
        // reports as cached.
        if (CtripImageLoader.getInstance().isInDiskCache(imageUrl)) {
            return CtripImageLoader.getInstance().getFileFromDiskCache(imageUrl);
        }
        return null;
    }

    /**
     * No empty-URL check here; the URL goes straight to the loader.
     */
    public static boolean isInDiskCache(String imageUrl) {
        if (ASMUtils.getInterface("e52787b726d440384ef0bd0c4b8aeafc", 16) != null) {
            return (Boolean) ASMUtils.getInterface("e52787b726d440384ef0bd0c4b8aeafc", 16)
                    .accessFunc(16, new Object[]{imageUrl}, null);
        }
        return CtripImageLoader.getInstance().isInDiskCache(imageUrl);
    }

    /**
     * Whenever the local body runs it returns true, regardless of how the asynchronous load ends.
     * No listener is passed, so the tag is untouched.
     */
    public static boolean displayGifImage(String url, IMGifImageView imageView) {
        if (ASMUtils.getInterface("e52787b726d440384ef0bd0c4b8aeafc", 17) != null) {
            return (Boolean) ASMUtils.getInterface("e52787b726d440384ef0bd0c4b8aeafc", 17)
                    .accessFunc(17, new Object[]{url, imageView}, null);
        }
        CtripImageLoader.getInstance().displayImage(url, imageView, noLoadingOption);
        return true;
    }

    /**
     * Called by the checked display paths right before they hand off to the loader. Without a
     * handler from ASMUtils, it returns without any further step.
     */
    public static void checkAndInitImageLoader() {
        if (ASMUtils.getInterface("e52787b726d440384ef0bd0c4b8aeafc", 1) != null) {
            ASMUtils.getInterface("e52787b726d440384ef0bd0c4b8aeafc", 1)
                    .accessFunc(1, new Object[0], null);
            return;
        }
    }
}
