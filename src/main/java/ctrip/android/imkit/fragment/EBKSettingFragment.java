/*
 * Builds a chat settings screen with an optional link entrance and a switch that controls whether
 * the other party may push messages such as promotions and coupons. newInstance packs the partner
 * id, link, title, image, business type and hotel id into the fragment arguments, onCreate copies
 * them into fields, and onCreateView binds the views and then fetches the current push state. A
 * click on the switch flips pushOpen at once, sends the new state to the server and logs the
 * action; the response callback either confirms the switch or flips pushOpen back. Each method
 * first asks ASMUtils.getInterface for a handler and, when one exists, passes the call to its
 * accessFunc and skips its own body.
 */
package ctrip.android.imkit.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.contract.ChatDetailContact;
import ctrip.android.imkit.dependent.ChatCommonUtil;
import ctrip.android.imkit.dependent.ChatH5Util;
import ctrip.android.imkit.dependent.ChatStatusBarUtil;
import ctrip.android.imkit.manager.CouponAPIManager;
import ctrip.android.imkit.utils.IMImageLoaderUtil;
import ctrip.android.imkit.widget.ImkitMultiContentDialog;
import ctrip.android.imkit.widget.ImkitSwitch;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;
import ctrip.android.kit.widget.IMTextView;

import java.util.HashMap;
import java.util.Map;

/**
 * pushOpen is the value the switch follows: every callback sets the switch from pushOpen, never
 * the other way round.
 */
public class EBKSettingFragment extends BaseFragment {

    /**
     * Argument keys shared by newInstance, which writes them, and onCreate, which reads them back.
     */
    public static final String EBK_PARTNER_ID = "PARTNER_ID";
    public static final String EBK_PROD_URL = "PROD_URL";
    public static final String EBK_TITLE = "EBK_TITLE";
    public static final String EBK_IMAGE = "EBK_IMAGE";
    public static final String EBK_BIZTYPE = "EBK_BIZTYPE";
    public static final String EBK_HOTEL_ID = "EBK_HOTEL_ID";

    private String partnerId;
    private String prodUrl;
    private String ebkTitle;
    private String ebkImg;
    private int bizType;
    private String hotelID;
    private ChatDetailContact.IPresenter presenter;

    private View rootView;
    private View ebkEntrance;
    private ImageView ivEBKImg;
    private IMTextView tvEBKTitle;
    private ImkitSwitch sEBKPush;

    /**
     * Starts false, so the switch shows off until getPushState succeeds, and stays off if that
     * fetch fails.
     */
    private boolean pushOpen = false;

