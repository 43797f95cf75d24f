/*
 * Renders a hotel highlight card from a JSON payload, either in a chat message list or as a
 * standalone preview view. setData pulls the "ext" object out of the message content and passes
 * it, with the holder's pre-bound views, to generateCardView. getViewFromData inflates a given
 * layout, looks up the same view ids and calls generateCardView in preview mode. generateCardView
 * switches to one of three sections (a comment list, a reason block or an article card) and fills
 * it, building each comment row with generateCommentView. The reason block keeps its
 * expand/collapse state on the ImkitChatMessage so a recycled holder restores it, and article taps
 * go through logCard, which records an analytics event on a network thread.
 */
package ctrip.android.imkit.widget.chat;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.LayoutRes;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.contract.ChatDetailContact;
import ctrip.android.imkit.dependent.ChatH5Util;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imkit.utils.IMImageLoaderUtil;
import ctrip.android.imkit.utils.IMPlusUtil;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imkit.widget.IMKitFontView;
import ctrip.android.imlib.sdk.model.IMCustomMessage;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;
import ctrip.android.imlib.sdk.utils.StringUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;
import ctrip.android.kit.widget.IMTextView;

import java.util.HashMap;
import java.util.Map;

/**
 * 聊天室内亮点信息消息（入住理由、酒店文章、住客点评）
 */
public class ChatEBKHighLightHolder extends BaseChatNoticeMessageHolder<IMCustomMessage> {
    /**
     * Each value is matched against the "type" integer in the ext JSON or in each entry of its
     * "comments" array.
     */
    public static final int TYPE_EBK_HIGH_LIGHT_REASON = 10;  //入住理由
    public static final int TYPE_EBK_HIGH_LIGHT_ARTICLE = 11;  //酒店文章
    public static final int TYPE_EBK_HIGH_LIGHT_COMMENT = 12;  //住客点评

    /**
     * These views are bound once in the constructor and handed to generateCardView on every bind.
     * The card, reason and comment sections each have their own container, and generateCardView
     * switches their visibility per message.
     */
    private LinearLayout llWhole;
    private IMTextView tvTitle;
    private IMTextView tvCardReason;
    private IMTextView tvCardPV;
    private ImageView ivCardImg;
    private RelativeLayout llCard;
    private IMTextView tvReasonMain;
    private IMTextView tvReasonStay;
    private RelativeLayout rlReason;
    private LinearLayout llReasonMain;
    private ImageView ivReasonImg;
    private View vReasonDivider;
    private LinearLayout llComment;
    private LinearLayout llCommentsLayout;
    private View vCommentDivider;

    /**
     * Inflates the highlight layout through the base class and caches every child view, so setData
     * only has to fill them.
     */
    public ChatEBKHighLightHolder(Context context) {
        super(context, R.layout.imkit_chat_item_ebk_highlight);
        // Stored on the inherited field because setData passes it to generateCardView, which uses
        // it for inflating comment rows and converting dp to pixels.
        this.context = context;
        llWhole = (LinearLayout) itemView.findViewById(R.id.card_layout);
        tvTitle = (IMTextView) itemView.findViewById(R.id.highlight_title);
        tvCardReason = (IMTextView) itemView.findViewById(R.id.highlight_card_reason);
        tvCardPV = (IMTextView) itemView.findViewById(R.id.highlight_card_pv);
        ivCardImg = (ImageView) itemView.findViewById(R.id.highlight_card_img);
        llCard = (RelativeLayout) itemView.findViewById(R.id.highlight_card);
        tvReasonMain = (IMTextView) itemView.findViewById(R.id.highlight_reason_main);
        tvReasonStay = (IMTextView) itemView.findViewById(R.id.highlight_reason_stay);
        rlReason = (RelativeLayout) itemView.findViewById(R.id.highlight_reason);
        llReasonMain = (LinearLayout) itemView.findViewById(R.id.highlight_reason_main_layout);
        ivReasonImg = (ImageView) itemView.findViewById(R.id.highlight_reason_img);
        vReasonDivider = itemView.findViewById(R.id.highlight_reason_divider);
        llComment = (LinearLayout) itemView.findViewById(R.id.highlight_comments);
        llCommentsLayout = (LinearLayout) itemView.findViewById(R.id.highlight_comments_layout);
        vCommentDivider = itemView.findViewById(R.id.highlight_comment_divider);
    }

