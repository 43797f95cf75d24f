package ctrip.android.imkit.viewmodel;

import android.graphics.Color;
import android.text.TextUtils;

import ctrip.android.imkit.R;

/**
 * The business line an agent of the conversation list belongs to, as sent with the agent's online
 * status; shown as a small badge beside the status icon. An empty code is UNKNOWN (no badge).
 */
public class ChatOPCategory {
    public static final ChatOPCategory UNKNOWN = new ChatOPCategory("", Color.TRANSPARENT, 0);

    private final String name;
    private final int textColor;
    private final int resID;

    private ChatOPCategory(String name, int textColor, int resID) {
        this.name = name;
        this.textColor = textColor;
        this.resID = resID;
    }

    public static ChatOPCategory getCategoryByCode(String code) {
        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(code.trim())) {
            return UNKNOWN;
        }
        return new ChatOPCategory(code.trim(), Color.parseColor("#099FDE"), R.drawable.imkit_chat_list_op_category_bg);
    }

    public String getName() {
        return name;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getResID() {
        return resID;
    }
}
