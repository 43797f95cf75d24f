/*
 * Describes one GIF emoticon. The constructor takes its name, des and type, asks EmoUtils for the
 * local GIF and cover paths built from name and type, and builds two remote URLs from the name. No
 * setters are shown, so every getter returns what the constructor set, unless ASMUtils delegation
 * supplies the value instead.
 */
package ctrip.android.imkit.widget.emoji;

import com.miderel.patchdispatcher.ASMUtils;

public class GifEmotionItemInfo {
    private String name;
    private String gifPath;
    private String coverPath;
    private  String des;
    private String type;

    private String gifUrl;
    private String coverUrl;

    public String getName() {
        if (ASMUtils.getInterface("df26b72a52521c52a7ed52d433337b18", 1) != null) {
            return (String) ASMUtils.getInterface("df26b72a52521c52a7ed52d433337b18", 1).accessFunc(1, new Object[0], this);
        }
        return name;
    }
    public String getGifPath() {
        if (ASMUtils.getInterface("df26b72a52521c52a7ed52d433337b18", 2) != null) {
            return (String) ASMUtils.getInterface("df26b72a52521c52a7ed52d433337b18", 2).accessFunc(2, new Object[0], this);
        }
        return gifPath;
    }
    public String getCoverPath() {
        if (ASMUtils.getInterface("df26b72a52521c52a7ed52d433337b18", 3) != null) {
            return (String) ASMUtils.getInterface("df26b72a52521c52a7ed52d433337b18", 3).accessFunc(3, new Object[0], this);
        }
        return coverPath;
    }
    public String getDes() {
        if (ASMUtils.getInterface("df26b72a52521c52a7ed52d433337b18", 4) != null) {
            return (String) ASMUtils.getInterface("df26b72a52521c52a7ed52d433337b18", 4).accessFunc(4, new Object[0], this);
        }
        return des;
    }

    public String getType() {
        if (ASMUtils.getInterface("df26b72a52521c52a7ed52d433337b18", 5) != null) {
            return (String) ASMUtils.getInterface("df26b72a52521c52a7ed52d433337b18", 5).accessFunc(5, new Object[0], this);
        }
        return type;
    }

    public String getGifUrl() {
        if (ASMUtils.getInterface("df26b72a52521c52a7ed52d433337b18", 6) != null) {
            return (String) ASMUtils.getInterface("df26b72a52521c52a7ed52d433337b18", 6).accessFunc(6, new Object[0], this);
        }
        return gifUrl;
    }
    public String getCoverUrl() {
        if (ASMUtils.getInterface("df26b72a52521c52a7ed52d433337b18", 7) != null) {
            return (String) ASMUtils.getInterface("df26b72a52521c52a7ed52d433337b18", 7).accessFunc(7, new Object[0], this);
        }
        return coverUrl;
    }

    public GifEmotionItemInfo(String name, String des, String type) {
        this.name = name;
        this.des = des;
        this.type = type;
        // Both paths depend on name and type together, so items with the same name in different
        // sets get different local files.
        gifPath = EmoUtils.getEmotionPath(name, type);
        coverPath = EmoUtils.getEmotionCoverPath(name, type);
        // The remote URLs use only the name, so the set type does not change where the GIF or
        // cover is fetched from.
        gifUrl = "https://pic.emoji-cdn.example/platform/h5/im/imyoyogif220x220/" + name + ".gif";
        coverUrl = "https://pic.emoji-cdn.example/platform/h5/im/" + name + "_cover.png";
    }

}
