/*
 * Mutable holder for the four strings of a chat share: title, message, web page URL and image URL.
 * The constructor stores all four directly. Each getter and setter first asks ASMUtils for a
 * handler under one shared key, using indexes 1 to 8, and if a handler exists it uses that handler
 * instead of reading or writing the field.
 */
package ctrip.android.imkit.dependent;

import com.miderel.patchdispatcher.ASMUtils;

public class ChatShareModel {

    private String title;           //标题
    private String message;         //描述
    private String webpageUrl;      //链接地址
    private String imageUrl;        //大图链接

    /**
     * Stores the values as given, with no null or empty checks and no redirect lookup.
     */
    public ChatShareModel(String title, String message, String webpageUrl, String imageUrl) {
        this.title = title;
        this.message = message;
        this.webpageUrl = webpageUrl;
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        if (ASMUtils.getInterface("2820a6394d03067c5eddb89be4f30796", 1) != null) {
            // A redirected getter casts the handler's result to String, so a handler that returns
            // any other type fails here with a ClassCastException.
            return (String) ASMUtils.getInterface("2820a6394d03067c5eddb89be4f30796", 1).accessFunc(1, new Object[0], this);
        }
        return title;
    }

    public void setTitle(String title) {
        if (ASMUtils.getInterface("2820a6394d03067c5eddb89be4f30796", 2) != null) {
            // When redirected, this setter returns without assigning the field.
            ASMUtils.getInterface("2820a6394d03067c5eddb89be4f30796", 2).accessFunc(2, new Object[]{title}, this);
            return;
        }
        this.title = title;
    }

    public String getMessage() {
        if (ASMUtils.getInterface("2820a6394d03067c5eddb89be4f30796", 3) != null) {
            return (String) ASMUtils.getInterface("2820a6394d03067c5eddb89be4f30796", 3).accessFunc(3, new Object[0], this);
        }
        return message;
    }

    public void setMessage(String message) {
        if (ASMUtils.getInterface("2820a6394d03067c5eddb89be4f30796", 4) != null) {
            ASMUtils.getInterface("2820a6394d03067c5eddb89be4f30796", 4).accessFunc(4, new Object[]{message}, this);
            return;
        }
        this.message = message;
    }

    public String getWebpageUrl() {
        if (ASMUtils.getInterface("2820a6394d03067c5eddb89be4f30796", 5) != null) {
            return (String) ASMUtils.getInterface("2820a6394d03067c5eddb89be4f30796", 5).accessFunc(5, new Object[0], this);
        }
        return webpageUrl;
    }

    public void setWebpageUrl(String webpageUrl) {
        if (ASMUtils.getInterface("2820a6394d03067c5eddb89be4f30796", 6) != null) {
            ASMUtils.getInterface("2820a6394d03067c5eddb89be4f30796", 6).accessFunc(6, new Object[]{webpageUrl}, this);
            return;
        }
        this.webpageUrl = webpageUrl;
    }

    public String getImageUrl() {
        if (ASMUtils.getInterface("2820a6394d03067c5eddb89be4f30796", 7) != null) {
            return (String) ASMUtils.getInterface("2820a6394d03067c5eddb89be4f30796", 7).accessFunc(7, new Object[0], this);
        }
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        if (ASMUtils.getInterface("2820a6394d03067c5eddb89be4f30796", 8) != null) {
            ASMUtils.getInterface("2820a6394d03067c5eddb89be4f30796", 8).accessFunc(8, new Object[]{imageUrl}, this);
            return;
        }
        this.imageUrl = imageUrl;
    }
}
