/*
 * Renders a chat card of marketing items parsed from the JSON ext of a custom system message, with
 * one inflated row and countdown timer per item. setData parses the ext, logs a one-time
 * impression, sets the card title and builds rows through getBargainItem. Each row's timer status
 * goes to setupScheduleText, which restyles the row's button and stores that status as the
 * button's tag. The click handler reads the tag to open the item's app URL or to add a calendar
 * reminder through addEvent. logCard sends the impression and click logs from the network thread.
 */
package ctrip.android.imkit.widget.chat;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.dependent.ChatCalendarManager;
import ctrip.android.imkit.dependent.ChatCommonUtil;
import ctrip.android.imkit.dependent.ChatH5Util;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imkit.utils.IMImageLoaderUtil;
import ctrip.android.imkit.utils.IMViewUtil;
import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imkit.widget.timer.IMKitTimerView;
import ctrip.android.imlib.sdk.model.IMCustomSysMessage;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;
import ctrip.android.kit.widget.IMTextView;

import java.util.HashMap;
import java.util.Map;

/**
 * One holder is rebound to different messages, so extJson and barArray describe only the message
 * from the latest setData call.
 */
public class ChatEBKBargainNewHolder extends BaseChatNoticeMessageHolder<IMCustomSysMessage> {

    private IMTextView tvBargainTitle;
    private JSONObject extJson;
    private JSONArray barArray;
    private LinearLayout llBargainProds;
    /**
     * Created in the constructor; getBargainItem returns null for every item if this is null.
     */
    private LayoutInflater mInflater;

    public ChatEBKBargainNewHolder(Context ctx) {
        super(ctx, R.layout.imkit_chat_item_ebk_bargain_new);
        mInflater = LayoutInflater.from(ctx);
        tvBargainTitle = (IMTextView) itemView.findViewById(R.id.bargain_title);
        llBargainProds = (LinearLayout) itemView.findViewById(R.id.bargain_prods);
    }

    @Override
    public void setData(final ImkitChatMessage msg, IMCustomSysMessage data) {
        // When ASMUtils returns an interface for this key and index, the call and its arguments go
        // to accessFunc and the body below is skipped; the same check opens every method here.
        if (ASMUtils.getInterface("abbe361a5ea682c383f15a3b50a94e83", 1) != null) {
            ASMUtils.getInterface("abbe361a5ea682c383f15a3b50a94e83", 1).accessFunc(1, new Object[]{msg, data},
                this);
            return;
        }

        super.setData(msg, data);
        // Clearing first means a reused holder drops the previous message's rows even when this
        // message's ext is empty or unparsable and binding stops early.
        llBargainProds.removeAllViews();
        String ext = data.getExt();
        if (TextUtils.isEmpty(ext)) {
            return;
        }

        extJson = JSONObject.parseObject(ext);
        if (extJson == null) {
            return;
        }

        final String activityId = extJson.getString("activityId");
        // The impression is logged only when the view says this message, keyed by message id and
        // local id, has not been shown yet; marking it before logging keeps later rebinds from
        // logging it again.
        if (!presenter.getView().isEBKCardMsgShown(msg.getMessageId(), msg.getLocalId())) {
            presenter.getView().markEBKCardMsgShown(msg.getMessageId(), msg.getLocalId());
            logCard(true, "o_implus_marketinglist", msg, activityId, null);
        }

        String activityTitle = extJson.getString("activityTitle");

        if (TextUtils.isEmpty(activityTitle)) {
            tvBargainTitle.setVisibility(View.GONE);
        } else {
            tvBargainTitle.setVisibility(View.VISIBLE);
            tvBargainTitle.setText(activityTitle);
        }

        // Rows are added in array order, and null entries or items that getBargainItem rejects are
        // skipped, so fewer rows than array entries can appear.
        barArray = extJson.getJSONArray("items");
        if (barArray == null || barArray.size() <= 0) {
            return;
        } else {
            llBargainProds.removeAllViews();
            for (int i = 0; i < barArray.size(); i++) {
                JSONObject item = barArray.getJSONObject(i);
                if (item != null) {
                    // The loop index is passed as idx even when earlier entries were skipped, so
                    // if entry 0 is rejected, the first visible row still gets a top margin.
                    View itemView = getBargainItem(activityId, i, item, context, msg);
                    if (itemView != null) {
                        llBargainProds.addView(itemView);
                    }
                }
            }
        }
    }

