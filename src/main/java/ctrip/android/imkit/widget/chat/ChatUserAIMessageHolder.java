/*
 * Renders an AI-style rich chat message as a vertical stack of child views built from the
 * message's ext JSON. setData first sizes the frame from the base holder width. It then takes ext
 * either from a system message's ext string or from the "ext" key of a custom message's content
 * JSON. ChatAIMessageModel.parseJson turns ext into item models, and the list is cached per
 * message id in a static map shared by every instance. Each item is sent by textType to a divider,
 * text, image or paged question-list builder. Taps open URLs, start calls or mail, or post
 * AIChatQuestionEvent through EventBusManager.
 */
package ctrip.android.imkit.widget.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.adapter.ChatQAMessageAdapter;
import ctrip.android.imkit.dependent.ChatH5Util;
import ctrip.android.imkit.manager.ChatMessageManager;
import ctrip.android.imkit.manager.EventBusManager;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imkit.utils.IMImageLoaderUtil;
import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imkit.utils.Utils;
import ctrip.android.imkit.viewmodel.ChatAIMessageModel;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imkit.viewmodel.events.AIChatQuestionEvent;
import ctrip.android.imkit.widget.IMKitGridView;
import ctrip.android.imkit.widget.emoji.EmotionPagerAdapter;
import ctrip.android.imkit.widget.emoji.IMKitIndicator;
import ctrip.android.imkit.widget.gallery.ViewPagerFixed;
import ctrip.android.imlib.sdk.implus.AIMsgModel;
import ctrip.android.imlib.sdk.implus.ai.AIQModel;
import ctrip.android.imlib.sdk.implus.ai.RobotMessageAPI;
import ctrip.android.imlib.sdk.model.IMCustomMessage;
import ctrip.android.imlib.sdk.model.IMCustomSysMessage;
import ctrip.android.imlib.sdk.model.IMMessageContent;
import ctrip.android.kit.widget.IMTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatUserAIMessageHolder extends BaseChatUserMessageHolder<IMMessageContent>{
    
    private Context context;

    private LayoutInflater inflater;

    private FrameLayout aiHolder;

    private LinearLayout contentLayout;

    private IMMessageContent messageContent;

    /**
     * Items shown for the message bound last; reset and refilled on every setData that gets a
     * non-null body.
     */
    private List<ChatAIMessageModel.AIItemModel> richModels;

    /**
     * Static and shared by all holders, created on first parse and keyed by message id, so
     * rebinding the same message skips parsing its JSON again.
     */
    private static Map<String, List<ChatAIMessageModel.AIItemModel>> cacheModel;

    /**
     * Questions per grid page; with the two columns set in createGridView, a full page has four
     * rows.
     */
    public static final int ITEMS_PER_PAGE = 8;

    public ChatUserAIMessageHolder(Context context, boolean isSelf) {
        super(context, isSelf);
        this.context = context;
        inflater = LayoutInflater.from(context);

        // The frame's width is set here and in setData, while child item views are added to the
        // inner layout found below.
        aiHolder = (FrameLayout)itemView.findViewById(R.id.chat_ai_holder);
        contentLayout = (LinearLayout)itemView.findViewById(R.id.chat_ai_layout);
        // Long-pressing the content area uses the base holder's popup listener, whose actions come
        // from getPopActions.
        contentLayout.setOnLongClickListener(onPopWindowLongClickListener);

        // The width is applied here only if the base holder already knows one; otherwise setData
        // computes it on the first bind.
        if (holderWidth > 0) {
            ViewGroup.LayoutParams lp = aiHolder.getLayoutParams();
            lp.width = holderWidth;
            aiHolder.setLayoutParams(lp);
        }
    }

    @Override
    public void setData(final ImkitChatMessage message, IMMessageContent content) {
        // A non-null handler from getInterface takes the bind instead, and nothing below runs.
        if (ASMUtils.getInterface("bf010394bf214a9fac60d019e67cc3cb", 1) != null) {
            ASMUtils.getInterface("bf010394bf214a9fac60d019e67cc3cb", 1).accessFunc(1, new Object[]{message, content}, this);
            return;
        }
        // Base binding runs first, so holderWidth and configurationChanged are current when
        // checked below.
        super.setData(message, content);
        // Zero means no width has been computed yet; it is applied only if generateMaxHolderWidth
        // yields a positive value.
        if (holderWidth == 0) {
            holderWidth = generateMaxHolderWidth(context);
            if (holderWidth > 0) {
                ViewGroup.LayoutParams lp = aiHolder.getLayoutParams();
                lp.width = holderWidth;
                aiHolder.setLayoutParams(lp);
            }
        } else if (configurationChanged && holderWidth > 0) {
            ViewGroup.LayoutParams lp = aiHolder.getLayoutParams();
            lp.width = holderWidth;
            aiHolder.setLayoutParams(lp);
        }
        messageContent = content;
        // The sizing above still runs for a null body, but the child views below are not rebuilt
        // in that case.
        if (messageContent == null) {
            return;
        }

        // Cleared so the cache-or-parse step below does not reuse the previous message's list.
        richModels = null;
        JSONObject ext = null;
        // Example: a system message's ext string is parsed whole, while a custom message whose
        // content is {"ext":{...}} yields that inner object. Content that is neither type, or has
        // no "ext" key, leaves ext null for parseJson.
        if (messageContent instanceof IMCustomSysMessage) {
            IMCustomSysMessage model = (IMCustomSysMessage) messageContent;
            ext = JSONObject.parseObject(model.getExt());
        } else if (messageContent instanceof IMCustomMessage) {
            IMCustomMessage model = (IMCustomMessage) messageContent;
            JSONObject sourceJson = JSONObject.parseObject(model.getContent());
            if (sourceJson != null) {
                ext = sourceJson.getJSONObject("ext");
            }
        }
        if (cacheModel != null && cacheModel.containsKey(message.getMessageId())) {
            richModels = cacheModel.get(message.getMessageId());
            LogUtil.d("refreshChatRecyclerViewAdapter_ChatUserAIMessageHolder", "hasCache, msgId = " + message.getMessageId());
        }
        // Also covers a cached null entry, which makes parseJson run again and replace it.
        if (richModels == null) {
            richModels = ChatAIMessageModel.parseJson(context, ext);
            LogUtil.d("refreshChatRecyclerViewAdapter_ChatUserAIMessageHolder", "parseModel, msgId = " + message.getMessageId());
            if (cacheModel == null) {
                cacheModel = new HashMap<>();
            }
            cacheModel.put(message.getMessageId(), richModels);
        }

        // The holder is reused across binds, so the old children must go before the new ones are
        // added.
        contentLayout.removeAllViews();
        if (richModels != null && richModels.size() > 0) {
            for (int i =0; i < richModels.size(); i ++) {
                ChatAIMessageModel.AIItemModel element = richModels.get(i);
                if (element == null) {
                    continue;
                }
                View childView = null;
                // Type codes 0 give a divider, 1, 2, 5 and 6 a text view, 4 an image and 8 a
                // question list. Any other code, or a builder returning null, adds nothing.
                switch (element.textType) {
                    case 0 : {  // divider
                        childView = createDividerView();
                    }
                    break;
                    case 1 :
                    case 2 :
                    case 5:  // phone number
                    case 6 : // email
                    {
                        childView = createTextView(element);
                    }
                    break;
                    case 4 : { // picture
                        childView = createImageView(element);
                    }
                    break;
                    case 8 : { // question list
                        childView = createQAListView(element);
                    }
                    break;
                    default:{

                    }
                }
                if (childView != null) {
                    contentLayout.addView(childView);
                }
            }
        }
    }

    /**
     * The popup menu for this row offers only delete, unless a handler from getInterface supplies
     * the list.
     */
    @Override
    protected List<ChatMessageManager.PopActions> getPopActions() {
        if (ASMUtils.getInterface("bf010394bf214a9fac60d019e67cc3cb", 2) != null) {
            return (List<ChatMessageManager.PopActions>) ASMUtils.getInterface("bf010394bf214a9fac60d019e67cc3cb", 2).accessFunc(2, new Object[0], this);
        }
        return Arrays.asList(ChatMessageManager.PopActions.DELETE);
    }

    /**
     * Own messages use the right-aligned layout and others the left-aligned one.
     */
    @Override
    protected int contentResId() {
        if (ASMUtils.getInterface("bf010394bf214a9fac60d019e67cc3cb", 3) != null) {
            return ((Integer) ASMUtils.getInterface("bf010394bf214a9fac60d019e67cc3cb", 3).accessFunc(3, new Object[0], this)).intValue();
        }
        return isSelf ? R.layout.imkit_chat_item_ai_right: R.layout.imkit_chat_item_ai_left;
    }

    /**
     * Builds a full-width, one-pixel-high light-grey line to separate items.
     */
    private View createDividerView() {
        if (ASMUtils.getInterface("bf010394bf214a9fac60d019e67cc3cb", 4) != null) {
            return (View) ASMUtils.getInterface("bf010394bf214a9fac60d019e67cc3cb", 4).accessFunc(4, new Object[0], this);
        }
        View view = new View(context);
        ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 1);
        view.setBackgroundColor(0xFFECECEC);
        view.setLayoutParams(param);
        return view;
    }

    /**
     * Inflates a text item. When it has a link, the item turns blue and becomes tappable, and the
     * tap action depends on textType. For types 5 and 6 the link must be non-empty for the tap to
     * work, even though the call or mail uses item.text rather than the link.
     */
    private View createTextView(final ChatAIMessageModel.AIItemModel item) {
        if (ASMUtils.getInterface("bf010394bf214a9fac60d019e67cc3cb", 5) != null) {
            return (View) ASMUtils.getInterface("bf010394bf214a9fac60d019e67cc3cb", 5).accessFunc(5, new Object[]{item}, this);
        }
        if (item == null) {
            return null;
        }
        if (item.textType == 7 && !TextUtils.equals(item.actionCode, "robotToHuman ")) {
            return null;
        }
        IMTextView textView = (IMTextView)inflater.inflate(R.layout.imkit_chat_item_ai_item_text, null);
        textView.setText(item.text);
        if (!TextUtils.isEmpty(item.link)) {
            textView.setTextColor(context.getResources().getColor(R.color.imkit_new_msg_main_blue));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ASMUtils.getInterface("4a883c31e14737855b92eb73121788bc", 1) != null) {
                        ASMUtils.getInterface("4a883c31e14737855b92eb73121788bc", 1).accessFunc(1, new Object[]{v}, this);
                        return;
                    }
                    if (item.textType == 5) {
                        // message is the message the holder has bound; its ids go with the number
                        // dialled from item.text.
                        Utils.makeCall(context, item.text, message.getMessageId(), message.getLocalId());
                    } else if (item.textType == 6) {
                        Utils.makeEmail(context, item.text);
                    } else if (item.textType == 7) {
                        // Sends a fixed "AGENT" question whose value means "transfer to human".
                        // aiCmd is derived from that key, and isTransAgent marks the event as an
                        // agent handover.
                        AIMsgModel model = new AIMsgModel();
                        model.questionKey = "AGENT";
                        model.questionValue = "转人工";
                        model.aiCmd = RobotMessageAPI.AICMD.getCmdFromKey(model.questionKey);
                        AIChatQuestionEvent event = new AIChatQuestionEvent(model, AIChatQuestionEvent.QSource.HTL_FAQ);
                        event.isTransAgent = true;
                        EventBusManager.post(event);
                    } else if (item.textType != 9) {
                        ChatH5Util.openUrl(context, item.link, null);
                    }
                }
            });
        }
        return textView;
    }

    /**
     * item.text holds the image URL; a null item or an empty URL gives no view.
     */
    private View createImageView(final ChatAIMessageModel.AIItemModel item) {
        if (ASMUtils.getInterface("bf010394bf214a9fac60d019e67cc3cb", 6) != null) {
            return (View) ASMUtils.getInterface("bf010394bf214a9fac60d019e67cc3cb", 6).accessFunc(6, new Object[]{item}, this);
        }
        if (item == null) {
            return null;
        }
        final String imageUrl = item.text;
        if (TextUtils.isEmpty(imageUrl)) {
            return null;
        }

        // Full width and 170dp high, with FIT_START keeping the image at the top-left. Tapping it
        // opens the same URL in an H5 page.
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_START);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, DensityUtils.dp2px(context, 170)));
        IMImageLoaderUtil.displayCommonImg(imageUrl, imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("f84b588c07e6acfcedaccccb7a3b6c30", 1) != null) {
                    ASMUtils.getInterface("f84b588c07e6acfcedaccccb7a3b6c30", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                ChatH5Util.openUrl(context, imageUrl, null);
            }
        });
        return imageView;
    }

    /**
     * Builds a titled, swipeable set of question grids with a page indicator; no view is made when
     * the item has no questions.
     */
    private View createQAListView(ChatAIMessageModel.AIItemModel item) {
        if (ASMUtils.getInterface("bf010394bf214a9fac60d019e67cc3cb", 7) != null) {
            return (View) ASMUtils.getInterface("bf010394bf214a9fac60d019e67cc3cb", 7).accessFunc(7, new Object[]{item}, this);
        }
        if (item == null || item.questions == null || item.questions.size() <= 0) {
            return null;
        }
        // Despite its name, totalPage holds the question count and is used only to cap the last
        // page's sublist end.
        final int totalPage = item.questions.size();
        View questionView = inflater.inflate(R.layout.imkit_chat_item_ai_item_qa, null);
        final IMKitIndicator indicator = questionView.findViewById(R.id.chat_ai_indicator);
        ViewPagerFixed viewPager = questionView.findViewById(R.id.chat_ai_vp);
        IMTextView titleView = questionView.findViewById(R.id.chat_ai_guess_text);
        titleView.setText(item.text);
        // One indicator dot per page, so qPageNum must be at most the number of 8-item pages the
        // questions fill.
        indicator.initIndicator(item.qPageNum);

        List<GridView> gridViews = new ArrayList<>();
        // Example: 19 questions with qPageNum 3 give subLists [0,8), [8,16) and [16,19), so the
        // last page shows three questions.
        for (int i = 0; i < item.qPageNum; i++) {
            int start = ITEMS_PER_PAGE * i;
            int end = Math.min(start+ITEMS_PER_PAGE, totalPage);
            List<AIQModel> childQALists = item.questions.subList(start, end);
            IMKitGridView grid = createGridView(i, childQALists);
            gridViews.add(grid);
        }
        viewPager.setAdapter(new EmotionPagerAdapter(gridViews));

        ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
        // The pager height comes from the model's qViewHeight rather than from measuring the
        // grids.
        layoutParams.height = item.qViewHeight;
        viewPager.setLayoutParams(layoutParams);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Remembers the previous page so the indicator can animate from it. It starts at 0 to
            // match the pager's first page.
            int lastPageIndex = 0;
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (ASMUtils.getInterface("6a85a2406dbdf3c6fc8c7282e63a4f4a", 1) != null) {
                    ASMUtils.getInterface("6a85a2406dbdf3c6fc8c7282e63a4f4a", 1).accessFunc(1, new Object[]{position, positionOffset, positionOffsetPixels}, this);
                    return;
                }

            }

            @Override
            public void onPageSelected(int position) {
                if (ASMUtils.getInterface("6a85a2406dbdf3c6fc8c7282e63a4f4a", 2) != null) {
                    ASMUtils.getInterface("6a85a2406dbdf3c6fc8c7282e63a4f4a", 2).accessFunc(2, new Object[]{position}, this);
                    return;
                }
                indicator.playByStartPointToNext(lastPageIndex, position);
                lastPageIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (ASMUtils.getInterface("6a85a2406dbdf3c6fc8c7282e63a4f4a", 3) != null) {
                    ASMUtils.getInterface("6a85a2406dbdf3c6fc8c7282e63a4f4a", 3).accessFunc(3, new Object[]{state}, this);
                    return;
                }
            }
        });
        return questionView;
    }

    /**
     * Builds one two-column, non-scrolling page of questions with a transparent selector and equal
     * spacing taken from a dimension resource.
     */
    private IMKitGridView createGridView(int pageIndex, List<AIQModel> lists) {
       if (ASMUtils.getInterface("bf010394bf214a9fac60d019e67cc3cb", 8) != null) {
            return (IMKitGridView) ASMUtils.getInterface("bf010394bf214a9fac60d019e67cc3cb", 8).accessFunc(8, new Object[]{pageIndex, lists}, this);
        }
        IMKitGridView grid = new IMKitGridView(context);
        grid.setSelector(android.R.color.transparent);
        grid.setNumColumns(2);
        int spacing = context.getResources().getDimensionPixelSize(R.dimen.imkit_qa_list_spacing);
        grid.setHorizontalSpacing(spacing);
        grid.setVerticalSpacing(spacing);

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        grid.setLayoutParams(layoutParams);

        ChatQAMessageAdapter adapter = new ChatQAMessageAdapter(context);
        grid.setVerticalScrollBarEnabled(false);
        adapter.setQAClickListener(new ChatQAMessageAdapter.QAClickListener() {
            @Override
            public void onClick(AIQModel qaModel, int position) {
                if (ASMUtils.getInterface("90b06452e8ac2c207a7e318703aa98a5", 1) != null) {
                    ASMUtils.getInterface("90b06452e8ac2c207a7e318703aa98a5", 1).accessFunc(1, new Object[]{qaModel, position}, this);
                    return;
                }
                AIMsgModel model = new AIMsgModel();
                model.questionValue = qaModel.questionStr;
                model.category = qaModel.category;
                if (qaModel.isleaf) {
                    model.questionKey = qaModel.relationGuid;
                } else {
                    model.questionId = qaModel.questionId;
                    model.questionKey = "FAQ";
                }
                model.aiCmd = RobotMessageAPI.AICMD.getCmdFromKey(model.questionKey);
                EventBusManager.post(new AIChatQuestionEvent(model, AIChatQuestionEvent.QSource.HTL_FAQ));
            }
        });
        grid.setAdapter(adapter);
        // The question list reaches the adapter only after the adapter is attached to the grid.
        adapter.setData(lists);
        return grid;
    }
}
