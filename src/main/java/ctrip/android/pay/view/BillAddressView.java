/*
 * Builds a vertical billing-address form from a BillAddressModel. Each enabled field becomes a
 * PayEditableInfoBar, prefilled from the model's BillAddressViewModel and styled by its position
 * in needShowInputList. The text bars are then chained so that the keyboard's Next action moves
 * focus down the form. The ID-type and country bars take no typed input: a click opens a chooser,
 * through the presenter or a half-screen country fragment, and the pick is written back into the
 * bar. verifyInputItems reads all bars into a fresh BillAddressViewModel and hands it to
 * BillAddressUtil, then returns it or highlights the failing bars and returns null. Most methods
 * and listeners first ask ASMUtils for a dispatcher under a key and index; when one exists, the
 * call goes to it and the local body is skipped.
 */
package ctrip.android.pay.view;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.miderel.patchdispatcher.ASMUtils;
import com.miderel.patchdispatcher.IChangeDispatcher;

import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.basebusiness.ui.keyboard.CtripKeyboardEditText;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.basebusiness.utils.ResoucesUtils;
import ctrip.android.pay.R;
import ctrip.android.pay.business.bankcard.fragment.ListChoiceForCountryFragment;
import ctrip.android.pay.business.bankcard.fragment.ListChoiceHalfScreenFragment;
import ctrip.android.pay.business.bankcard.utils.BillAddressUtil;
import ctrip.android.pay.business.bankcard.viewmodel.BillAddressModel;
import ctrip.android.pay.business.bankcard.viewmodel.CountryViewModel;
import ctrip.android.pay.business.component.PayEditableInfoBar;
import ctrip.android.pay.business.component.WatcherToFormatIDCardNumber;
import ctrip.android.pay.business.constant.PayErrorInfo;
import ctrip.android.pay.business.personinfo.idcard.IDCardChildModel;
import ctrip.android.pay.business.utils.EditTextUtil;
import ctrip.android.pay.business.utils.IDCardUtil;
import ctrip.android.pay.business.viewmodel.BillAddressViewModel;
import ctrip.android.pay.presenter.BillAddressPresenter;
import ctrip.android.pay.view.utils.PayHalfScreenUtilKt;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.imm.CtripInputMethodManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical LinearLayout that holds only the bars the model enables, plus thin separator lines.
 * Only the fragment constructor calls initViews, so the two XML-style constructors leave the form
 * empty and all bar fields null.
 */
public class BillAddressView extends LinearLayout {
    /**
     * These are the tag values setBackgroundWithInputType puts on each bar; only
     * PAY_BILL_FIRST_INPUT makes setLineWithFirst append a separator below the bar.
     */
    private static final int PAY_BILL_FIRST_INPUT = 1;
    private static final int PAY_BILL_NOT_FIRST_INPUT = 0;
    /**
     * These field codes are compared against the entries of needShowInputList to choose each bar's
     * background and IME action; hightLightView uses a separate numbering taken from
     * PayErrorInfo.errorType.
     */
    public static final int PAY_BILL_CARD_HOLDER = 1;
    public static final int PAY_BILL_ID_CARD_TYPE = 2;
    public static final int PAY_BILL_ID_CARD_NUMBER = 3;
    public static final int PAY_BILL_PHONE = 4;
    public static final int PAY_BILL_POST_CODE = 5;
    public static final int PAY_BILL_EMAIL = 6;
    public static final int PAY_BILL_COUNTRY = 7;
    public static final int PAY_BILL_PROVINCE = 8;
    public static final int PAY_BILL_CITY = 9;
    public static final int PAY_BILL_DETAIL_ADDRESS = 10;

    /**
     * Each bar stays null unless initViews creates it because its model flag is set; every later
     * method null-checks the bars, so an absent field is skipped when reading, hiding or
     * highlighting.
     */
    private PayEditableInfoBar mBillPhone = null;
    private PayEditableInfoBar mBillPostCode = null;
    private PayEditableInfoBar mBillEmail = null;
    private PayEditableInfoBar mBillCountry = null;
    private PayEditableInfoBar mBillProvince = null;//省，州
    private PayEditableInfoBar mBillCity = null;//城市
    private PayEditableInfoBar mBilldetalAddress = null;//详细地址
    private PayEditableInfoBar mBankCardHolder = null;//持卡人姓名
    private PayEditableInfoBar mIdType = null;//证件类型
    private PayEditableInfoBar mIdCardNumber = null;//证件号码
    /**
     * Holds the typed-input bars in on-screen order for setInputNext; the ID-type and country bars
     * are never added, so the Next chain passes over them.
     */
    private ArrayList<View> mEditableInpuViews = new ArrayList<View>();//用于设置输入法的上下项跳转
    /**
     * Set by setIdCardTypeData and by selectedIDCardTypeListener, passed to the presenter as the
     * current choice, and cloned into the result by getBillAddressViewModel.
     */
    private IDCardChildModel mIDCardChildModel = null; // 选择的证件类型
    /**
     * Created with the ID-number bar, but it is attached to that bar's editor only while ID type 1
     * is selected; see setSelectIDCard.
     */
    private WatcherToFormatIDCardNumber mIdCardNumberWatcher = null;
    private BillAddressModel mBillAddressModel = null;
    private BillAddressPresenter mBillAddressPresenter = null;
    /**
     * The anchor view handed to the ID-number bar's custom keyboard when the form is built.
     */
    private LinearLayout mContentLayout = null; // 自定义键盘的锚点
    /**
     * Used for its activity check and its fragment manager when opening the country list or adding
     * fragments; onDestroy clears it, after which go2CountryList returns without doing anything.
     */
    private Fragment mFragment = null;

    public BillAddressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BillAddressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This is the only constructor that builds the form. It takes its context from the fragment,
     * so the fragment must already be attached, and all four arguments must be set before
     * initViews runs.
     */
    public BillAddressView(Fragment fragment, BillAddressModel addressViewModel, BillAddressPresenter addressPresenter, LinearLayout contentLayout) {
        super(fragment.getContext());
        this.mFragment = fragment;
        this.mBillAddressModel = addressViewModel;
        this.mBillAddressPresenter = addressPresenter;
        this.mContentLayout = contentLayout;
        initViews();
    }

