/*
 * Renders a custom chat message as a notification card: a title, an optional description, a column
 * of detail rows and an optional tappable area that opens a link. The constructor finds the views
 * and applies the inherited holderWidth if it is already known. setData sizes the card and parses
 * the message content as JSON, hiding the whole item when the content or its "ext" object is
 * missing. It then reads fields according to the "action" value. Detail rows come from
 * createTextView for CHT06 and from createTextLayout for every other action. The link comes from
 * ext or its extendInfo, chosen by whether this side sent the message (isSelf).
 */
package ctrip.android.imkit.widget.chat;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.dependent.ChatH5Util;
import ctrip.android.imkit.manager.ChatMessageManager;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imlib.sdk.model.IMCustomMessage;
import ctrip.android.kit.widget.IMTextView;

import java.util.Arrays;
import java.util.List;

public class ChatUserNotifyCardHolder extends BaseChatUserMessageHolder<IMCustomMessage> {

    //notify card view
    private MaskLongClickLayout notifyHolder;
    private IMTextView cardTitle;
    private IMTextView cardDesc;
    private LinearLayout detailsLayout;
    private RelativeLayout jumpLayout;

    private LayoutInflater mInflater;
    private Context mContext;

    /**
     * Views must exist before setData runs; the width is applied here only when holderWidth is
     * already positive, otherwise setData computes it on first binding.
     */
    public ChatUserNotifyCardHolder(Context context, boolean isSelf) {
        super(context, isSelf);
        this.mContext = context;
        this.mInflater = LayoutInflater.from(this.mContext);
        this.notifyHolder = itemView.findViewById(R.id.chat_notify_layout);
        // Long press on the card opens the inherited pop-up menu, whose entries come from
        // getPopActions.
        this.notifyHolder.setOnLongClickListener(this.onPopWindowLongClickListener);
        this.cardTitle = itemView.findViewById(R.id.notify_title);
        this.cardDesc = itemView.findViewById(R.id.notify_desc);
        this.detailsLayout = itemView.findViewById(R.id.notify_prod_detail);
        this.jumpLayout = itemView.findViewById(R.id.notify_jump_layout);

        if (holderWidth > 0) {
            ViewGroup.LayoutParams params = this.notifyHolder.getLayoutParams();
            params.width = holderWidth;
            this.notifyHolder.setLayoutParams(params);
        }
    }