    @Override
    public void setData(ImkitChatMessage uiMessage, IMCustomMessage message) {
        // When ASMUtils returns an interface for this key and index, the whole call is forwarded
        // to it and the body below is skipped. The same guard opens every method and listener in
        // this class.
        if (ASMUtils.getInterface("c91b7df17b5b9696dd7392f7409540a8", 1) != null) {
            ASMUtils.getInterface("c91b7df17b5b9696dd7392f7409540a8", 1).accessFunc(1, new Object[]{uiMessage, message}, this);
            return;
        }
        // Whatever the base class binds is applied even when the content below turns out to be
        // empty or lacks "ext".
        super.setData(uiMessage, message);

        String content = message.getContent();

        if (TextUtils.isEmpty(content)) {
            return;
        }

        // A null result stops the bind without touching the views, so they keep what a previous
        // message put there.
        JSONObject jsonObject = JSONObject.parseObject(content);

        if (jsonObject == null) {
            return;
        }

        // Only the action "CBZ0008" switches generateCardView into comment-list mode. Any other or
        // missing action renders by the "type" inside ext.
        String action = jsonObject.getString("action");


        // The card data lives under "ext". It is passed on as a string and parsed again inside
        // generateCardView, which lets getViewFromData use the same entry point with a raw string.
        JSONObject extObject = jsonObject.getJSONObject("ext");
        if (extObject == null) {
            return;
        }

        // isPreview is false here, so the reason block's expand control is wired and its state is
        // stored in uiMessage.
        generateCardView(context, extObject.toString(), presenter, uiMessage.getPartnerJId(), llWhole, llCard, rlReason, llReasonMain, llComment,
                llCommentsLayout, tvTitle, tvCardReason, tvCardPV, tvReasonMain, tvReasonStay, ivCardImg, ivReasonImg, vReasonDivider, vCommentDivider,
                TextUtils.equals(action, "CBZ0008"), false, uiMessage);

    }