    /**
     * Creates the enabled bars in a fixed order: holder, ID type, ID number, phone, postcode,
     * email, country, province, city, address. Screen order therefore follows this code and not
     * needShowInputList, which only decides backgrounds and IME actions. For each bar,
     * setBackgroundWithInputType must run before setLineWithFirst, because the tag it sets decides
     * whether a separator follows.
     */
    public void initViews() {
        // If a dispatcher is registered for this key and index, it replaces the whole local body;
        // the same pattern opens every method below.
        if (ASMUtils.getInterface("0f78f16ecbcf54c8e2d105181ab64579", 1) != null) {
            ASMUtils.getInterface("0f78f16ecbcf54c8e2d105181ab64579", 1).accessFunc(1, new Object[0], this);
            return;
        }
        // The input list is cleared first so that calling initViews again does not leave stale
        // bars from an earlier build at the front of the Next chain.
        mEditableInpuViews.clear();
        setOrientation(VERTICAL);
        // This holds the values the bars are prefilled with; empty strings leave a bar blank so
        // that its hint shows.
        BillAddressViewModel billAddressViewModel = mBillAddressModel.billAddressViewModel;

        if (mBillAddressModel.isNeedCardHolder) {// 是否需要显示持卡人
            mBankCardHolder = new PayEditableInfoBar(getContext());
            setBackgroundWithInputType(mBankCardHolder, mBillAddressModel.needShowInputList, PAY_BILL_CARD_HOLDER);
            // The width 88 is in dp; setPayEditInfoBarStyle converts it to pixels before setting
            // the label width.
            setPayEditInfoBarStyle(mBankCardHolder, R.string.pay_bill_card_holder_hint, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE, R.string.pay_bill_card_holder_label, 88, billAddressViewModel.cardHolder);
            addView(mBankCardHolder);
            setLineWithFirst(mBankCardHolder);
            mEditableInpuViews.add(mBankCardHolder);
        }

        if (mBillAddressModel.isNeedIdCardType) {//证件类型
            mIdType = new PayEditableInfoBar(getContext());
            setBackgroundWithInputType(mIdType, mBillAddressModel.needShowInputList, PAY_BILL_ID_CARD_TYPE);
            // The ID-type bar shows its value in a TextView rather than an editor, with a 90 dp
            // label, so it cannot be typed into.
            setIDEditableInfoBar(mIdType, R.string.pay_card_list_title, 90);
            // A click on this bar hides the keyboards and asks the presenter to show the ID-type
            // list.
            mIdType.setOnClickListener(mOnClickListener);
            addView(mIdType);
            setLineWithFirst(mIdType);
        }

        if (mBillAddressModel.isNeedIdCardNumber) {// 是否需要显示证件号码
            mIdCardNumber = new PayEditableInfoBar(getContext());
            // The watcher is created now, but setSelectIDCard decides later whether it is
            // attached, based on the selected type.
            mIdCardNumberWatcher = new WatcherToFormatIDCardNumber(mIdCardNumber);
            setBackgroundWithInputType(mIdCardNumber, mBillAddressModel.needShowInputList, PAY_BILL_ID_CARD_NUMBER);
            // The saved ID number is shown already formatted; getFormatIdNumber returns an empty
            // string when there is none.
            setPayEditInfoBarStyle(mIdCardNumber, R.string.pay_bill_Id_card_number_hint, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE
                    , R.string.pay_bill_Id_card_number_label, 88, getFormatIdNumber(billAddressViewModel.idCardModel));
            // The ID number starts out on the custom keyboard whatever the type is; only
            // selectedIDCardTypeListener switches it to the system keyboard later.
            setIdCardNumberCtripKeyboar(mContentLayout);
            addView(mIdCardNumber);
            setLineWithFirst(mIdCardNumber);
            mEditableInpuViews.add(mIdCardNumber);
        }

        if (mIdType != null) {
            // This has to wait for mIdCardNumber because setSelectIDCard sets that bar's maximum
            // length and formatting watcher; if it ran earlier, the number bar would be null and
            // keep its defaults.
            setIdCardTypeData(billAddressViewModel.idCardModel);// 一定要在初始化证件和证件号码之后调用
        }

        if (mBillAddressModel.isNeedPhone) { // 是否需要显示电话
            mBillPhone = new PayEditableInfoBar(getContext());
            setBackgroundWithInputType(mBillPhone, mBillAddressModel.needShowInputList, PAY_BILL_PHONE);
            setPayEditInfoBarStyle(mBillPhone, R.string.pay_bill_phone_hint, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE, R.string.pay_bill_phone_label, 88, billAddressViewModel.contractPhoneNum);
            addView(mBillPhone);
            setLineWithFirst(mBillPhone);
            mEditableInpuViews.add(mBillPhone);
        }

        if (mBillAddressModel.isNeedPostCode) { // 是否需要显示邮编
            mBillPostCode = new PayEditableInfoBar(getContext());
            setBackgroundWithInputType(mBillPostCode, mBillAddressModel.needShowInputList, PAY_BILL_POST_CODE);
            setPayEditInfoBarStyle(mBillPostCode, R.string.pay_bill_postcode_hint, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE, R.string.pay_bill_postcode_label, 88, billAddressViewModel.postNo);
            addView(mBillPostCode);
            setLineWithFirst(mBillPostCode);
            mEditableInpuViews.add(mBillPostCode);
        }

        if (mBillAddressModel.isNeedEmail) {// 是否需要显示邮箱
            mBillEmail = new PayEditableInfoBar(getContext());
            setBackgroundWithInputType(mBillEmail, mBillAddressModel.needShowInputList, PAY_BILL_EMAIL);
            // Email takes TYPE_TEXT_VARIATION_EMAIL_ADDRESS on its own, without the
            // TYPE_CLASS_TEXT and multi-line flags the other text bars get.
            setPayEditInfoBarStyle(mBillEmail, R.string.pay_bill_email_hint, InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, R.string.pay_bill_email_label, 88, billAddressViewModel.email);
            addView(mBillEmail);
            setLineWithFirst(mBillEmail);
            mEditableInpuViews.add(mBillEmail);
        }

        if (mBillAddressModel.isNeedCountry) {// 是否需要显示国家
            mBillCountry = new PayEditableInfoBar(getContext());
            setBackgroundWithInputType(mBillCountry, mBillAddressModel.needShowInputList, PAY_BILL_COUNTRY);
            // The country bar gets its own styling and click handler, and it is not added to
            // mEditableInpuViews, so typing never reaches it.
            setmBillCountryInfoBar(billAddressViewModel.country);
            addView(mBillCountry);
            setLineWithFirst(mBillCountry);
        }

        if (mBillAddressModel.isNeedProvince) {// 是否需要显示省，州
            mBillProvince = new PayEditableInfoBar(getContext());
            setBackgroundWithInputType(mBillProvince, mBillAddressModel.needShowInputList, PAY_BILL_PROVINCE);
            setPayEditInfoBarStyle(mBillProvince, R.string.pay_bill_province_hint, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE, R.string.pay_bill_province_label, 88, billAddressViewModel.province);
            addView(mBillProvince);
            setLineWithFirst(mBillProvince);
            mEditableInpuViews.add(mBillProvince);
        }

        if (mBillAddressModel.isNeedCity) {// 是否需要显示城市
            mBillCity = new PayEditableInfoBar(getContext());
            setBackgroundWithInputType(mBillCity, mBillAddressModel.needShowInputList, PAY_BILL_CITY);
            setPayEditInfoBarStyle(mBillCity, R.string.pay_bill_city_hint, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE, R.string.pay_bill_city_label, 88, billAddressViewModel.city);
            addView(mBillCity);
            setLineWithFirst(mBillCity);
            mEditableInpuViews.add(mBillCity);
        }

        if (mBillAddressModel.isNeedDetailAddress) {// 是否需要显示详细地址
            mBilldetalAddress = new PayEditableInfoBar(getContext());
            setBackgroundWithInputType(mBilldetalAddress, mBillAddressModel.needShowInputList, PAY_BILL_DETAIL_ADDRESS);
            setPayEditInfoBarStyle(mBilldetalAddress, R.string.pay_bill_detail_address_hint, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE, R.string.pay_bill_detail_address_label, 88, billAddressViewModel.address);
            // Only the detail-address bar is allowed up to four lines.
            mBilldetalAddress.setChildLayoutMoreLine(4);
            addView(mBilldetalAddress);
            setLineWithFirst(mBilldetalAddress);
            mEditableInpuViews.add(mBilldetalAddress);
        }
        // Links each bar in mEditableInpuViews to the one after it, so this must run after every
        // bar has been added.
        setInputNext(mEditableInpuViews);
    }


