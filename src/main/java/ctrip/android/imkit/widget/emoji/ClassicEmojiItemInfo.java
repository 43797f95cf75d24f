/*
 * Holds one classic emoji cell as a name, an integer code and a stored value string. getValue
 * ignores the stored value and builds the character from code, so the value field is read only by
 * toString. The getters and setters first forward to an ASMUtils handler when one is returned for
 * their index.
 */
package ctrip.android.imkit.widget.emoji;

import com.miderel.patchdispatcher.ASMUtils;

public class ClassicEmojiItemInfo {

    private String name;
    private int code;
    private String value;

    public String getName() {
        if (ASMUtils.getInterface("7fdc4dd9a7d20cf1414e2a30f4d9ca2d", 1) != null) {
            return (String) ASMUtils.getInterface("7fdc4dd9a7d20cf1414e2a30f4d9ca2d", 1).accessFunc(1, new Object[]{}, this);
        }
        return name;
    }

    public void setName(String name) {
        if (ASMUtils.getInterface("7fdc4dd9a7d20cf1414e2a30f4d9ca2d", 2) != null) {
            ASMUtils.getInterface("7fdc4dd9a7d20cf1414e2a30f4d9ca2d", 2).accessFunc(2, new Object[]{name}, this);
            return;
        }
        this.name = name;
    }

    public int getCode() {
        if (ASMUtils.getInterface("7fdc4dd9a7d20cf1414e2a30f4d9ca2d", 3) != null) {
            return (int) ASMUtils.getInterface("7fdc4dd9a7d20cf1414e2a30f4d9ca2d", 3).accessFunc(3, new Object[]{}, this);
        }
        return code;
    }

    public void setCode(int code) {
        if (ASMUtils.getInterface("7fdc4dd9a7d20cf1414e2a30f4d9ca2d", 4) != null) {
            ASMUtils.getInterface("7fdc4dd9a7d20cf1414e2a30f4d9ca2d", 4).accessFunc(4, new Object[]{code}, this);
            return;
        }
        this.code = code;
    }

    /**
     * Only code is set here; name and value stay null until their setters run.
     */
    public ClassicEmojiItemInfo(int code) {
        this.code = code;
    }

    // 由 code 码点生成表情字符
    public String getValue() {
        if (ASMUtils.getInterface("7fdc4dd9a7d20cf1414e2a30f4d9ca2d", 6) != null) {
            return (String) ASMUtils.getInterface("7fdc4dd9a7d20cf1414e2a30f4d9ca2d", 6).accessFunc(6, new Object[]{}, this);
        }
        // Code 0 yields null instead of a character. Other codes go through Character.toChars,
        // which gives one char for values up to 0xFFFF and a surrogate pair above that. It throws
        // IllegalArgumentException for negative or out-of-range codes, such as -1.
        if (code == 0) return null;
        else
            return new String(Character.toChars(code));
    }

    public void setValue(String value) {
        if (ASMUtils.getInterface("7fdc4dd9a7d20cf1414e2a30f4d9ca2d", 5) != null) {
            ASMUtils.getInterface("7fdc4dd9a7d20cf1414e2a30f4d9ca2d", 5).accessFunc(5, new Object[]{value}, this);
            return;
        }
        this.value = value;
    }

    @Override
    public String toString() {
        if (ASMUtils.getInterface("7fdc4dd9a7d20cf1414e2a30f4d9ca2d", 7) != null) {
            return (String) ASMUtils.getInterface("7fdc4dd9a7d20cf1414e2a30f4d9ca2d", 7).accessFunc(7, new Object[]{}, this);
        }
        return "ClassicEmojiItemInfo{" +
                "name='" + name + '\'' +
                ", code=" + code +
                ", value='" + value + '\'' +
                '}';
    }
}
