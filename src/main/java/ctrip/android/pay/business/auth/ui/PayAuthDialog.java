/*
 * Builds one reusable real-name authentication panel and rewrites it in place for each step:
 * bank-card confirmation, a traveler list, a third-party payment prompt, a confirmation of the
 * real name that prompt returns, and a final success screen. Each step method sets
 * currentAuthCode, the texts, the top image, the dp margins and any rows appended to the shared
 * middle container. The confirm button then dispatches on currentAuthCode to OnAuthClickListener,
 * and the cancel button passes the same code to cancelAuth. Bank-card and traveler confirmations
 * go through showRealNameDialog, which needs the activity stored by their init methods. Most
 * methods first ask ASMUtils for a handler under a fixed key and index; when one comes back, the
 * call is forwarded to it and the body is skipped.
 */
package ctrip.android.pay.business.auth.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.FragmentActivity;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.ui.svg.SVGImageView;
import ctrip.android.basebusiness.ui.text.CtripTextView;
import ctrip.android.pay.business.R;
import ctrip.android.pay.business.auth.model.AccountInfo;
import ctrip.android.pay.business.auth.model.PayGetShowUserInfo;
import ctrip.android.pay.business.auth.util.IDCardUtilKt;
import ctrip.android.pay.foundation.util.AlertUtils;
import ctrip.android.pay.foundation.util.PayUbtLogUtilKt;
import ctrip.android.pay.foundation.util.ViewUtilKt;
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogHandleEvent;
import ctrip.business.util.DeviceInfoUtil;

import java.util.ArrayList;

/**
 * A LinearLayout that holds the whole panel. One instance moves through the steps as its public
 * methods are called. Clicks do nothing until setAuthClickListener has been called, because both
 * button handlers test the listener for null.
 */
public class PayAuthDialog extends LinearLayout {

    /**
     * Codes 1 to 5 name the starting steps. They are also the authType value that cancelAuth
     * receives when the user skips.
     */
    public static final int TRAVEL_PEOPLE_AUTH = 1;
    public static final int ALI_PAY_AUTH = 2;
    public static final int BANK_CARD_AUTH = 3;
    public static final int WECHAT_AUTH = 4;
    public static final int WECHAT_MINI_PROGRAM_AUTH = 5;

    /**
     * These two codes are never starting steps. changeToAliAuthProcessView sets 100, and
     * authSuccessResultView sets 99.
     */
    public static final int ALI_PAY_AUTH_CONFIRM = 100;
    public static final int AUTH_SUCCESS = 99;
    /**
     * The last step method called wins, so the order of calls decides how both buttons behave. The
     * field starts at 0, which matches no case in the confirm switch, so confirm is a no-op until
     * a step has been set.
     */
    public int currentAuthCode;//用来判断是哪一步实名认证

    private ScrollView mMiddleScrollLayout = null;
    /**
     * The step methods append rows here. setSelectTravelPeople scans these children to find the
     * traveler item views.
     */
    private LinearLayout mMiddleLayout = null;//复用的位置
    private ImageView mTopAuthImageView = null;
    private TextView mTopTitlePaySuccess = null;
    private TextView mTitle = null;
    private TextView mSmallTitle = null;
    private LinearLayout llBtnContainer;
    private TextView tvTip;
    private TextView btnCancel;
    private CtripTextView mBtnTxt = null;

    private OnAuthClickListener mAuthClickListener = null;
    private LinearLayout mPayTipLayout = null;

    /**
     * Set to the only traveler when the list has one entry, or to the tapped row otherwise. The
     * TRAVEL_PEOPLE_AUTH confirm case reads its name, and confirmAuth receives the whole model.
     */
    public AccountInfo selectTravelPeopleModel = null;//旅客列表下选中的是哪个model
    /**
     * Assigned only by initBankCardAuthView. The BANK_CARD_AUTH confirm case reads userName from
     * it.
     */
    PayGetShowUserInfo payUserInfo = null;//银行卡方式下传进来的payinfo
    /**
     * Only the bank-card and traveler init methods assign this. showRealNameDialog returns at once
     * while it is null.
     */
    FragmentActivity fragmentActivity = null;

    public PayAuthDialog(Context context) {
        super(context);
        // Inflating in the constructor means every view field is bound before any step method
        // touches it.
        initView();
    }

