/*
 * Renders a location message as a map thumbnail with an address caption, choosing a right or left
 * layout from isSelf. setData stores the location message so that a later tap on the thumbnail can
 * post a LocationImageClickEvent carrying it. Taps on other views go to the base class handler. A
 * long press opens the popup, which offers only forward and delete.
 */
package ctrip.android.imkit.widget.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import ctrip.android.imkit.R;
import ctrip.android.imkit.manager.ChatMessageManager;
import ctrip.android.imkit.manager.EventBusManager;
import ctrip.android.imkit.utils.IMImageLoaderUtil;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imkit.viewmodel.events.LocationImageClickEvent;
import ctrip.android.imlib.sdk.model.IMLocationMessage;
import ctrip.android.kit.widget.IMTextView;

import java.util.Arrays;
import java.util.List;

public class ChatUserLocationMessageHolder extends BaseChatUserMessageHolder<IMLocationMessage> {

    private ImageView ivLocation;
    private IMTextView tvAddress;

    /**
     * Kept so the click handler can reach the bound message after setData returns; it stays null
     * until the first bind.
     */
    private IMLocationMessage messageContent;

    public ChatUserLocationMessageHolder(Context mContext, boolean isSelf) {

        super(mContext, isSelf);

        ivLocation = itemView.findViewById(R.id.chat_location_image);
        tvAddress = itemView.findViewById(R.id.chat_location_address);

        // The holder itself is the listener, so onClick tells views apart by identity and passes
        // anything it does not own up to the base class.
        ivLocation.setOnClickListener(this);
        ivLocation.setOnLongClickListener(onPopWindowLongClickListener);
    }

    @Override
    public void setData(ImkitChatMessage chatMessage, IMLocationMessage locationMessage) {
        super.setData(chatMessage, locationMessage);
        // Must be replaced on every bind, or a recycled holder would post the previous row's
        // location when tapped.
        messageContent = locationMessage;
        String thumbUrl = messageContent.getThumburl();
        IMImageLoaderUtil.displayCommonImg(thumbUrl, ivLocation);
        displayAddress(messageContent);
    }

    @Override
    public void onClick(View v) {
        if (v == ivLocation) {
            EventBusManager.post(new LocationImageClickEvent(messageContent));
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected List<ChatMessageManager.PopActions> getPopActions() {
        // Unlike image messages, copy is not offered here.
        return Arrays.asList(ChatMessageManager.PopActions.FORWARD, ChatMessageManager.PopActions.DELETE);
    }

    // Shows the POI name, falling back to the address; hidden when both are empty
    private void displayAddress(IMLocationMessage locationMessage) {
        String address = locationMessage.getPoiname();
        if (TextUtils.isEmpty(address)) {
            address = locationMessage.getAddress();
        }
        if (TextUtils.isEmpty(address)) {
            // INVISIBLE rather than GONE, so an empty caption still takes up its space and the
            // bubble keeps the same height.
            tvAddress.setVisibility(View.INVISIBLE);
        } else {
            tvAddress.setVisibility(View.VISIBLE);
            tvAddress.setText(address);
        }
    }

    @Override
    protected int contentResId() {
        return isSelf ? R.layout.imkit_chat_item_location_right : R.layout.imkit_chat_item_location_left;
    }
}
