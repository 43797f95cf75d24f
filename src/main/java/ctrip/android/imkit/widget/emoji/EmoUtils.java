/*
 * Holds static emoji data and file helpers for the emoji panel: a fixed list of classic emoji
 * items, a list of GIF items, a simulated delete key for an EditText, and path builders for
 * per-category emotion files. Every path comes from getEmotionFolder, so the folder, GIF, cover
 * and zip paths all share one category directory under emotionPath. unZipEmotion and
 * deleteZipEmotion hand their file work to ThreadUtils.threadWork, and unZipEmotion then posts its
 * result through ThreadUtils.runOnUiThread.
 */
package ctrip.android.imkit.widget.emoji;

import android.view.KeyEvent;
import android.widget.EditText;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.utils.FileUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class EmoUtils {
    /**
     * IM_FOLDER followed by "Emotion/"; each category gets its own subfolder below it.
     */
    public static final String emotionPath = FileUtil.IM_FOLDER + "Emotion/";
    /**
     * Arrays.asList gives a fixed-size list, so set works but add or remove throw
     * UnsupportedOperationException. The 63 entries are hexadecimal values, except for -1 at the
     * 21st, 42nd and 63rd positions and 0 in the 11 slots before the last -1; how those two values
     * are handled is up to ClassicEmojiItemInfo.
     */
    public static List<ClassicEmojiItemInfo> classicEmotion = Arrays.asList(
            // 使用仅经典笑脸
            new ClassicEmojiItemInfo(0x1F601), new ClassicEmojiItemInfo(0x1F602), new ClassicEmojiItemInfo(0x1F603), new ClassicEmojiItemInfo(0x1F604),
            new ClassicEmojiItemInfo(0x1F605), new ClassicEmojiItemInfo(0x1F606), new ClassicEmojiItemInfo(0x1F609), new ClassicEmojiItemInfo(0x1F60A),
            new ClassicEmojiItemInfo(0x1F60B), new ClassicEmojiItemInfo(0x1F60D), new ClassicEmojiItemInfo(0x1F618), new ClassicEmojiItemInfo(0x1F61A),
            new ClassicEmojiItemInfo(0x1F60F), new ClassicEmojiItemInfo(0x1F623), new ClassicEmojiItemInfo(0x1F625), new ClassicEmojiItemInfo(0x1F62A),
            new ClassicEmojiItemInfo(0x1F62B), new ClassicEmojiItemInfo(0x1F60C), new ClassicEmojiItemInfo(0x1F61C), new ClassicEmojiItemInfo(0x1F61D), new ClassicEmojiItemInfo(-1),
            new ClassicEmojiItemInfo(0x1F612), new ClassicEmojiItemInfo(0x1F613), new ClassicEmojiItemInfo(0x1F614), new ClassicEmojiItemInfo(0x1F632),
            new ClassicEmojiItemInfo(0x1F616), new ClassicEmojiItemInfo(0x1F61E), new ClassicEmojiItemInfo(0x1F624), new ClassicEmojiItemInfo(0x1F622),
            new ClassicEmojiItemInfo(0x1F62D), new ClassicEmojiItemInfo(0x1F628), new ClassicEmojiItemInfo(0x1F629), new ClassicEmojiItemInfo(0x1F630),
            new ClassicEmojiItemInfo(0x1F631), new ClassicEmojiItemInfo(0x1F633), new ClassicEmojiItemInfo(0x1F635), new ClassicEmojiItemInfo(0x1F621),
            new ClassicEmojiItemInfo(0x1F620), new ClassicEmojiItemInfo(0x1F637), new ClassicEmojiItemInfo(0x1F44C), new ClassicEmojiItemInfo(0x1F44D), new ClassicEmojiItemInfo(-1),
            new ClassicEmojiItemInfo(0x1F64F), new ClassicEmojiItemInfo(0x1F4AA), new ClassicEmojiItemInfo(0x1F47F), new ClassicEmojiItemInfo(0x1F47B),
            new ClassicEmojiItemInfo(0x1F49D), new ClassicEmojiItemInfo(0x1F381), new ClassicEmojiItemInfo(0x1F382), new ClassicEmojiItemInfo(0x1F388),
            new ClassicEmojiItemInfo(0x1F4B0), new ClassicEmojiItemInfo(0), new ClassicEmojiItemInfo(0), new ClassicEmojiItemInfo(0),
            new ClassicEmojiItemInfo(0), new ClassicEmojiItemInfo(0), new ClassicEmojiItemInfo(0), new ClassicEmojiItemInfo(0),
            new ClassicEmojiItemInfo(0), new ClassicEmojiItemInfo(0), new ClassicEmojiItemInfo(0), new ClassicEmojiItemInfo(0), new ClassicEmojiItemInfo(-1)
    );

    /**
     * Twenty fixed-size entries, each built from three strings: a name starting with
     * im_emoji_youyou_, a Chinese label and the category string "youyou".
     */
    public static List<GifEmotionItemInfo> youyouEmotion = Arrays.asList(
            // 使用youyou的gif
            new GifEmotionItemInfo("im_emoji_youyou_thanks", "谢谢", "youyou"),
            new GifEmotionItemInfo("im_emoji_youyou_ok", "好的", "youyou"),
            new GifEmotionItemInfo("im_emoji_youyou_smile", "微笑", "youyou"),
            new GifEmotionItemInfo("im_emoji_youyou_dianzan", "点赞", "youyou"),
            new GifEmotionItemInfo("im_emoji_youyou_bye", "再见", "youyou"),
            new GifEmotionItemInfo("im_emoji_youyou_moe", "卖萌", "youyou"),
            new GifEmotionItemInfo("im_emoji_youyou_hi", "你好", "youyou"),
            new GifEmotionItemInfo("im_emoji_youyou_holdon", "请稍等", "youyou"),
            new GifEmotionItemInfo("im_emoji_youyou_shock", "啊？", "youyou"),
            new GifEmotionItemInfo("im_emoji_youyou_please", "拜托", "youyou"),
            new GifEmotionItemInfo("im_emoji_youyou_heihei", "嘿嘿", "youyou"),
            new GifEmotionItemInfo("im_emoji_youyou_jiong", "囧", "youyou"),
            new GifEmotionItemInfo("im_emoji_youyou_hahaha", "哈哈哈", "youyou"),
            new GifEmotionItemInfo("im_emoji_youyou_pu", "偷笑", "youyou"),
            new GifEmotionItemInfo("im_emoji_youyou_weiqu", "委屈", "youyou"),
            new GifEmotionItemInfo("im_emoji_youyou_cahan", "汗", "youyou"),
            new GifEmotionItemInfo("im_emoji_youyou_chu", "么么哒", "youyou"),
            new GifEmotionItemInfo("im_emoji_youyou_hug", "抱抱", "youyou"),
            new GifEmotionItemInfo("im_emoji_youyou_wua", "大哭", "youyou"),
            new GifEmotionItemInfo("im_emoji_youyou_sign", "无奈", "youyou")
    );

    /**
     * 退格键
     */
    public static void backspace(final EditText mEditText) {
        // A non-null handler from ASMUtils.getInterface for this key and index takes over the
        // call; every helper below repeats this check with its own index, and the inner Runnables
        // use their own keys.
        if(ASMUtils.getInterface("af9aee7eeef5a9df453a8e36f45bb1a1",1)!=null){
            ASMUtils.getInterface("af9aee7eeef5a9df453a8e36f45bb1a1",1).accessFunc(1,new Object[]{mEditText},null);
            return;
        }
        if (mEditText == null) {
            return;
        }
        // Builds a single ACTION_DOWN for KEYCODE_DEL, with zero times, repeat count, meta state,
        // device and scan code, flagged as coming from the soft keyboard and keeping touch mode.
        // Dispatching it lets the EditText's own key handling do the deletion; no ACTION_UP is
        // sent.
        KeyEvent event = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
        mEditText.dispatchKeyEvent(event);
    }

    public static String getEmotionFolder(String categoryName){
        if(ASMUtils.getInterface("af9aee7eeef5a9df453a8e36f45bb1a1",2)!=null){
            return (String)ASMUtils.getInterface("af9aee7eeef5a9df453a8e36f45bb1a1",2).accessFunc(2,
                    new Object[]{categoryName},null);
        }
        // Example: "youyou" gives emotionPath + "youyou" + File.separator, i.e.
        // .../Emotion/youyou/ on Android. A null name becomes the text "null" through string
        // concatenation.
        return emotionPath + categoryName + File.separator;
    }

    public static String getEmotionPath(String emotionName, String categoryName){
        if(ASMUtils.getInterface("af9aee7eeef5a9df453a8e36f45bb1a1",3)!=null){
            return (String)ASMUtils.getInterface("af9aee7eeef5a9df453a8e36f45bb1a1",3).accessFunc(3,
                    new Object[]{emotionName,categoryName},null);
        }
        // Example: ("im_emoji_youyou_ok", "youyou") gives
        // .../Emotion/youyou/im_emoji_youyou_ok.gif.
        return getEmotionFolder(categoryName) + emotionName + ".gif";
    }


    public static String getEmotionCoverPath(String emotionName, String categoryName){
        if(ASMUtils.getInterface("af9aee7eeef5a9df453a8e36f45bb1a1",4)!=null){
            return (String)ASMUtils.getInterface("af9aee7eeef5a9df453a8e36f45bb1a1",4).accessFunc(4,
                    new Object[]{emotionName,categoryName},null);
        }
        // Same folder and name with "_cover.png" appended, e.g.
        // .../Emotion/youyou/im_emoji_youyou_ok_cover.png.
        return getEmotionFolder(categoryName) + emotionName + "_cover.png";
    }

    public static String getEmotionZipPath(String categoryName){
        if(ASMUtils.getInterface("af9aee7eeef5a9df453a8e36f45bb1a1",5)!=null){
            return (String)ASMUtils.getInterface("af9aee7eeef5a9df453a8e36f45bb1a1",5).accessFunc(5,
                    new Object[]{categoryName},null);
        }
        // The archive sits inside its own category folder and is named after the category, e.g.
        // .../Emotion/youyou/youyou.zip.
        return getEmotionFolder(categoryName) + categoryName + ".zip";
    }

    public static boolean needLoadAll(String categoryName){
        if(ASMUtils.getInterface("af9aee7eeef5a9df453a8e36f45bb1a1",6)!=null){
            return (boolean)ASMUtils.getInterface("af9aee7eeef5a9df453a8e36f45bb1a1", 6)
                    .accessFunc(6,new Object[]{ categoryName},null);
        }
        // Without a handler this returns false for every category.
        return false;
    }

    /**
     * Unpacks the category's zip into the same folder that holds it, then calls callback.onResult
     * with SUCCESS or EXCEPTION and two null arguments.
     */
    public static void unZipEmotion(final String categoryName, final IMResultCallBack callback) {
        if(ASMUtils.getInterface("af9aee7eeef5a9df453a8e36f45bb1a1",7)!=null){
            ASMUtils.getInterface("af9aee7eeef5a9df453a8e36f45bb1a1",7).accessFunc(7,new Object[]{categoryName,callback},null);
            return;
        }
        ThreadUtils.threadWork(new Runnable() {
            @Override
            public void run() {
                if(ASMUtils.getInterface("94d9997a316e476585ccd8ffe66f7c4c",1)!=null){
                    ASMUtils.getInterface("94d9997a316e476585ccd8ffe66f7c4c",1).accessFunc(1,new Object[]{},this);
                    return;
                }
                // Starts as SUCCESS and changes only when unZipFile throws IOException. Other
                // exceptions are not caught here, so in that case no callback follows.
                IMResultCallBack.ErrorCode errorCode = IMResultCallBack.ErrorCode.SUCCESS;
                File zipFile = new File(getEmotionZipPath(categoryName));
                File folder = new File(getEmotionFolder(categoryName));
                try {
                    FileUtil.unZipFile(zipFile, folder);
                } catch (IOException e) {
                    errorCode = IMResultCallBack.ErrorCode.EXCEPTION;
                    e.printStackTrace();
                }
                // Copied into a final local so the inner Runnable can read it.
                final IMResultCallBack.ErrorCode resultCode = errorCode;
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(ASMUtils.getInterface("a76bf9cb233cd3d208131aaeab25121d",1)!=null){
                            ASMUtils.getInterface("a76bf9cb233cd3d208131aaeab25121d",1).accessFunc(1,new Object[]{},this);
                            return;
                        }
                        // A null callback is allowed; the unzip still runs and the result is
                        // dropped.
                        if (null != callback) {
                            callback.onResult(resultCode, null, null);
                        }
                    }
                });
            }
        });
    }

    /**
     * Removes only the category's zip file through ThreadUtils.threadWork; anything else in the
     * category folder is left in place.
     */
    public static void deleteZipEmotion(final String categoryName){
        if(ASMUtils.getInterface("af9aee7eeef5a9df453a8e36f45bb1a1",8)!=null){
            ASMUtils.getInterface("af9aee7eeef5a9df453a8e36f45bb1a1",8).accessFunc(8,new Object[]{categoryName},null);
            return;
        }
        ThreadUtils.threadWork(new Runnable() {
            @Override
            public void run() {
                if(ASMUtils.getInterface("6dd6293b1956f8c3572c10fe873bc6bc",1)!=null){
                    ASMUtils.getInterface("6dd6293b1956f8c3572c10fe873bc6bc",1).accessFunc(1,new Object[]{},this);
                    return;
                }
                FileUtil.deleteFileFromSdcard(getEmotionZipPath(categoryName));
            }
        });
    }
}
