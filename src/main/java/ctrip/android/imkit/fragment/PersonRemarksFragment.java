/*
 * Lets the user edit a remark for one user and save it through IMUserService.updateContactsInfo.
 * newInstance packs the user id and current remark into the arguments. onCreate reads them back,
 * and onCreateView builds the title bar and a prefilled text box that onViewCreated focuses with
 * the keyboard shown. onClick either goes back or checks the text with checkValid and sends it. On
 * success the callback closes the screen and posts a PersonRemarkEvent; on failure it shows a
 * toast.
 */
package ctrip.android.imkit.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.dependent.ChatCommonUtil;
import ctrip.android.imkit.dependent.ChatStatusBarUtil;
import ctrip.android.imkit.manager.EventBusManager;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imkit.utils.EditLengthFilter;
import ctrip.android.imkit.utils.InputMethodUtils;
import ctrip.android.imkit.utils.Utils;
import ctrip.android.imkit.viewmodel.events.PersonRemarkEvent;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.user.IMUserService;
import ctrip.android.imlib.sdk.utils.StringUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;
import ctrip.android.kit.widget.IMEditText;
import ctrip.android.kit.widget.IMTextView;

public class PersonRemarksFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Argument keys, written by newInstance and read back in onCreate.
     */
    public static final String USER_ID = "user_id";
    public static final String USER_MEMO_NAME = "user_memo_name";
    private String userId;
    private String memoName;
    /**
     * Set only in onCreateView, then used by onViewCreated and onClick, so those two depend on the
     * view having been built first.
     */
    private IMEditText remarks;
    private View rootView;

    public static PersonRemarksFragment newInstance(String userId, String memoName) {
        // Each method first asks ASMUtils for an object under this class's fixed key and the
        // method's own index. If one comes back, the call and its arguments go to its accessFunc
        // and the body below is skipped.
        if (ASMUtils.getInterface("d8265e386dab348d63bfa47517975691", 1) != null) {
            return (PersonRemarksFragment) ASMUtils.getInterface("d8265e386dab348d63bfa47517975691", 1).accessFunc(1, new Object[]{userId, memoName}, null);
        }
        Bundle bundle = new Bundle();
        bundle.putString(USER_ID, userId);
        bundle.putString(USER_MEMO_NAME, memoName);

        PersonRemarksFragment fragment = new PersonRemarksFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("d8265e386dab348d63bfa47517975691", 2) != null) {
            ASMUtils.getInterface("d8265e386dab348d63bfa47517975691", 2).accessFunc(2, new Object[]{savedInstanceState}, this);
            return;
        }
        // The arguments are read before super.onCreate, so the fields are set before any later
        // lifecycle call.
        Bundle bundle = getArguments();
        if (bundle != null) {
            userId = bundle.getString(USER_ID);
            // The default is the field's current value, which is still null at this point, so a
            // missing remark leaves memoName null.
            memoName = bundle.getString(USER_MEMO_NAME, memoName);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("d8265e386dab348d63bfa47517975691", 3) != null) {
            ASMUtils.getInterface("d8265e386dab348d63bfa47517975691", 3).accessFunc(3, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // Sets a white status bar once the host activity exists, since it needs getActivity().
        ChatStatusBarUtil.resumeStatusBarColor(getActivity(), Color.WHITE, true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (ASMUtils.getInterface("d8265e386dab348d63bfa47517975691", 4) != null) {
            return (View) ASMUtils.getInterface("d8265e386dab348d63bfa47517975691", 4).accessFunc(4, new Object[]{inflater, container, savedInstanceState}, this);
        }
        rootView = inflater.inflate(R.layout.imkit_fragment_person_remarks, container, false);
        IMTextView back = rootView.findViewById(R.id.chat_back_text);
        back.setOnClickListener(this);
        back.setText("取消");
        back.setPadding(DensityUtils.dp2px(getContext(), 10), 0, 0, 0);
        back.setTextColor(0xff333333);
        back.setOnClickListener(this);

        rootView.findViewById(R.id.chat_back).setVisibility(View.GONE);
        ((IMTextView) rootView.findViewById(R.id.chat_title)).setText("设置备注");
        remarks = (IMEditText) rootView.findViewById(R.id.person_remarks_memo);
        // The filter caps typing at 30 by EditLengthFilter's own measure. checkValid enforces its
        // weighted limit only on save.
        remarks.setFilters(new InputFilter[]{new EditLengthFilter(30)});
        // If the stored remark equals Utils.encryptUID(userId), ignoring case, the box is left
        // empty rather than showing that value.
        if (!StringUtil.equalsIgnoreCase(memoName, Utils.encryptUID(userId))) {
            remarks.setText(memoName);
        }

        IMTextView save = rootView.findViewById(R.id.right_text);
        save.setText("保存");
        save.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (ASMUtils.getInterface("d8265e386dab348d63bfa47517975691", 5) != null) {
            ASMUtils.getInterface("d8265e386dab348d63bfa47517975691", 5).accessFunc(5, new Object[]{view, savedInstanceState}, this);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // Focuses the box and opens the keyboard, so the user can type at once.
        remarks.setFocusable(true);
        remarks.requestFocus();
        InputMethodUtils.showSoftKeyboard(remarks);
    }

    @Override
    public void onClick(View v) {
        if (ASMUtils.getInterface("d8265e386dab348d63bfa47517975691", 6) != null) {
            ASMUtils.getInterface("d8265e386dab348d63bfa47517975691", 6).accessFunc(6, new Object[]{v}, this);
            return;
        }
        if (v == null) return;

        int id = v.getId();
        // The keyboard is hidden on any click, before the cancel or save action runs.
        InputMethodUtils.hideSoftKeyboard(v);
        if (id == R.id.chat_back_text) {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        } else if (id == R.id.right_text) {
            final String remarkText = remarks.getText().toString();
            // An invalid remark stops here; checkValid has already shown the reason in a toast.
            if (!checkValid(remarkText)) return;
            // An empty remark passes checkValid and is still sent. The callback may run on another
            // thread.
            IMSDK.getService(IMUserService.class).updateContactsInfo(
                    userId, remarkText, null, new IMResultCallBack<Object>() {
                        @Override
                        public void onResult(final ErrorCode errorCode, Object o, Exception e) {
                            if (ASMUtils.getInterface("18bc4c03967ce576e75c7cdf31c8b6fb", 1) != null) {
                                ASMUtils.getInterface("18bc4c03967ce576e75c7cdf31c8b6fb", 1).accessFunc(1, new Object[]{errorCode, o, e}, this);
                                return;
                            }
                            // The result is handled on the UI thread because it touches the
                            // activity and shows toasts.
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (ASMUtils.getInterface("d2ba8df6bfdb6820bccd62d69a15ab99", 1) != null) {
                                        ASMUtils.getInterface("d2ba8df6bfdb6820bccd62d69a15ab99", 1).accessFunc(1, new Object[0], this);
                                        return;
                                    }
                                    // On success the screen is closed before the event is posted,
                                    // and the event carries the captured text. The failure toast
                                    // is skipped if the fragment has lost its context.
                                    if (errorCode == ErrorCode.SUCCESS) {
                                        if (getActivity() != null) {
                                            getActivity().onBackPressed();
                                        }
                                        EventBusManager.post(new PersonRemarkEvent(userId, remarkText));
                                    } else if (getContext() != null) {
                                        Toast.makeText(getContext(), Utils.getStringRes(getContext(), R.string.imkit_person_remark_setting_failed), Toast.LENGTH_SHORT).show();
                                    }

                                }
                            });
                        }
                    });
        }
    }

    private boolean checkValid(String input) {
        if (ASMUtils.getInterface("d8265e386dab348d63bfa47517975691", 7) != null) {
            return (Boolean) ASMUtils.getInterface("d8265e386dab348d63bfa47517975691", 7).accessFunc(7, new Object[]{input}, this);
        }
        // Empty or null input counts as valid.
        if (TextUtils.isEmpty(input)) return true;

        // Builds a weighted length: CJK ideographs 0x4e00 to 0x9fa5 count 2, and ASCII letters,
        // digits, '-' and '_' count 1. Any other character, such as a space or an accented letter,
        // fails at once with a toast. For example, "张三ab-1" gives 2+2+1+1+1+1 = 8.
        int length = input.length();
        int len = 0;
        for (int i = 0; i < length; i++) {
            char charAt = input.charAt(i);
            if (charAt >= 0x4e00 && charAt <= 0x9fa5) { // chinese
                len += 2;
            } else if ((charAt >= 'a' && charAt <= 'z') || (charAt >= 'A' && charAt <= 'Z')) { // English
                len += 1;
            } else if (charAt == '-' || charAt == '_') {
                len += 1;
            } else if (charAt >= '0' && charAt <= '9') { // 数字
                len += 1;
            } else {
                ChatCommonUtil.showToast("仅可输入中英文、数字、“-”、“_”");
                return false;
            }
        }

        // With this weighting, 15 ideographs (30) pass and 16 (32) fail. Pure ASCII input may be
        // up to 30 characters.
        if (len > 30) {
            ChatCommonUtil.showToast("请输入不超过30个字符");
            return false;
        }
        return true;
    }

}