    @Override
    public void setData(ImkitChatMessage message, IMCustomMessage data) {
        // When getInterface returns a handler for this method, the call is handed to it and the
        // rendering below is skipped; every method in these holders opens with the same check.
        if (ASMUtils.getInterface("6bed769abec9ced92dfea63b490c3870", 1) != null) {
            ASMUtils.getInterface("6bed769abec9ced92dfea63b490c3870", 1).accessFunc(1, new Object[]{message, data}, this);
            return;
        }
        super.setData(message, data);

        // A holderWidth of zero means no width has been computed yet, so it is derived once from
        // the context; a known width is reapplied only when configurationChanged is set, so a
        // normal rebind leaves the layout params alone.
        if (holderWidth == 0) {
            holderWidth = generateMaxHolderWidth(mContext);
            if (holderWidth > 0) {
                ViewGroup.LayoutParams params = this.notifyHolder.getLayoutParams();
                params.width = holderWidth;
                this.notifyHolder.setLayoutParams(params);
            }
        } else {
            if (configurationChanged) {
                if (holderWidth > 0) {
                    ViewGroup.LayoutParams params = this.notifyHolder.getLayoutParams();
                    params.width = holderWidth;
                    this.notifyHolder.setLayoutParams(params);
                }
            }

        }

        //handle card content
        if (data == null) {
            // Width handling above still runs for null data; content rendering stops here.
            return;
        }
        // Content that is null or not a JSON object yields null here, and the item is hidden
        // instead of showing an empty card.
        JSONObject contentJson = JSONObject.parseObject(data.getContent());
        if (contentJson == null) {
            itemView.setVisibility(View.GONE);
            return;
        }

        // Every action reads its fields from "ext", so without it there is nothing to show.
        JSONObject extJson = contentJson.getJSONObject("ext");
        if (extJson == null) {
            itemView.setVisibility(View.GONE);
            return;
        }

        // An earlier binding on this holder may have hidden the item, so it is shown again before
        // any action-specific check.
        itemView.setVisibility(View.VISIBLE);
        setVisibility(true);
        String action = contentJson.getString("action");

        String title;
        String desc;
        JSONArray descs;
        String jumpUrl;

        // For CTL01 each side can hide its own copy: fromCardHide "1" hides the card for the
        // sender (isSelf) and toCardHide "1" hides it for the receiver. A hidden card also turns
        // off the message's timestamp.
        if (TextUtils.equals(action, "CTL01")) {
            //根据From来判断展示
            if ((isSelf && TextUtils.equals(extJson.getString("fromCardHide"), "1")) ||
                    (!isSelf && TextUtils.equals(extJson.getString("toCardHide"), "1"))) {
                //当前是自己发的消息，并且标识自己不显示
                //当前是对方发的消息，并且标识对方不显示
                setVisibility(false);
                this.message.setNeedTimeStamp(false);
                return;
            }

            setVisibility(true);
            title = extJson.getString("title");
            desc = extJson.getString("desc");
            descs = extJson.getJSONArray("dataInfoList");
            // CTL01 reads its link only from extendInfo, never from ext itself.
            jumpUrl = parseTourJumpUrl(extJson.getJSONObject("extendInfo"));

        } else {
            // CHT06 has no title or description fields: its rows come from descList, one row may
            // later supply the title, and its link is a single jumpUrl string with no
            // side-specific keys.
            if (TextUtils.equals(action, "CHT06")) {
                title = "";
                desc = "";
                descs = extJson.getJSONArray("descList");
                jumpUrl = extJson.getString("jumpUrl");

            } else {
                title = extJson.getString("title");
                desc = extJson.getString("desc");
                descs = extJson.getJSONArray("dataInfoList");
                // Other actions look for side-specific links on ext first and fall back to
                // extendInfo only when that gives null or empty.
                jumpUrl = parseJumpUrl(extJson);
                if (TextUtils.isEmpty(jumpUrl)) {
                    jumpUrl = parseJumpUrl(extJson.getJSONObject("extendInfo"));
                }
            }
        }

        cardTitle.setText(title);

        // An empty description collapses its line instead of leaving blank space.
        if (TextUtils.isEmpty(desc)) {
            cardDesc.setVisibility(View.GONE);
        } else {
            cardDesc.setText(desc);
            cardDesc.setVisibility(View.VISIBLE);
        }

        if (descs != null && descs.size() > 0) {
            detailsLayout.setVisibility(View.VISIBLE);
            // Rows from the previous binding are removed before the new ones are added, otherwise
            // they would pile up.
            detailsLayout.removeAllViews();
            for (int i = 0; i < descs.size(); i++) {
                JSONObject descJson = descs.getJSONObject(i);
                // Null entries in the array are skipped without stopping the loop.
                if (descJson == null) {
                    continue;
                }
                if (TextUtils.equals(action, "CHT06")) {
                    // A CHT06 row tagged true becomes the card title instead of a row. Example:
                    // descList [{textType:1,text:"A"},{text:"B"}] sets the title to "A" and adds
                    // one row "B"; if several rows have textType 1, the last one wins.
                    IMTextView view = createTextView(action, descJson);
                    if (view != null) {
                        // 设置标题栏
                        Object object = view.getTag();
                        if (object != null && object instanceof Boolean) {
                            boolean isTitle = (boolean) object;
                            if (isTitle) {
                                cardTitle.setText(view.getText());
                                continue;
                            }
                        }
                        detailsLayout.addView(view);
                    }
                } else {

                    // Other actions get "title:text" rows; createTextLayout returns null when
                    // either part is empty, and that entry then adds nothing.
                    View layout = createTextLayout(action, descJson);
                    if (layout != null) {
                        detailsLayout.addView(layout);
                    }
                }
            }
        } else {
            // An empty or missing array hides the detail area.
            detailsLayout.setVisibility(View.GONE);
        }

        // Without a link the jump area is hidden.
        if (TextUtils.isEmpty(jumpUrl)) {
            jumpLayout.setVisibility(View.GONE);
        } else {
            jumpLayout.setVisibility(View.VISIBLE);
            // Copied to a final local so the click listener can capture it.
            final String finalUrl = jumpUrl;
            jumpLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ASMUtils.getInterface("24a67498d3352215903189446f9ef577", 1) != null) {
                        ASMUtils.getInterface("24a67498d3352215903189446f9ef577", 1).accessFunc(1, new Object[]{v}, this);
                        return;
                    }
                    // Opens the link in the context the holder was built with.
                    ChatH5Util.openUrl(mContext, finalUrl, null);
                }
            });
        }
    }

    /**
     * Long press offers only delete.
     */
    @Override
    protected List<ChatMessageManager.PopActions> getPopActions() {
        if (ASMUtils.getInterface("6bed769abec9ced92dfea63b490c3870", 2) != null) {
            return (List<ChatMessageManager.PopActions>) ASMUtils.getInterface("6bed769abec9ced92dfea63b490c3870", 2).accessFunc(2, new Object[0], this);
        }
        return Arrays.asList(ChatMessageManager.PopActions.DELETE);

    }

    /**
     * Messages from this side (isSelf) use the right layout, received ones the left.
     */
    @Override
    protected int contentResId() {
        if (ASMUtils.getInterface("6bed769abec9ced92dfea63b490c3870", 3) != null) {
            return ((Integer) ASMUtils.getInterface("6bed769abec9ced92dfea63b490c3870", 3).accessFunc(3, new Object[0], this)).intValue();
        }
        return isSelf ? R.layout.imkit_chat_item_notify_card_right : R.layout.imkit_chat_item_notify_card_left;
    }

    /**
     * 生成单行文本，textType 为 5 或文本为空时不生成；
     * textType 为 1 时通过 tag 标记为标题
     */
    private IMTextView createTextView(String action, JSONObject descJson) {
        if (ASMUtils.getInterface("6bed769abec9ced92dfea63b490c3870", 4) != null) {
            return (IMTextView) ASMUtils.getInterface("6bed769abec9ced92dfea63b490c3870", 4).accessFunc(4, new Object[]{action, descJson}, this);
        }
        if (descJson == null) {
            return null;
        }
        String text = descJson.getString("text");
        // getIntValue yields 0 when textType is absent, so such entries become plain rows.
        int textType = descJson.getIntValue("textType");
        if (textType == 5 || TextUtils.isEmpty(text)) {
            return null;
        }

        // Inflated without a parent, so the layout params are set by hand below.
        IMTextView textView = (IMTextView) LayoutInflater.from(mContext).inflate(R.layout.imkit_chat_item_ai_item_text, null);
        // 设置间距
        textView.setTextColor(0xFF999999);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        textView.setText(text);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A 4dp top margin spaces each row from the one above.
        params.topMargin = DensityUtils.dp2px(mContext, 4);
        textView.setLayoutParams(params);
        textView.setPadding(0, 0, 0, 0);
        // The Boolean tag is read by setData to pick the title row: true only for textType 1.
        textView.setTag(true == (textType == 1));
        return textView;
    }

    /**
     * 生成"标题:文本"的横向条目，标题或文本为空时不生成
     */
    private View createTextLayout(String action, JSONObject descJson) {
        if (ASMUtils.getInterface("6bed769abec9ced92dfea63b490c3870", 5) != null) {
            return (View) ASMUtils.getInterface("6bed769abec9ced92dfea63b490c3870", 5).accessFunc(5, new Object[]{action, descJson}, this);
        }
        if (descJson == null) {
            return null;
        }
        // Both keys are required: {title:"Guests",text:"2"} yields "Guests:" and "2" side by side,
        // while a missing text yields null.
        String title = descJson.getString("title");
        String text = descJson.getString("text");

        // 标题或文本为空，不添加到视图
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(text)) {
            return null;
        }
        // Horizontal row holding the label and the value; its params are set at the end because no
        // parent is given.
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        // 标题存在,添加
        if (!TextUtils.isEmpty(title)) {
            IMTextView tv = (IMTextView) LayoutInflater.from(mContext).inflate(R.layout.imkit_chat_item_ai_item_text, null);
            tv.setTextColor(0xFF999999);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            tv.setText(String.format("%s:", title));
            tv.setPadding(0, 0, 0, 0);
            linearLayout.addView(tv);
        }
        // 文本存在，添加对应条目
        if (!TextUtils.isEmpty(text)) {
            IMTextView tv = (IMTextView) LayoutInflater.from(mContext).inflate(R.layout.imkit_chat_item_ai_item_text, null);
            tv.setTextColor(0xFF999999);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            tv.setText(text);
            tv.setPadding(0, 0, 0, 0);
            linearLayout.addView(tv);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = DensityUtils.dp2px(mContext, 4);
        linearLayout.setLayoutParams(params);
        return linearLayout;
    }

    /**
     * Picks the link for the current side: sent messages try fromJumpUrl, then fromJumpUrlHybrid,
     * then fromJumpUrlOnline, and received ones try the matching to* keys. The first non-empty
     * value wins; null or empty comes back when none is set, and null when extendInfo is null.
     */
    private String parseJumpUrl(JSONObject extendInfo) {
        if (ASMUtils.getInterface("6bed769abec9ced92dfea63b490c3870", 6) != null) {
            return (String) ASMUtils.getInterface("6bed769abec9ced92dfea63b490c3870", 6).accessFunc(6, new Object[]{extendInfo}, this);
        }
        if (extendInfo == null) {
            return null;
        }

        String jumpUrl;
        if (isSelf) {
            jumpUrl = extendInfo.getString("fromJumpUrl");
            if (TextUtils.isEmpty(jumpUrl)) {
                jumpUrl = extendInfo.getString("fromJumpUrlHybrid");
                if (TextUtils.isEmpty(jumpUrl)) {
                    jumpUrl = extendInfo.getString("fromJumpUrlOnline");
                }
            }
        } else {
            jumpUrl = extendInfo.getString("toJumpUrl");
            if (TextUtils.isEmpty(jumpUrl)) {
                jumpUrl = extendInfo.getString("toJumpUrlHybrid");
                if (TextUtils.isEmpty(jumpUrl)) {
                    jumpUrl = extendInfo.getString("toJumpUrlOnline");
                }
            }
        }
        return jumpUrl;
    }

    private String parseTourJumpUrl(JSONObject extendInfo) {
        if (ASMUtils.getInterface("6bed769abec9ced92dfea63b490c3870", 7) != null) {
            return (String) ASMUtils.getInterface("6bed769abec9ced92dfea63b490c3870", 7).accessFunc(7, new Object[]{extendInfo}, this);
        }
        if (extendInfo == null) {
            return null;
        }

        String jumpUrl;
        if (isSelf) {
            jumpUrl = extendInfo.getString("fromJumpUrl");
            if (TextUtils.isEmpty(jumpUrl)) {
                jumpUrl = extendInfo.getString("fromJumpUrlHybrid");
                if (TextUtils.isEmpty(jumpUrl)) {
                    jumpUrl = extendInfo.getString("fromJumpUrlOnline");
                }
            }
        } else {
            jumpUrl = extendInfo.getString("toJumpUrl");
            if (TextUtils.isEmpty(jumpUrl)) {
                jumpUrl = extendInfo.getString("toJumpUrlHybrid");
                if (TextUtils.isEmpty(jumpUrl)) {
                    jumpUrl = extendInfo.getString("toJumpUrlOnline");
                }
            }
        }
        return jumpUrl;
    }
}
