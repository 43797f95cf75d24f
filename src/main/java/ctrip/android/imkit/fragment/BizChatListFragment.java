/*
 * Chat list screen for the business app, built on ChatListFragment. Once the activity is created
 * it sets a white status bar. If needNickRecommend allows it, it fetches suggested nicknames and,
 * on success, inflates a nickname guide on the UI thread, logging the result either way. Outside
 * the production environment it shows a test button that reconnects the socket and opens the side
 * bar. Back presses go to the nickname guide first.
 */
package ctrip.android.imkit.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.Nullable;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.dependent.ChatStatusBarUtil;
import ctrip.android.imkit.service.IMKitServiceManager;
import ctrip.android.imkit.utils.ChatListUtil;
import ctrip.android.imkit.widget.ChatNickSettingLayout;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.config.IMSDKConfig;
import ctrip.android.imlib.sdk.constant.EnvType;
import ctrip.android.imlib.sdk.socket.IMConnectionService;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BizChatListFragment extends ChatListFragment {

    /**
     * Set only after a successful nickname fetch inflates the guide; it stays null otherwise,
     * which onBackPressed checks.
     */
    private ChatNickSettingLayout mNickGuide;
    private View mNotificationDivider;
    private View listTitle;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without a dispatcher, view creation is left entirely to ChatListFragment.
        return ASMUtils.getInterface("a56786fd9e4a90f958e072a7bcf46756", 1) != null ? (View) ASMUtils.getInterface("a56786fd9e4a90f958e072a7bcf46756", 1).accessFunc(1, new Object[]{inflater, container, savedInstanceState}, this) : super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if (ASMUtils.getInterface("a56786fd9e4a90f958e072a7bcf46756", 2) != null) {
            ASMUtils.getInterface("a56786fd9e4a90f958e072a7bcf46756", 2).accessFunc(2, new Object[]{savedInstanceState}, this);
            return;
        }
        // The inherited mRootView read below comes from the view created earlier in onCreateView,
        // since that callback precedes this one.
        super.onActivityCreated(savedInstanceState);

        ChatStatusBarUtil.resumeStatusBarColor(getActivity(), Color.WHITE, true);

        if (needNickRecommend()) {
            CtripActionLogUtil.logCode("get_random_nickname");
            // The callback's thread is not assumed, so all view work inside it is posted with
            // ThreadUtils.runOnUiThread.
            IMKitServiceManager.getRecNickName(30, new IMResultCallBack<ArrayList<String>>() {
                @Override
                public void onResult(IMResultCallBack.ErrorCode errorCode, final ArrayList<String> nicks, Exception exception) {
                    if (ASMUtils.getInterface("1e2516d49930a1e43708210873093749", 1) != null) {
                        ASMUtils.getInterface("1e2516d49930a1e43708210873093749", 1).accessFunc(1, new Object[]{errorCode, nicks, exception}, this);
                        return;
                    }
                    Map<String, Object> tags = new HashMap<>();
                    // Success needs the SUCCESS code and a non-empty list; a null or empty list is
                    // logged as "fail" just like an error.
                    if (errorCode == IMResultCallBack.ErrorCode.SUCCESS && nicks != null && nicks.size() > 0) {
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (ASMUtils.getInterface("c822fd45e2d5e55db8e822a3fd7a0175", 1) != null) {
                                    ASMUtils.getInterface("c822fd45e2d5e55db8e822a3fd7a0175", 1).accessFunc(1, new Object[0], this);
                                    return;
                                }
                                ViewStub nickGuide = (ViewStub) mRootView.findViewById(R.id.chat_list_nick_guide);
                                // A layout without the stub ends the work here, so the guide is
                                // never shown.
                                if (nickGuide == null) {
                                    return;
                                }
                                nickGuide.inflate();
                                // The guide is looked up by the id of the view that inflating the
                                // stub produced.
                                mNickGuide = $(mRootView, R.id.nick_guide_shadow);
                                if (mNickGuide != null) {
                                    mNickGuide.showNickGuideUI(nicks);
                                }
                            }
                        });
                        // "ok" is logged as soon as the UI work is posted, so it records the fetch
                        // result, not whether the guide actually appeared.
                        tags.put("result", "ok");
                        CtripActionLogUtil.logCode("get_random_nickname_res", tags);
                    } else {
                        tags.put("result", "fail");
                        CtripActionLogUtil.logCode("get_random_nickname_res", tags);
                    }
                }
            });
        }

        // debug环境，增加开关
        if (IMSDK.getSDKOptions().envType != EnvType.PRD) {
            // imPlusTest is an inherited field; the button is made visible only in non-PRD
            // environments.
            imPlusTest = $(mRootView, R.id.chat_list_im_test);
            if (imPlusTest != null) {
                imPlusTest.setVisibility(View.VISIBLE);
                imPlusTest.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ASMUtils.getInterface("75b2da784d5b6b0c3ff1784d242c9146", 1) != null) {
                            ASMUtils.getInterface("75b2da784d5b6b0c3ff1784d242c9146", 1).accessFunc(1, new Object[]{v}, this);
                            return;
                        }
                        // Starts a connection first if the socket is not connected, then opens the
                        // side bar either way.
                        if (!IMSDK.getService(IMConnectionService.class).isConnected()) {
                            IMSDK.getService(IMConnectionService.class).connect(false, null);
                        }
                        ChatListUtil.processSideBar(getActivity());
                    }
                });
            }
        }
    }

    @Override
    public boolean needMessageList() {
        // Message list shown only in the main app.
        return ASMUtils.getInterface("a56786fd9e4a90f958e072a7bcf46756", 3) != null ? ((Boolean) ASMUtils.getInterface("a56786fd9e4a90f958e072a7bcf46756", 3).accessFunc(3, new Object[0], this)).booleanValue() : IMSDKConfig.isMainApp();
    }

    @Override
    public boolean needOPStatus() {
        return ASMUtils.getInterface("a56786fd9e4a90f958e072a7bcf46756", 4) != null ? ((Boolean) ASMUtils.getInterface("a56786fd9e4a90f958e072a7bcf46756", 4).accessFunc(4, new Object[0], this)).booleanValue() : IMSDKConfig.isMainApp();
    }

    @Override
    protected boolean needNickRecommend() {
        // Needs both the main app and ChatNickSettingLayout.needShow(); for example, in the main
        // app with needShow false, no nickname fetch is made.
        return ASMUtils.getInterface("a56786fd9e4a90f958e072a7bcf46756", 5) != null ? ((Boolean) ASMUtils.getInterface("a56786fd9e4a90f958e072a7bcf46756", 5).accessFunc(5, new Object[0], this)).booleanValue() : IMSDKConfig.isMainApp() && ChatNickSettingLayout.needShow();
    }

    @Override
    public boolean onBackPressed() {
        if (ASMUtils.getInterface("a56786fd9e4a90f958e072a7bcf46756", 6) != null) {
            return ((Boolean) ASMUtils.getInterface("a56786fd9e4a90f958e072a7bcf46756", 6).accessFunc(6, new Object[0], this)).booleanValue();
        }
        // An open nickname guide gets the first chance to consume back; if its back() returns
        // false, the parent decides.
        if (mNickGuide != null && mNickGuide.back()) {
            return true;
        }
        return super.onBackPressed();
    }


}
