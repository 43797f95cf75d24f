/*
 * Base view holder for a chat row showing one user's message: the constructor picks a left or
 * right frame by sender side, inflates the subclass content into it and wires the avatar and
 * send-status clicks. setData binds a message, fills the sender's name, tag and avatar, and, for
 * the user's own messages only, shows the send status with a delayed spinner. Optional like/unlike
 * controls come in a test layout with one-shot animated choices or a default three-state toggle,
 * with the variant picked from the presenter's QA test result. Subclasses supply the content
 * layout and popup actions and can override the copy-text, like-status, logging and evaluation
 * hooks.
 */
package ctrip.android.imkit.widget.chat;

import android.animation.Animator;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.airbnb.lottie.LottieAnimationView;

import ctrip.android.imkit.R;
import ctrip.android.imkit.contract.OnAvatarLongClickedListener;
import ctrip.android.imkit.contract.OnReSendClickedListener;
import ctrip.android.imkit.dependent.ChatUserManager;
import ctrip.android.imkit.manager.ChatMessageManager;
import ctrip.android.imkit.manager.EventBusManager;
import ctrip.android.imkit.mbconfig.SpecialNickConfig;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imkit.utils.IMImageLoaderUtil;
import ctrip.android.imkit.utils.IMPlusUtil;
import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imkit.utils.TimeUtil;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imkit.viewmodel.events.ChatAvatarClickEvent;
import ctrip.android.imkit.widget.IMKitFontView;
import ctrip.android.imkit.widget.RoundImageView;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.sdk.db.store.CTChatGroupMemberDbStore;
import ctrip.android.imlib.sdk.implus.ai.Member;
import ctrip.android.imlib.sdk.manager.IMConversationManager;
import ctrip.android.imlib.sdk.model.IMGroupMember;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMMessageContent;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.utils.StringUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;
import ctrip.android.imlib.sdk.utils.UserRoleV2Util;
import ctrip.android.kit.widget.IMTextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseChatUserMessageHolder<T extends IMMessageContent> extends BaseChatHolder<T> implements View.OnClickListener{

    /**
     * Shared by every instance and computed once, when the first holder is built: screen width
     * minus 130 dp. For example, a 1080 px screen at density 3 loses 390 px, giving 690.
     */
    public static int holderWidth = 0;
    public static boolean configurationChanged = false;
    /**
     * The like status is one of the three codes below, and itemLikeStatus holds this row's current
     * code. The like-view click handlers move it between codes.
     */
    protected static final String CHAT_ITEM_LIKE_STATUS = "like_status";
    protected static final int CHAT_ITEM_LIKE_DEFAULT = 0;
    protected static final int CHAT_ITEM_LIKED = 1;
    protected static final int CHAT_ITEM_UNLIKED = 2;
    protected int itemLikeStatus = CHAT_ITEM_LIKE_DEFAULT;

    private ViewGroup ffContent;
    protected boolean isSelf;

    protected RoundImageView ivAvatar;
    protected ImageView ivLeader;
    protected View llAvatarLayout;
    protected Context baseContext;
    protected ImkitChatMessage message;
    protected boolean showProgress;
    protected boolean isGroupChat;
    protected String subPassStr;
    protected IMTextView tvTitle;
    protected IMTextView tvTitleTag;
    protected LinearLayout likeLayoutNew;
    protected ImageView ivSendStatus;
    protected ProgressBar progressBar;
    public IMTextView readTag;
    public IMTextView tvTimeStamp;
    private MessageSendStatus currentSendStatus = MessageSendStatus.SENT;
    private OnReSendClickedListener onReSendClickedListener;
    private OnAvatarLongClickedListener onAvatarLongClickedListener;
    /**
     * Logs a long-press event whose code depends on whether the bound chat is a group chat, then
     * opens the operation popup with the subclass's actions, the IM-plus page flags, the translate
     * option and the subclass's copy text. Returning true consumes the long press.
     */
    protected View.OnLongClickListener onPopWindowLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            Map<String, Object> properties = new HashMap<>();
            properties.put("ChannelCode", "im");
            CtripActionLogUtil.logCode(isGroupChat ? "im_groupchat_longpress" : "im_privatechat_longpress", properties);
            ChatMessageManager.instance().showOperationWindow(view, message, getPopActions(), presenter.getView().isIMPlusNew(),
                    presenter.getView().isIMPlusPage(), presenter.getView().needTransTextMsg() && IMPlusUtil.isNeedTransAction(),getCopiedText());
            return true;
        }
    };

    public BaseChatUserMessageHolder(Context context, boolean self) {
        // The right-hand layout is used for the user's own messages and the left-hand one for
        // others. The frame is inflated without a parent, so the list sets its layout params when
        // it attaches the row.
        super(LayoutInflater.from(context).inflate(self? R.layout.imkit_chat_item_base_right : R.layout.imkit_chat_item_base_left, null));
        this.isSelf = self;
        this.baseContext = context;
        // Width is measured only while the shared value is still zero, so later holders reuse the
        // first result.
        if (holderWidth == 0) {
            holderWidth = generateMaxHolderWidth(baseContext);
        }
        this.ffContent = (ViewGroup) itemView.findViewById(R.id.chat_content_layout);
        this.likeLayoutNew = (LinearLayout) itemView.findViewById(R.id.chat_extend_operation);
        // contentResId runs here, inside the base constructor, before subclass field initializers
        // have run, so overrides must return a resource id without relying on their own instance
        // fields.
        LayoutInflater.from(context).inflate(contentResId(), ffContent);

        this.ivAvatar = (RoundImageView) itemView.findViewById(R.id.chat_image);
        this.tvTitle = (IMTextView) itemView.findViewById(R.id.chat_title);
        this.tvTitleTag = (IMTextView) itemView.findViewById(R.id.chat_title_tag);
        this.ivSendStatus = (ImageView) itemView.findViewById(R.id.chat_message_status);
        this.ivLeader = (ImageView) itemView.findViewById(R.id.chat_image_avatar_director_image);
        this.llAvatarLayout = itemView.findViewById(R.id.avatar_layout);
        this.progressBar = (ProgressBar) itemView.findViewById(R.id.chat_message_status_progress);
        this.readTag = (IMTextView) itemView.findViewById(R.id.chat_read);
        this.tvTimeStamp = (IMTextView) itemView.findViewById(R.id.chat_time_stamp);
        // The status icon is optional in the layouts; when present, this holder's onClick handles
        // taps on it for resending.
        if(this.ivSendStatus != null) {
            this.ivSendStatus.setOnClickListener(this);
        }
        // Own messages never show a sender title; updateUserInfo sets the title's visibility again
        // on each bind.
        this.tvTitle.setVisibility(isSelf ? View.GONE : View.VISIBLE);
        this.ivAvatar.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Reports the sender's nickname and the bound message only after setData has
                // supplied one.
                if(onAvatarLongClickedListener != null && message != null) {
                    onAvatarLongClickedListener.onAvatarLongClicked(message.getUserInfo().nickName,message);
                }
                return true;
            }
        });
        this.ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the event from the message bound by the latest setData, tagging the
                // conversation as "chat" for one-to-one chats and "groupchat" for anything else.
                ChatAvatarClickEvent event = new ChatAvatarClickEvent(message,
                        message.getPartnerJId(),
                        message.getSenderJId(),
                        isSelf,
                        ivAvatar,
                        message.getConversationType() == ConversationType.CHAT ? "chat" : "groupchat");
                EventBusManager.postOnUiThread(event);
            }
        });
    }

    /**
     * Maximum row width in pixels: screen width less 130 dp for the avatar and margins. Subclasses
     * may override it, but only the first holder's result is stored.
     */
    protected int generateMaxHolderWidth(Context context){
        return DensityUtils.getScreenWidth() - DensityUtils.dp2px(context, 130);
    }

    protected abstract int contentResId();
    protected abstract List<ChatMessageManager.PopActions> getPopActions();

    @Override
    public void setData(ImkitChatMessage message, T messageBody) {
        this.message = message;
        this.isGroupChat = message.isGroupChat();
        updateUserInfo(message);
        if (isSelf) {
            updateSendStatus(this.message.getSendStatus());
        }
    }

    /**
     * Fills title, tag, avatar and leader badge from the message's user info. With no user info it
     * returns at once and leaves the views showing the earlier message's data.
     */
    protected void updateUserInfo(ImkitChatMessage message) {
        ChatUserManager.ChatUserInfo userInfo = message.getUserInfo();
        if(userInfo == null) {
            return;
        }
        boolean isBot = false;
        boolean isSupplyAgent = false;
        // Only other people's messages in group chats get a resolved nickname and tag; every other
        // case hides the title.
        if (message.isGroupChat() && !isSelf) {
            tvTitle.setVisibility(View.VISIBLE);
            // The name starts as the encrypted sender id, so a sender found in neither source is
            // shown under that id.
            userInfo.userName=StringUtil.encryptUID(message.getSenderJId());
            boolean needLoadTagView = false;
            // The presenter's member list is checked first; the group-member database is consulted
            // only when it has no entry for the sender.
            Member member = presenter.getView().getMemberForUid(message.getSenderJId());
            if(member != null){
                userInfo.avatar=member.avatar;
                needLoadTagView = true;
                // Supplier-agent status is checked only for senders that are not possibly bots, so
                // a bot always ends with both flags resolving toward no prefix.
                isBot=UserRoleV2Util.isMaybeBot(member.uid,member.rolesv2);
                if (!isBot){
                    isSupplyAgent = UserRoleV2Util.isSupplierAgent(member.rolesv2);
                }
                // The name was just set to the encrypted sender id, so this check passes when
                // encryptUID gives the same text for the same id. The nick replaces it only when
                // non-empty.
                if (StringUtil.equalsIgnoreCase(userInfo.userName, StringUtil.encryptUID(message.getSenderJId()))) {
                    LogUtil.d("refreshTitle", "reload ai nick");
                    if (!TextUtils.isEmpty(member.nick)) {
                        userInfo.userName = member.nick;
                    }
                    LogUtil.d("refreshTitle", "reload ai nick = " + userInfo.userName + " avatar = " + userInfo.avatar);
                }
            }else{
                IMGroupMember imGroupMember = CTChatGroupMemberDbStore.instance().getGrogupMember(message.getPartnerJId(), message.getSenderJId());
                if(imGroupMember != null){
                    userInfo.avatar = imGroupMember.getPortraitUrl();
                    needLoadTagView = true;
                    isBot=UserRoleV2Util.isMaybeBot(imGroupMember.getUserId(),imGroupMember.getUserRole());
                    if (!isBot){
                        isSupplyAgent = UserRoleV2Util.isSupplierAgent(imGroupMember.getUserRole());
                    }
                    if (StringUtil.equalsIgnoreCase(userInfo.userName, StringUtil.encryptUID(message.getSenderJId()))) {
                        LogUtil.d("refreshTitle", "reload nick");
                        if (!TextUtils.isEmpty(imGroupMember.getDisPlayPersonName())) {
                            userInfo.userName = imGroupMember.getDisPlayPersonName();
                        }
                        LogUtil.d("refreshTitle", "reload nick = " + userInfo.userName + " avatar = " + userInfo.avatar);
                    }
                }
            }

            // The tag is handled only on IM-plus pages, only when a member record was found and
            // only if the layout has a tag view; otherwise it is hidden.
            if ((presenter.getView().isIMPlusPage()) && needLoadTagView && tvTitleTag != null) {
                SpecialNickConfig.SpecialNickModel currentSpecModel = null;
                currentSpecModel = presenter.specializeMsgSenderNick();

                String nickPrefix = "";
                // Bots get an empty prefix and so no tag. Other senders get the supplier-agent or
                // the other agent prefix from the presenter's special-nick config, and a null
                // config means no tag.
                if (currentSpecModel != null) {
                    if (!isBot) {
                        nickPrefix = isSupplyAgent ? currentSpecModel.supplierAgentNickPrefix : currentSpecModel.tripAgentNickPrefix;
                    }
                }

                // show the tag only when the nick does not already carry the prefix
                if (!TextUtils.isEmpty(nickPrefix) && (TextUtils.isEmpty(userInfo.userName) || !userInfo.userName.startsWith(nickPrefix))) {
                    // Example: with prefix "P", a nick "P Ann" hides the tag, while "Ann" or an
                    // empty nick shows it.
                    tvTitleTag.setVisibility(View.VISIBLE);
                    if (isSupplyAgent) {
                        // Supplier agents get the prefix with a trailing colon as plain text on a
                        // transparent background at 12 dp. Others get a badge drawable with 11 dp
                        // text.
                        tvTitleTag.setText(nickPrefix + ":");
                        tvTitleTag.setBackgroundResource(R.color.chat_color_transparent);
                        tvTitleTag.setTextColor(0xff666666);
                        tvTitleTag.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
                    } else {
                        tvTitleTag.setText(nickPrefix);
                        tvTitleTag.setBackgroundResource(R.drawable.chat_title_tag_ctrip_bg);
                        tvTitleTag.setTextColor(0xffffffff);
                        tvTitleTag.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f);
                    }
                } else {
                    tvTitleTag.setVisibility(View.GONE);
                }
            } else {
                if (tvTitleTag != null)
                    tvTitleTag.setVisibility(View.GONE);
            }

            tvTitle.setText(userInfo.userName);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        // Runs for every message. isBot stays false outside the group-chat path, so only group
        // senders can get the bot avatar treatment.
        IMImageLoaderUtil.displayChatAvatar(userInfo.avatar, ivAvatar,isBot);
        if(this.ivSendStatus != null) {
            // The message is kept on the status icon so onClick can find the message to resend
            // without reading holder state.
            this.ivSendStatus.setTag(R.id.chat_status_tag, message);
        }
        ivLeader.setVisibility(message.getUserInfo().isLeader ? View.VISIBLE : View.GONE);
    }

    /**
     * Records the status before checking views, so currentSendStatus stays up to date even when
     * the layout lacks the status icon or spinner.
     */
    protected void updateSendStatus(MessageSendStatus status) {
        currentSendStatus = status;
        if(ivSendStatus == null || progressBar==null){
            return;}
        // Drops any pending delayed show from an earlier SENDING state. Without this, a spinner
        // queued before the status changed could appear after an error or a successful send.
        if(showProgressRunnable != null){
            progressBar.removeCallbacks(showProgressRunnable);
        }
        if (status == MessageSendStatus.ERROR) {
            // ERROR shows the tappable retry icon and hides the spinner.
            ivSendStatus.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            showProgress = false;
        } else if (status == MessageSendStatus.SENDING) {
            ivSendStatus.setVisibility(View.GONE);
            // show the progress only if sending takes longer than a moment
            if(showProgressRunnable != null){
                // With the default runnable, the spinner appears only if the message is still
                // SENDING 300 ms later. A send that finishes sooner removes the callback and
                // clears showProgress, so the spinner never flashes. The immediate branch runs
                // only if a subclass nulls the field.
                progressBar.postDelayed(showProgressRunnable, 300);
            }else{
                progressBar.setVisibility(View.VISIBLE);
            }
            showProgress = true;
        } else {
            // Any other status, such as SENT, hides both the icon and the spinner.
            showProgress = false;
            ivSendStatus.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Checks showProgress when it runs, not when it was posted, so a status change inside the
     * delay keeps the spinner hidden even if the callback was not removed.
     */
    protected Runnable showProgressRunnable = new Runnable() {
        @Override
        public void run() {
            if(progressBar != null && showProgress) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Text offered for copying in the operation popup. Null by default; subclasses with copyable
     * content override it.
     */
    protected String getCopiedText() {
        return null;
    }

    @Override
    public void onClick(View v) {
        Object messageObj = v.getTag(R.id.chat_status_tag);
        if(messageObj == null || !(messageObj instanceof IMMessage)) {
            return;
        }
        IMMessage retryMessage = (IMMessage) messageObj;
        // A resend is requested only if the message is still in ERROR at tap time and a listener
        // is set; taps in any other state do nothing.
        if (retryMessage.getSendStatus() == MessageSendStatus.ERROR) {
            if(onReSendClickedListener != null) {
                onReSendClickedListener.onReSend(retryMessage);
            }
        }
    }

    public void setOnReSendClickedListener(OnReSendClickedListener onReSendClickedListener) {
        this.onReSendClickedListener = onReSendClickedListener;
    }

    public void setOnAvatarLongClickedListener(OnAvatarLongClickedListener onAvatarLongClickedListener) {
        this.onAvatarLongClickedListener = onAvatarLongClickedListener;
    }

    @Override
    public void enableTimeStamp(long timestamp, boolean enable) {
        if (tvTimeStamp == null || timestamp <= 0) {
            return;
        }
        if (!enable) {
            if (tvTimeStamp.getVisibility() == View.GONE) {
                return;
            } else {
                tvTimeStamp.setVisibility(View.GONE);
            }
        } else {
            if (tvTimeStamp.getVisibility() != View.VISIBLE) {
                tvTimeStamp.setVisibility(View.VISIBLE);
            }
            tvTimeStamp.setText(TimeUtil.buildSimpleTimeStringForChat(baseContext, timestamp));
        }
    }

    /**
     * Chooses the animated test layout when the QA test result is "B" or "C", and the default
     * toggle layout otherwise.
     */
    protected View createLikeView(Context context,IMMessage message){
        if(isLikeTest()){
           return createTestLikeView(context,message);
        }else{
           return createDefaultLikeView(context,message);
        }
    }

    /**
     * One-shot like/unlike controls. A restored status is shown read-only with the other icon
     * hidden; otherwise the first tap picks a side and animates it.
     */
    private View createTestLikeView(Context context, IMMessage message) {
        int color = 0xFFFF8B26;
        View likeLayout = (View) LayoutInflater.from(context).inflate(R.layout.imkit_chat_item_ai_item_likeview_test, null);

        IMKitFontView unlikeImg = likeLayout.findViewById(R.id.chatitem_unlike_img);
        IMKitFontView likeImg = likeLayout.findViewById(R.id.chatitem_like_img);
        LottieAnimationView likeBoom = likeLayout.findViewById(R.id.chatitem_like_boom);
        LottieAnimationView unlikeBoom = likeLayout.findViewById(R.id.chatitem_unlike_boom);

        // loadLikeStatus returning true means a stored choice exists and itemLikeStatus has been
        // set by the override. No listeners are attached, so the row stays read-only.
        if(loadLikeStatus(message)){
            if(itemLikeStatus == CHAT_ITEM_LIKED){
                likeImg.setCode("\uea01");
                likeImg.setTextColor(color);
                unlikeImg.setVisibility(View.GONE);
            }else if(itemLikeStatus == CHAT_ITEM_UNLIKED){
                unlikeImg.setCode("\ued1d");
                unlikeImg.setTextColor(color);
                likeImg.setVisibility(View.GONE);
            }
        }else{
            unlikeImg.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v){
                    // Only the first choice from DEFAULT runs the animation. Both icons hide while
                    // the Lottie view plays, and its end listener shows the chosen icon in the
                    // accent color and removes the click listener so no further taps register.
                    if(itemLikeStatus == CHAT_ITEM_LIKE_DEFAULT){
                        unlikeImg.setCode("\ued1d");
                        likeImg.setVisibility(View.GONE);
                        unlikeImg.setVisibility(View.GONE);
                        itemLikeStatus = CHAT_ITEM_UNLIKED;

                        unlikeBoom.addAnimatorListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {
                                unlikeImg.setVisibility(View.VISIBLE);
                                unlikeImg.setCode("\ued1d");
                                unlikeImg.setTextColor(color);
                                unlikeBoom.clearAnimation();
                                unlikeBoom.setVisibility(View.GONE);
                                unlikeImg.setOnClickListener(null);
                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {

                            }
                        });
                        unlikeBoom.setImageAssetsFolder("lottie/chat_qa_unlike.json");
                        unlikeBoom.playAnimation();
                        unlikeBoom.setVisibility(View.VISIBLE);
                    }
                    // The evaluation, logging and saving below run on every tap, outside the
                    // DEFAULT check. In variant C the unlike evaluation is sent at once; otherwise
                    // it is posted with a 300 ms delay.
                    if(isQATestC()){
                        sendEvaluate(false);
                    }else{
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                sendEvaluate(false);
                            }
                        },300);
                    }
                    logLikeAction(message,itemLikeStatus);
                    saveLikeStatus(message,itemLikeStatus);
                }
            });
            likeImg.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v){
                    // Mirrors the unlike path: the first tap from DEFAULT hides both icons, plays
                    // the like animation and, when it ends, shows the coloured like icon and
                    // removes this listener.
                    if(itemLikeStatus == CHAT_ITEM_LIKE_DEFAULT){
                        likeImg.setCode("\uea01");
                        unlikeImg.setVisibility(View.GONE);
                        likeImg.setVisibility(View.GONE);
                        itemLikeStatus = CHAT_ITEM_LIKED;

                        likeBoom.addAnimatorListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {
                                likeImg.setVisibility(View.VISIBLE);
                                likeImg.setCode("\uea01");
                                likeImg.setTextColor(color);
                                likeBoom.clearAnimation();
                                likeBoom.setVisibility(View.GONE);
                                likeImg.setOnClickListener(null);
                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {

                            }
                        });
                        likeBoom.setImageAssetsFolder("lottie/chat_qa_like.json");
                        likeBoom.playAnimation();
                        likeBoom.setVisibility(View.VISIBLE);
                    }
                    // The like evaluation is posted with a 300 ms delay in both test variants.
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            sendEvaluate(true);
                        }
                    },300);
                    logLikeAction(message,itemLikeStatus);
                    saveLikeStatus(message,itemLikeStatus);
                }
            });
        }
        return likeLayout;
    }

    /**
     * Three-state toggle with an accent color from resources. A restored status only colours the
     * matching icon, and both listeners stay active, so a stored choice can still be changed.
     */
    private View createDefaultLikeView(Context context,IMMessage message){
        int color = context.getResources().getColor(R.color.imkit_new_msg_main_blue);
        View likeLayout = (View) LayoutInflater.from(context).inflate(R.layout.imkit_chat_item_ai_item_likeview, null);

        View unlikeLayout = likeLayout.findViewById(R.id.chatitem_unlike_layout);
        IMKitFontView unlikeImg = likeLayout.findViewById(R.id.chatitem_unlike_img);
        View likeLayout2 = likeLayout.findViewById(R.id.chatitem_like_layout);
        IMKitFontView likeImg = likeLayout.findViewById(R.id.chatitem_like_img);

        if(loadLikeStatus(message)){
            if(itemLikeStatus == CHAT_ITEM_LIKED){
                likeImg.setCode("\uea01");
                likeImg.setTextColor(color);
            }else if(itemLikeStatus == CHAT_ITEM_UNLIKED){
                unlikeImg.setCode("\ued1d");
                unlikeImg.setTextColor(color);
            }
        }
        unlikeLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Tapping unlike while unliked resets it to neutral. From any other state it
                // becomes UNLIKED and, if it was LIKED, the like icon is reset. For example, LIKED
                // then an unlike tap gives UNLIKED, and a second tap gives DEFAULT.
                if(itemLikeStatus == CHAT_ITEM_UNLIKED){
                    unlikeImg.setCode("\ue955");
                    unlikeImg.setTextColor(0xff666666);
                    itemLikeStatus = CHAT_ITEM_LIKE_DEFAULT;
                }else{
                    unlikeImg.setCode("\ued1d");
                    unlikeImg.setTextColor(color);
                    if(itemLikeStatus == CHAT_ITEM_LIKED){
                        likeImg.setCode("\ue956");
                        likeImg.setTextColor(0xff666666);
                    }
                    itemLikeStatus = CHAT_ITEM_UNLIKED;
                }
                logLikeAction(message,itemLikeStatus);
                saveLikeStatus(message,itemLikeStatus);
            }
        });

        likeLayout2.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Same toggle for like: LIKED goes back to DEFAULT, and any other state becomes
                // LIKED with the unlike icon reset if it was UNLIKED.
                if(itemLikeStatus == CHAT_ITEM_LIKED){
                    likeImg.setCode("\ue956");
                    likeImg.setTextColor(0xff666666);
                    itemLikeStatus = CHAT_ITEM_LIKE_DEFAULT;
                }else{
                    likeImg.setCode("\uea01");
                    likeImg.setTextColor(color);
                    if(itemLikeStatus == CHAT_ITEM_UNLIKED){
                        unlikeImg.setCode("\ue955");
                        unlikeImg.setTextColor(0xff666666);
                    }
                    itemLikeStatus = CHAT_ITEM_LIKED;
                }
                logLikeAction(message,itemLikeStatus);
                saveLikeStatus(message,itemLikeStatus);
            }
        });
        return likeLayout;
    }

    /**
     * Container in the base layout that holds the row's extra operations, such as a like view.
     */
    protected ViewGroup getLikeLayout(){
        return likeLayoutNew;
    }

    protected boolean isLikeTest(){
        // True for either test group; any other result, including null, selects the default like
        // view.
        return isQATestB() || isQATestC();
    }

    protected boolean isQATestB(){
        // TextUtils.equals accepts null, so a missing test result gives false instead of throwing.
        return TextUtils.equals("B",presenter.getView().getQATestResult());
    }

    protected boolean isQATestC(){
        return TextUtils.equals("C",presenter.getView().getQATestResult());
    }

    /**
     * Hook for restoring a saved like choice. Overrides that return true must also set
     * itemLikeStatus, since both like views read it right after this call. The default false means
     * nothing is restored.
     */
    protected boolean loadLikeStatus(IMMessage message){
        return false;
    }

    protected boolean saveLikeStatus(IMMessage message,int status){
        // Only the message goes to the conversation manager; the status argument is not passed on.
        // Returns whatever that update call reports.
        return IMConversationManager.instance().updateMsgLocalExtLikeStatusInConversation(message);
    }

    /**
     * No-op hook, called after every like-view tap with the new status; subclasses add logging
     * here.
     */
    protected void logLikeAction(IMMessage message,int likeStatus){

    }

    /**
     * No-op hook the test like view calls with true for like and false for unlike; subclasses send
     * the evaluation here.
     */
    protected void sendEvaluate(boolean isLiked){

    }
}
