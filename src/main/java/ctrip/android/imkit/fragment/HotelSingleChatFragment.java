/*
 * Extends the single-chat screen for hotel conversations. It reads hotel fields from the options'
 * extra JSON, asks the IM chat service to create a thread carrying that JSON plus the chat id, and
 * switches the screen to robot input with the settings view hidden. It also inflates an
 * announcement strip whose collapsed state is kept in a shared preference and toggled by a close
 * icon. Every method first asks ASMUtils for an object keyed by a hash string and an index; when
 * one is returned, the call is passed to its accessFunc and the method's own body is skipped.
 */
package ctrip.android.imkit.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.ChatActivity;
import ctrip.android.imkit.R;
import ctrip.android.imkit.manager.ChatDetailStartManager;
import ctrip.android.imkit.mbconfig.ShowAnnounceConfig;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.model.IMThreadInfo;
import ctrip.android.imlib.sdk.msg.IMChatService;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.utils.SharedPreferencesUtil;
import ctrip.android.kit.widget.IMTextView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HotelSingleChatFragment extends SingleChatFragment {
    private String hotelTitle, hotelId, hotelOrderId;
    private IMTextView announceContent;
    private ImageView announceClose;
    /**
     * True while the announcement is collapsed to one line. It is read from the preference in
     * onActivityCreated and flipped by setAnnounceState.
     */
    private boolean announceClosed;
    /**
     * Right padding applied to the text only while collapsed, leaving room for the close icon. The
     * initial 60 is replaced in onCreate by dp2px of 18, so afterwards it is a value for the
     * current screen.
     */
    private int rightPadding = 60;
    /**
     * Preference key under which the collapsed state is stored.
     */
    private String ANNOUNCE_CLOSED = "hotel_announce_closed";

    public static HotelSingleChatFragment newInstance(ChatActivity.Options options) {
        if (ASMUtils.getInterface("b3e598cfac3e3ddb7e409d656d84fbaa", 1) != null) { return (HotelSingleChatFragment) ASMUtils.getInterface("b3e598cfac3e3ddb7e409d656d84fbaa", 1).accessFunc(1, new Object[]{options}, null); }
        HotelSingleChatFragment fragment = new HotelSingleChatFragment();
        fragment.setArguments(options);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (ASMUtils.getInterface("b3e598cfac3e3ddb7e409d656d84fbaa", 2) != null) {
            ASMUtils.getInterface("b3e598cfac3e3ddb7e409d656d84fbaa", 2).accessFunc(2, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        rightPadding = DensityUtils.dp2px(getContext(), 18);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if (ASMUtils.getInterface("b3e598cfac3e3ddb7e409d656d84fbaa", 3) != null) {
            ASMUtils.getInterface("b3e598cfac3e3ddb7e409d656d84fbaa", 3).accessFunc(3, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // Without options nothing is parsed or logged, so hotelTitle stays null for the title
        // update below.
        if (chatOptions != null) {
            String extInfo = chatOptions.extraJsonStr;
            if (!TextUtils.isEmpty(extInfo)) {
                // The thread is requested before the org.json parse, so it is created even when
                // that parse throws; an empty extInfo skips both.
                createThread(extInfo);
                try {
                    JSONObject jsonObject = new JSONObject(extInfo);
                    hotelTitle = jsonObject.optString("hotelTitle");
                    hotelId = jsonObject.optString("hotelId");
                    hotelOrderId = jsonObject.optString("orderId");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The trace is logged even when extInfo is empty or null.
            Map<String, String> map = new HashMap<>();
            map.put("extInfo", extInfo);
            CtripActionLogUtil.logTrace("hotel_single_chat", map);
        }
        updateTitleText(hotelTitle);
        if (chatMessageInputBar != null) {
            chatMessageInputBar.setRobotMode(true);
        }
        settingView.setVisibility(View.GONE);
        // A ViewStub is replaced in its parent once inflated, so a later lookup returns null and
        // the method returns early instead of inflating twice.
        ViewStub stub = (ViewStub) $(getView(), R.id.hotel_announce_stub);
        if (stub == null) {
            return;
        }
        View inflate = stub.inflate();
        if (inflate == null) {
            return;
        }
        inflate.setVisibility(View.VISIBLE);
        announceContent = (IMTextView) inflate.findViewById(R.id.announce_content);
        announceClose = (ImageView) inflate.findViewById(R.id.announce_close);
        // Defaults to expanded when no value has been stored.
        announceClosed = SharedPreferencesUtil.getCPBoolean(ANNOUNCE_CLOSED, false);
        // Must run after both views are found, since it writes to them directly.
        initAnnounceState();
        announceClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("a90e08ae86aa50bd9a0a9f5d3e9546df", 1) != null) {
                    ASMUtils.getInterface("a90e08ae86aa50bd9a0a9f5d3e9546df", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                setAnnounceState();
            }
        });
        LogUtil.d("HotelSingle", "hasOnclickListener = " + inflate.hasOnClickListeners());
    }

    private void initAnnounceState() {
        if (ASMUtils.getInterface("b3e598cfac3e3ddb7e409d656d84fbaa", 8) != null) {
            ASMUtils.getInterface("b3e598cfac3e3ddb7e409d656d84fbaa", 8).accessFunc(8, new Object[0], this);
            return;
        }
        // bizType is turned into a string to look up the configured text; if that text is empty,
        // the layout's own text stays.
        String content = ShowAnnounceConfig.checkAnnouncement(bizType + "");
        if (!TextUtils.isEmpty(content)) {
            announceContent.setText(content);
        }
        // With announceClosed true, the text gets rightPadding on the right and one line, and the
        // icon turns 180 degrees. With false, it gets no padding, unlimited lines and 0 degrees.
        announceContent.setPadding(0, 0, announceClosed ? rightPadding : 0, 0);
        announceContent.setMaxLines(announceClosed ? 1 : Integer.MAX_VALUE);
        announceClose.setRotation(announceClosed ? 180 : 0);
    }

    private void setAnnounceState() {
        if (ASMUtils.getInterface("b3e598cfac3e3ddb7e409d656d84fbaa", 9) != null) {
            ASMUtils.getInterface("b3e598cfac3e3ddb7e409d656d84fbaa", 9).accessFunc(9, new Object[0], this);
            return;
        }
        // Toggle trace: from expanded (false), the text drops to one line, true is stored, the
        // flag becomes true, the icon turns to 180 and the padding becomes rightPadding. From
        // collapsed, the lines become unlimited and the flag becomes false, with no preference
        // written in that branch.
        if (announceClosed) {
            announceContent.setMaxLines(Integer.MAX_VALUE);
        }else {
            announceContent.setMaxLines(1);
            SharedPreferencesUtil.putCPBoolean(ANNOUNCE_CLOSED, !announceClosed);
        }
        announceClosed = !announceClosed;
        announceClose.setRotation(announceClosed ? 180 : 0);
        announceContent.setPadding(0, 0, announceClosed ? rightPadding : 0, 0);
    }

    private void createThread(String extInfo) {
        if (ASMUtils.getInterface("b3e598cfac3e3ddb7e409d656d84fbaa", 10) != null) {
            ASMUtils.getInterface("b3e598cfac3e3ddb7e409d656d84fbaa", 10).accessFunc(10, new Object[]{extInfo}, this);
            return;
        }
        IMThreadInfo threadInfo = new IMThreadInfo();
        // The fastjson object gets hotelUid set to chatId and is reserialized; if parsing yields
        // null, the raw string is sent unchanged.
        com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(extInfo);
        if (jsonObject != null) {
            jsonObject.put("hotelUid", chatId);
            extInfo = jsonObject.toString();
        }
        threadInfo.setExtend(extInfo);
        threadInfo.setSubject("HotelInfo");
        // The native link is built by the chat detail manager from "114" and this chat id.
        threadInfo.setNativeLink(ChatDetailStartManager.getChatSchema("114", chatId, ""));
        IMSDK.getService(IMChatService.class).createThread(threadInfo, new IMResultCallBack<IMThreadInfo>() {
            @Override
            public void onResult(ErrorCode code, IMThreadInfo result, Exception e) {
                if (ASMUtils.getInterface("0af48e401561d0260748b64728c26927", 1) != null) {
                    ASMUtils.getInterface("0af48e401561d0260748b64728c26927", 1).accessFunc(1, new Object[]{code, result, e}, this);
                    return;
                }
                // Only a successful result with a non-empty thread id updates the fragment; any
                // other outcome is ignored.
                if (code == ErrorCode.SUCCESS) {
                    if (result != null && !TextUtils.isEmpty(result.getThreadId())) {
                        refreshThreadID(result.getThreadId());
                    }
                }
            }
        });
    }

    @Override
    public boolean isBaseBizChatPage() {
        if (ASMUtils.getInterface("b3e598cfac3e3ddb7e409d656d84fbaa", 6) != null) { return (boolean) ASMUtils.getInterface("b3e598cfac3e3ddb7e409d656d84fbaa", 6).accessFunc(6, new Object[0], this); }
        // Reports true to the parent's base business page check.
        return true;
    }

    @Override
    protected String customInputTip() {
        if (ASMUtils.getInterface("b3e598cfac3e3ddb7e409d656d84fbaa", 7) != null) { return (String) ASMUtils.getInterface("b3e598cfac3e3ddb7e409d656d84fbaa", 7).accessFunc(7, new Object[0], this); }
        // Input hint meaning "please prefer English or the local language when asking".
        return "请优先使用英文或当地语言咨询";
    }

    @Override
    protected boolean needOrderEntrance() {
        if (ASMUtils.getInterface("b3e598cfac3e3ddb7e409d656d84fbaa", 4) != null) { return (boolean) ASMUtils.getInterface("b3e598cfac3e3ddb7e409d656d84fbaa", 4).accessFunc(4, new Object[0], this); }
        // Returns false for the parent's order entrance check.
        return false;
    }

    @Override
    public void onAvatarClick(ImkitChatMessage imChatMessage, boolean isSelf, ImageView ivAvatar) {
        if (ASMUtils.getInterface("b3e598cfac3e3ddb7e409d656d84fbaa", 5) != null) {
            ASMUtils.getInterface("b3e598cfac3e3ddb7e409d656d84fbaa", 5).accessFunc(5, new Object[]{imChatMessage, new Byte(isSelf ? (byte) 1 : (byte) 0), ivAvatar}, this);
            return;
        }
    }
}