    /**
     * Sends an analytics event off the calling thread. isTrace chooses logTrace over logCode, and
     * every event carries the group, session and master-hotel ids plus the EBK card style version.
     */
    public static void logCard(final boolean isTrace, final String logValue, final String sessionId, final String masterHotelId, final String partnerId) {
        if (ASMUtils.getInterface("c91b7df17b5b9696dd7392f7409540a8", 2) != null) {
            ASMUtils.getInterface("c91b7df17b5b9696dd7392f7409540a8", 2).accessFunc(2, new Object[]{new Byte(isTrace ? (byte) 1 : (byte) 0), logValue, sessionId, masterHotelId, partnerId}, null);
            return;
        }
        ThreadUtils.runOnNetwork(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("740f57d965eb66c04edb6168d27321df", 1) != null) {
                    ASMUtils.getInterface("740f57d965eb66c04edb6168d27321df", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                // The map is built inside the runnable, so the card style version is read at send
                // time on the network thread.
                Map<String, Object> map = new HashMap<>();
                map.put("groupid", partnerId);
                map.put("sessionid", sessionId);
                map.put("masterhotelid", masterHotelId);
                map.put("ebkCardVersion", IMPlusUtil.getEBKCardStyleVersion());
                if (isTrace)
                    CtripActionLogUtil.logTrace(logValue, map);
                else
                    CtripActionLogUtil.logCode(logValue, map);
            }
        });

    }

    /**
     * Builds a detached preview card: it inflates layoutId, looks up the same ids the holder uses
     * and runs generateCardView with isPreview true and no message, so the reason block gets no
     * expand handling. The layout must contain every id read here, because the views are used
     * without null checks. Returns null when context is null or inflation gives nothing.
     */
    public static View getViewFromData(Context context, String extObjectString, ChatDetailContact.IPresenter presenter, String partnerJId, boolean isComment, @LayoutRes int layoutId) {
        if (ASMUtils.getInterface("c91b7df17b5b9696dd7392f7409540a8", 3) != null) {
            return (View) ASMUtils.getInterface("c91b7df17b5b9696dd7392f7409540a8", 3).accessFunc(3, new Object[]{context, extObjectString, presenter, partnerJId, new Byte(isComment ? (byte) 1 : (byte) 0), layoutId}, null);
        }
        if (context == null) {
            return null;
        }
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        if (view == null) {
            return null;
        }

        LinearLayout llWhole = (LinearLayout) view.findViewById(R.id.card_layout);
        IMTextView tvTitle = (IMTextView) view.findViewById(R.id.highlight_title);
        IMTextView tvCardReason = (IMTextView) view.findViewById(R.id.highlight_card_reason);
        IMTextView tvCardPV = (IMTextView) view.findViewById(R.id.highlight_card_pv);
        ImageView ivCardImg = (ImageView) view.findViewById(R.id.highlight_card_img);
        RelativeLayout llCard = (RelativeLayout) view.findViewById(R.id.highlight_card);
        LinearLayout llComment = (LinearLayout) view.findViewById(R.id.highlight_comments);
        LinearLayout llCommentsLayout = (LinearLayout) view.findViewById(R.id.highlight_comments_layout);
        View vCommentDivider = view.findViewById(R.id.highlight_comment_divider);
        IMTextView tvReasonMain = (IMTextView) view.findViewById(R.id.highlight_reason_main);
        IMTextView tvReasonStay = (IMTextView) view.findViewById(R.id.highlight_reason_stay);
        generateCardView(context, extObjectString, presenter, partnerJId, llWhole, llCard, (RelativeLayout) view.findViewById(R.id.highlight_reason),
                (LinearLayout) view.findViewById(R.id.highlight_reason_main_layout), llComment, llCommentsLayout, tvTitle, tvCardReason, tvCardPV,
                tvReasonMain, tvReasonStay, ivCardImg, (ImageView) view.findViewById(R.id.highlight_reason_img), view.findViewById(R.id.highlight_reason_divider),
                vCommentDivider, isComment, true, null);
        // The tag is read after generateCardView, so it holds the title set for this payload (for
        // example "入住理由" for type 10), even though preview mode hides the title view itself.
        view.setTag(tvTitle.getText().toString());
        view.setBackgroundResource(R.drawable.chat_shape_f5f5fa_no_padding_5);
        return view;
    }

    /**
     * Fills the given views from an ext JSON string. With isComment it lists the entries of
     * "comments" whose type is 12. Otherwise "type" picks the reason block (10) or the article
     * card (11), and any other type, or a missing "product", returns before the title is set.
     * isPreview hides the title and both dividers, skips expand handling and clears the article
     * padding; uiMessage is read only when isPreview is false.
     */
    private static void generateCardView(Context context, String extObjectString, final ChatDetailContact.IPresenter presenter, final String groupId, LinearLayout llWhole, RelativeLayout llCard, RelativeLayout rlReason, LinearLayout llReasonMain, LinearLayout llComment, LinearLayout llCommentsLayout, IMTextView tvTitle, IMTextView tvCardReason, IMTextView tvCardPV, IMTextView tvReasonMain, final IMTextView tvReasonStay, ImageView ivCardImg, ImageView ivReasonImg, View vReasonDivider, View vCommentDivider, boolean isComment, boolean isPreview, final ImkitChatMessage uiMessage) {
        if (ASMUtils.getInterface("c91b7df17b5b9696dd7392f7409540a8", 4) != null) {
            ASMUtils.getInterface("c91b7df17b5b9696dd7392f7409540a8", 4).accessFunc(4, new Object[]{context, extObjectString, presenter, groupId, llWhole, llCard, rlReason, llReasonMain, llComment, llCommentsLayout, tvTitle, tvCardReason, tvCardPV, tvReasonMain, tvReasonStay, ivCardImg, ivReasonImg, vReasonDivider, vCommentDivider, new Byte(isComment ? (byte) 1 : (byte) 0), new Byte(isPreview ? (byte) 1 : (byte) 0), uiMessage}, null);
            return;
        }
        String title;
        if (isComment) {
            llCard.setVisibility(View.GONE);
            llComment.setVisibility(View.VISIBLE);
            rlReason.setVisibility(View.GONE);
            // Comment cards take no card-wide tap. Clearing the listener matters because a
            // recycled holder may still carry the article click handler.
            llWhole.setOnClickListener(null);
            JSONObject jsonObject = JSONObject.parseObject(extObjectString);
            title = jsonObject.getString("commentTitle");
            // Falls back to a fixed heading when the payload has no "commentTitle".
            if (TextUtils.isEmpty(title)) {
                title = "住客感受";
            }
            JSONArray commentsArray = jsonObject.getJSONArray("comments");
            // Rows from a previous bind are removed first, so a recycled holder does not pile up
            // comments.
            llCommentsLayout.removeAllViews();
            // An empty or missing list still sets the comment title below.
            int commentCount = commentsArray == null ? 0 : commentsArray.size();
            for (int i = 0; i < commentCount; i++) {
                JSONObject commentObj = commentsArray.getJSONObject(i);
                if (commentObj != null) {
                    // Entries of any other type are skipped while i still advances, so the margin
                    // rule in generateCommentView counts skipped entries too.
                    if (commentObj.getIntValue("type") != TYPE_EBK_HIGH_LIGHT_COMMENT) {
                        continue;
                    }
                    // A missing "product" gives a null detail; generateCommentView then returns
                    // null and no row is added.
                    JSONObject commentDetailObj = commentObj.getJSONObject("product");
                    View view = generateCommentView(context, i, commentDetailObj);
                    if (view != null) {
                        llCommentsLayout.addView(view);
                    }
                }
            }
        } else {
            JSONObject jsonObject = JSONObject.parseObject(extObjectString);
            // getIntValue gives 0 when "type" is absent, which matches no case and ends in the
            // default return.
            final int type = jsonObject.getIntValue("type");
            JSONObject productObj = jsonObject.getJSONObject("product");
            // Without "product" nothing is drawn, and the views keep their previous state.
            if (productObj == null) {
                return;
            }

            switch (type) {
                case TYPE_EBK_HIGH_LIGHT_REASON:
                    title = "入住理由";
                    String mainReason = productObj.getString("mainReason");
                    final String reasonForStay = productObj.getString("reasonForStay");
                    String picUrl = productObj.getString("picUrl300300");
                    llCard.setVisibility(View.GONE);
                    llComment.setVisibility(View.GONE);
                    rlReason.setVisibility(View.VISIBLE);
                    // The collapsed height is 3 lines when there is no main reason and 2 lines
                    // when there is one.
                    final int initMaxLines = TextUtils.isEmpty(mainReason) ? 3 : 2;
                    boolean hasImg = !TextUtils.isEmpty(picUrl);
                    if (!isPreview) {
                        if (uiMessage != null && tvReasonStay != null && context != null) {
                            // The expand icon is looked up under llWhole on every bind instead of
                            // being cached, so it must sit inside card_layout.
                            final IMKitFontView ivExpand = (IMKitFontView) llWhole.findViewById(R.id.highlight_expand);
                            ivExpand.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (ASMUtils.getInterface("d199258be9c7c47340c079f5d0eb7967", 1) != null) {
                                        ASMUtils.getInterface("d199258be9c7c47340c079f5d0eb7967", 1).accessFunc(1, new Object[]{v}, this);
                                        return;
                                    }
                                    // A max-lines value of Integer.MAX_VALUE marks the expanded
                                    // state. A tap switches to the other state and records it in
                                    // uiMessage.
                                    if (tvReasonStay.getMaxLines() == Integer.MAX_VALUE) {
                                        tvReasonStay.setMaxLines(initMaxLines);
                                        ivExpand.setCode("\ue945");
                                        // currentHolderStatus encodes the state: 1 means
                                        // collapsed, initMaxLines (2 or 3, so never 1) means
                                        // expanded, and any other value means not yet measured.
                                        // Example: with a main reason present, initMaxLines is 2,
                                        // so expanding stores 2.
                                        uiMessage.currentHolderStatus = 1;
                                    } else {
                                        tvReasonStay.setMaxLines(Integer.MAX_VALUE);
                                        ivExpand.setCode("\ue946");
                                        uiMessage.currentHolderStatus = initMaxLines;
                                    }
                                }
                            });

                            // A known state is restored without measuring again, so a message
                            // scrolled back into view keeps what the user chose.
                            if (uiMessage.currentHolderStatus == 1) {
                                ivExpand.setVisibility(View.VISIBLE);
                                tvReasonStay.setMaxLines(initMaxLines);
                                ivExpand.setCode("\ue945");
                            } else if (uiMessage.currentHolderStatus == initMaxLines) {
                                ivExpand.setVisibility(View.VISIBLE);
                                tvReasonStay.setMaxLines(Integer.MAX_VALUE);
                                ivExpand.setCode("\ue946");
                            } else {
                                // On the first bind the button stays hidden unless the text is
                                // measured to overflow.
                                ivExpand.setVisibility(View.GONE);

                                // The available text width is the screen width minus 56dp, and
                                // minus 70dp more when an image is shown. Example: a 1080px screen
                                // at density 3 with an image gives 1080 - 126*3 = 702px.
                                int screenWidth = DensityUtils.getScreenWidth();
                                int extraDpWidth = 0;
                                if (hasImg) {
                                    extraDpWidth += 70;
                                }
                                extraDpWidth += 56;
                                screenWidth = screenWidth - DensityUtils.dp2px(context, extraDpWidth);
                                // 文本超出初始行数时才显示展开按钮
                                int textLength = TextUtils.isEmpty(reasonForStay) ? 0 : (int) tvReasonStay.getPaint().measureText(reasonForStay);
                                // The measured single-line width is compared with width ×
                                // initMaxLines, which approximates where lines break. With 702px
                                // and 2 lines, text wider than 1404px is collapsed and gets the
                                // button.
                                if (textLength > (screenWidth * initMaxLines)) {
                                    ivExpand.setVisibility(View.VISIBLE);
                                    tvReasonStay.setMaxLines(initMaxLines);
                                    // Storing 1 sends later binds down the restore path, so the
                                    // text is not measured again.
                                    uiMessage.currentHolderStatus = 1;
                                } else {
                                    // Short text is shown in full and currentHolderStatus is left
                                    // unset, so the text is measured again on the next bind.
                                    tvReasonStay.setMaxLines(Integer.MAX_VALUE);
                                }
                            }
                        }

                    }

                    // Each part is hidden when empty, so a recycled holder shows no text left over
                    // from another message.
                    if (TextUtils.isEmpty(mainReason)) {
                        llReasonMain.setVisibility(View.GONE);
                    } else {
                        llReasonMain.setVisibility(View.VISIBLE);
                        tvReasonMain.setText(mainReason);
                    }
                    if (TextUtils.isEmpty(reasonForStay)) {
                        tvReasonStay.setVisibility(View.GONE);
                    } else {
                        tvReasonStay.setVisibility(View.VISIBLE);
                        tvReasonStay.setText(reasonForStay);
                    }
                    if (TextUtils.isEmpty(picUrl)) {
                        ivReasonImg.setVisibility(View.GONE);
                    } else {
                        ivReasonImg.setVisibility(View.VISIBLE);
                        IMImageLoaderUtil.displayCommonImg(picUrl, ivReasonImg);
                    }
                    // The reason block has no card-wide tap; the listener is cleared for recycled
                    // holders.
                    llWhole.setOnClickListener(null);
                    break;
                case TYPE_EBK_HIGH_LIGHT_ARTICLE:
                    final String articleTitle = productObj.getString("title");
                    String articlePicUrl = productObj.getString("picUrl600300");
                    final String articleUrl = productObj.getString("articleUrl");
                    final String readCount = "";

                    llCard.setVisibility(View.VISIBLE);
                    rlReason.setVisibility(View.GONE);
                    llComment.setVisibility(View.GONE);
                    // The image is loaded whether or not "picUrl600300" is present, leaving the
                    // null case to IMImageLoaderUtil.
                    IMImageLoaderUtil.displayCommonImg(articlePicUrl, ivCardImg);
                    if (TextUtils.isEmpty(articleTitle)) {
                        tvCardReason.setVisibility(View.GONE);
                    } else {
                        tvCardReason.setVisibility(View.VISIBLE);
                        tvCardReason.setText(articleTitle);
                    }
                    if (TextUtils.isEmpty(readCount)) {
                        tvCardPV.setVisibility(View.GONE);
                    } else {
                        tvCardPV.setVisibility(View.VISIBLE);
                        tvCardPV.setText("");
                    }
                    // A tap logs c_implus_hotelarticle with the presenter's session id and
                    // supplier id, then opens articleUrl through ChatH5Util.
                    llWhole.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ASMUtils.getInterface("2b6a31f1d1b75c6382fc0cf9770ddbd7", 1) != null) {
                                ASMUtils.getInterface("2b6a31f1d1b75c6382fc0cf9770ddbd7", 1).accessFunc(1, new Object[]{v}, this);
                                return;
                            }
                            logCard(false, "c_implus_hotelarticle", presenter.getSessionId(), presenter.getView().getSupplierId(), groupId);
                            ChatH5Util.openUrl(BaseContextUtil.getApplicationContext(), articleUrl, null);
                        }
                    });
                    if (isPreview) {
                        // Only the preview clears the card padding; the chat holder keeps the
                        // padding from its layout.
                        llWhole.setPadding(0, 0, 0, 0);
                    }
                    title = "提到这家酒店的文章";
                    break;
                default:
                    return;
            }
        }
        // Reached only from the comment branch and the two known types, because every other path
        // has already returned.
        tvTitle.setText(title);

        // A preview shows the body alone, without the heading or either divider.
        if (isPreview) {
            tvTitle.setVisibility(View.GONE);
            vCommentDivider.setVisibility(View.GONE);
            vReasonDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one comment row from a "product" object: the avatar, a source line made of the
     * nickname or masked uid plus the creation time, and the content. Returns null for a null
     * object or a null context. i is the entry's position in the comments array and only decides
     * the top margin.
     */
    public static View generateCommentView(Context context, int i, JSONObject commentDetailObj) {
        if (ASMUtils.getInterface("c91b7df17b5b9696dd7392f7409540a8", 5) != null) {
            return (View) ASMUtils.getInterface("c91b7df17b5b9696dd7392f7409540a8", 5).accessFunc(5, new Object[]{context, i, commentDetailObj}, null);
        }
        if (commentDetailObj == null) {
            return null;
        }
        if (context == null) {
            return null;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.imkit_chat_item_ebk_comment, null);
        ImageView imgComment = (ImageView) view.findViewById(R.id.highlight_comment_img);
        IMTextView tvCardSource = (IMTextView) view.findViewById(R.id.highlight_comment_source);
        IMTextView tvCardContent = (IMTextView) view.findViewById(R.id.highlight_comment_content);
        tvCardContent.setMovementMethod(new LinkTextViewMovementMethod());
        String uid = commentDetailObj.getString("uid");
        String nickName = commentDetailObj.getString("nickName");
        String avatarImageUrl = commentDetailObj.getString("avatarImageUrl");
        String orginContent = commentDetailObj.getString("content");
        String createTime = commentDetailObj.getString("createTime");
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Content may be a JSON array of segments, each with "words" and an optional "attr".
        // Segments whose mark is "1" are drawn in the 0xFFFF6913 colour.
        if (!TextUtils.isEmpty(orginContent)) {
            JSONArray contentArray = null;
            try {
                //内容可能是带高亮标记的分段数组
                contentArray = JSON.parseArray(orginContent);

            } catch (Exception e) {
                e.printStackTrace();
            }
            // When parsing fails or yields no elements, the raw string is shown as it is.
            if (contentArray != null && contentArray.size() > 0) {
                for (int s = 0; s < contentArray.size(); s++) {
                    JSONObject object = contentArray.getJSONObject(s);
                    if (object == null) {
                        // Null segments and segments without words are dropped, so an array
                        // holding only such entries leaves the content empty.
                        continue;
                    }
                    String words = object.getString("words");
                    if (TextUtils.isEmpty(words)) {
                        continue;
                    }
                    builder.append(words);
                    JSONObject attrObject = object.getJSONObject("attr");
                    if (attrObject != null && "1".equalsIgnoreCase(attrObject.getString("mark"))) {
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0XFFFF6913);
                        // The span covers only the words just appended, from the length before the
                        // append to the length after. Example: appending 5 characters to a
                        // 10-character builder colours positions 10 to 15.
                        builder.setSpan(foregroundColorSpan, builder.length() - words.length(), builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            } else {
                builder.append(orginContent);
            }
        }

        IMImageLoaderUtil.displayRoundImage(avatarImageUrl, imgComment, R.drawable.imkit_image_default);
        // Without a nickname the uid is shown through StringUtil.encryptUID. The suffix "  发表于"
        // plus createTime is added only when createTime is non-empty.
        tvCardSource.setText((TextUtils.isEmpty(nickName) ? StringUtil.encryptUID(uid) : nickName)
                + (TextUtils.isEmpty(createTime) ? "" : "  发表于" + createTime));
        tvCardContent.setText(builder);

        if (i != 0) {
            //除第一条外加上边距
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // This sets a top margin of 12dp converted to pixels. Entry 0 gets no params here, so
            // addView gives it default ones.
            layoutParams.topMargin = DensityUtils.dp2px(context, 12);
            view.setLayoutParams(layoutParams);
        }
        return view;
    }
}