    public static EBKSettingFragment newInstance(String partnerId, String prodUrl, String ebkTitle, String ebkImg, int bizType, String hotelId) {
        // A registered handler's return value replaces normal construction; bizType is boxed into
        // the argument array and null is passed as the target because the method is static.
        if (ASMUtils.getInterface("eb9b0b292134f14dba47eb4c3f075c1a", 1) != null) {
            return (EBKSettingFragment) ASMUtils.getInterface("eb9b0b292134f14dba47eb4c3f075c1a", 1).accessFunc(1, new Object[]{partnerId, prodUrl, ebkTitle, ebkImg, new Integer(bizType), hotelId}, null);
        }
        // Values go into the arguments Bundle rather than fields so Android can hand them back
        // when it recreates the fragment.
        Bundle bundle = new Bundle();
        bundle.putString(EBK_PROD_URL, prodUrl);
        bundle.putString(EBK_PARTNER_ID, partnerId);
        bundle.putString(EBK_TITLE, ebkTitle);
        bundle.putString(EBK_IMAGE, ebkImg);
        bundle.putInt(EBK_BIZTYPE, bizType);
        bundle.putString(EBK_HOTEL_ID, hotelId);
        EBKSettingFragment fragment = new EBKSettingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Optional: only logAction reads presenter, and it leaves out the sessionid entry when none
     * was set.
     */
    public void setPresenter(ChatDetailContact.IPresenter presenter) {
        if (ASMUtils.getInterface("eb9b0b292134f14dba47eb4c3f075c1a", 2) != null) {
            ASMUtils.getInterface("eb9b0b292134f14dba47eb4c3f075c1a", 2).accessFunc(2, new Object[]{presenter}, this);
            return;
        }
        this.presenter = presenter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (ASMUtils.getInterface("eb9b0b292134f14dba47eb4c3f075c1a", 3) != null) {
            ASMUtils.getInterface("eb9b0b292134f14dba47eb4c3f075c1a", 3).accessFunc(3, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Arguments are missing only when the fragment was built without newInstance; the string
        // fields then stay null and bizType stays 0.
        if (bundle != null) {
            partnerId = bundle.getString(EBK_PARTNER_ID);
            prodUrl = bundle.getString(EBK_PROD_URL);
            ebkTitle = bundle.getString(EBK_TITLE);
            ebkImg = bundle.getString(EBK_IMAGE);
            bizType = bundle.getInt(EBK_BIZTYPE);
            hotelID = bundle.getString(EBK_HOTEL_ID);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("eb9b0b292134f14dba47eb4c3f075c1a", 4) != null) {
            ASMUtils.getInterface("eb9b0b292134f14dba47eb4c3f075c1a", 4).accessFunc(4, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // Resets the status bar to white once the host activity exists, since getActivity is
        // needed for the call.
        ChatStatusBarUtil.resumeStatusBarColor(getActivity(), Color.WHITE, true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (ASMUtils.getInterface("eb9b0b292134f14dba47eb4c3f075c1a", 5) != null) {
            return (View) ASMUtils.getInterface("eb9b0b292134f14dba47eb4c3f075c1a", 5).accessFunc(5, new Object[]{inflater, container, savedInstanceState}, this);
        }
        // Passing false leaves attaching the view to the fragment framework.
        rootView = inflater.inflate(R.layout.imkit_fragment_ebk_setting, container, false);
        rootView.findViewById(R.id.chat_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("0e6692dd81b410aeaf7f1385d75a4ba0", 1) != null) {
                    ASMUtils.getInterface("0e6692dd81b410aeaf7f1385d75a4ba0", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                // getActivity returns null once the fragment is detached, so a late click does
                // nothing instead of throwing.
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
        IMTextView titleTV = rootView.findViewById(R.id.chat_title);
        // Title text reads "Settings"; the right-hand header text is hidden on this screen.
        titleTV.setText("设置");
        rootView.findViewById(R.id.right_text).setVisibility(View.GONE);
        ebkEntrance = $(rootView, R.id.ebk_entrance);
        ivEBKImg = (ImageView) $(rootView, R.id.ebk_img);
        tvEBKTitle = (IMTextView) $(rootView, R.id.ebk_title);
        // TextUtils.isEmpty is true for null or empty text, so a missing link or missing title
        // hides the whole entrance; an empty image alone does not.
        if (TextUtils.isEmpty(prodUrl) || TextUtils.isEmpty(ebkTitle)) {
            ebkEntrance.setVisibility(View.GONE);
        } else {
            IMImageLoaderUtil.displayCommonImg(ebkImg, ivEBKImg);
            tvEBKTitle.setText(ebkTitle);
            ebkEntrance.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ASMUtils.getInterface("b2eb54cb2deef07125ba44eb7d97c139", 1) != null) {
                        ASMUtils.getInterface("b2eb54cb2deef07125ba44eb7d97c139", 1).accessFunc(1, new Object[]{view}, this);
                        return;
                    }
                    // Opens the stored link when the entrance row is tapped.
                    ChatH5Util.openUrl(getContext(), prodUrl, null);
                }
            });
        }
        sEBKPush = (ImkitSwitch) $(rootView, R.id.ebk_push);
        // Shows pushOpen, still false here, until the fetch started at the end of this method
        // returns.
        sEBKPush.setChecked(pushOpen);
        sEBKPush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("4a706928fbe83494cc4b1158188375ee", 1) != null) {
                    ASMUtils.getInterface("4a706928fbe83494cc4b1158188375ee", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                // Turning the push off first needs confirmation in a dialog; turning it on goes
                // straight to processClick.
                if (pushOpen) {
                    SpannableString message = new SpannableString("关闭后，可能错过酒店的优惠活动、优惠券等消息。");
                    ImkitMultiContentDialog.showCommonConfirmDialog(getContext(), "确定关闭对方主动推送？", message, "关闭",
                            "不关闭", new ImkitMultiContentDialog.MultiDialogCallback() {
                                @Override
                                public void onLeftClick() {
                                    if (ASMUtils.getInterface("9152c56dd84c30a3dcbdef728b6c7c0d", 1) != null) {
                                        ASMUtils.getInterface("9152c56dd84c30a3dcbdef728b6c7c0d", 1).accessFunc(1, new Object[0], this);
                                        return;
                                    }
                                    // Restores the switch to the unchanged pushOpen, undoing any
                                    // visual toggle left by the click.
                                    sEBKPush.setChecked(pushOpen);
                                }

                                @Override
                                public void onRightClick() {
                                    if (ASMUtils.getInterface("9152c56dd84c30a3dcbdef728b6c7c0d", 2) != null) {
                                        ASMUtils.getInterface("9152c56dd84c30a3dcbdef728b6c7c0d", 2).accessFunc(2, new Object[0], this);
                                        return;
                                    }
                                    // Only this path, or the direct call in the else branch, flips
                                    // pushOpen and contacts the server.
                                    processClick();
                                }
                            });
                } else {
                    processClick();
                }
            }
        });
        // Runs on each view creation, so a recreated view fetches the state again.
        getPushState();
        return rootView;
    }

    private void processClick() {
        if (ASMUtils.getInterface("eb9b0b292134f14dba47eb4c3f075c1a", 6) != null) {
            ASMUtils.getInterface("eb9b0b292134f14dba47eb4c3f075c1a", 6).accessFunc(6, new Object[0], this);
            return;
        }
        // Optimistic flip: pushOpen holds the requested state while the request is in flight.
        // Example: pushOpen false, click makes it true, the request carries isOpen true, the
        // server answers code 2, the callback flips pushOpen back to false and unchecks the
        // switch.
        pushOpen = !pushOpen;
        setPushState();
        // Logged right after the request is sent, so the event records the requested state even if
        // the server rejects it later.
        logAction(pushOpen ? "c_implus_pushsalesopen"
                : "c_implus_pushsalesclose");
    }

    /**
     * 获取【接受酒店主动推送】状态
     */
    private void getPushState() {
        if (ASMUtils.getInterface("eb9b0b292134f14dba47eb4c3f075c1a", 7) != null) {
            ASMUtils.getInterface("eb9b0b292134f14dba47eb4c3f075c1a", 7).accessFunc(7, new Object[0], this);
            return;
        }
        // Asks for the switch state of this partner and hotel; the answer arrives in the callback
        // below.
        IMHttpClientManager.instance()
                .sendRequest(new CouponAPIManager.GetCouponPushRequest(partnerId, hotelID),
                        CouponAPIManager.GetCouponPushResponse.class,
                        new IMResultCallBack<CouponAPIManager.GetCouponPushResponse>() {
                            @Override
                            public void onResult(ErrorCode errorCode,
                                                 CouponAPIManager.GetCouponPushResponse response,
                                                 Exception e) {
                                if (ASMUtils.getInterface("1cd9b541b9300e6b0dd3894fe3147bd5", 1) != null) {
                                    ASMUtils.getInterface("1cd9b541b9300e6b0dd3894fe3147bd5", 1).accessFunc(1, new Object[]{errorCode, response, e}, this);
                                    return;
                                }
                                // Only a transport success with a status code of 0 counts;
                                // anything else leaves pushOpen unchanged and shows the generic
                                // error toast.
                                if (errorCode == ErrorCode.SUCCESS && response != null
                                        && response.status != null
                                        && response.status.code == 0) {
                                    // A switchStatus of 1 means open; any other value, 0 included,
                                    // reads as closed.
                                    pushOpen = response.switchStatus == 1;
                                    sEBKPush.setChecked(pushOpen);
                                } else {
                                    ChatCommonUtil.showCommonErrorToast();
                                }
                            }
                        });
    }

    private void setPushState() {
        if (ASMUtils.getInterface("eb9b0b292134f14dba47eb4c3f075c1a", 8) != null) {
            ASMUtils.getInterface("eb9b0b292134f14dba47eb4c3f075c1a", 8).accessFunc(8, new Object[0], this);
            return;
        }
        // The loading dialog stays up until the callback, which hides it first whatever the
        // result.
        refreshLoadingDialog(true);
        // This screen always passes false for isModify.
        setPushState(bizType, partnerId, hotelID, pushOpen, false, new IMResultCallBack<CouponAPIManager.SetCouponPushResponse>() {
            @Override
            public void onResult(ErrorCode errorCode, CouponAPIManager.SetCouponPushResponse response, Exception e) {
                if (ASMUtils.getInterface("c9da222e7a11147d2ff8c87a7f6e2902", 1) != null) {
                    ASMUtils.getInterface("c9da222e7a11147d2ff8c87a7f6e2902", 1).accessFunc(1, new Object[]{errorCode, response, e}, this);
                    return;
                }
                refreshLoadingDialog(false);
                // Every branch except status code 0 undoes the flip made in processClick, so
                // pushOpen returns to the last confirmed state.
                if (errorCode == ErrorCode.SUCCESS && response != null && response.status != null) {
                    // Code 0 confirms the change; the switch is set again in case the click did
                    // not toggle it.
                    if (response.status.code == 0) {
                        sEBKPush.setChecked(pushOpen);
                    } else if (response.status.code == 1
                            || response.status.code == 2) {
                        // Server rejected the change: revert the switch
                        pushOpen = !pushOpen;
                        sEBKPush.setChecked(pushOpen);
                        // Toast text means "Operation failed", shown only for codes 1 and 2.
                        ChatCommonUtil.showToast("操作失败");
                    } else {
                        // Any other status code is also treated as failure, with the generic error
                        // toast.
                        pushOpen = !pushOpen;
                        sEBKPush.setChecked(pushOpen);
                        ChatCommonUtil.showCommonErrorToast();
                    }
                } else {
                    // Covers transport errors and a missing response or status.
                    pushOpen = !pushOpen;
                    sEBKPush.setChecked(pushOpen);
                    ChatCommonUtil.showCommonErrorToast();
                }
            }
        });
    }

    /**
     * Public and static, so callers without this fragment can change the setting; isOpen becomes 1
     * or 0 in the request, and the callback gets the raw result with no revert or UI handling.
     */
    public static void setPushState(int bizType, String partnerId, String hotelID, boolean isOpen, boolean isModify, IMResultCallBack<CouponAPIManager.SetCouponPushResponse> callBack) {
        if (ASMUtils.getInterface("eb9b0b292134f14dba47eb4c3f075c1a", 9) != null) {
            // Booleans are passed to the handler as Byte values 1 or 0, and the target is null
            // because the method is static.
            ASMUtils.getInterface("eb9b0b292134f14dba47eb4c3f075c1a", 9).accessFunc(9, new Object[]{new Integer(bizType), partnerId, hotelID, new Byte(isOpen ? (byte) 1 : (byte) 0), new Byte(isModify ? (byte) 1 : (byte) 0), callBack}, null);
            return;
        }
        IMHttpClientManager.instance()
                .sendRequest(new CouponAPIManager.SetCouponPushRequest(bizType, partnerId, hotelID,
                        isOpen ? 1 : 0, isModify), CouponAPIManager.SetCouponPushResponse.class, callBack);
    }

    private void logAction(String actionName) {
        if (ASMUtils.getInterface("eb9b0b292134f14dba47eb4c3f075c1a", 10) != null) {
            ASMUtils.getInterface("eb9b0b292134f14dba47eb4c3f075c1a", 10).accessFunc(10, new Object[]{actionName}, this);
            return;
        }
        // Logging runs on the network thread, off the UI thread.
        ThreadUtils.runOnNetwork(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("5e5c1a7190f44b76d3db598210cf0ff5", 1) != null) {
                    ASMUtils.getInterface("5e5c1a7190f44b76d3db598210cf0ff5", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                Map<String, Object> map = new HashMap<>();
                // The partner id is sent as groupid; sessionid is added only when a presenter was
                // set.
                map.put("groupid", partnerId);
                if (presenter != null) {
                    map.put("sessionid", presenter.getSessionId());
                }
                // Sends the event name with its parameter map.
                CtripActionLogUtil.logCode(actionName, map);
            }
        });
    }
}
