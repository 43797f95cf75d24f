/*
 * Shows a three-dot "typing" indicator by stepping dot visibility from a Handler that reposts
 * message 0 to itself every 600 ms. setData restarts the loop, and each tick advances a counter
 * modulo 3. Each tick then shows the dot at that index and hides the later ones. onViewRecycled
 * cancels any pending tick and drops the handler, so the next setData builds a new one before
 * restarting. The loop, count and currentIndex are shared state between the callback, setData and
 * changeTypingDot.
 */
package ctrip.android.imkit.widget.chat;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.manager.ChatMessageManager;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imlib.sdk.model.IMCustomMessage;

import java.util.List;

//输入中动画
public class ChatUserTypingMessageHolder extends BaseChatUserMessageHolder<IMCustomMessage> {
    /**
     * The three dot views in on-screen order, indexed by currentIndex.
     */
    private View[] typingDots;
    private ValueAnimator valueAnimator;
    private Handler handler;
    /**
     * Counts ticks since construction; setData does not reset it, so a restarted loop continues
     * from the current phase.
     */
    private int count;
    /**
     * Stays -1 until the first tick; after that it is count % 3, so ticks give 1, 2, 0, 1, and so
     * on.
     */
    private int currentIndex = -1;

    public ChatUserTypingMessageHolder(Context context, boolean isSelf) {
        super(context, isSelf);
        typingDots = new View[]{
                itemView.findViewById(R.id.typing_dot1),
                itemView.findViewById(R.id.typing_dot2),
                itemView.findViewById(R.id.typing_dot3)
        };
        // Builds the tick handler up front so setData can post to it.
        if (handler == null) {
            initHandler();
        }
    }

    private void initHandler() {
        if (ASMUtils.getInterface("1a5780a1a5951ef2486333d8469cfff8", 1) != null) {
             ASMUtils.getInterface("1a5780a1a5951ef2486333d8469cfff8", 1).accessFunc(1, new Object[0], this);
             return;
        }
        // Handler(Callback) binds to the looper of the thread that runs this, so ticks run on that
        // same thread.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (ASMUtils.getInterface("47a19496810feacf01e856ffa628d6d4", 1) != null) {
                     return (boolean) ASMUtils.getInterface("47a19496810feacf01e856ffa628d6d4", 1).accessFunc(1, new Object[]{msg}, this);
                }
                // Incrementing before the modulo means the first tick shows index 1: count 1 gives
                // 1, 2 gives 2, 3 gives 0.
                count++;
                currentIndex = count % 3;
                changeTypingDot();
                //remove msg & new msg
                handler.removeMessages(0);
                // With the removal just above, at most one tick is ever pending, and the 600 ms
                // delay sets the step rate of the dots.
                handler.sendEmptyMessageDelayed(0, 600);
                return true;
            }
        });
    }

    @Override
    public void setData(ImkitChatMessage chatMessage, IMCustomMessage bean) {
        if (ASMUtils.getInterface("1a5780a1a5951ef2486333d8469cfff8", 2) != null) {
             ASMUtils.getInterface("1a5780a1a5951ef2486333d8469cfff8", 2).accessFunc(2, new Object[]{chatMessage, bean}, this);
             return;
        }
        super.setData(chatMessage, bean);
        if (handler == null) {
            initHandler();
        }
        // Clearing any pending tick before the immediate send restarts the animation at once
        // without starting a second parallel loop.
        handler.removeMessages(0);
        handler.sendEmptyMessage(0);
    }

    /**
     * Dots at indices below currentIndex keep their earlier visibility, so across ticks the row
     * grows to 2 dots, then 3, then resets to 1.
     */
    private void changeTypingDot() {
        if (ASMUtils.getInterface("1a5780a1a5951ef2486333d8469cfff8", 3) != null) {
             ASMUtils.getInterface("1a5780a1a5951ef2486333d8469cfff8", 3).accessFunc(3, new Object[0], this);
             return;
        }
        if (typingDots != null && typingDots.length > 0) {
            for (int i = 0, length = typingDots.length; i < length; i++) {
                if (i > currentIndex) {
                    typingDots[i].setVisibility(View.INVISIBLE);
                }
            }
            // Needs currentIndex in 0 to 2, which holds once a tick has set it.
            typingDots[currentIndex].setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a 100 ms fade from transparent to opaque; dot 0 waits 600 ms before starting. Fill
     * before and after hold alpha 0 before the fade and 1 after it.
     */
    private AlphaAnimation getAnimation(int pos) {
        if (ASMUtils.getInterface("1a5780a1a5951ef2486333d8469cfff8", 4) != null) {
             return (AlphaAnimation) ASMUtils.getInterface("1a5780a1a5951ef2486333d8469cfff8", 4).accessFunc(4, new Object[]{pos}, this);
        }
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setStartOffset(pos == 0 ? 600 : 0);
        alphaAnimation.setDuration(100);
        alphaAnimation.setFillBefore(true);
        alphaAnimation.setFillAfter(true);
        return alphaAnimation;
    }

    @Override
    protected void onViewRecycled() {
        if (ASMUtils.getInterface("1a5780a1a5951ef2486333d8469cfff8", 5) != null) {
             ASMUtils.getInterface("1a5780a1a5951ef2486333d8469cfff8", 5).accessFunc(5, new Object[0], this);
             return;
        }
        // Cancels the pending tick before dropping the handler so no queued message fires after
        // recycling; setData creates a fresh handler.
        handler.removeMessages(0);
        handler = null;
        super.onViewRecycled();
    }

    @Override
    protected List<ChatMessageManager.PopActions> getPopActions() {
        if (ASMUtils.getInterface("1a5780a1a5951ef2486333d8469cfff8", 6) != null) {
             return (List<ChatMessageManager.PopActions>) ASMUtils.getInterface("1a5780a1a5951ef2486333d8469cfff8", 6).accessFunc(6, new Object[0], this);
        }
        // Returns no list of long-press actions.
        return null;
    }

    @Override
    protected int contentResId() {
        if (ASMUtils.getInterface("1a5780a1a5951ef2486333d8469cfff8", 7) != null) {
             return (int) ASMUtils.getInterface("1a5780a1a5951ef2486333d8469cfff8", 7).accessFunc(7, new Object[0], this);
        }
        return isSelf ? R.layout.imkit_chat_item_typing_left : R.layout.imkit_chat_item_typing_left;
    }
}
