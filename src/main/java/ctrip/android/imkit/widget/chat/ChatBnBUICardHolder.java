/*
 * Binds a custom IM message whose JSON content holds an "ext" object to a card with an image, a
 * title, a second text line and a send button. setData parses the content, fills the views and
 * wires the button to log a click code and post a click event carrying the card fields. When "ext"
 * is missing, the views are cleared so that no values from an earlier bind remain.
 */
package ctrip.android.imkit.widget.chat;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.manager.EventBusManager;
import ctrip.android.imkit.utils.IMImageLoaderUtil;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imkit.viewmodel.events.BNBCardMessageClickEvent;
import ctrip.android.imlib.sdk.model.IMCustomMessage;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;
import ctrip.android.kit.widget.IMTextView;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatBnBUICardHolder extends BaseChatNoticeMessageHolder<IMCustomMessage> {

    private ImageView ivImg;
    private IMTextView tvTitle;
    private IMTextView tvDescription;
    private IMTextView tvSend;

    public ChatBnBUICardHolder(Context context) {
        super(context, R.layout.imkit_chat_item_bnb_card);
        ivImg = (ImageView) itemView.findViewById(R.id.card_img);
        tvTitle = (IMTextView) itemView.findViewById(R.id.card_title);
        tvDescription = (IMTextView) itemView.findViewById(R.id.card_description);
        tvSend = (IMTextView) itemView.findViewById(R.id.card_send);
    }

    @Override
    public void setData(ImkitChatMessage message, IMCustomMessage customMessage) {
        // When a replacement is registered under this key, the whole call goes to it and the
        // normal binding below is skipped.
        if (ASMUtils.getInterface("e7fca04681ade27a57b795be01144245", 1) != null) {
            ASMUtils.getInterface("e7fca04681ade27a57b795be01144245", 1).accessFunc(1, new Object[]{message, customMessage}, this);
            return;
        }
        super.setData(message, customMessage);
        // A null custom message returns after the base binding and leaves these views as they
        // were.
        if (customMessage == null) return;

        try {
            // Content that is not valid JSON throws JSONException, which is caught below, so the
            // views keep their earlier values.
            JSONObject root = new JSONObject(customMessage.getContent());
            JSONObject ext = root.optJSONObject("ext");
            if (ext != null) {
                // optString returns an empty string for absent keys, so every field is non-null;
                // the final copies are captured by the click listener.
                final String title = ext.optString("cardTitle");
                final String description = ext.optString("cardDescription");
                final String img = ext.optString("cardImg");
                final String price = ext.optString("cardPrice");
                final String detailUrl = ext.optString("cardDetailUrl");

                IMImageLoaderUtil.displayCommonImg(img, ivImg);
                tvTitle.setText(title);
                // The second text view is filled with the price, and the description travels only
                // in the click event.
                tvDescription.setText(price);

                tvSend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ASMUtils.getInterface("76d10230d7c85100ccedea2dc71ee4b8", 1) != null) {
                            ASMUtils.getInterface("76d10230d7c85100ccedea2dc71ee4b8", 1).accessFunc(1, new Object[]{v}, this);
                            return;
                        }
                        CtripActionLogUtil.logCode("im_click_bnb_room");
                        // The event is posted on the UI thread with the flag true and the fields
                        // in the order title, description, image, detail URL, price.
                        EventBusManager.postOnUiThread(new BNBCardMessageClickEvent(true, title, description, img, detailUrl, price));
                    }
                });
            } else {
                // The listener is removed as well, so a tap cannot post an event built from a
                // previous message's fields.
                ivImg.setImageDrawable(null);
                tvTitle.setText("");
                tvDescription.setText("");
                tvSend.setOnClickListener(null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