    /**
     * 获取用于显示的证件号
     */
    private String getFormatIdNumber(IDCardChildModel childModel) {
        if (ASMUtils.getInterface("0f78f16ecbcf54c8e2d105181ab64579", 2) != null) {
            return (String) ASMUtils.getInterface("0f78f16ecbcf54c8e2d105181ab64579", 2)
                    .accessFunc(2, new Object[]{childModel}, this);
        }
        // A null model or an empty number yields an empty string, which setPayEditInfoBarStyle
        // treats as no prefill.
        if (childModel == null || TextUtils.isEmpty(childModel.iDCardNo))
            return "";
        return IDCardUtil.formatIDCardInput(childModel.iDCardNo, false);

    }

    /**
     * 为证件号码输入框设置自定义键盘
     *
     * @param contentLayout 键盘的锚点
     */
    public void setIdCardNumberCtripKeyboar(View contentLayout) {
        if (ASMUtils.getInterface("0f78f16ecbcf54c8e2d105181ab64579", 3) != null) {
            ASMUtils.getInterface("0f78f16ecbcf54c8e2d105181ab64579", 3).accessFunc(3, new Object[]{contentLayout}, this);
            return;
        }
        // This does nothing when no anchor is given or when the ID-number bar does not exist.
        if (contentLayout != null && mIdCardNumber != null) {
            mIdCardNumber.setCtripKeyboard(true, contentLayout);
        }
    }

    /**
     * 设置证件号类型
     */
    private void setIdCardTypeData(IDCardChildModel idCardChildModel) {
        if (ASMUtils.getInterface("0f78f16ecbcf54c8e2d105181ab64579", 4) != null) {
            ASMUtils.getInterface("0f78f16ecbcf54c8e2d105181ab64579", 4)
                    .accessFunc(4, new Object[]{idCardChildModel}, this);
            return;
        }
        // With a null model, mIDCardChildModel stays as it was and only the arrow state is
        // refreshed below.
        if (idCardChildModel != null) {
            // Type 0 means no type has been chosen yet, so the first type from the
            // iDCardTypeListForBillAddr string becomes the default.
            if (idCardChildModel.iDCardType == 0) {//没有选的话取第一个
                mIDCardChildModel = IDCardUtil.getFirstIDCardType(mBillAddressModel.iDCardTypeListForBillAddr);
            } else {
                mIDCardChildModel = idCardChildModel;
            }
            setSelectIDCard(mIDCardChildModel);
        }
        // The arrow and enabled state are updated whether or not a model was given.
        handleIsHasArrow();
    }

    /**
     * 证件类型正式页【选择弹层】条目为1，不显示右箭头，不能点击；
     * 条目大于1，显示右箭头，可以跳【选择页】
     */
    private void handleIsHasArrow() {
        if (ASMUtils.getInterface("0f78f16ecbcf54c8e2d105181ab64579", 6) != null) {
            ASMUtils.getInterface("0f78f16ecbcf54c8e2d105181ab64579", 6).accessFunc(6, new Object[0], this);
            return;
        }
        if (mBillAddressModel == null)
            return;
        // The type list is a single string, and a "|" in it marks more than one choice. For
        // example, "1|2" gives an arrow and an enabled bar, while "1" or an empty string gives
        // neither, leaving the bar disabled.
        if (!TextUtils.isEmpty(mBillAddressModel.iDCardTypeListForBillAddr)
                && mBillAddressModel.iDCardTypeListForBillAddr.contains("|")) {
            mIdType.setHasArrow(true);
            mIdType.setEnabled(true);
        } else {
            mIdType.setHasArrow(false);
            mIdType.setEnabled(false);
        }
    }

