/*
 * Lets a user change their own nickname inside one group chat. newInstance packs the group id,
 * current nickname and user id into the arguments, and onCreate reads them back. onCreateView
 * wires the text field and buttons; afterTextChanged enables the save button using a weighted
 * character count. Save runs checkValid with a stricter rule, sends the update through
 * IMGroupService, and on success posts an UpdateGroupUserNickEvent and closes. Each method first
 * asks ASMUtils for a dispatcher under its own index; if one is returned, the call is handed to it
 * and the body is skipped.
 */
package ctrip.android.imkit.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.miderel.patchdispatcher.ASMUtils;
import com.miderel.patchdispatcher.IChangeDispatcher;

import ctrip.android.imkit.R;
import ctrip.android.imkit.dependent.ChatCommonUtil;
import ctrip.android.imkit.dependent.ChatStatusBarUtil;
import ctrip.android.imkit.dependent.ChatUserManager;
import ctrip.android.imkit.manager.EventBusManager;
import ctrip.android.imkit.utils.EditLengthFilter;
import ctrip.android.imkit.utils.InputMethodUtils;
import ctrip.android.imkit.viewmodel.events.UpdateGroupUserNickEvent;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.group.IMGroupService;
import ctrip.android.imlib.sdk.login.IMLoginService;
import ctrip.android.imlib.sdk.utils.ThreadUtils;
import ctrip.android.kit.widget.IMButton;
import ctrip.android.kit.widget.IMEditText;
import ctrip.android.kit.widget.IMTextView;

/**
 * Acts as its own TextWatcher and click listener, so the text field and all three clickable views
 * report back to this one instance.
 */
public class EditNickNameFragment extends BaseFragment implements TextWatcher, View.OnClickListener {

    /**
     * Created in onCreateView; methods that touch views assume onCreateView has already run.
     */
    private ViewHolder mRootHolder;
    /**
     * Argument keys shared by newInstance, which writes them, and onCreate, which reads them.
     */
    private static final String BUNDLE_TAG_GROUP_ID = "group_id";
    private static final String BUNDLE_TAG_NICK_NAME = "nick_name";
    private static final String BUNDLE_TAG_USER_ID = "user_id";
    private String groupId;
    private String nickName;
    private String userId;
    /**
     * Holds the settings fragment passed to setGroupSettingObj.
     */
    private GroupChatSettingFragment mLastFragment;

    /**
     * groupId is required, while nickName may be empty; the values travel in the argument Bundle
     * so onCreate can restore them.
     */
    public static EditNickNameFragment newInstance(@NonNull String groupId, String nickName, String userId) {
        // A non-null dispatcher for index 1 returns its own fragment, so the Bundle below is never
        // built.
        if (ASMUtils.getInterface("b799f0c41f02ff086eefcf9b8dac2d2c", 1) != null) {
            return (EditNickNameFragment) ASMUtils.getInterface("b799f0c41f02ff086eefcf9b8dac2d2c", 1).accessFunc(1, new Object[]{groupId, nickName, userId}, null);
        }

        Bundle args = new Bundle();
        args.putString(BUNDLE_TAG_GROUP_ID, groupId);
        args.putString(BUNDLE_TAG_NICK_NAME, nickName);
        args.putString(BUNDLE_TAG_USER_ID, userId);
        EditNickNameFragment fragment = new EditNickNameFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (ASMUtils.getInterface("b799f0c41f02ff086eefcf9b8dac2d2c", 2) != null) {
            ASMUtils.getInterface("b799f0c41f02ff086eefcf9b8dac2d2c", 2).accessFunc(2, new Object[]{savedInstanceState}, this);
            return;
        }

        super.onCreate(savedInstanceState);
        // If the fragment was created without newInstance, args is null and all three fields stay
        // null.
        Bundle args = this.getArguments();
        if (args != null) {
            groupId = args.getString(BUNDLE_TAG_GROUP_ID);
            nickName = args.getString(BUNDLE_TAG_NICK_NAME);
            userId = args.getString(BUNDLE_TAG_USER_ID);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (ASMUtils.getInterface("b799f0c41f02ff086eefcf9b8dac2d2c", 3) != null) {
            return (View) ASMUtils.getInterface("b799f0c41f02ff086eefcf9b8dac2d2c", 3).accessFunc(3, new Object[]{inflater, container, savedInstanceState}, this);
        }

        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.imkit_fragment_edit_nick_name, container, false);
        mRootHolder = new ViewHolder(rootView);
        // An empty or null nickname leaves the field blank, so the hint or layout default shows.
        if (!TextUtils.isEmpty(this.nickName)) {
            mRootHolder.etNickname.setText(this.nickName);
        }
        // The 30 passed to the filter is the same upper bound that checkValid enforces on save.
        mRootHolder.etNickname.setFilters(new InputFilter[] {new EditLengthFilter(30)});
        mRootHolder.etNickname.addTextChangedListener(this);
        mRootHolder.tvCancel.setOnClickListener(this);
        mRootHolder.tvSave.setOnClickListener(this);
        mRootHolder.ivEtNicknameClear.setOnClickListener(this);

        // Save starts disabled in the pale colour until afterTextChanged sees an acceptable edit.
        // Setting the initial text above happens before the watcher is attached, so it does not
        // enable the button.
        mRootHolder.tvSave.setEnabled(false);
        mRootHolder.tvSave.setTextColor(Color.parseColor("#A5D3EF"));

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("b799f0c41f02ff086eefcf9b8dac2d2c", 4) != null) {
            ASMUtils.getInterface("b799f0c41f02ff086eefcf9b8dac2d2c", 4).accessFunc(4, new Object[]{savedInstanceState}, this);
            return;
        }

