/*
 * Extends the base chat list screen with extra work on activity creation: it restyles the status
 * bar, may fetch thirty suggested nicknames and show a guide for picking one, and outside
 * production shows a test button in the title bar. The nickname guide is inflated lazily from a
 * stub and kept in mNickGuide. onBackPressed checks that guide before the base class, so a back
 * press closes the guide first. Every method first asks ASMUtils for a handler under the file's
 * key and its own index. If one exists, the call is forwarded to it with the arguments and this,
 * and the local body is skipped.
 */
package ctrip.android.imkit.listv2;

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

public class BizChatListFragmentV2 extends ChatListFragmentV2 {

    /**
     * Stays null until the stub has been inflated after a successful nickname fetch; onBackPressed
     * relies on that null to fall through to the base class.
     */
    private ChatNickSettingLayout mNickGuide;
    private View mNotificationDivider;
    private View imPlusTest;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (ASMUtils.getInterface("045466d691bee29927bfcc3f024e10bc", 1) != null) {
            return (View) ASMUtils.getInterface("045466d691bee29927bfcc3f024e10bc", 1)
                    .accessFunc(1, new Object[]{inflater, container, savedInstanceState}, this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if (ASMUtils.getInterface("045466d691bee29927bfcc3f024e10bc", 2) != null) {
            ASMUtils.getInterface("045466d691bee29927bfcc3f024e10bc", 2).accessFunc(2, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // Runs only after the base class has finished its own setup.
        ChatStatusBarUtil.resumeStatusBar(getActivity(), false, titleBar, $(mRootView, R.id.chat_status_bar_view));
        if (needNickRecommend()) {
            CtripActionLogUtil.logCode("get_random_nickname");
            // Requests 30 names. The result counts as success only when the code is SUCCESS and
            // the list is non-empty, so an empty list is logged as fail and shows nothing.
            IMKitServiceManager.getRecNickName(30, new IMResultCallBack<ArrayList<String>>() {

                        @Override
                        public void onResult(IMResultCallBack.ErrorCode errorCode, final ArrayList<String> nameList, Exception exception) {
                            if (ASMUtils.getInterface("8c3c8586412eecc9659131ea6ceb27d8", 1) != null) {
                                ASMUtils.getInterface("8c3c8586412eecc9659131ea6ceb27d8", 1)
                                        .accessFunc(1, new Object[]{errorCode, nameList, exception}, this);
                                return;
                            }
                            Map<String, Object> map = new HashMap<>();
                            if (errorCode == IMResultCallBack.ErrorCode.SUCCESS && nameList != null && nameList.size() > 0) {
                                // View work is posted to the UI thread because the callback gives
                                // no thread guarantee; the ok log below is written at once, before
                                // the guide is actually shown.
                                ThreadUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (ASMUtils.getInterface("918117e7ca101010311fe3441a0c5232", 1) != null) {
                                            ASMUtils.getInterface("918117e7ca101010311fe3441a0c5232", 1)
                                                    .accessFunc(1, new Object[0], this);
                                            return;
                                        }
                                        // The fragment's view may have been destroyed while the
                                        // request was pending.
                                        if (mRootView == null) {
                                            return;
                                        }
                                        ViewStub viewStub = mRootView.findViewById(R.id.chat_list_nick_guide);
                                        // After its first inflate a ViewStub removes itself from
                                        // the hierarchy, so a later result finds null here and the
                                        // guide is never inflated twice.
                                        if (viewStub == null) {
                                            return;
                                        }
                                        viewStub.inflate();
                                        // The guide is looked up by the inflated layout's own id,
                                        // not by the stub id.
                                        mNickGuide = $(mRootView, R.id.nick_guide_shadow);
                                        if (mNickGuide != null) {
                                            mNickGuide.showNickGuideUI(nameList);
                                        }
                                    }
                                });
                                map.put("result", "ok");
                                CtripActionLogUtil.logCode("get_random_nickname_res", map);
                            } else {
                                map.put("result", "fail");
                                CtripActionLogUtil.logCode("get_random_nickname_res", map);
                            }
                        }
                    });
        }
        // Every environment other than PRD gets the test entry in the title bar.
        if (IMSDK.getSDKOptions().envType != EnvType.PRD) {
            imPlusTest = $(titleBar, R.id.title_test);
            if (imPlusTest != null) {
                imPlusTest.setVisibility(View.VISIBLE);
                imPlusTest.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ASMUtils.getInterface("c54a3e5b88aaa172b0fe9f2984e58566", 1) != null) {
                            ASMUtils.getInterface("c54a3e5b88aaa172b0fe9f2984e58566", 1)
                                    .accessFunc(1, new Object[]{v}, this);
                            return;
                        }
                        // A connection is requested only when not already connected, and
                        // processSideBar is called either way without checking the connection
                        // result.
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
        if (ASMUtils.getInterface("045466d691bee29927bfcc3f024e10bc", 3) != null) {
            return (Boolean) ASMUtils.getInterface("045466d691bee29927bfcc3f024e10bc", 3)
                    .accessFunc(3, new Object[0], this);
        }
        // Only the main app shows the message list.
        return IMSDKConfig.isMainApp();
    }

    /**
     * 是否需要洗牌昵称功能
     */
    @Override
    protected boolean needNickRecommend() {
        if (ASMUtils.getInterface("045466d691bee29927bfcc3f024e10bc", 4) != null) {
            return (Boolean) ASMUtils.getInterface("045466d691bee29927bfcc3f024e10bc", 4)
                    .accessFunc(4, new Object[0], this);
        }
        // Both must hold: running as the main app and the guide's own needShow check.
        return IMSDKConfig.isMainApp() && ChatNickSettingLayout.needShow();
    }

    @Override
    public boolean onBackPressed() {
        if (ASMUtils.getInterface("045466d691bee29927bfcc3f024e10bc", 5) != null) {
            return (Boolean) ASMUtils.getInterface("045466d691bee29927bfcc3f024e10bc", 5)
                    .accessFunc(5, new Object[0], this);
        }
        // An inflated nickname guide gets the back press first; if back() returns true, the event
        // is consumed and the base class never sees it.
        if (mNickGuide != null && mNickGuide.back()) {
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void onResume() {
        if (ASMUtils.getInterface("045466d691bee29927bfcc3f024e10bc", 6) != null) {
            ASMUtils.getInterface("045466d691bee29927bfcc3f024e10bc", 6).accessFunc(6, new Object[0], this);
            return;
        }
        super.onResume();
        // Logged on every resume, after the base class, with no extra data.
        CtripActionLogUtil.logTrace("o_im_message_list_new", null);
    }
}