    /**
     * 选择某一证件号类型的监听
     */
    private SelectedIDCardTypeListener selectedIDCardTypeListener = new SelectedIDCardTypeListener() {

        @Override
        public void onSelectedIDcardType(IDCardChildModel idCardChildModel) {
            if (ASMUtils.getInterface("2915cdce2625098f72b2e357c4fe35f3", 1) != null) {
                ASMUtils.getInterface("2915cdce2625098f72b2e357c4fe35f3", 1).accessFunc(1, new Object[]{idCardChildModel}, this);
                return;
            }
            if (idCardChildModel != null) {
                //不同证件类型，切换时清空输入框
                if (mIDCardChildModel != null && mIDCardChildModel.iDCardType != idCardChildModel.iDCardType) {
                    mIdCardNumber.cleanEditorText();
                }
                mIDCardChildModel = idCardChildModel;
            }
            // A null pick still refreshes the bars: setSelectIDCard falls back to the stored
            // mIDCardChildModel.
            setSelectIDCard(idCardChildModel);
            // Type 1 switches to the custom keyboard, anchored on this view's parent rather than
            // on mContentLayout; any other type, or a null pick, goes back to the system soft
            // keyboard.
            if (idCardChildModel != null && idCardChildModel.iDCardType == 1) {
                //改成用自定义键盘
                mIdCardNumber.setCtripKeyboard(true, ((View) getParent()));
                mIdCardNumber.showCtripKeyboard();
            } else {
                //切换为系统键盘
                mIdCardNumber.setCtripKeyboard(false);
                CtripInputMethodManager.showSoftInput(mIdCardNumber.getmEditText());
            }
            // Focus moves to the number field so the user can type straight after choosing a type.
            mIdCardNumber.getmEditText().requestFocus();
        }
    };

    /**
     * Shows the chosen type's name and sets up the number editor for it. Type 1 gets a maximum
     * length of 20 and the formatting watcher; every other type gets 40 and no watcher. The
     * watcher is always removed first, so choosing type 1 several times never registers it twice.
     */
    private void setSelectIDCard(IDCardChildModel idCardChildModel) {
        if (ASMUtils.getInterface("0f78f16ecbcf54c8e2d105181ab64579", 5) != null) {
            ASMUtils.getInterface("0f78f16ecbcf54c8e2d105181ab64579", 5).accessFunc(5, new Object[]{idCardChildModel}, this);
            return;
        }
        if (idCardChildModel == null) {
            idCardChildModel = mIDCardChildModel;
        }
        if (mIdType == null)
            return;
        mIdType.setTextViewValue(idCardChildModel.idCardName);
        if (mIdCardNumber == null)
            return;
        WatcherToFormatIDCardNumber watcherToFormatIDCardNumber = mIdCardNumberWatcher;
        mIdCardNumber.getmEditText().removeTextChangedListener(watcherToFormatIDCardNumber);
        if (mIdCardNumber != null) {
            if (1 == idCardChildModel.iDCardType) {
                mIdCardNumber.setMaxLength(20);
                mIdCardNumber.getmEditText().addTextChangedListener(watcherToFormatIDCardNumber);
            } else {
                mIdCardNumber.setMaxLength(40);
            }
        }
    }

    /**
     * 证件类型点击事件
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ASMUtils.getInterface("ecbe7b949148e462e4c96f466d3bbc67", 1) != null) {
                ASMUtils.getInterface("ecbe7b949148e462e4c96f466d3bbc67", 1).accessFunc(1, new Object[]{v}, this);
                return;
            }
            // The equality check lets only the ID-type bar open the list, even though this
            // listener is a field that any view could be given.
            if (v.equals(mIdType)) {
                // The keyboards are hidden before the list opens so that they do not stay over it.
                hideSoftInputFromWindow();
                if (mBillAddressPresenter != null) {
                    mBillAddressPresenter.showIdCardTypeListView(selectedIDCardTypeListener, mIDCardChildModel);
                }
            }
        }
    };

    /**
     * 获得该view的最后一个view
     */
    public View getLastView() {
        if (ASMUtils.getInterface("0f78f16ecbcf54c8e2d105181ab64579", 7) != null) {
            return (View) ASMUtils.getInterface("0f78f16ecbcf54c8e2d105181ab64579", 7)
                    .accessFunc(7, new Object[0], this);
        }
        // With no children this is getChildAt(-1), which ViewGroup answers with null. The last
        // child can also be a separator line rather than a bar, when the last bar added was tagged
        // as the first input.
        int num = this.getChildCount() - 1;
        return this.getChildAt(num);
    }

    /**
     * 在第一个输入框下方添加分隔线
     */
    private void setLineWithFirst(View view) {
        if (ASMUtils.getInterface("0f78f16ecbcf54c8e2d105181ab64579", 8) != null) {
            ASMUtils.getInterface("0f78f16ecbcf54c8e2d105181ab64579", 8).accessFunc(8, new Object[]{view}, this);
            return;
        }
        if (view == null) {
            return;
        }
        if (view instanceof PayEditableInfoBar) {
            // This reads the Integer tag that setBackgroundWithInputType puts on the bar, so that
            // call must come before this one for each bar. An untagged bar gets no separator.
            Object firstInput = view.getTag();
            if (firstInput instanceof Integer && (Integer) firstInput == PAY_BILL_FIRST_INPUT) {
                View lineView = new View(getContext());
                // The separator is as wide as the parent and exactly one pixel high, whatever the
                // screen density.
                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                lineView.setBackgroundColor(getResources().getColor(R.color.pay_color_eeeeee));
                this.addView(lineView, llp);
            }
        }
    }