    private void initView() {
        // If ASMUtils returns an object for this key and index, the call goes to its accessFunc
        // with the arguments and this instance, and the rest of the method is skipped. The same
        // check, with other keys and indexes, opens the listeners and methods below.
        if (ASMUtils.getInterface("a5d162bbec8fdd491784d82544ff7368", 1) != null) {
            ASMUtils.getInterface("a5d162bbec8fdd491784d82544ff7368", 1).accessFunc(1, new Object[0], this);
            return;
        }

        // Inflating with this view as root attaches the layout's children directly to the panel,
        // so findViewById below searches them.
        LayoutInflater.from(getContext()).inflate(R.layout.pay_auth_layout, this);
        setGravity(Gravity.CENTER);
        mPayTipLayout = (LinearLayout) findViewById(R.id.pay_auth_tip_layout);
        mTopTitlePaySuccess = (TextView) findViewById(R.id.pay_ad_title_tv);
        mMiddleScrollLayout = (ScrollView) findViewById(R.id.auth_middle_scroll_layout);
        mMiddleLayout = (LinearLayout) findViewById(R.id.auth_middle_layout);
        mTopAuthImageView = (ImageView) findViewById(R.id.auth_top_image);
        mTitle = (TextView) findViewById(R.id.auth_title);
        mSmallTitle = (TextView) findViewById(R.id.auth_small_title);
        llBtnContainer = (LinearLayout)findViewById(R.id.ll_btn_container);
        btnCancel = (TextView)findViewById(R.id.btn_cancel);
        mBtnTxt = (CtripTextView) findViewById(R.id.auth_confirm_btn);
        mBtnTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("47cff70531cbc726eb04fcbad29105dd", 1) != null) {
                    ASMUtils.getInterface("47cff70531cbc726eb04fcbad29105dd", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }

                // With no listener set, a tap is ignored for every code.
                if (mAuthClickListener != null) {
                    switch (currentAuthCode) {

                        // Goes straight to confirmAuth with the selected traveler, because
                        // showRealNameDialog skips its alert for this code.
                        case TRAVEL_PEOPLE_AUTH:
                            showRealNameDialog(selectTravelPeopleModel.name);
                            break;
                        case ALI_PAY_AUTH:
                            mAuthClickListener.getAliAuthInfo();
                            break;
                        case WECHAT_AUTH:
                            mAuthClickListener.goWeChatAuth();
                            break;
                        case WECHAT_MINI_PROGRAM_AUTH:
                            mAuthClickListener.go2WeChatMiniProgram();
                            break;
                        // Shows the alert built from the bank-card user's name. confirmAuth(null)
                        // runs only when the user accepts.
                        case BANK_CARD_AUTH:
                            showRealNameDialog(payUserInfo.userName);
                            break;
                        case AUTH_SUCCESS:
                            mAuthClickListener.callBackToBu();
                            break;
                        // The step that confirms the third-party real name passes no traveler
                        // model.
                        case ALI_PAY_AUTH_CONFIRM:
                            mAuthClickListener.confirmAuth(null);
                            break;
                        default:
                            break;
                    }
                }

            }
        });
        tvTip = (TextView) findViewById(R.id.tv_tip);
        // Skipping reports the step that is showing at tap time, for example 3 while the bank-card
        // view is up.
        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("bff8cb241b43d70ee3cb1a009c218e60", 1) != null) {
                    ASMUtils.getInterface("bff8cb241b43d70ee3cb1a009c218e60", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }

                if (mAuthClickListener != null) {
                    mAuthClickListener.cancelAuth(currentAuthCode);//跳过本步实名认证
                }
            }
        });
        // Match-parent, centered FrameLayout params make the panel fill its container and center
        // its content.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        setLayoutParams(lp);
        // Runs once, after the first layout pass, when the tip's width is known. If the tip text
        // is wider than its view, the tip switches to the smaller pay_text_12_888888 appearance.
        tvTip.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (ASMUtils.getInterface("e034e5cc1da22dc6ba4c2f6c3bd66b15", 1) != null) {
                    ASMUtils.getInterface("e034e5cc1da22dc6ba4c2f6c3bd66b15", 1).accessFunc(1, new Object[0], this);
                    return;
                }

                // The listener removes itself before changing the text style, so the relayout that
                // change triggers does not run this check again. Later text changes are not
                // re-measured.
                tvTip.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                boolean isOverViewWidth = ViewUtilKt.isTextOverViewWidth(tvTip, tvTip.getText().toString());
                if (isOverViewWidth) {
                    TextViewCompat.setTextAppearance(tvTip, R.style.pay_text_12_888888);
                }
            }
        });
    }

    /**********************************************
     * 页面展开， 开始的时候就进行银行卡认证
     **************************************************************************/
    public void initBankCardAuthView(FragmentActivity fragmentActivity, PayGetShowUserInfo payUserInfo) {
        if (ASMUtils.getInterface("a5d162bbec8fdd491784d82544ff7368", 2) != null) {
            ASMUtils.getInterface("a5d162bbec8fdd491784d82544ff7368", 2).accessFunc(2, new Object[]{fragmentActivity, payUserInfo}, this);
            return;
        }

        // payUserInfo must be non-null, because its name, ID type and ID number are read below.
        // The confirm button stays enabled for this step.
        currentAuthCode = BANK_CARD_AUTH;
        this.fragmentActivity = fragmentActivity;
        this.payUserInfo = payUserInfo;
        mMiddleScrollLayout.setVisibility(View.VISIBLE);
        mTopAuthImageView.setBackgroundResource(R.drawable.pay_auth_top_bg_start);
        mTopTitlePaySuccess.setText(getResources().getString(R.string.pay_auth_general_complete_title));
        mTitle.setText(getResources().getString(R.string.pay_auth_card_title));
        mSmallTitle.setText(getResources().getString(R.string.pay_auth_card_small_title));
        mBtnTxt.setText(getResources().getString(R.string.pay_auth_card_submit));
        btnCancel.setText(getResources().getString(R.string.pay_auth_skip_step));

        // Margins are given in dp and become top margins: 18 dp for the image and title, 10 dp for
        // the small title, 15 dp for the buttons and 20 dp for the list. The image is set to
        // 109×93 dp.
        setAuthLayoutMarginParams(18, mTopAuthImageView, mTitle);
        setAuthLayoutMarginParams(10, mSmallTitle);
        setAuthLayoutMarginParams(15, llBtnContainer);
        setAuthLayoutMarginParams(20, mMiddleScrollLayout);
        setLayoutWidthAndHeightParams(109, 93, mTopAuthImageView);
        //添加银行卡展示区域
        View tempView = LayoutInflater.from(getContext()).inflate(R.layout.pay_auth_bank_item_layout, null);
        ((TextView) tempView.findViewById(R.id.pay_auth_bank_item_name_text)).setText("姓名");
        ((TextView) tempView.findViewById(R.id.pay_auth_bank_item_name)).setText(payUserInfo.userName);
        ((TextView) tempView.findViewById(R.id.pay_auth_bank_item_idCardType)).setText(payUserInfo.IDTypeStr);
        ((TextView) tempView.findViewById(R.id.pay_auth_bank_item_idCardNumber)).setText(payUserInfo.IDNo);
        // The single summary row is fixed at 60 dp, converted to pixels.
        LayoutParams listParams = new LayoutParams(LayoutParams.MATCH_PARENT, DeviceInfoUtil.getPixelFromDip(60));
        tempView.setLayoutParams(listParams);
        mMiddleLayout.addView(tempView);
    }

    /****************************************************************************************************************
     * 展示旅客列表
     **************************************************************************/
    public void initTravelPeopleAuthView(FragmentActivity fragmentActivity, ArrayList<AccountInfo> travelListInfo) {
        if (ASMUtils.getInterface("a5d162bbec8fdd491784d82544ff7368", 3) != null) {
            ASMUtils.getInterface("a5d162bbec8fdd491784d82544ff7368", 3).accessFunc(3, new Object[]{fragmentActivity, travelListInfo}, this);
            return;
        }

        // The confirm button starts disabled here (the unable drawable and not clickable).
        // addTravelPeopleView enables it once a traveler is selected, either automatically or by a
        // tap.
        currentAuthCode = TRAVEL_PEOPLE_AUTH;
        this.fragmentActivity = fragmentActivity;
        mMiddleScrollLayout.setVisibility(View.VISIBLE);
        mTopAuthImageView.setBackgroundResource(R.drawable.pay_auth_top_bg_start);
        mBtnTxt.setBackgroundResource(R.drawable.pay_btn_auth_submit_unable);
        mBtnTxt.setClickable(false);
        mTopTitlePaySuccess.setText(getResources().getString(R.string.pay_auth_general_complete_title));
        mSmallTitle.setText(getResources().getString(R.string.pay_auth_travel_people_small_title));
        mBtnTxt.setText(getResources().getString(R.string.pay_auth_travel_people_submit));
        btnCancel.setText(getResources().getString(R.string.pay_auth_skip_step));
        addTravelPeopleView(travelListInfo);
    }

    public void addTravelPeopleView(ArrayList<AccountInfo> travelerInfoModel) {
        if (ASMUtils.getInterface("a5d162bbec8fdd491784d82544ff7368", 4) != null) {
            ASMUtils.getInterface("a5d162bbec8fdd491784d82544ff7368", 4).accessFunc(4, new Object[]{travelerInfoModel}, this);
            return;
        }
        // A single traveler is shown as a fixed row in the bank-card style and is preselected. Any
        // other size, an empty list included, takes the list branch. An empty list adds no rows,
        // gives the scroll area a height of 0 and leaves the button disabled.
        if (travelerInfoModel.size() == 1) {
            mTopAuthImageView.setVisibility(View.VISIBLE);
            mTitle.setText(getResources().getString(R.string.pay_auth_travel_people_title));
            setAuthLayoutMarginParams(18, mTopAuthImageView, mTitle);
            setAuthLayoutMarginParams(10, mSmallTitle);
            setAuthLayoutMarginParams(15, llBtnContainer);
            setAuthLayoutMarginParams(20, mMiddleScrollLayout);
            setLayoutWidthAndHeightParams(109, 93, mTopAuthImageView);
            //直接展示联系人样式 ,同银行卡样式
            View tempView = LayoutInflater.from(getContext()).inflate(R.layout.pay_auth_bank_item_layout, null);
            ((TextView) tempView.findViewById(R.id.pay_auth_bank_item_name_text)).setText("姓名");
            ((TextView) tempView.findViewById(R.id.pay_auth_bank_item_name)).setText(travelerInfoModel.get(0).name);
            ((TextView) tempView.findViewById(R.id.pay_auth_bank_item_idCardType)).setText(IDCardUtilKt.getIDCardNameStr(travelerInfoModel.get(0).idCardType));
            ((TextView) tempView.findViewById(R.id.pay_auth_bank_item_idCardNumber)).setText(travelerInfoModel.get(0).idCardNumber);
            LayoutParams listParams = new LayoutParams(LayoutParams.MATCH_PARENT, DeviceInfoUtil.getPixelFromDip(60));
            tempView.setLayoutParams(listParams);
            // Preselecting the only traveler is what lets confirm work without a tap.
            selectTravelPeopleModel = travelerInfoModel.get(0);
            mBtnTxt.setBackgroundResource(R.drawable.pay_btn_auth_submit_selector);
            mBtnTxt.setClickable(true);
            mMiddleLayout.addView(tempView);
        } else {
            // The list branch hides the top image and uses the plural title, so there is room for
            // the rows.
            mTopAuthImageView.setVisibility(View.GONE);
            mTitle.setText(getResources().getString(R.string.pay_auth_travel_peoples_title));
            setAuthLayoutMarginParams(20, mTitle);
            setAuthLayoutMarginParams(10, mSmallTitle);
            setAuthLayoutMarginParams(15, mMiddleScrollLayout, llBtnContainer);

            // Each row is 57 dp tall, and the scroll area is capped at 159 dp, which is just under
            // three rows.
            int middleMaxHeight = DeviceInfoUtil.getPixelFromDip(57);//一个游客高度
            int middleMaxHeightShow = DeviceInfoUtil.getPixelFromDip(159);//滚动视图最大高度
            int middleRealHeight = 0;

            for (int i = 0; i < travelerInfoModel.size(); i++) {
                final TravelPeopleItemView travelPeopleItem = new TravelPeopleItemView(getContext());
                travelPeopleItem.setTravelerInfoModelInfo(travelerInfoModel.get(i));
                // A tap deselects every other row, marks this one, stores its model for the
                // confirm button and, on the first selection only, enables the button.
                travelPeopleItem.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ASMUtils.getInterface("24d68c500f7a1c566e1f4cb8160c776a", 1) != null) {
                            ASMUtils.getInterface("24d68c500f7a1c566e1f4cb8160c776a", 1).accessFunc(1, new Object[]{v}, this);
                            return;
                        }

                        setSelectTravelPeople(mMiddleLayout, travelPeopleItem);
                        selectTravelPeopleModel = travelPeopleItem.mTravelerInfoModel;
                        // Later taps find the button already clickable and leave its background
                        // alone.
                        if (mBtnTxt.isClickable() == false) {
                            mBtnTxt.setBackgroundResource(R.drawable.pay_btn_auth_submit_selector);
                            mBtnTxt.setClickable(true);
                        }
                    }
                });
                mMiddleLayout.addView(travelPeopleItem, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, middleMaxHeight));
                // The 1 px dividers are not added to this running height. Only the 57 dp rows are
                // counted.
                middleRealHeight += middleMaxHeight;
                // Dividers go between rows only. With 3 travelers, 2 dividers are added.
                if (i != travelerInfoModel.size() - 1) {
                    addTravelListDivider(mMiddleLayout);
                }
            }

            // Takes the smaller of the summed height and the cap. For example, 2 travelers give
            // 114 dp, which is kept; 4 give 228 dp, which is cut to 159 dp, so the extra rows
            // scroll.
            middleRealHeight = middleRealHeight > middleMaxHeightShow ? middleMaxHeightShow : middleRealHeight;//取最小的
            // The cast assumes the scroll view's parent in the inflated layout is a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mMiddleScrollLayout.getLayoutParams();
            layoutParams.height = middleRealHeight;
            mMiddleScrollLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * 展示支付宝认证信息
     */
    public void initAliPayAuthView(int payType) {
        if (ASMUtils.getInterface("a5d162bbec8fdd491784d82544ff7368", 5) != null) {
            ASMUtils.getInterface("a5d162bbec8fdd491784d82544ff7368", 5).accessFunc(5, new Object[]{payType}, this);
            return;
        }

        // The alipay step is the shared third-party view with code ALI_PAY_AUTH.
        initThirdPayAuthView(payType, ALI_PAY_AUTH);
    }

    //支付宝和微信的支付成功提示view是一样，不一样的是Title的差异，CurrentAuthCode也不一样


    /**
     * @param payType
     * @param currentAuthCode: 认证类型
     */
    public void initThirdPayAuthView(int payType, int currentAuthCode) {
        if (ASMUtils.getInterface("a5d162bbec8fdd491784d82544ff7368", 6) != null) {
            ASMUtils.getInterface("a5d162bbec8fdd491784d82544ff7368", 6).accessFunc(6, new Object[]{payType, currentAuthCode}, this);
            return;
        }

        // The list area is hidden, because this step has no rows. The confirm button then requests
        // auth info or opens the matching flow, according to the stored code.
        this.currentAuthCode = currentAuthCode;
        mMiddleScrollLayout.setVisibility(View.GONE);
        mTopAuthImageView.setBackgroundResource(R.drawable.pay_auth_top_bg_start);
        setAuthLayoutMarginParams(20, mTopAuthImageView, mTitle);
        setAuthLayoutMarginParams(15, llBtnContainer);
        setAuthLayoutMarginParams(10, mSmallTitle);
        setLayoutWidthAndHeightParams(134, 114, mTopAuthImageView);
        // A payType of 1 picks the fast-complete title and 2 picks the general one. Any other
        // value leaves the previous top text unchanged.
        if (payType == 1) {
            mTopTitlePaySuccess.setText(getResources().getString(R.string.pay_auth_fast_complete_title));
        } else if (payType == 2) {
            mTopTitlePaySuccess.setText(getResources().getString(R.string.pay_auth_general_complete_title));
        }

        // Codes 4 and 5 get the wechat title, and every other code gets the ali title. The small
        // title and button text are the same for all of them.
        mTitle.setText(getResources().getString(currentAuthCode == WECHAT_AUTH || currentAuthCode == WECHAT_MINI_PROGRAM_AUTH ? R.string.pay_auth_wechat_title : R.string.pay_auth_ali_title));
        mSmallTitle.setText(getResources().getString(R.string.pay_auth_ali_small_title));
        mBtnTxt.setText(getResources().getString(R.string.pay_auth_ali_submit));
        btnCancel.setText(getResources().getString(R.string.pay_auth_skip_step));
    }

    /***
     * 微信支付宝提交后，显示微信支付宝返回的实名信息
     * @param aliName 微信支付宝返回的实名信息
     */
    public void changeToAliAuthProcessView(String aliName) {
        if (ASMUtils.getInterface("a5d162bbec8fdd491784d82544ff7368", 7) != null) {
            ASMUtils.getInterface("a5d162bbec8fdd491784d82544ff7368", 7).accessFunc(7, new Object[]{aliName}, this);
            return;
        }

        // Moving to code 100 routes the next confirm tap to confirmAuth(null). INVISIBLE hides the
        // tip layout but keeps its space in the layout.
        currentAuthCode = ALI_PAY_AUTH_CONFIRM;
        mPayTipLayout.setVisibility(View.INVISIBLE);
        mMiddleScrollLayout.setVisibility(View.VISIBLE);
        mTopAuthImageView.setBackgroundResource(R.drawable.pay_auth_top_bg_confirm);

        setAuthLayoutMarginParams(20, mTopAuthImageView, mTitle);
        setAuthLayoutMarginParams(10, mSmallTitle);
        setAuthLayoutMarginParams(15, mMiddleScrollLayout, llBtnContainer);
        setLayoutWidthAndHeightParams(134, 114, mTopAuthImageView);

        mTitle.setText(getResources().getString(R.string.pay_auth_ali_confirm_title));
        mSmallTitle.setText(getResources().getString(R.string.pay_auth_ali_confirm_small_title));
        mSmallTitle.setGravity(Gravity.CENTER);
        mBtnTxt.setText(getResources().getString(R.string.pay_auth_ali_submit));
        btnCancel.setText(getResources().getString(R.string.pay_auth_skip_step));

        //代表展示alipayName
        View tempView = LayoutInflater.from(getContext()).inflate(R.layout.pay_auth_ali_confirm_item_layout, null);
        ((TextView) tempView.findViewById(R.id.pay_auth_ali_confirm_name)).setText(aliName);

        // The row showing the returned name is 50 dp tall, converted to pixels, and is appended to
        // the shared middle container.
        LayoutParams listParams = new LayoutParams(LayoutParams.MATCH_PARENT, DeviceInfoUtil.getPixelFromDip(50));
        tempView.setLayoutParams(listParams);

        mMiddleLayout.addView(tempView);
    }


    public void authSuccessResultView(AccountInfo selectTravelPeopleModel) {
        if (ASMUtils.getInterface("a5d162bbec8fdd491784d82544ff7368", 8) != null) {
            ASMUtils.getInterface("a5d162bbec8fdd491784d82544ff7368", 8).accessFunc(8, new Object[]{selectTravelPeopleModel}, this);
            return;
        }

        // Code 99 makes the confirm button call callBackToBu. The parameter shadows the field of
        // the same name: only the parameter is tested below, and the field is not changed.
        currentAuthCode = AUTH_SUCCESS;
        setAuthLayoutMarginParams(25, mTopAuthImageView, mTitle);
        setAuthLayoutMarginParams(40, llBtnContainer);
        setLayoutWidthAndHeightParams(134, 114, mTopAuthImageView);
        // The 3 dp bottom padding pairs with the 40 dp top margin to space the lone button,
        // because cancel and tip are hidden.
        llBtnContainer.setPadding(0, 0, 0, DeviceInfoUtil.getPixelFromDip(3));

        mPayTipLayout.setVisibility(View.INVISIBLE);
        mTopAuthImageView.setVisibility(View.VISIBLE);
        mSmallTitle.setVisibility(View.GONE);
        btnCancel.setVisibility(View.GONE);
        tvTip.setVisibility(View.GONE);
        mMiddleScrollLayout.setVisibility(View.GONE);
        mTopAuthImageView.setBackgroundResource(R.drawable.pay_auth_top_bg_end);
        // A non-null model selects the submit-success wording, and null selects the plain success
        // wording.
        if (selectTravelPeopleModel != null) {
            mTitle.setText(getResources().getString(R.string.pay_auth_submit_success_content));
        } else {
            mTitle.setText(getResources().getString(R.string.pay_auth_success_content));
        }


        mBtnTxt.setText(getResources().getString(R.string.pay_auth_single_btn_complete));
    }

    public void setAuthLayoutMarginParams(final int margin, View... views) {
        if (ASMUtils.getInterface("a5d162bbec8fdd491784d82544ff7368", 9) != null) {
            ASMUtils.getInterface("a5d162bbec8fdd491784d82544ff7368", 9).accessFunc(9, new Object[]{margin, views}, this);
            return;
        }

        // Each view's params are cast to LinearLayout.LayoutParams, so every view passed must sit
        // in a LinearLayout. Only topMargin changes, and the other margins are kept. Calling with
        // no views does nothing.
        for (View temp : views) {
            LinearLayout.LayoutParams params = (LayoutParams) temp.getLayoutParams();
            params.topMargin = DeviceInfoUtil.getPixelFromDip(margin);
            temp.setLayoutParams(params);
        }
    }

    public void setLayoutWidthAndHeightParams(final int width, final int height, View... views) {
        if (ASMUtils.getInterface("a5d162bbec8fdd491784d82544ff7368", 10) != null) {
            ASMUtils.getInterface("a5d162bbec8fdd491784d82544ff7368", 10).accessFunc(10, new Object[]{width, height, views}, this);
            return;
        }

        // Width and height are converted from dp to pixels. For example, 134 and 114 give a
        // 134×114 dp image. The same LinearLayout parent rule applies.
        for (View temp : views) {
            LinearLayout.LayoutParams params = (LayoutParams) temp.getLayoutParams();
            params.width = DeviceInfoUtil.getPixelFromDip(width);
            params.height = DeviceInfoUtil.getPixelFromDip(height);
            temp.setLayoutParams(params);
        }
    }

    public void setAuthClickListener(OnAuthClickListener authClickListener) {
        if (ASMUtils.getInterface("a5d162bbec8fdd491784d82544ff7368", 11) != null) {
            ASMUtils.getInterface("a5d162bbec8fdd491784d82544ff7368", 11).accessFunc(11, new Object[]{authClickListener}, this);
            return;
        }

        // Both button handlers read this field at tap time, so setting it after a step is shown
        // still takes effect.
        this.mAuthClickListener = authClickListener;
    }

    /**
     * confirmAuth receives the chosen traveler in the traveler step and null in the bank-card and
     * third-party confirm steps. cancelAuth receives the current step code.
     */
    public interface OnAuthClickListener {
        void confirmAuth(AccountInfo selectTravelPeopleModel);
        void cancelAuth(int authType);
        void getAliAuthInfo();
        void goWeChatAuth();
        void go2WeChatMiniProgram();
        void callBackToBu();
    }

    /***
     * 显示确认真实姓名的弹窗
     */
    protected void showRealNameDialog(String userName) {
        if (ASMUtils.getInterface("a5d162bbec8fdd491784d82544ff7368", 12) != null) {
            ASMUtils.getInterface("a5d162bbec8fdd491784d82544ff7368", 12).accessFunc(12, new Object[]{userName}, this);
            return;
        }

        // Without an activity, nothing happens. The third-party steps never set one, but they do
        // not reach this method from the confirm switch.
        if (fragmentActivity == null) return;
        // For travelers, the selection itself counts as the confirmation, so confirmAuth gets the
        // stored model with no alert.
        if(currentAuthCode == TRAVEL_PEOPLE_AUTH){//如果是旅客列表，不需要二次弹窗，直接提交就行
            mAuthClickListener.confirmAuth(selectTravelPeopleModel);
            return;
        }
        // The message is formatted with the user's name. The first handler runs on the negative
        // choice and only logs. The second runs on the positive choice, logs, and may confirm.
        AlertUtils.showExcute(fragmentActivity, "",
                String.format(getResources().getString(R.string.pay_auth_info_tip), userName), "取消", "立即认证", "tag",
                false, false, new CtripDialogHandleEvent() {
                    @Override
                    public void callBack() {
                        if (ASMUtils.getInterface("742265a8a0d231cb0d9687d0368bfa9c", 1) != null) {
                            ASMUtils.getInterface("742265a8a0d231cb0d9687d0368bfa9c", 1).accessFunc(1, new Object[0], this);
                            return;
                        }

                        PayUbtLogUtilKt.payLogCode("c_pay_realname_alert_cancel", null, null, null);
                    }
                }, new CtripDialogHandleEvent() {

                    @Override
                    public void callBack() {
                        if (ASMUtils.getInterface("23929685e930c1e17e7c9c381c425462", 1) != null) {
                            ASMUtils.getInterface("23929685e930c1e17e7c9c381c425462", 1).accessFunc(1, new Object[0], this);
                            return;
                        }

                        PayUbtLogUtilKt.payLogCode("c_pay_realname_alert_confirm", null, null, null);
                        // The code is checked again when the alert is tapped, so a step change
                        // made while the alert was open suppresses the confirm.
                        if (currentAuthCode == BANK_CARD_AUTH) {
                            mAuthClickListener.confirmAuth(null);
                        }
                    }
                });
    }


    /**
     * An inner, non-static row view, so it is created with an enclosing panel. It shows a
     * traveler's name, ID type and number, plus a selection icon.
     */
    public class TravelPeopleItemView extends RelativeLayout {
        private AccountInfo mTravelerInfoModel;
        private TextView mTravelPeopleName;
        private TextView mTravelPeopleIDType;
        private TextView mTravelPeopleIDNumber;
        private SVGImageView mTravelPeopleSVG;
        private boolean mIsSelected = false;

        public TravelPeopleItemView(Context context) {
            super(context);
            initView(context);
        }

        public TravelPeopleItemView(Context context, AttributeSet attrs) {
            super(context, attrs);
            initView(context);
        }

        public TravelPeopleItemView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            initView(context);
        }

        private void initView(Context context) {
            if (ASMUtils.getInterface("0c8c53572a777fa81301a651993a4be7", 1) != null) {
                ASMUtils.getInterface("0c8c53572a777fa81301a651993a4be7", 1).accessFunc(1, new Object[]{context}, this);
                return;
            }

            // Inflating with this view as root makes the row layout the item's own children.
            View view = LayoutInflater.from(context).inflate(R.layout.pay_auth_bank_list_item_layout, this);
            mTravelPeopleName = (TextView) view.findViewById(R.id.pay_auth_bank_list_item_name);
            mTravelPeopleIDType = (TextView) view.findViewById(R.id.pay_auth_bank_list_item_idCardType);
            mTravelPeopleIDNumber = (TextView) view.findViewById(R.id.pay_auth_bank_list_item_idCardNumber);
            mTravelPeopleSVG = (SVGImageView) view.findViewById(R.id.pay_auth_bank_list_select_svg);
        }

        public void setTravelerInfoModelInfo(AccountInfo infoModel) {
            if (ASMUtils.getInterface("0c8c53572a777fa81301a651993a4be7", 2) != null) {
                ASMUtils.getInterface("0c8c53572a777fa81301a651993a4be7", 2).accessFunc(2, new Object[]{infoModel}, this);
                return;
            }

            // The model is kept, so the panel's click handler can read it back as
            // selectTravelPeopleModel.
            mTravelerInfoModel = infoModel;
            mTravelPeopleName.setText(infoModel.name);
            mTravelPeopleIDType.setText(IDCardUtilKt.getIDCardNameStr(infoModel.idCardType));
            mTravelPeopleIDNumber.setText(infoModel.idCardNumber);
        }

        public void selectTravelPeople(boolean isSelected) {
            if (ASMUtils.getInterface("0c8c53572a777fa81301a651993a4be7", 3) != null) {
                // The boolean is handed to the forwarding handler as a Byte: 1 for true, 0 for
                // false.
                ASMUtils.getInterface("0c8c53572a777fa81301a651993a4be7", 3).accessFunc(3, new Object[]{Byte.valueOf(isSelected ? (byte) 1 : (byte) 0)}, this);
                return;
            }

            mIsSelected = isSelected;
            if (isSelected) {
                // The paint color is set before the SVG source, so the new icon is drawn in that
                // color. Selected rows use color_099fde and the select icon; unselected rows use
                // color_888888 and the unselect icon.
                mTravelPeopleSVG.setSvgPaintColor(getResources().getColor(R.color.color_099fde));
                mTravelPeopleSVG.setSvgSrc(R.raw.pay_auth_travel_select, getContext());
            } else {
                mTravelPeopleSVG.setSvgPaintColor(getResources().getColor(R.color.color_888888));
                mTravelPeopleSVG.setSvgSrc(R.raw.pay_auth_travel_un_select, getContext());
            }
        }

    }

    private void addTravelListDivider(ViewGroup parentView) {
        if (ASMUtils.getInterface("a5d162bbec8fdd491784d82544ff7368", 13) != null) {
            ASMUtils.getInterface("a5d162bbec8fdd491784d82544ff7368", 13).accessFunc(13, new Object[]{parentView}, this);
            return;
        }

        View dividerView = new View(getContext());
        // The height is 1 px whatever the screen density, with 15 dp side
        // margins.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        params.leftMargin = DeviceInfoUtil.getPixelFromDip(15);
        params.rightMargin = DeviceInfoUtil.getPixelFromDip(15);

        // A plain View child is used, so setSelectTravelPeople's instanceof check skips dividers.
        dividerView.setBackgroundColor(getResources().getColor(R.color.color_dbdbdb));
        parentView.addView(dividerView, params);
    }

    private void setSelectTravelPeople(LinearLayout parentView, TravelPeopleItemView selectItem) {
        if (ASMUtils.getInterface("a5d162bbec8fdd491784d82544ff7368", 14) != null) {
            ASMUtils.getInterface("a5d162bbec8fdd491784d82544ff7368", 14).accessFunc(14, new Object[]{parentView, selectItem}, this);
            return;
        }

        // Only TravelPeopleItemView children are touched, and dividers are passed over. equals
        // falls back to reference identity, because neither the row class nor its framework
        // parents redefine it.
        for (int i = 0; i < parentView.getChildCount(); i++) {
            View view = parentView.getChildAt(i);
            if (view instanceof TravelPeopleItemView) {
                if (!selectItem.equals(view)) {
                    ((TravelPeopleItemView) view).selectTravelPeople(false);
                }
            }
        }

        // Selecting the tapped row last leaves exactly one row marked, even when the same row is
        // tapped twice.
        selectItem.selectTravelPeople(true);
    }
}
