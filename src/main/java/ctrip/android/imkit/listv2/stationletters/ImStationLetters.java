/*
 * Shows a horizontal strip of at most five message categories, with a bubble pointing at the
 * category of the newest message, and routes taps to the message page. The constructors inflate
 * the layout, set up rv_header and create a StationLettersPresenter, which at once fills the strip
 * with the five default categories. request() then asks the presenter for online data, which comes
 * back through showStationLettersList and showMsg, and both do their view work inside
 * ThreadUtils.runOnUiThread. The bubble can be dismissed by its close icon, its text or the
 * matching category; each hides it and tells the presenter to drop that message.
 */
package ctrip.android.imkit.listv2.stationletters;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imkit.viewmodel.MessageCenterInfoModel;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;
import ctrip.android.kit.widget.IMTextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Implements IStationLettersView so the presenter can push data into it. Each method first asks
 * ASMUtils for a handler under this class's key and the method's index; if one exists, the call is
 * forwarded to it and the method's own body is skipped.
 */
public class ImStationLetters extends LinearLayout implements IStationLettersView {
    /**
     * A new instance replaces this on every showStationLettersList call, and the item click
     * listener reads the current list back from it.
     */
    private MultiTypeAdapter adapter;
    private Context mContext;
    private BubbleLayout bubbleLayout;
    private IMTextView tv_title;
    private ImageView iv_close;
    private RecyclerView rv_header;
    /**
     * Set during construction, so request() and removeNewsMsg can rely on it from then on.
     */
    StationLettersPresenter stationLettersPresenter;

    public ImStationLetters(Context context) {
        this(context, null);
    }

    public ImStationLetters(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here, and initView runs after super so that inflation attaches children
     * to this layout.
     */
    public ImStationLetters(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        if (ASMUtils.getInterface("b01bbf1cdfc535a9d72a765b46f8b0c6", 1) != null) {
            ASMUtils.getInterface("b01bbf1cdfc535a9d72a765b46f8b0c6", 1).accessFunc(1, new Object[0], this);
            return;
        }
        // Inflates with this layout as parent, so the findViewById calls below find the inflated
        // children.
        View.inflate(mContext, R.layout.imkit_listv2_widget_station_letters, this);
        bubbleLayout = findViewById(R.id.bubbleLayout);
        tv_title = findViewById(R.id.tv_title);
        iv_close = findViewById(R.id.iv_close);

        // rv_header must be found and given its layout manager before initPresenter, because the
        // presenter's first call leads straight to showStationLettersList, which sets an adapter
        // on rv_header.
        initRecycleView();
        initPresenter();
    }

    private void initPresenter() {
        if (ASMUtils.getInterface("b01bbf1cdfc535a9d72a765b46f8b0c6", 2) != null) {
            ASMUtils.getInterface("b01bbf1cdfc535a9d72a765b46f8b0c6", 2).accessFunc(2, new Object[0], this);
            return;
        }
        stationLettersPresenter = new StationLettersPresenter(this);
        stationLettersPresenter.getCachedMessageInfo();
    }

    /**
     * Starts the online fetch; results arrive later through the presenter's callback and replace
     * the default strip.
     */
    public void request() {
        if (ASMUtils.getInterface("b01bbf1cdfc535a9d72a765b46f8b0c6", 3) != null) {
            ASMUtils.getInterface("b01bbf1cdfc535a9d72a765b46f8b0c6", 3).accessFunc(3, new Object[0], this);
            return;
        }
        stationLettersPresenter.getOnlineMessageInfo();
    }

    private void initRecycleView() {
        if (ASMUtils.getInterface("b01bbf1cdfc535a9d72a765b46f8b0c6", 4) != null) {
            ASMUtils.getInterface("b01bbf1cdfc535a9d72a765b46f8b0c6", 4).accessFunc(4, new Object[0], this);
            return;
        }
        rv_header = findViewById(R.id.rv_header);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        // Horizontal, so the categories sit in one row, which the slot arithmetic in
        // updateBubbleLayout measures across the screen width.
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rv_header.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void showMsg(final MessageCenterInfoModel.Message message, final int position) {
        if (ASMUtils.getInterface("b01bbf1cdfc535a9d72a765b46f8b0c6", 5) != null) {
            ASMUtils.getInterface("b01bbf1cdfc535a9d72a765b46f8b0c6", 5).accessFunc(5, new Object[]{message, new Integer(position)}, this);
            return;
        }
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("91737588938b4a162ee37b61612b2e6d", 1) != null) {
                    ASMUtils.getInterface("91737588938b4a162ee37b61612b2e6d", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                tv_title.setText(message.Content);

                tv_title.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ASMUtils.getInterface("835480d104b8d9f136cda8ff26c77fc1", 1) != null) {
                            ASMUtils.getInterface("835480d104b8d9f136cda8ff26c77fc1", 1).accessFunc(1, new Object[]{v}, this);
                            return;
                        }
                        // Logs the tap with the message's service id, its BizType as MessageCode
                        // and a fixed status of 2, before navigating.
                        Map<String, Object> map = new HashMap<>();
                        map.put("MsgServiceID", String.valueOf(message.MsgServiceID));
                        map.put("MessageCode", String.valueOf(message.BizType));
                        map.put("status", 2);
                        CtripActionLogUtil.logCode("c_msglist_newmsg", map);

                        StationLettersUtil.goToStationLetters(mContext, String.valueOf(message.MsgServiceID));
                        // Opening the message also dismisses it, which hides the bubble and passes
                        // the message to the presenter for removal.
                        removeNewsMsg(message);
                    }
                });
                updateBubbleLayout(position);

