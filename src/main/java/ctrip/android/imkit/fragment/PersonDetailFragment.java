/*
 * Shows a chat contact's profile screen: avatar, display name, nickname, location and gender.
 * onCreateView first renders whatever the local user and group-member stores hold, then asks
 * IMUserService for fresh contact data and re-renders on the UI thread when it arrives. A "more"
 * bottom dialog opens the remark editor. The fragment registers with EventBusManager in onCreate
 * and unregisters in onDestroy, so while it lives a matching PersonRemarkEvent updates the cached
 * memo name and the title. userInfo, memberInfo and memoName are shared by rendering, the dialog
 * and the event handler.
 */
package ctrip.android.imkit.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.ChatActivity;
import ctrip.android.imkit.R;
import ctrip.android.imkit.dependent.ChatStatusBarUtil;
import ctrip.android.imkit.manager.EventBusManager;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imkit.utils.IMImageLoaderUtil;
import ctrip.android.imkit.utils.Utils;
import ctrip.android.imkit.viewmodel.events.PersonRemarkEvent;
import ctrip.android.imkit.widget.RoundImageView;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.db.entity.ContactInfo;
import ctrip.android.imlib.sdk.db.entity.UserInfo;
import ctrip.android.imlib.sdk.db.store.CTChatGroupMemberDbStore;
import ctrip.android.imlib.sdk.db.store.CTChatUserInfoDbStore;
import ctrip.android.imlib.sdk.login.IMLoginService;
import ctrip.android.imlib.sdk.model.IMGroupMember;
import ctrip.android.imlib.sdk.model.IMUserInfo;
import ctrip.android.imlib.sdk.user.IMUserService;
import ctrip.android.imlib.sdk.utils.StringUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;
import ctrip.android.kit.widget.IMButton;
import ctrip.android.kit.widget.IMTextView;

import org.greenrobot.eventbus.Subscribe;