    /**
     * 根据服务端返回的需要展示的输入框顺序设置对应的背景
     */
    private void setBackgroundWithInputType(View view, List<Integer> needShowInputList, int inputType) {
        if (ASMUtils.getInterface("0f78f16ecbcf54c8e2d105181ab64579", 9) != null) {
            ASMUtils.getInterface("0f78f16ecbcf54c8e2d105181ab64579", 9)
                    .accessFunc(9, new Object[]{view, needShowInputList, new Integer(inputType)}, this);
            return;
        }
        if (needShowInputList == null) {
            return;
        }
        int totalCounts = needShowInputList.size();
        if (totalCounts == 0) {
            return;
        }

        if (view == null || !(view instanceof PayEditableInfoBar)) {
            return;
        }
        //第一个输入框和最后一个输入框设置不同的背景
        int firstInputType = needShowInputList.get(0);
        int lastInputType = needShowInputList.get(totalCounts - 1);
        // This stays 0 for a one-entry list; no field code is 0, so the DONE special case in
        // setImeOptionsWithIsLast cannot match.
        int secondLastInputType = 0;
        if (totalCounts > 1) {
            secondLastInputType = needShowInputList.get(totalCounts - 2);
        }
        //如果只有一个输入框，则该输入框是第一个也是最后一个
        if (totalCounts == 1 && firstInputType == inputType) {
            view.setBackgroundResource(R.drawable.pay_type_info_bar_corner_selector);
            setInputImeOptions(view, EditorInfo.IME_ACTION_DONE, inputType);
            view.setTag(PAY_BILL_NOT_FIRST_INPUT);
        } else if (totalCounts > 1 && firstInputType == inputType) {//添加圆角背景
            view.setBackgroundResource(R.drawable.pay_type_info_bar_top_selector);
            setImeOptionsWithIsLast(view, inputType, lastInputType, secondLastInputType);
            view.setTag(PAY_BILL_FIRST_INPUT);
        } else if (totalCounts > 1 && lastInputType == inputType) {
            view.setBackgroundResource(R.drawable.pay_type_info_bar_bottom_selector);
            setInputImeOptions(view, EditorInfo.IME_ACTION_DONE, inputType);
            view.setTag(PAY_BILL_NOT_FIRST_INPUT);
        } else {
            view.setBackgroundResource(R.drawable.pay_type_info_bar_bottom_normal_selector);
            view.setTag(PAY_BILL_NOT_FIRST_INPUT);
            setImeOptionsWithIsLast(view, inputType, lastInputType, secondLastInputType);
        }
    }

    /**
     * 根据输入框的位置是否为中间，这些中间的输入框的IME为Next
     */
    private void setImeOptionsWithIsLast(View view, int inputType, int lastInputType, int secondLastInputType) {
        if (ASMUtils.getInterface("0f78f16ecbcf54c8e2d105181ab64579", 10) != null) {
            ASMUtils.getInterface("0f78f16ecbcf54c8e2d105181ab64579", 10)
                    .accessFunc(10, new Object[]{view, new Integer(inputType), new Integer(lastInputType), new Integer(secondLastInputType)}, this);
            return;
        }
        if (secondLastInputType == inputType && lastInputType == PAY_BILL_COUNTRY) {
            //专门处理国家为最后输入框的情况
            setInputImeOptions(view, EditorInfo.IME_ACTION_DONE, inputType);
        } else {
            setInputImeOptions(view, EditorInfo.IME_ACTION_NEXT, inputType);
        }
    }

    /**
     * 设置相应输入框的键盘样式
     *
     * @param view      输入框
     * @param imeOption 最后一个输入框的IME为DONE
     *                  国家不显示软键盘不用设置
     */
    private void setInputImeOptions(View view, int imeOption, int inputType) {
        if (ASMUtils.getInterface("0f78f16ecbcf54c8e2d105181ab64579", 11) != null) {
            ASMUtils.getInterface("0f78f16ecbcf54c8e2d105181ab64579", 11)
                    .accessFunc(11, new Object[]{view, new Integer(imeOption), new Integer(inputType)}, this);
            return;
        }
        // The country bar is skipped because it never shows a soft keyboard, so an IME action
        // would mean nothing there.
        if (inputType == PAY_BILL_COUNTRY) {
            return;
        }
        if (view == null || !(view instanceof PayEditableInfoBar)) {
            return;
        }
        ((PayEditableInfoBar) view).setImeOptions(imeOption);
    }

    /**
     * 设置InfoBar的样式
     */
    private void setIDEditableInfoBar(PayEditableInfoBar payEditableInfoBar, int labelStr, int labelW) {
        if (ASMUtils.getInterface("0f78f16ecbcf54c8e2d105181ab64579", 12) != null) {
            ASMUtils.getInterface("0f78f16ecbcf54c8e2d105181ab64579", 12)
                    .accessFunc(12, new Object[]{payEditableInfoBar, new Integer(labelStr), new Integer(labelW)}, this);
            return;
        }
        if (payEditableInfoBar == null)
            return;
        payEditableInfoBar.setMinimumHeight(getResources().getDimensionPixelOffset(R.dimen.DP_44));
        payEditableInfoBar.setTextViewVisible(true);
        payEditableInfoBar.setValueGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        payEditableInfoBar.setTitleStyle(R.style.pay_text_16_000000);
        if (labelStr != 0) {
            payEditableInfoBar.setTitleText(labelStr);
        }
        if (labelW != 0) {
            payEditableInfoBar.setLabelWidth(DeviceInfoUtil.getPixelFromDip(getResources().getDisplayMetrics(), labelW));
        }
        payEditableInfoBar.setTextViewStyle(R.style.pay_text_16_000000);
        payEditableInfoBar.setPadding(getResources().getDimensionPixelOffset(R.dimen.DP_10), 0, getResources().getDimensionPixelOffset(R.dimen.DP_10), 0);
        payEditableInfoBar.setEditorHintColor(ResoucesUtils.getColor(R.color.pay_color_cccccc));
    }