        super.onActivityCreated(savedInstanceState);
        // Forces an opaque white status bar for this page.
        ChatStatusBarUtil.resumeStatusBarColor(getActivity(), 0xffffffff, true);
    }

    @Override
    public void onClick(View view) {
        if (ASMUtils.getInterface("b799f0c41f02ff086eefcf9b8dac2d2c", 5) != null) {
            ASMUtils.getInterface("b799f0c41f02ff086eefcf9b8dac2d2c", 5).accessFunc(5, new Object[]{view}, this);
            return;
        }

        // Views are told apart by resource id; clicks from any other view are ignored.
        if (view.getId() == R.id.tv_cancel) {
            dismissSelf();
        } else if (view.getId() == R.id.tv_save) {
            saveNickName();
        } else if (view.getId() == R.id.iv_et_nickname_clear) {
            cleanInput();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (ASMUtils.getInterface("b799f0c41f02ff086eefcf9b8dac2d2c", 6) != null) {
            ASMUtils.getInterface("b799f0c41f02ff086eefcf9b8dac2d2c", 6).accessFunc(6, new Object[]{s, start, count, after}, this);
            return;
        }

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (ASMUtils.getInterface("b799f0c41f02ff086eefcf9b8dac2d2c", 7) != null) {
            ASMUtils.getInterface("b799f0c41f02ff086eefcf9b8dac2d2c", 7).accessFunc(7, new Object[]{s, start, before, count}, this);
            return;
        }

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (ASMUtils.getInterface("b799f0c41f02ff086eefcf9b8dac2d2c", 8) != null) {
            ASMUtils.getInterface("b799f0c41f02ff086eefcf9b8dac2d2c", 8).accessFunc(8, new Object[]{s}, this);
            return;
        }

        // Enables save only when the weighted length reaches 4 and the text differs from the
        // starting nickname. For example, "abc" counts 3 and stays disabled, "abcd" counts 4 and
        // is enabled, and two CJK characters count 6 and are enabled.
        int length = s_length(s.toString());
        if (length >= 4 && !s.toString().equals(this.nickName)) {
            setSaveBtnState(true);
        } else {
            setSaveBtnState(false);
        }
    }

    /**
     * Colour and enabled state always change together, so the button never looks active while
     * disabled.
     */
    private void setSaveBtnState(boolean valid) {
        if (ASMUtils.getInterface("b799f0c41f02ff086eefcf9b8dac2d2c", 9) != null) {
            ASMUtils.getInterface("b799f0c41f02ff086eefcf9b8dac2d2c", 9).accessFunc(9, new Object[]{new Byte(valid ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        if (valid) {
            mRootHolder.tvSave.setTextColor(0xff0086f6);
        } else {
            mRootHolder.tvSave.setTextColor(Color.parseColor("#A5D3EF"));
        }
        mRootHolder.tvSave.setEnabled(valid);
    }

    private void cleanInput() {
        if (ASMUtils.getInterface("b799f0c41f02ff086eefcf9b8dac2d2c", 10) != null) {
            ASMUtils.getInterface("b799f0c41f02ff086eefcf9b8dac2d2c", 10).accessFunc(10, new Object[0], this);
            return;
        }

        // Because this fragment is the field's TextWatcher, clearing the text runs
        // afterTextChanged, which then disables save.
        mRootHolder.etNickname.setText("");
    }

    /**
     * Checked on save with a stricter rule than the button state. CJK characters count 2, and
     * ASCII letters, digits, '-' and '_' count 1. Any other character fails straight away. Empty
     * or null input returns false with no toast.
     */
    private boolean checkValid(String inputText) {
        if (ASMUtils.getInterface("b799f0c41f02ff086eefcf9b8dac2d2c", 11) != null) {
            return (Boolean) ASMUtils.getInterface("b799f0c41f02ff086eefcf9b8dac2d2c", 11).accessFunc(11, new Object[]{inputText}, this);
        }

        if (TextUtils.isEmpty(inputText)) {
            return false;
        }

        int length = 0;
        char[] charArray = inputText.toCharArray();
        int maxEnLength = 30;
        int minEnLength = 4;
        for (char input : charArray) {
            // This range is the CJK Unified Ideographs block as far as U+9FA5, the same range
            // s_length uses.
            if (input >= 0x4e00 && input <= 0x9fa5) {
                //汉字计2个字符
                length = length + 2;
            } else if (input >= 97 && input <= 122 || input >= 65 && input <= 90) {
                //单字节字符"英文小写、英文大写"
                length = length + 1;

            } else if (input == '-' || input == '_') {
                //单字节字符 -、_ 下划线
                length = length + 1;

            } else if (input >= 48 && input <= 57) {
                //单字节字符 0-9数字
                length = length + 1;
            } else {
                // The toast text says only Chinese, English letters, digits, '-' and '_' are
                // allowed; the loop stops at the first such character.
                ChatCommonUtil.showToast("仅可输入中英文、数字、“-”、“_”");
                return false;
            }
        }
        // The toast asks for 4 to 30 characters. For example, two CJK characters give 4 and pass,
        // while 16 give 32 and fail.
        if (length < minEnLength || length > maxEnLength) {
            ChatCommonUtil.showToast("请输入" + minEnLength + "-" + maxEnLength + "个字符");
            return false;
        }
        return true;
    }

    /**
     * 返回s字母长度
     * 汉字等于3个字母
     */
    private int s_length(String s) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("b799f0c41f02ff086eefcf9b8dac2d2c", 12);
        if (dispatcher != null) {
            return (Integer) ASMUtils.getInterface("b799f0c41f02ff086eefcf9b8dac2d2c", 12).accessFunc(12, new Object[]{s}, this);
        }

        char c;
        int len = 0;
        // Counts every character, including spaces and punctuation, so "a b" gives 3 and one CJK
        // character plus "a" gives 4.
        for (int i = 0, length = s.length(); i < length; i++) {
            c = s.charAt(i);
            if (c >= 0x4e00 && c <= 0x9fa5) {
                //汉字计3个长度
                len += 3;
            } else {
                // 其他字符长度为1(包含英文字母，数字标点等等)
                len += 1;
            }
        }
        return len;
    }

    /**
     * Called from the save button. It validates, skips the network when nothing changed, and
     * otherwise sends the update asynchronously.
     */
    private void saveNickName() {
        if (ASMUtils.getInterface("b799f0c41f02ff086eefcf9b8dac2d2c", 13) != null) {
            ASMUtils.getInterface("b799f0c41f02ff086eefcf9b8dac2d2c", 13).accessFunc(13, new Object[0], this);
            return;
        }

        // hide soft keyboard
        InputMethodUtils.hideSoftKeyboard(mRootHolder.etNickname);

        // Read after the keyboard is hidden, so any pending text is already in the field.
        final String input = mRootHolder.etNickname.getText().toString();
        if (checkValid(input)) {
            // An unchanged nickname that passes validation just closes the page, without calling
            // the service.
            if (input.equals(this.nickName)) {
                dismissSelf();
            } else {
                // The update is sent for the account logged in right now, not for the userId
                // argument.
                String currentUid = IMSDK.getService(IMLoginService.class).currentAccount();
                IMSDK.getService(IMGroupService.class).updateMyNickNameInGroup(currentUid, input, this.groupId, new IMResultCallBack() {
                    @Override
                    public void onResult(final IMResultCallBack.ErrorCode errorCode, Object data, final Exception e) {
                        if (ASMUtils.getInterface("e4a6922b4f2bcede02c24a7a6c75bbf3", 1) != null) {
                            ASMUtils.getInterface("e4a6922b4f2bcede02c24a7a6c75bbf3", 1).accessFunc(1, new Object[]{errorCode, data, e}, this);
                            return;
                        }

                        // The result may arrive on another thread, so view work and dismissal are
                        // posted to the UI thread.
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (ASMUtils.getInterface("fea563ae169fb53e6dc9e0cd915a7542", 1) != null) {
                                    ASMUtils.getInterface("fea563ae169fb53e6dc9e0cd915a7542", 1).accessFunc(1, new Object[0], this);
                                    return;
                                }

                                if (errorCode == IMResultCallBack.ErrorCode.SUCCESS) {
                                    // Carries the group id and login uid, so listeners can refresh
                                    // this user's nickname in that group.
                                    EventBusManager.postOnUiThread(new UpdateGroupUserNickEvent(groupId, ChatUserManager.getLoginUid()));
                                    dismissSelf();
                                } else {
                                    ChatCommonUtil.showToast("修改失败，稍后再试");
                                    // On failure the page stays open with a toast asking the user
                                    // to try again later, and save is re-enabled.
                                    setSaveBtnState(true);
                                }
                            }
                        });
                    }
                });
            }
        } else {
            // Marks the field as selected when validation fails; the toast from checkValid has
            // already explained why, except for empty input.
            mRootHolder.etNickname.setSelected(true);
        }
    }

    @Override
    protected String generatePageCode() {
        if (ASMUtils.getInterface("b799f0c41f02ff086eefcf9b8dac2d2c", 15) != null) {
            return (String) ASMUtils.getInterface("b799f0c41f02ff086eefcf9b8dac2d2c", 15).accessFunc(15, new Object[0], this);
        }

        // Fixed page code returned to BaseFragment for this screen.
        return "IM_modifiedgroupnickname";
    }

    /**
     * 设置群聊设置页面对象
     */
    public void setGroupSettingObj(GroupChatSettingFragment settingFragment) {
        if (ASMUtils.getInterface("b799f0c41f02ff086eefcf9b8dac2d2c", 14) != null) {
            ASMUtils.getInterface("b799f0c41f02ff086eefcf9b8dac2d2c", 14).accessFunc(14, new Object[]{settingFragment}, this);
            return;
        }

        mLastFragment = settingFragment;
    }

    /**
     * Looks up the four views once per inflation; the casts assume the layout declares these types
     * under these ids.
     */
    private class ViewHolder {
        public IMEditText etNickname;
        public IMTextView tvCancel;
        public ImageView ivEtNicknameClear;
        public IMButton tvSave;

        public ViewHolder(View rootView) {
            this.etNickname = (IMEditText) rootView.findViewById(R.id.et_nickname);
            this.tvCancel = (IMTextView) rootView.findViewById(R.id.tv_cancel);
            this.ivEtNicknameClear = (ImageView) rootView.findViewById(R.id.iv_et_nickname_clear);
            this.tvSave = (IMButton) rootView.findViewById(R.id.tv_save);
        }
    }
}