public class PersonDetailFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Bundle keys written by newInstance and read back in onCreate; callers should create the
     * fragment through newInstance so these arguments are present.
     */
    public static final String USER_ID = "user_id";
    public static final String PARTNER_ID = "partner_id";
    public static final String CONVERSATION_TYPE = "conversation_type";
    private String userId;
    private String partnerId;
    private String conversationType;
    /**
     * Memo name last shown or received. updateInfo sets it from contact info, onEvent replaces it,
     * and the remark dialog uses it as the default title.
     */
    private String memoName;
    /**
     * Latest user record: first from the local store, then replaced by a successful fetch result.
     * memberInfo is loaded only for "groupchat" conversations and otherwise stays null.
     */
    private UserInfo userInfo;
    private IMGroupMember memberInfo;
    private View rootView;
    private RoundImageView avatar;
    private IMTextView title;
    private IMTextView nick;
    private IMTextView address;
    private ImageView gender;
    private View history;
    private IMButton startChat;

    /**
     * Computed once when the class loads: screen width minus 130 dp, used as the maximum width of
     * the name text so it cannot take the whole row.
     */
    private static int titleWidth = DensityUtils.getScreenWidth() - DensityUtils.dp2px(null, 130);

    /**
     * Packs the three ids into the argument bundle instead of a constructor, because the framework
     * restores arguments when it recreates the fragment.
     */
    public static PersonDetailFragment newInstance(String userId, String partnerId, String conversationType) {
        // When ASMUtils returns an interface for this key and index, the call goes to its
        // accessFunc with the same arguments and the body below is skipped. Every method and
        // listener here starts with the same guard under its own index.
        if (ASMUtils.getInterface("9eaed84d26f1c71a21e24fab33803629", 1) != null) {
            return (PersonDetailFragment) ASMUtils.getInterface("9eaed84d26f1c71a21e24fab33803629", 1).accessFunc(1, new Object[]{userId, partnerId, conversationType}, null);
        }
        Bundle args = new Bundle();
        args.putString(USER_ID, userId);
        args.putString(PARTNER_ID, partnerId);
        args.putString(CONVERSATION_TYPE, conversationType);
        PersonDetailFragment fragment = new PersonDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("9eaed84d26f1c71a21e24fab33803629", 2) != null) {
            ASMUtils.getInterface("9eaed84d26f1c71a21e24fab33803629", 2).accessFunc(2, new Object[]{savedInstanceState}, this);
            return;
        }
        // Arguments are read before super.onCreate; without a bundle all three ids stay null, and
        // the lookups and comparisons later run with null ids.
        Bundle args = getArguments();
        if (args != null) {
            userId = args.getString(USER_ID);
            partnerId = args.getString(PARTNER_ID);
            conversationType = args.getString(CONVERSATION_TYPE);
        }
        // Registration has to be paired with the unregister in onDestroy, or the event bus keeps
        // this fragment after it is destroyed.
        EventBusManager.register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (ASMUtils.getInterface("9eaed84d26f1c71a21e24fab33803629", 3) != null) {
            ASMUtils.getInterface("9eaed84d26f1c71a21e24fab33803629", 3).accessFunc(3, new Object[]{}, this);
            return;
        }
        EventBusManager.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("9eaed84d26f1c71a21e24fab33803629", 4) != null) {
            ASMUtils.getInterface("9eaed84d26f1c71a21e24fab33803629", 4).accessFunc(4, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // Sets the status bar to white once the host activity exists, matching this screen's
        // header.
        ChatStatusBarUtil.resumeStatusBarColor(getActivity(), Color.WHITE, true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (ASMUtils.getInterface("9eaed84d26f1c71a21e24fab33803629", 5) != null) {
            return (View) ASMUtils.getInterface("9eaed84d26f1c71a21e24fab33803629", 5).accessFunc(5, new Object[]{inflater, container, savedInstanceState}, this);
        }
        rootView = inflater.inflate(R.layout.imkit_fragment_person_detail, container, false);

        // Only group chats have a member record; partnerId is the group id here, so the member's
        // group nickname and contact info can feed the display name.
        if (TextUtils.equals("groupchat", conversationType)) {
            memberInfo = CTChatGroupMemberDbStore.instance().getGrogupMember(partnerId, userId);
        }
        // The cached record allows an immediate first render before the network fetch below
        // completes.
        userInfo = CTChatUserInfoDbStore.instance().userInfoForID(userId);

        rootView.findViewById(R.id.chat_back).setOnClickListener(this);
        IMTextView titleText = rootView.findViewById(R.id.chat_title);
        titleText.setText("\u8be6\u7ec6\u8d44\u6599");

        IMTextView more = (IMTextView) rootView.findViewById(R.id.right_text);
        more.setTextColor(0xFF333333);
        more.setText("\u66f4\u591a");
        more.setOnClickListener(this);

        avatar = rootView.findViewById(R.id.person_detail_img);
        title = rootView.findViewById(R.id.person_detail_name);
        title.setMaxWidth(titleWidth);
        gender = rootView.findViewById(R.id.person_detail_gender);
        gender.setVisibility(View.GONE);
        history = rootView.findViewById(R.id.person_detail_history);
        history.setVisibility(View.GONE);
        address = rootView.findViewById(R.id.person_detail_address);
        nick = rootView.findViewById(R.id.person_detail_nick);
        startChat = rootView.findViewById(R.id.person_detail_chat);
        // First render with possibly null cached data; updateInfo handles null inputs by hiding
        // location and gender and falling back to the masked uid for the nickname.
        updateInfo(userInfo, memberInfo);

        // fetch user information
        IMSDK.getService(IMUserService.class).fetchContactsInfo(userId, new IMResultCallBack<UserInfo>() {
            @Override
            public void onResult(IMResultCallBack.ErrorCode errorCode, final UserInfo result, Exception exception) {
                if (ASMUtils.getInterface("0a26897aba5d4d5be932d275b395c30f", 1) != null) {
                    ASMUtils.getInterface("0a26897aba5d4d5be932d275b395c30f", 1).accessFunc(1, new Object[]{errorCode, result, exception}, this);
                    return;
                }
                // Failed or empty fetches keep the cached render. On success the member record is
                // re-read from the store, and the cache is then updated so the next render uses
                // current data.
                if (errorCode == IMResultCallBack.ErrorCode.SUCCESS && result != null) {
                    if (TextUtils.equals("groupchat", conversationType)) {
                        memberInfo = CTChatGroupMemberDbStore.instance().getGrogupMember(partnerId, userId);
                    }
                    userInfo = result;
                    // The callback may arrive off the main thread, and views may only be changed
                    // on the UI thread.
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (ASMUtils.getInterface("c7f4baa52195c2968f89cd801717083d", 1) != null) {
                                ASMUtils.getInterface("c7f4baa52195c2968f89cd801717083d", 1).accessFunc(1, new Object[0], this);
                                return;
                            }
                            updateInfo(userInfo, memberInfo);
                        }
                    });
                }
            }
        });

        // hide the chat and more buttons when the user is the current account
        String current = IMSDK.getService(IMLoginService.class).currentAccount();
        // Case-insensitive match against the logged-in account; viewing your own profile hides
        // both "start chat" and "more", so the dialog cannot be reached for yourself.
        if (StringUtil.equalsIgnoreCase(userId, current)) {
            startChat.setVisibility(View.GONE);
            more.setVisibility(View.GONE);
        } else {
            startChat.setVisibility(View.VISIBLE);
            more.setVisibility(View.VISIBLE);
            startChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ASMUtils.getInterface("917287c0993e246d2bf2b0a9aca6f0e0", 1) != null) {
                        ASMUtils.getInterface("917287c0993e246d2bf2b0a9aca6f0e0", 1).accessFunc(1, new Object[]{view}, this);
                        return;
                    }
                    // finish() only schedules the activity's teardown, so getActivity() still
                    // returns it for launching the one-to-one chat with this user.
                    if (getActivity() != null) {
                        getActivity().finish();
                        ChatActivity.startChatDetail(getActivity(), userId, 0, ConversationType.CHAT);
                    }
                }
            });
        }
        return rootView;
    }

    /**
     * Builds the display from up to two records. Contact info from userInfo overrides the one from
     * memberInfo, and a non-empty contact nickname overrides the user's own nickname. Example:
     * member nick "A", user nick "B", contact nick "C" gives memberNick "A", userNick "C".
     */
    private void updateInfo(UserInfo userInfo, IMGroupMember memberInfo) {
        if (ASMUtils.getInterface("9eaed84d26f1c71a21e24fab33803629", 6) != null) {
            ASMUtils.getInterface("9eaed84d26f1c71a21e24fab33803629", 6).accessFunc(6, new Object[]{userInfo, memberInfo}, this);
            return;
        }

        // The local copy shadows the field so it reads like the parameters below; its value is
        // identical to this.userId.
        String userId = this.userId;
        String memberNick = "";
        String userNick = "";
        ContactInfo contactInfo = null;

        if (memberInfo != null) {
            memberNick = memberInfo.getNick();
            if (memberInfo.getContactInfo() != null) {
                contactInfo = memberInfo.getContactInfo();
            }
        }

        if (userInfo != null) {
            userNick = userInfo.getNickName();
            if (userInfo.getContactInfo() != null) {
                contactInfo = userInfo.getContactInfo();
            }
        }

        if (contactInfo != null && !TextUtils.isEmpty(contactInfo.getNickName())) {
            userNick = contactInfo.getNickName();
        }

        // With no contact info the avatar loader gets an empty URL and the memo name becomes
        // empty.
        String avatarUrl = contactInfo != null ? contactInfo.getAvatar() : "";
        IMImageLoaderUtil.displayChatAvatar(avatarUrl, avatar);
        memoName = contactInfo != null ? contactInfo.getMemoName() : "";
        // The memo name, group nickname, user nickname and uid are passed in that order to
        // Utils.getShowName, which picks the title text from them.
        title.setText(Utils.getShowName(memoName, memberNick, userNick, userId));

        String addressText = contactInfo != null ? contactInfo.getLocation() : null;
        // Location shows only when it is non-empty and not the literal "UNKNOWN"; a null
        // contactInfo gives null, so the row is hidden.
        if (!TextUtils.isEmpty(addressText) && !addressText.equals("UNKNOWN")) {
            address.setVisibility(View.VISIBLE);
            address.setText(addressText);
        } else {
            address.setVisibility(View.GONE);
        }

        // A missing contactInfo counts as "UNKNOWN", hiding the icon; "M" and "F" choose the male
        // or female drawable.
        String genderValue = contactInfo == null ? "UNKNOWN" : contactInfo.getGender();
        if (TextUtils.equals(genderValue, "UNKNOWN")) {
            gender.setVisibility(View.GONE);
        } else if (TextUtils.equals(genderValue, "M")) {
            gender.setVisibility(View.VISIBLE);
            gender.setImageResource(R.drawable.imkit_chat_person_detail_male);
        } else if (TextUtils.equals(genderValue, "F")) {
            gender.setVisibility(View.VISIBLE);
            gender.setImageResource(R.drawable.imkit_chat_person_detail_female);
        }

        // When the nickname is empty or equals the masked form of the uid, the masked uid is shown
        // instead. Example: userNick "" makes the label show StringUtil.encryptUID(userId).
        if (TextUtils.isEmpty(userNick) || StringUtil.equalsIgnoreCase(userNick, StringUtil.encryptUID(userId))) {
            nick.setVisibility(View.VISIBLE);
            nick.setText("\u6635\u79f0\uff1a" + StringUtil.encryptUID(userId));
        } else {
            nick.setVisibility(View.VISIBLE);
            nick.setText("\u6635\u79f0\uff1a" + userNick);
        }
    }

    @Override
    public void onClick(View view) {
        if (ASMUtils.getInterface("9eaed84d26f1c71a21e24fab33803629", 7) != null) {
            ASMUtils.getInterface("9eaed84d26f1c71a21e24fab33803629", 7).accessFunc(7, new Object[]{view}, this);
            return;
        }
        // A null view or a failed Utils.checkClickValidate() check ends the handler before any
        // action.
        if (view == null) {
            return;
        }
        if (!Utils.checkClickValidate()) {
            return;
        }
        int id = view.getId();
        // Only the header back button and the "more" text use this listener; the start-chat button
        // has its own.
        if (id == R.id.chat_back) {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        } else if (id == R.id.right_text) {
            showMoreDialog();
        }
    }

    private void showMoreDialog() {
        if (ASMUtils.getInterface("9eaed84d26f1c71a21e24fab33803629", 8) != null) {
            ASMUtils.getInterface("9eaed84d26f1c71a21e24fab33803629", 8).accessFunc(8, new Object[]{}, this);
            return;
        }
        Context context = getContext();
        // Both a context and a host activity are needed, because the dialog inflates with the
        // context and the remark action adds a fragment.
        if (context == null || getActivity() == null) {
            return;
        }
        final Dialog dialog = new Dialog(context, R.style.imkitBottomDialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.imkit_dialog_person_detail_more, null);
        Window window = dialog.getWindow();
        // Anchors the dialog to the bottom edge, removes decor padding and sets width to
        // MATCH_PARENT so the sheet spans the screen edge to edge at its content height.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.imkitBottomDialogAnim);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        dialog.setContentView(contentView);
        final IMButton remark = contentView.findViewById(R.id.more_remark);
        final IMButton blacklist = contentView.findViewById(R.id.more_blacklist);
        final IMButton delete = contentView.findViewById(R.id.more_delete);
        final IMButton cancel = contentView.findViewById(R.id.more_cancel);
        // Showing before attaching listeners is fine because clicks are handled on the UI thread
        // only after this method returns.
        dialog.show();

        remark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ASMUtils.getInterface("b57ea3b0d4a50f0db116b0582878d63d", 1) != null) {
                    ASMUtils.getInterface("b57ea3b0d4a50f0db116b0582878d63d", 1).accessFunc(1, new Object[]{view}, this);
                    return;
                }
                // The remark editor opens with the current memo name, or the user's nickname when
                // there is no memo and a user record exists; it can still be null.
                String title = PersonDetailFragment.this.memoName;
                if (TextUtils.isEmpty(PersonDetailFragment.this.memoName) && PersonDetailFragment.this.userInfo != null) {
                    title = PersonDetailFragment.this.userInfo.getNickName();
                }
                // addFragment runs before dismiss, so the dialog closes only after the remark
                // screen has been pushed.
                addFragment(PersonRemarksFragment.newInstance(PersonDetailFragment.this.userId, title));
                dialog.dismiss();
            }
        });
        blacklist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ASMUtils.getInterface("4de2ecf2047308e5aa5839833f241af4", 1) != null) {
                    ASMUtils.getInterface("4de2ecf2047308e5aa5839833f241af4", 1).accessFunc(1, new Object[]{view}, this);
                    return;
                }
                dialog.dismiss();
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ASMUtils.getInterface("d981fb9177506cbff4c2e7693fe254f7", 1) != null) {
                    ASMUtils.getInterface("d981fb9177506cbff4c2e7693fe254f7", 1).accessFunc(1, new Object[]{view}, this);
                    return;
                }
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ASMUtils.getInterface("e355218273feef5794a491f7b6f19ac6", 1) != null) {
                    ASMUtils.getInterface("e355218273feef5794a491f7b6f19ac6", 1).accessFunc(1, new Object[]{view}, this);
                    return;
                }
                dialog.dismiss();
            }
        });
    }

    @Subscribe
    public void onEvent(PersonRemarkEvent event) {
        if (ASMUtils.getInterface("9eaed84d26f1c71a21e24fab33803629", 9) != null) {
            ASMUtils.getInterface("9eaed84d26f1c71a21e24fab33803629", 9).accessFunc(9, new Object[]{event}, this);
            return;
        }
        // Events for other users are ignored; the uid match is case-insensitive, like the account
        // check in onCreateView.
        if (event == null) {
            return;
        }
        if (!StringUtil.equalsIgnoreCase(userId, event.uid)) {
            return;
        }
        // The new memo is written into the in-memory contact info. When the user has none, a
        // ContactInfo is built from the service's IMUserInfo (id, portrait, nick, memo) and saved
        // through updateUserInfo, so later reads see the memo.
        memoName = event.memoName;
        if (userInfo != null) {
            if (userInfo.getContactInfo() != null) {
                userInfo.getContactInfo().setMemoName(memoName);
            } else {
                IMUserInfo imUserInfo = IMSDK.getService(IMUserService.class).userInfo(userInfo.getUserID());
                ContactInfo contactInfo = new ContactInfo();
                contactInfo.setContactId(imUserInfo.getUserID());
                contactInfo.setAvatar(imUserInfo.getPortraitUrl());
                contactInfo.setMemoName(memoName);
                contactInfo.setNickName(imUserInfo.getNick());
                imUserInfo.setContactInfo(contactInfo);
                IMSDK.getService(IMUserService.class).updateUserInfo(imUserInfo, false, null);
            }
        }
        // The event may arrive before onCreateView has bound the views; title is still null then
        // and only the cached data is updated.
        if (title == null) {
            return;
        }
        // An empty memo makes the title fall back through getShowName without a group nickname,
        // and to the fragment's own userId when no user record exists; a non-empty memo is shown
        // as is.
        if (TextUtils.isEmpty(memoName)) {
            title.setText(Utils.getShowName(memoName, null, userInfo != null ? userInfo.getNickName() : null, userInfo != null ? userInfo.getUserID() : userId));
        } else {
            title.setText(memoName);
        }
    }
}