    /**
     * 设置国家InfoBar的样式
     */
    private void setmBillCountryInfoBar(String countryName) {
        if (ASMUtils.getInterface("0f78f16ecbcf54c8e2d105181ab64579", 13) != null) {
            ASMUtils.getInterface("0f78f16ecbcf54c8e2d105181ab64579", 13).accessFunc(13, new Object[]{countryName}, this);
            return;
        }
        if (mBillCountry == null) {
            return;
        }
        mBillCountry.setMinimumHeight(getResources().getDimensionPixelOffset(R.dimen.DP_44));// 设置最小高度
        mBillCountry.setHasArrow(true);
        mBillCountry.setMoreLine();
        mBillCountry.clearEditFource();// 设置editText不能被点击
        mBillCountry.setTitleText(getResources().getString(R.string.pay_bill_country_label));
        mBillCountry.setLabelWidthByLine(DeviceInfoUtil.getPixelFromDip(88.0F));
        mBillCountry.setTitleStyle(R.style.pay_text_16_000000);
        mBillCountry.setEditorHintVersionB(getResources().getString(R.string.pay_bill_country_hint));
        mBillCountry.setEditTextStyle(R.style.pay_text_16_000000);
        mBillCountry.setPadding(getResources().getDimensionPixelOffset(R.dimen.DP_10), 0, getResources().getDimensionPixelOffset(R.dimen.DP_10), 0);
        // The click handler set below is what reacts when the bar is tapped, since the editor
        // inside is made non-focusable just above.
        mBillCountry.setIsNeedIntercept(true);
        mBillCountry.setEnabled(true);
        mBillCountry.setChildLayoutMargin();
        mBillCountry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("70a097d100133b2d7ac1dfc545157033", 1) != null) {
                    ASMUtils.getInterface("70a097d100133b2d7ac1dfc545157033", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                go2CountryList();
            }
        });
        //服务端返回的有默认国家时，设置默认国家
        if (!TextUtils.isEmpty(countryName)) {
            mBillCountry.setEditorText(countryName);
        }
        mBillCountry.setMaxLength(-1);
    }

    /**
     * 跳转国家列表
     */
    private void go2CountryList() {
        if (ASMUtils.getInterface("0f78f16ecbcf54c8e2d105181ab64579", 14) != null) {
            ASMUtils.getInterface("0f78f16ecbcf54c8e2d105181ab64579", 14).accessFunc(14, new Object[0], this);
            return;
        }
        // When there is no fragment, for example after onDestroy, or when the fragment is detached
        // from its activity, the tap is ignored.
        if (mFragment == null){
            return;
        }
        if (mFragment.getActivity() == null) {
            return;
        }
        hideSoftInputFromWindow();

        // The choices come from the model's countryList, which is passed straight to the
        // half-screen list.
        ListChoiceForCountryFragment fragment = ListChoiceForCountryFragment.Companion.newInstance(mBillAddressModel.countryList, true);
        fragment.setOnChoiceListener(new ListChoiceHalfScreenFragment.ChoiceListener<CountryViewModel>() {
            @Override
            public void onChoiceListener(CountryViewModel result) {
                if (ASMUtils.getInterface("72717396c69f4c83a16ba7cfcc312548", 1) != null) {
                    ASMUtils.getInterface("72717396c69f4c83a16ba7cfcc312548", 1)
                            .accessFunc(1, new Object[]{result}, this);
                    return;
                }
                if (mBillCountry != null) {
                    // Only the name text is stored; getBillAddressViewModel later reads it back
                    // from the bar as the country value.
                    mBillCountry.setEditorText(result.CountryName);
                }
            }
        });
        // The list is opened on the fragment manager that holds this form's fragment.
        PayHalfScreenUtilKt.go2HalfFragment(mFragment.getFragmentManager(), fragment, null);
    }

    /**
     * Adds a fragment through the exchange controller only when the host fragment has a fragment
     * manager; mFragment itself must not be null when this is called.
     */
    protected void addFragment(Fragment fragment, String tag) {
        if (ASMUtils.getInterface("0f78f16ecbcf54c8e2d105181ab64579", 15) != null) {
            ASMUtils.getInterface("0f78f16ecbcf54c8e2d105181ab64579", 15)
                    .accessFunc(15, new Object[]{fragment, tag}, this);
            return;
        }
        if (mFragment.getFragmentManager() != null)
            CtripFragmentExchangeController.addFragment(mFragment.getFragmentManager(), fragment, tag);
    }

    /**
     * 设置InfoBar的样式
     */
    private void setPayEditInfoBarStyle(final PayEditableInfoBar payEditableInfoBar, int labelHit, int inputType, int titleId, int labelTextW, String cacheText) {
        if (ASMUtils.getInterface("0f78f16ecbcf54c8e2d105181ab64579", 16) != null) {
            ASMUtils.getInterface("0f78f16ecbcf54c8e2d105181ab64579", 16)
                    .accessFunc(16,
                    new Object[]{payEditableInfoBar, new Integer(labelHit), new Integer(inputType), new Integer(titleId), new Integer(labelTextW), cacheText}, this);
            return;
        }
        if (payEditableInfoBar == null) {
            return;
        }
        payEditableInfoBar.setMinimumHeight(getResources().getDimensionPixelOffset(R.dimen.DP_44));
        if (inputType != 0) {
            payEditableInfoBar.setInputType(inputType);
        }
        if (titleId != 0) {
            payEditableInfoBar.setTitleText(titleId);
        }

        if (labelTextW != 0) {
            payEditableInfoBar.setLabelWidthByLine(DeviceInfoUtil.getPixelFromDip(labelTextW));
        }
        payEditableInfoBar.setTitleStyle(R.style.pay_text_16_000000);
        if (labelHit != 0) {
            payEditableInfoBar.setEditorHintVersionB(labelHit);
        }
        payEditableInfoBar.setEditTextStyle(R.style.pay_text_16_000000);
        payEditableInfoBar.setPadding(getResources().getDimensionPixelOffset(R.dimen.DP_10), 0, getResources().getDimensionPixelOffset(R.dimen.DP_10), 0);
        // setMoreLine and setChildLayoutMargin are called for every text bar, so the
        // detail-address bar's later setChildLayoutMoreLine call adds to this shared setup.
        payEditableInfoBar.setMoreLine();
        payEditableInfoBar.setChildLayoutMargin();
        //服务端返回的有默认值且需要显示时，设置默认值
        if (!TextUtils.isEmpty(cacheText)) {
            payEditableInfoBar.setEditorText(cacheText);
        }
        payEditableInfoBar.setMaxLength(-1);
    }


    /**
     * 隐藏所有输入框的软键盘
     */
    public void hideSoftInputFromWindow() {
        if (ASMUtils.getInterface("0f78f16ecbcf54c8e2d105181ab64579", 17) != null) {
            ASMUtils.getInterface("0f78f16ecbcf54c8e2d105181ab64579", 17).accessFunc(17, new Object[0], this);
            return;
        }
        if (mBankCardHolder != null) {
            CtripInputMethodManager.hideSoftInput(mBankCardHolder.getmEditText());
        }
        if (mIdCardNumber != null) {
            CtripInputMethodManager.hideSoftInput(mIdCardNumber.getmEditText());
            mIdCardNumber.hideCtripKeyboard();
        }
        if (mBillPhone != null) {
            CtripInputMethodManager.hideSoftInput(mBillPhone.getmEditText());
        }
        if (mBillPostCode != null) {
            CtripInputMethodManager.hideSoftInput(mBillPostCode.getmEditText());
        }
        if (mBillEmail != null) {
            CtripInputMethodManager.hideSoftInput(mBillEmail.getmEditText());
        }
        if (mBillProvince != null) {
            CtripInputMethodManager.hideSoftInput(mBillProvince.getmEditText());
        }
        if (mBillCity != null) {
            CtripInputMethodManager.hideSoftInput(mBillCity.getmEditText());
        }
        if (mBilldetalAddress != null) {
            CtripInputMethodManager.hideSoftInput(mBilldetalAddress.getmEditText());
        }

    }

    /**
     * 【校验账单地址输入项】
     */
    public BillAddressViewModel verifyInputItems() {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("0f78f16ecbcf54c8e2d105181ab64579", 18);
        boolean hasFirst = false;
        if (dispatcher != null) {
            return (BillAddressViewModel) ASMUtils.getInterface("0f78f16ecbcf54c8e2d105181ab64579", 18)
                    .accessFunc(18, new Object[0], this);
        }
        clearSelectedState();
        BillAddressViewModel billAddressViewModel = getBillAddressViewModel();
        List<PayErrorInfo> errorInfoList = BillAddressUtil.INSTANCE.checkValueAndSubmit(billAddressViewModel, mBillAddressModel);
        int listSize = errorInfoList.size();
        if (errorInfoList != null && listSize > 0) {
            for (PayErrorInfo payErrorInfo : errorInfoList) {
                hightLightView(payErrorInfo, !hasFirst);
                if (!hasFirst) {
                    CommonUtil.showToast(getResources().getString(payErrorInfo.errorInfoResId));
                    hasFirst = true;
                }
            }
            return null;
        } else {
            return billAddressViewModel;
        }
    }

    /**
     * Builds a new model on each call. Fields whose bars do not exist keep the new object's
     * defaults, and the ID number is stored only when an ID type has been chosen, since it lives
     * inside the cloned type model.
     */
    private BillAddressViewModel getBillAddressViewModel() {
        if (ASMUtils.getInterface("0f78f16ecbcf54c8e2d105181ab64579", 19) != null) {
            return (BillAddressViewModel) ASMUtils.getInterface("0f78f16ecbcf54c8e2d105181ab64579", 19)
                    .accessFunc(19, new Object[0], this);
        }
        BillAddressViewModel billAddressViewModel = new BillAddressViewModel();
        //持卡人
        if (mBankCardHolder != null) {
            billAddressViewModel.cardHolder = mBankCardHolder.getEditorText();
        }
        //证件类型及证件号
        if (mIdType != null && mIDCardChildModel != null) {
            // Cloning means that setting iDCardNo below changes the copy and not
            // mIDCardChildModel.
            billAddressViewModel.idCardModel = mIDCardChildModel.clone();
        }
        if (mIdCardNumber != null &&
                billAddressViewModel.idCardModel != null) {
            // Spaces are removed so the result does not contain the formatting the watcher adds;
            // for example, "1101 0119" becomes "11010119".
            billAddressViewModel.idCardModel.iDCardNo = mIdCardNumber.getEditorText().replace(" ", "");
        }
        //邮箱
        if (mBillEmail != null) {
            billAddressViewModel.email = mBillEmail.getEditorText();
        }
        //邮编
        if (mBillPostCode != null) {
            billAddressViewModel.postNo = mBillPostCode.getEditorText();
        }

        //电话
        if (mBillPhone != null) {
            billAddressViewModel.contractPhoneNum = mBillPhone.getEditorText();
        }
        //国家
        if (mBillCountry != null) {
            billAddressViewModel.country = mBillCountry.getEditorText();
        }
        //省州
        if (mBillProvince != null) {
            billAddressViewModel.province = mBillProvince.getEditorText();
        }
        //城市
        if (mBillCity != null) {
            billAddressViewModel.city = mBillCity.getEditorText();
        }
        //详细地址
        if (mBilldetalAddress != null) {
            billAddressViewModel.address = mBilldetalAddress.getEditorText();
        }
        return billAddressViewModel;
    }

    /**
     * 将之前变红的的获得焦点色变成正常状态
     */
    protected void clearSelectedState() {
        if (ASMUtils.getInterface("0f78f16ecbcf54c8e2d105181ab64579", 20) != null) {
            ASMUtils.getInterface("0f78f16ecbcf54c8e2d105181ab64579", 20).accessFunc(20, new Object[0], this);
            return;
        }
        if (mBankCardHolder != null) {
            mBankCardHolder.setSelected(false);
        }
        if (mIdType != null) {
            mIdType.setSelected(false);
        }
        if (mIdCardNumber != null) {
            mIdCardNumber.setSelected(false);
        }
        if (mBillPhone != null) {
            mBillPhone.setSelected(false);
        }
        if (mBillPostCode != null) {
            mBillPostCode.setSelected(false);
        }
        if (mBillEmail != null) {
            mBillEmail.setSelected(false);
        }
        if (mBillCountry != null) {
            mBillCountry.setSelected(false);
        }
        if (mBillProvince != null) {
            mBillProvince.setSelected(false);
        }
        if (mBillCity != null) {
            mBillCity.setSelected(false);
        }
        if (mBilldetalAddress != null) {
            mBilldetalAddress.setSelected(false);
        }
    }

    /**
     * 突出显示
     */
    private void hightLightView(PayErrorInfo errorInfo, boolean isInverse) {
        if (ASMUtils.getInterface("0f78f16ecbcf54c8e2d105181ab64579", 21) != null) {
            ASMUtils.getInterface("0f78f16ecbcf54c8e2d105181ab64579", 21)
                    .accessFunc(21, new Object[]{errorInfo, new Byte(isInverse ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        if (errorInfo != null) {
            switch (errorInfo.errorType) {
                case 14:
                    if (mBankCardHolder != null) {
                        mBankCardHolder.setSelected(true);
                        EditTextUtil.setEditTextSelectWithError(mBankCardHolder, isInverse, false);
                    }
                    break;
                case 27:
                    if (mBillCountry != null) {
                        EditTextUtil.setEditTextSelectWithError(mBillCountry, isInverse, false);
                    }
                    break;
                case 16:
                    if (mIdType != null) {
                        mIdType.setSelected(true);
                        EditTextUtil.setEditTextSelectWithError(mIdType, isInverse, false);
                    }
                    break;
                case 17:
                    if (mIdCardNumber != null) {
                        EditTextUtil.setEditTextSelectWithError(mIdCardNumber, isInverse, false);
                    }
                    break;
                case 24:
                    if (mBillPhone != null) {
                        mBillPhone.setSelected(true);
                        EditTextUtil.setEditTextSelectWithError(mBillPhone, isInverse, false);
                    }
                    break;
                case 25:
                    if (mBillPostCode != null) {
                        mBillPostCode.setSelected(true);
                        EditTextUtil.setEditTextSelectWithError(mBillPostCode, isInverse, false);
                    }
                    break;
                case 26:
                    if (mBillEmail != null) {
                        EditTextUtil.setEditTextSelectWithError(mBillEmail, isInverse, false);
                    }
                    break;
                case 28:
                    if (mBillProvince != null) {
                        EditTextUtil.setEditTextSelectWithError(mBillProvince, isInverse, true);
                    }
                    break;
                case 29:
                    if (mBillCity != null) {
                        EditTextUtil.setEditTextSelectWithError(mBillCity, isInverse, false);
                    }
                    break;
                case 30:
                    if (mBilldetalAddress != null) {
                        EditTextUtil.setEditTextSelectWithError(mBilldetalAddress, isInverse, false);
                    }
                    break;
                default:
                    break;
            }
        }
    }




    /**
     * 设置 输入框的下一项 当输入完成之后直接转入下一个输入框
     *
     * @param list 需要转入的输入框
     */
    private void setInputNext(ArrayList<View> list) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("0f78f16ecbcf54c8e2d105181ab64579", 22);
        if (dispatcher != null) {
            ASMUtils.getInterface("0f78f16ecbcf54c8e2d105181ab64579", 22).accessFunc(22, new Object[]{list}, this);
            return;
        }
        if (list == null || list.size() <= 0) {
            return;
        }
        int count = list.size();
        EditText current, next, last;
        for (int i = 0; i < count - 1; i++) {
            // These final copies exist because the anonymous listeners below can only capture
            // final locals.
            final EditText current2, next2;
            current2 = current = getEditTextFromCtripEditView(list.get(i));
            next2 = next = getEditTextFromCtripEditView(list.get(i + 1));
            // If either bar of a pair has no editor, that link is skipped, and focus does not move
            // forward from that point.
            if (current == null || next == null) {
                continue;
            }
            if (current instanceof CtripKeyboardEditText) {
                CtripKeyboardEditText ctripEditText = (CtripKeyboardEditText) current;
                // Whether the custom keyboard is in use is checked once, here, when the chain is
                // built; later keyboard switches from the ID-type listener do not add or remove
                // this finish listener.
                if (ctripEditText.isUseCtripKeyBoard()) {//如果没有用自定义键盘，就不用setOnInputFinishListener了
                    ctripEditText.setOnInputFinishListener(new CtripKeyboardEditText.OnInputFinishListener() {
                        @Override
                        public void onInputFinish() {
                            if (ASMUtils.getInterface("69906d398a0173b1b7cbcfd8b58e4fe4", 1) != null) {
                                ASMUtils.getInterface("69906d398a0173b1b7cbcfd8b58e4fe4", 1)
                                        .accessFunc(1, new Object[0], this);
                                return;
                            }
                            current2.clearFocus();
                            next2.requestFocus();
                            CtripInputMethodManager.showSoftInput(next2);
                        }
                    });
                }
            }
            current.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (ASMUtils.getInterface("94ace924e4d446317335dcf476d08a0c", 1) != null) {
                        return (Boolean) ASMUtils.getInterface("94ace924e4d446317335dcf476d08a0c", 1)
                                .accessFunc(1, new Object[]{v, new Integer(actionId), event}, this);
                    }
                    if (actionId == EditorInfo.IME_ACTION_NEXT) {
                        current2.clearFocus();
                        next2.requestFocus();
                        if (next2 instanceof CtripKeyboardEditText) {
                            CtripKeyboardEditText ctripKeyboardEditText = (CtripKeyboardEditText) next2;
                            if (ctripKeyboardEditText.isUseCtripKeyBoard()) {
                                CtripInputMethodManager.hideSoftInput(current2);
                                ctripKeyboardEditText.showCtripKeyboard();
                            }
                        }
                    }
                    // Returning true for every action means the editor's default handling never
                    // runs, so actions other than Next do nothing here.
                    return true;
                }
            });
        }
        // The last editor in the list gets a handler that only reacts to DONE, which matches the
        // IME action setBackgroundWithInputType gives the last listed field.
        last = getEditTextFromCtripEditView(list.get(count - 1));
        if (last == null) {
            return;
        }
        last.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (ASMUtils.getInterface("7c0d7a5a1b4fb6bc55972b5c36787e6a", 1) != null) {
                    return (Boolean) ASMUtils.getInterface("7c0d7a5a1b4fb6bc55972b5c36787e6a", 1)
                            .accessFunc(1, new Object[]{v, new Integer(actionId), event}, this);
                }
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    CtripInputMethodManager.hideSoftInput(last);
                }
                // Any other action from the last field is consumed as well, so no default
                // behaviour applies to it.
                return true;
            }
        });
    }

    /**
     * 从view中获得对应的editText
     */
    private EditText getEditTextFromCtripEditView(View ctripEditView) {
        // Returns null for null views and for anything that is not a PayEditableInfoBar;
        // setInputNext relies on this to skip such entries.
        if (ASMUtils.getInterface("0f78f16ecbcf54c8e2d105181ab64579", 23) != null) {
            return (EditText) ASMUtils.getInterface("0f78f16ecbcf54c8e2d105181ab64579", 23)
                    .accessFunc(23, new Object[]{ctripEditView}, this);
        }
        if (ctripEditView == null || !(ctripEditView instanceof PayEditableInfoBar)) {
            return null;
        }
        return ((PayEditableInfoBar) ctripEditView).getmEditText();
    }

    /**
     * Drops the fragment reference so this view no longer holds on to it; after this, the country
     * list can no longer be opened.
     */
    public void onDestroy() {
        if (ASMUtils.getInterface("0f78f16ecbcf54c8e2d105181ab64579", 24) != null) {
            ASMUtils.getInterface("0f78f16ecbcf54c8e2d105181ab64579", 24).accessFunc(24, new Object[0], this);
            return;
        }
        mFragment = null;
    }

}
