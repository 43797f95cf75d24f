/*
 * Shows a message carrying a list of articles as a stack of tappable rows inside one container.
 * setData parses the content with fastjson and logs an exposure once per message, using flags kept
 * by the presenter's view. It then builds one row per entry of ext.articles with
 * generateArticleView. Each row shows its image and title, and a tap opens the article URL and
 * logs a click. logCard sends both kinds of log on a network thread with the message, group,
 * session and article ids.
 */
package ctrip.android.imkit.widget.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.dependent.ChatH5Util;
import ctrip.android.imkit.utils.IMImageLoaderUtil;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imlib.sdk.model.IMCustomMessage;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;
import ctrip.android.kit.widget.IMTextView;

import java.util.HashMap;
import java.util.Map;

public class ChatEBKArticleNewHolder extends BaseChatNoticeMessageHolder<IMCustomMessage> {

    /**
     * Container for the generated rows; it is emptied on each bind so that rows from an earlier
     * message do not remain.
     */
    private LinearLayout llArticleLayout;

    public ChatEBKArticleNewHolder(Context context) {
        super(context, R.layout.imkit_chat_item_ebk_article_new);
        llArticleLayout = (LinearLayout) itemView.findViewById(R.id.ebk_article_layout);
    }

    @Override
    public void setData(final ImkitChatMessage message, IMCustomMessage customMessage) {
        // When a replacement is registered under this key, the call goes to it and the binding
        // below is skipped.
        if (ASMUtils.getInterface("d65494e72ac3e6533794662089037e53", 1) != null) {
            ASMUtils.getInterface("d65494e72ac3e6533794662089037e53", 1).accessFunc(1, new Object[]{message, customMessage}, this);
            return;
        }
        super.setData(message, customMessage);
        // Cleared before the early returns, so empty content or content without "ext" leaves an
        // empty card.
        llArticleLayout.removeAllViews();
        String content = customMessage.getContent();
        if (TextUtils.isEmpty(content)) return;

        // parseObject can return null, hence the check; malformed JSON makes fastjson throw, and
        // this method does not catch it.
        JSONObject contentJson = JSONObject.parseObject(content);
        if (contentJson == null) return;

        JSONObject extJson = contentJson.getJSONObject("ext");
        if (extJson == null) return;

        // The shown flag is keyed by both the server message id and the local id, and it is set
        // before logging, so binding the same message again does not repeat the exposure trace.
        if (!presenter.getView().isEBKCardMsgShown(message.getMessageId(), message.getLocalId())) {
            presenter.getView().markEBKCardMsgShown(message.getMessageId(), message.getLocalId());

            // The exposure log passes a null article id because it covers the card as a whole.
            logCard(true, "o_implus_article_new", message, null);
        }

        JSONArray articles = extJson.getJSONArray("articles");
        if (articles != null) {
            int size = articles.size();
            llArticleLayout.removeAllViews();
            for (int i = 0; i < size; i++) {
                JSONObject article = articles.getJSONObject(i);
                // Only the first entry gets the top layout, and isSingle tells it whether it is
                // alone. For example, three articles give one top row using the inner title plus
                // two common rows, while a single article gives a top row using the outer title.
                View itemView = generateArticleView(context, message, article, i == 0, size == 1);
                // A null row comes from a null article entry, which is skipped so the remaining
                // articles still appear.
                if (itemView == null) continue;
                llArticleLayout.addView(itemView);
            }
        }
    }

    /**
     * Builds one row from an article object; it returns null only when the context or article is
     * null, and otherwise returns the inflated row even if its image or title view is not found.
     */
    private View generateArticleView(final Context context, final ImkitChatMessage message, JSONObject article, boolean isTop, boolean isSingle) {
        if (ASMUtils.getInterface("d65494e72ac3e6533794662089037e53", 2) != null) {
            return (View) ASMUtils.getInterface("d65494e72ac3e6533794662089037e53", 2).accessFunc(2, new Object[]{context, message, article, new Byte(isTop ? (byte) 1 : (byte) 0), new Byte(isSingle ? (byte) 1 : (byte) 0)}, this);
        }

        if (context == null || article == null) return null;

        // getString yields null for absent keys; url and articleId are final because the click
        // listener captures them.
        String title = article.getString("title");
        String picUrl = article.getString("avatar");
        final String url = article.getString("url");
        final String articleId = article.getString("articleId");
        View layout;
        if (isTop) {
            // Inflated without a parent, so the caller attaches it with addView.
            layout = LayoutInflater.from(context).inflate(R.layout.imkit_chat_item_ebk_article_top, null);
        } else {
            layout = LayoutInflater.from(context).inflate(R.layout.imkit_chat_item_ebk_article_common, null);
        }

        if (layout != null) {
            ImageView img = (ImageView) layout.findViewById(R.id.ebk_article_img);
            IMTextView txtTitle = (IMTextView) layout.findViewById(isTop ? isSingle ? R.id.ebk_article_title_outer : R.id.ebk_article_title_inner : R.id.ebk_article_title);

            if (img != null) {
                IMImageLoaderUtil.displayCommonImg(picUrl, img);
            }

            if (txtTitle != null) {
                txtTitle.setVisibility(View.VISIBLE);
                txtTitle.setText(title);
            }

            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ASMUtils.getInterface("85849cf38730175a506b0d68a906d870", 1) != null) {
                        ASMUtils.getInterface("85849cf38730175a506b0d68a906d870", 1).accessFunc(1, new Object[]{v}, this);
                        return;
                    }
                    ChatH5Util.openUrl(context, url, null);
                    // The click log carries this row's article id, unlike the exposure log.
                    logCard(false, "c_implus_article_new", message, articleId);
                }
            });
        }

        return layout;
    }

    /**
     * trace selects logTrace for exposures and logCode for clicks, and title is the event name.
     * The map is filled on the network thread, so the message fields and session id are read when
     * the task runs, not when logCard is called.
     */
    private void logCard(final boolean trace, final String title, final ImkitChatMessage message, final String articleId) {
        if (ASMUtils.getInterface("d65494e72ac3e6533794662089037e53", 3) != null) {
            ASMUtils.getInterface("d65494e72ac3e6533794662089037e53", 3).accessFunc(3, new Object[]{new Byte(trace ? (byte) 1 : (byte) 0), title, message, articleId}, this);
            return;
        }

        ThreadUtils.runOnNetwork(new Runnable() {
            @Override
            public void run() {
                // When a replacement is registered under this key, the task's work goes to it and
                // no log is sent here.
                if (ASMUtils.getInterface("7d00e5a119b0fb29f4e5b9a7fb9bcf50", 1) != null) {
                    ASMUtils.getInterface("7d00e5a119b0fb29f4e5b9a7fb9bcf50", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                Map<String, Object> map = new HashMap<>();
                map.put("msgid", message.getMessageId());
                map.put("groupid", message.getPartnerJId());
                map.put("sessionid", presenter.getSessionId());
                map.put("articleid", articleId);
                if (trace) {
                    CtripActionLogUtil.logTrace(title, map);
                } else {
                    CtripActionLogUtil.logCode(title, map);
                }
            }
        });
    }
}