    /**
     * Builds one item row, or returns null when json or the inflater is missing or when either
     * time cannot be parsed as a long.
     */
    private View getBargainItem(final String activityId, int idx, final JSONObject json, final Context ctx,
        final ImkitChatMessage msg) {
        if (ASMUtils.getInterface("abbe361a5ea682c383f15a3b50a94e83", 2) != null) {
            return (View) ASMUtils.getInterface("abbe361a5ea682c383f15a3b50a94e83", 2).accessFunc(2,
                new Object[]{activityId, new Integer(idx), json, ctx, msg}, this);
        }

        if (json == null || mInflater == null) {
            return null;
        }

        // getBooleanValue yields false for a missing key, so the timer is shown unless the item
        // asks to hide it.
        boolean hideTimer = json.getBooleanValue("hideTimer");

        final String itemTitle = json.getString("itemTitle");
        final String itemId = json.getString("itemId");
        final String itemDesp = json.getString("itemDesp");
        final long startTime;
        final long endTime;
        final String itemImg = json.getString("itemImg");
        JSONObject itemUrl = json.getJSONObject("itemUrl");
        final String appUrl = itemUrl != null ? itemUrl.getString("app") : null;
        // Without an itemUrl object, appUrl is null and flag is "0", so a finished item opens
        // nothing when clicked.
        final String flag = itemUrl != null ? itemUrl.getString("flag") : "0";
        final String sBtnTitle = json.getString("sBtnTitle");
        final String pBtnTitle = json.getString("pBtnTitle");
        final String eBtnTitle = json.getString("eBtnTitle");

        // Replaced below by the status that the timer's start call returns.
        IMKitTimerView.TimerStatus timerStatus = IMKitTimerView.TimerStatus.FINISH;

        // Both times are epoch milliseconds, since they are later compared with currentTimeMillis;
        // a missing or non-numeric value makes Long.valueOf throw, and the whole row is dropped.
        try {
            String startTimeText = json.getString("startTime");
            String endTimeText = json.getString("endTime");

            startTime = Long.valueOf(startTimeText);
            endTime = Long.valueOf(endTimeText);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        View view = mInflater.inflate(R.layout.imkit_chat_item_ebk_bargain, null);
        final IMTextView bargain_prod_title = (IMTextView) view.findViewById(R.id.bargain_prod_title);
        final IMTextView bargain_prod_desc = (IMTextView) view.findViewById(R.id.bargain_prod_desc);
        ImageView bargain_prod_img = (ImageView) view.findViewById(R.id.bargain_prod_img);
        final IMTextView bargain_schedule = (IMTextView) view.findViewById(R.id.bargain_schedule);
        IMKitTimerView bargain_timer = (IMKitTimerView) view.findViewById(R.id.bargain_timer);

        // INVISIBLE rather than GONE keeps the timer's space in the row layout.
        if (hideTimer) {
            bargain_timer.setVisibility(View.INVISIBLE);
        }

        IMImageLoaderUtil.displayCommonImg(itemImg, bargain_prod_img);

        IMViewUtil.setText(bargain_prod_title, itemTitle, true);
        IMViewUtil.setText(bargain_prod_desc, itemDesp, true);

        // The timer gets both times as offsets from now; for example, a start 60000 ms ahead and
        // an end 3600000 ms ahead are passed as 60000 and 3600000, and a start already past gives
        // a negative first offset.
        long now = System.currentTimeMillis();
        timerStatus = bargain_timer.start(startTime - now, endTime - now, new IMKitTimerView.TimerStatueListener() {
            @Override
            public void statusChanged(IMKitTimerView.TimerStatus lastStatus, IMKitTimerView.TimerStatus currentStatus) {
                if (ASMUtils.getInterface("b2e7fae0a8e196783d402404222cf33d", 1) != null) {
                    ASMUtils.getInterface("b2e7fae0a8e196783d402404222cf33d", 1).accessFunc(1,
                        new Object[]{lastStatus, currentStatus}, this);
                    return;
                }
                LogUtil.d("bargainTimer", "statusChange : last = " + lastStatus + ", current = " + currentStatus);
                setupScheduleText(currentStatus, bargain_prod_title, bargain_schedule, sBtnTitle, pBtnTitle,
                    eBtnTitle);
            }
        });

        // The status returned by start styles the row at once; the listener above restyles it on
        // later status changes.
        setupScheduleText(timerStatus, bargain_prod_title, bargain_schedule, sBtnTitle, pBtnTitle, eBtnTitle);

        bargain_schedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ASMUtils.getInterface("be461a4e2813bfeba2986fca961722f4", 1) != null) {
                    ASMUtils.getInterface("be461a4e2813bfeba2986fca961722f4", 1).accessFunc(1, new Object[]{view},
                        this);
                    return;
                }

                logCard(false, "c_implus_marketinglist", msg, activityId, itemId);
                // The tag that setupScheduleText wrote decides the action: FINISH opens appUrl
                // only when flag equals "1" ignoring case, SALE always opens it, and PRE logs a
                // reminder click and tries to add a calendar event.
                Object tag = bargain_schedule.getTag();
                if (tag != null && tag instanceof IMKitTimerView.TimerStatus) {
                    IMKitTimerView.TimerStatus status = (IMKitTimerView.TimerStatus) tag;
                    if (status == IMKitTimerView.TimerStatus.FINISH) {
                        if ("1".equalsIgnoreCase(flag)) {
                            // 结束状态
                            ChatH5Util.openUrl(ctx, appUrl);
                        }
                    } else if (status == IMKitTimerView.TimerStatus.SALE) {
                        // 销售状态
                        ChatH5Util.openUrl(ctx, appUrl);
                    } else if (status == IMKitTimerView.TimerStatus.PRE) {
                        logCard(false, "c_implus_marketinglistremind", msg, activityId, itemId);
                        // From API 23, both calendar permissions must already be granted;
                        // otherwise only a toast is shown, and no permission is requested here.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (ctx.checkSelfPermission(Manifest.permission.WRITE_CALENDAR)
                                == PackageManager.PERMISSION_GRANTED
                                && ctx.checkSelfPermission(Manifest.permission.READ_CALENDAR)
                                == PackageManager.PERMISSION_GRANTED) {
                                addEvent(bargain_schedule, itemTitle, itemDesp, startTime, endTime);
                            } else {
                                ChatCommonUtil.showToast("添加失败，请检查日历权限");
                            }
                        } else {
                            addEvent(bargain_schedule, itemTitle, itemDesp, startTime, endTime);
                        }
                    }

                }
            }
        });

        // For a pre-sale item whose event, matched by title, start and end, already exists in the
        // calendar, the button is grayed and made unclickable, the same look addEvent gives after
        // a success.
        if (timerStatus == IMKitTimerView.TimerStatus.PRE) {
            if (ChatCalendarManager.isEventExist(ctx, itemTitle, startTime, endTime)) {
                bargain_schedule.setTextColor(0xff999999);
                bargain_schedule.setBackgroundResource(R.drawable.chat_item_bargain_schedule_gray_new_bg);
                bargain_schedule.setClickable(false);
            }
        }

        // Only rows after index 0 get an explicit 10 dp top margin, which spaces stacked rows
        // apart.
        if (idx > 0) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
            params.topMargin = DensityUtils.dp2px(ctx, 10);
            view.setLayoutParams(params);
        }

        return view;
    }

    /**
     * Styles the title and button for one timer status and records that status on the button for
     * the click handler.
     */
    private void setupScheduleText(IMKitTimerView.TimerStatus timerStatus, IMTextView bargain_prod_title,
        IMTextView bargain_schedule, String sBtnTitle, String pBtnTitle, String eBtnTitle) {
        if (ASMUtils.getInterface("abbe361a5ea682c383f15a3b50a94e83", 3) != null) {
            ASMUtils.getInterface("abbe361a5ea682c383f15a3b50a94e83", 3).accessFunc(3, new Object[]{timerStatus,
                bargain_prod_title, bargain_schedule, sBtnTitle, pBtnTitle, eBtnTitle}, this);
            return;
        }

        // This branch never calls setClickable, so a button disabled for an existing event stays
        // disabled until the status moves to SALE or the final branch, which both set it clickable
        // again.
        if (timerStatus == IMKitTimerView.TimerStatus.PRE) {
            bargain_schedule.setText(sBtnTitle);
            bargain_prod_title.setTextColor(0xff666666);
            bargain_prod_title.getPaint().setFakeBoldText(false);
            bargain_schedule.setTextColor(0xfff63b2e);
            bargain_schedule.setBackgroundResource(R.drawable.chat_item_bargain_schedule_new_bg);
        } else if (timerStatus == IMKitTimerView.TimerStatus.SALE) {
            bargain_schedule.setText(pBtnTitle);
            bargain_prod_title.setTextColor(0xff333333);
            bargain_prod_title.getPaint().setFakeBoldText(true);
            bargain_schedule.setClickable(true);
            bargain_schedule.setTextColor(0xffffffff);
            bargain_schedule.setBackgroundResource(R.drawable.chat_item_bargain_go_new_bg);
        } else {
            bargain_schedule.setText(eBtnTitle);
            bargain_schedule.setClickable(true);
            bargain_prod_title.setTextColor(0xff666666);
            bargain_prod_title.getPaint().setFakeBoldText(false);
            bargain_schedule.setTextColor(0xff999999);
            bargain_schedule.setBackgroundResource(R.drawable.chat_item_bargain_schedule_gray_new_bg);
        }
        // A null status is styled by the final branch and tagged as FINISH, so a click then
        // follows the finished path.
        bargain_schedule.setTag(timerStatus == null ? IMKitTimerView.TimerStatus.FINISH : timerStatus);
    }

    /**
     * show true sends the impression through logTrace with itemId null; show false sends a click
     * through logCode with the item id.
     */
    private void logCard(final boolean show, final String code, final ImkitChatMessage msg, final String activityId,
        final String itemId) {
        if (ASMUtils.getInterface("abbe361a5ea682c383f15a3b50a94e83", 4) != null) {
            ASMUtils.getInterface("abbe361a5ea682c383f15a3b50a94e83", 4).accessFunc(4, new Object[]{
                new Byte(show ? (byte) 1 : (byte) 0), code, msg, activityId, itemId}, this);
            return;
        }

        // The argument map is built when the runnable runs on the network thread, so the session
        // id is read from the presenter at that moment.
        ThreadUtils.runOnNetwork(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("c489d1fbbf9ae42d7c3099c95951790c", 1) != null) {
                    ASMUtils.getInterface("c489d1fbbf9ae42d7c3099c95951790c", 1).accessFunc(1, new Object[0], this);
                    return;
                }

                Map<String, Object> args = new HashMap<>();
                args.put("msgid", msg.getMessageId());
                args.put("groupid", msg.getPartnerJId());
                args.put("sessionid", presenter.getSessionId());
                args.put("activityid", activityId);
                args.put("itemid", itemId);

                if (show) {
                    CtripActionLogUtil.logTrace(code, args);
                } else {
                    CtripActionLogUtil.logCode(code, args);
                }
            }
        });
    }

    /**
     * Adds a calendar event for the item and, on success, grays and disables the button v.
     */
    private void addEvent(final IMTextView v, String title, String desp, long startTime, long endTime) {
        if (ASMUtils.getInterface("abbe361a5ea682c383f15a3b50a94e83", 5) != null) {
            ASMUtils.getInterface("abbe361a5ea682c383f15a3b50a94e83", 5).accessFunc(5, new Object[]{v, title, desp,
                new Long(startTime), new Long(endTime)}, this);
            return;
        }

        // No location is passed, and the remaining flag and count are handed to
        // ChatCalendarManager unchanged.
        org.json.JSONObject jsonObject = ChatCalendarManager.addEvent(context, title, desp, null, startTime, endTime,
            true, 5);

        // A null reply ends the method without a toast or any change to the button.
        if (jsonObject == null) {
            return;
        }

        // optInt yields 0 when "result" is absent, so a reply without it shows the failure toast,
        // while values other than 0 and 1 change nothing.
        int result = jsonObject.optInt("result");
        if (result == 0) {
            ChatCommonUtil.showToast("添加日历失败");
        } else if (result == 1) {
            // Graying and disabling the button here stops the same reminder from being added twice
            // while the row stays visible.
            v.setTextColor(0xff999999);
            v.setBackgroundResource(R.drawable.chat_item_bargain_schedule_gray_new_bg);
            v.setClickable(false);
            ChatCommonUtil.showToast("添加成功");
        }
    }
}