                iv_close.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ASMUtils.getInterface("982b85e1866588715f6a39b49696fc97", 1) != null) {
                            ASMUtils.getInterface("982b85e1866588715f6a39b49696fc97", 1).accessFunc(1, new Object[]{v}, this);
                            return;
                        }
                        removeNewsMsg(message);
                    }
                });
            }
        });
    }

    /**
     * Hides the bubble at once and hands the message to the presenter, which forwards it to
     * MessageCenterManagerV2.removeLastMessage.
     */
    private void removeNewsMsg(MessageCenterInfoModel.Message message) {
        if (ASMUtils.getInterface("b01bbf1cdfc535a9d72a765b46f8b0c6", 6) != null) {
            ASMUtils.getInterface("b01bbf1cdfc535a9d72a765b46f8b0c6", 6).accessFunc(6, new Object[]{message}, this);
            return;
        }
        bubbleLayout.setVisibility(View.GONE);
        stationLettersPresenter.removeLastMessage(message);
    }

    @Override
    public void showStationLettersList(final List<MessageCenterInfoModel.MessageInfo> messageInfoList, final MessageCenterInfoModel.Message lastMessage) {
        if (ASMUtils.getInterface("b01bbf1cdfc535a9d72a765b46f8b0c6", 7) != null) {
            ASMUtils.getInterface("b01bbf1cdfc535a9d72a765b46f8b0c6", 7).accessFunc(7, new Object[]{messageInfoList, lastMessage}, this);
            return;
        }
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("3c8dc65a1497d93d99ff8ccf3a5b4993", 1) != null) {
                    ASMUtils.getInterface("3c8dc65a1497d93d99ff8ccf3a5b4993", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                StationLettersV2ItemViewBinder stationLettersViewBinder = new StationLettersV2ItemViewBinder(lastMessage);
                stationLettersViewBinder.setOnItemClickListener(new StationLettersV2ItemViewBinder.OnItemClickListener() {
                    @Override
                    public void onClick(int position) {
                        if (ASMUtils.getInterface("62356d9d997247d5e9dab0a4d265fb1e", 1) != null) {
                            ASMUtils.getInterface("62356d9d997247d5e9dab0a4d265fb1e", 1).accessFunc(1, new Object[]{new Integer(position)}, this);
                            return;
                        }
                        // Only a tap on the category matching the bubbled message dismisses it.
                        // position is looked up in the list the adapter was given.
                        if (lastMessage != null && lastMessage.MsgServiceID == ((MessageCenterInfoModel.MessageInfo) adapter.getItems().get(position)).MsgServiceID) {
                            removeNewsMsg(lastMessage);
                        }
                    }
                });
                adapter = new MultiTypeAdapter();
                adapter.register(MessageCenterInfoModel.MessageInfo.class, stationLettersViewBinder);
                rv_header.setAdapter(adapter);
                // A non-empty list is cut to its first five entries; for example, seven items give
                // subList(0, 5), which is a view of the caller's list. A null or empty list falls
                // back to the five default categories.
                adapter.setItems(messageInfoList != null && messageInfoList.size() > 0  ? messageInfoList.size() >= 5 ?messageInfoList.subList(0, 5) : messageInfoList
                        : StationLettersUtil.getDefaultMessageInfo());
                adapter.notifyDataSetChanged();

            }
        });
    }

    /**
     * position is the index from StationLettersPresenter.getMsgPos: 0 to 4, or -1 when the message
     * has no shown category.
     */
    private void updateBubbleLayout(int position) {
        if (ASMUtils.getInterface("b01bbf1cdfc535a9d72a765b46f8b0c6", 8) != null) {
            ASMUtils.getInterface("b01bbf1cdfc535a9d72a765b46f8b0c6", 8).accessFunc(8, new Object[]{new Integer(position)}, this);
            return;
        }
        if (position != -1) {
            // Splits the width less 24dp into ten parts and takes the odd multiple 2*position+1,
            // which is the center of the position-th of five equal slots, then subtracts 18dp. For
            // example, 1080px at density 3 gives (1080-72)/10 = 100, and position 2 gives 100*5 -
            // 18 - 36 = 446. The division truncates before the multiply.
            int lookPosition = (DensityUtils.getScreenWidth() - DensityUtils.dp2px(mContext,24)) / 10 * (2 * position + 1) - DensityUtils.dp2px(mContext, 6) - DensityUtils.dp2px(mContext, 12);
            bubbleLayout.setLookPosition(lookPosition);
            bubbleLayout.setVisibility(View.VISIBLE);
            // Called after the look position and visibility are set, so the bubble redraws with
            // both.
            bubbleLayout.updateUI();
        } else {
            bubbleLayout.setVisibility(View.GONE);
        }
    }

}
