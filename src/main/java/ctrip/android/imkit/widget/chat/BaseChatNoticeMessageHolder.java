/*
 * Base holder for centered notice messages, built as a wrapper layout with the subclass's content
 * layout inflated into its notice_content container. The public two-argument constructor uses the
 * card wrapper, while the one-argument constructor goes through the private constructor to use the
 * tip wrapper with the default notices layout and also binds tvMessage. enableTimeStamp shows,
 * hides or updates the time stamp above the notice.
 */
package ctrip.android.imkit.widget.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.utils.TimeUtil;
import ctrip.android.imlib.sdk.model.IMMessageContent;
import ctrip.android.kit.widget.IMTextView;

public abstract class BaseChatNoticeMessageHolder<T extends IMMessageContent> extends BaseChatHolder<T> {
    protected ViewGroup ffContent;
    protected IMTextView tvTimeStamp;
    protected IMTextView tvMessage;
    protected Context context;

    /**
     * The boolean only separates this signature from the public one; reaching this constructor is
     * what selects the tip wrapper.
     */
    private BaseChatNoticeMessageHolder(Context context, @LayoutRes int resource, boolean isCardType) {
        // Inflated without a parent; BaseChatHolder's constructor then sets its layout params.
        super(LayoutInflater.from(context).inflate(R.layout.imkit_chat_item_base_notice_for_tip, null));
        this.context = context;
        ffContent = itemView.findViewById(R.id.notice_content);
        // Inflating with ffContent as root attaches the given layout inside the wrapper's content
        // container.
        LayoutInflater.from(context).inflate(resource, ffContent);
        tvTimeStamp = itemView.findViewById(R.id.chat_time_stamp);
    }

    public BaseChatNoticeMessageHolder(Context context, @LayoutRes int resource) {
        super(LayoutInflater.from(context).inflate(R.layout.imkit_chat_item_base_notice_for_card, null));
        this.context = context;
        ffContent = itemView.findViewById(R.id.notice_content);
        LayoutInflater.from(context).inflate(resource, ffContent);
        tvTimeStamp = itemView.findViewById(R.id.chat_time_stamp);
    }

    public BaseChatNoticeMessageHolder(Context context) {
        this(context, R.layout.imkit_chat_item_notices, true);
        // Only this constructor sets tvMessage, so it stays null in holders built with a custom
        // layout.
        tvMessage = itemView.findViewById(R.id.chat_text);
    }

    @Override
    public void enableTimeStamp(long currentTimeStamp, boolean enableTimeStamp) {
        if (ASMUtils.getInterface("6c40540a422c783170411eefcb7b3339", 1) != null) {
            ASMUtils.getInterface("6c40540a422c783170411eefcb7b3339", 1)
                    .accessFunc(1, new Object[]{new Long(currentTimeStamp), new Byte(enableTimeStamp ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Nothing changes when there is no time stamp view or the time stamp is zero or negative,
        // so the view keeps its previous visibility and text.
        if (tvTimeStamp != null && currentTimeStamp > 0) {

            // Hiding leaves the old text in place; the text is only rewritten on the enabled path.
            if (!enableTimeStamp) {
                if (tvTimeStamp.getVisibility() != View.GONE) {
                    tvTimeStamp.setVisibility(View.GONE);
                } else {
                    return;
                }
            } else {

                if (tvTimeStamp.getVisibility() != View.VISIBLE) {
                    tvTimeStamp.setVisibility(View.VISIBLE);
                }
                // The text is rebuilt on every enabled call, so a reused holder always shows the
                // time of its current message.
                tvTimeStamp.setText(TimeUtil.buildSimpleTimeStringForChat(context, currentTimeStamp));

            }
        }
    }

}
