/*
 * Builds the credit card billing address form as a vertical stack of optional rows: post code,
 * email, country, province, city and detail address. Each row is created only when the input item
 * model asks for it, and is prefilled from the bill address model. As each row is added it is also
 * registered in a cursor list, which the constructor then hands to CursorAutoNext, so all rows
 * must exist before that listener is set up. Keyboard action buttons are chosen from the order of
 * needShowInputList. verifyInputItems reads the rows back, validates them through BillAddressUtil
 * and highlights failing rows, while the country row opens a half-screen picker instead of taking
 * typed text.
 */
package ctrip.android.pay.business.bankcard.view;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.ui.text.CtripTextView;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.pay.business.bankcard.fragment.ListChoiceForCountryFragment;
import ctrip.android.pay.business.bankcard.fragment.ListChoiceHalfScreenFragment;
import ctrip.android.pay.business.bankcard.ivew.IPayCreditCardView;
import ctrip.android.pay.business.bankcard.presenter.IPayViewModelCallback;
import ctrip.android.pay.business.bankcard.utils.BillAddressUtil;
import ctrip.android.pay.business.bankcard.utils.CursorAutoNext;
import ctrip.android.pay.business.bankcard.viewholder.AddressViewHolder;
import ctrip.android.pay.business.bankcard.viewholder.CardBaseViewHolder;
import ctrip.android.pay.business.bankcard.viewholder.CityViewHolder;
import ctrip.android.pay.business.bankcard.viewholder.CountrySelectViewHolder;
import ctrip.android.pay.business.bankcard.viewholder.EmailViewHolder;
import ctrip.android.pay.business.bankcard.viewholder.ProvinceViewHolder;
import ctrip.android.pay.business.bankcard.viewholder.ZipCodeViewHolder;
import ctrip.android.pay.business.bankcard.viewmodel.BillAddressInputItemModel;
import ctrip.android.pay.business.bankcard.viewmodel.BillAddressModel;
import ctrip.android.pay.business.bankcard.viewmodel.CardInputItemModel;
import ctrip.android.pay.business.bankcard.viewmodel.CountryViewModel;
import ctrip.android.pay.business.bankcard.viewmodel.CursorAutoNextModel;
import ctrip.android.pay.business.component.PayEditableInfoBar;
import ctrip.android.pay.business.constant.PayErrorInfo;
import ctrip.android.pay.business.fragment.PayHalfFragmentUtilKt;
import ctrip.android.pay.business.utils.EditTextUtil;
import ctrip.android.pay.business.viewmodel.BankCardPageModel;
import ctrip.android.pay.business.viewmodel.BillAddressViewModel;
import ctrip.android.pay.foundation.ubt.LogTraceViewModel;
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogHandleEvent;
import ctrip.business.ViewModel;
import ctrip.business.util.CheckDoubleClick;
import ctrip.foundation.imm.CtripInputMethodManager;
import ctrip.foundation.util.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 银行卡信用卡账单地址组件
 */
public class PayCreditBillAddressView extends LinearLayout implements IPayCreditCardView {

    /**
     * Values stored as each row's view tag by setBackgroundWithInputType: 1 marks the row whose
     * type is first in needShowInputList, 0 marks every other row.
     */
    private static final int PAY_BILL_NOT_FIRST_INPUT = 0;
    private static final int PAY_BILL_FIRST_INPUT = 1;
    /**
     * Row type codes compared with the entries of needShowInputList. POST_CODE shares the value 1
     * with PAY_BILL_FIRST_INPUT, but the two are used for different things.
     */
    public static final int PAY_BILL_POST_CODE = 1;
    public static final int PAY_BILL_EMAIL = 2;
    public static final int PAY_BILL_COUNTRY = 3;
    public static final int PAY_BILL_PROVINCE = 4;
    public static final int PAY_BILL_CITY = 5;
    public static final int PAY_BILL_DETAIL_ADDRESS = 6;

    private Context mContext;
    private LogTraceViewModel mLogTraceViewModel;
    /**
     * Decides which rows exist through its isNeed flags; cast from the ViewModel the constructor
     * receives.
     */
    private BillAddressInputItemModel mCardInputItemModel;
    private IPayViewModelCallback mBillAddressPresenter;
    /**
     * Supplies prefill values (billAddressViewModel), the row order used for keyboard actions
     * (needShowInputList) and the country choices (countryList). It is also passed to
     * BillAddressUtil for validation.
     */
    private BillAddressModel mBillAddressModel;

    /**
     * Each holder stays null when its row is not needed, so every method that touches a row checks
     * it for null first.
     */
    private ZipCodeViewHolder mZipCodeViewHolder;
    private EmailViewHolder mEmailViewHolder;
    private CountrySelectViewHolder mCountrySelectViewHolder;
    private ProvinceViewHolder mProvinceViewHolder;
    private CityViewHolder mCityViewHolder;
    private AddressViewHolder mAddressViewHolder;
    /**
     * Holds one entry per added row, in the order rows are added; read by CursorAutoNext and
     * counted by getItemCount.
     */
    private List<CursorAutoNextModel> mCursorAutoNextList = new ArrayList<>();
    /**
     * Collects each added row view in screen order; cleared at the start of iniView so a rebuild
     * does not keep stale views.
     */
    private ArrayList<View> mEditableInpuViews = new ArrayList<>();

    public PayCreditBillAddressView(Context context, LogTraceViewModel logTraceViewModel, ViewModel cardInputItemModel, IPayViewModelCallback billAddressPresenter, BillAddressModel billAddressModel, CtripDialogHandleEvent ctripDialogHandleEvent) {
        super(context);
        setOrientation(VERTICAL);
        mContext = context;
        mLogTraceViewModel = logTraceViewModel;
        // Throws ClassCastException if a ViewModel of another type is passed.
        mCardInputItemModel = (BillAddressInputItemModel) cardInputItemModel;
        mBillAddressPresenter = billAddressPresenter;
        mBillAddressModel = billAddressModel;
        // Rows must be built first: initCursorListener hands mCursorAutoNextList to
        // CursorAutoNext, and that list is only filled by addItem during iniView.
        iniView();
        initCursorListener(ctripDialogHandleEvent);
    }

    /**
     * 初始化视图
     */
    private void iniView() {
        // 清空可编辑视图列表
        mEditableInpuViews.clear();
        //addItemView
        addZipCode();
        // The call order fixes both the on-screen order and the cursor order: zip code, email,
        // country, province, city, detail address. needShowInputList does not affect this order;
        // it only decides keyboard actions.
        addEmail();
        addCountry();
        addProvince();
        addCity();
        addAddress();
    }

    /**
     * 保存账单地址信息
     *
     * @return BillAddressViewModel
     */
    public BillAddressViewModel saveBillAddressData() {
        // Unlike verifyInputItems, returns whatever the rows currently hold without validating or
        // highlighting anything.
        return getBillAddressViewModel();
    }

    /**
     * 清除出现错误输入项的高亮状态
     */
    @Override
    public void resetHighLightView() {
        // Clears the selected state on every present row. verifyInputItems calls this first, so
        // errors from an earlier check do not stay highlighted.
        if (mZipCodeViewHolder != null) {
            mZipCodeViewHolder.getView().setSelected(false);
        }
        if (mEmailViewHolder != null) {
            mEmailViewHolder.getView().setSelected(false);
        }
        if (mCountrySelectViewHolder != null) {
            mCountrySelectViewHolder.getView().setSelected(false);
        }
        if (mProvinceViewHolder != null) {
            mProvinceViewHolder.getView().setSelected(false);
        }
        if (mCityViewHolder != null) {
            mCityViewHolder.getView().setSelected(false);
        }
        if (mAddressViewHolder != null) {
            mAddressViewHolder.getView().setSelected(false);
        }
    }

    @Override
    public void hightLightView(@NotNull PayErrorInfo payErrorInfo, boolean toast) {
        if (payErrorInfo == null) return;
        // Maps error types 25 to 30 to rows; unknown types and errors for absent rows do nothing.
        // The toast flag is passed through to EditTextUtil, and verifyInputItems sets it only for
        // the first error.
        switch (payErrorInfo.errorType) {
            case 25: // 邮编
                if (mZipCodeViewHolder != null) {
                    // Only the zip code case sets the selected state directly; the other cases
                    // rely on EditTextUtil alone.
                    mZipCodeViewHolder.getView().setSelected(true);
                    EditTextUtil.setEditTextSelectWithError(mZipCodeViewHolder.getView(), toast, false);
                }
                break;
            case 26: // 邮箱
                if (mEmailViewHolder != null) {
                    EditTextUtil.setEditTextSelectWithError(mEmailViewHolder.getView(), toast, false);
                }
                break;
            case 27: // 国家
                if (mCountrySelectViewHolder != null) {
                    EditTextUtil.setEditTextSelectWithError(mCountrySelectViewHolder.getView(), toast, false);
                }
                break;
            case 28: // 省份
                if (mProvinceViewHolder != null) {
                    // The province case is the only one that passes true as the last argument to
                    // EditTextUtil.
                    EditTextUtil.setEditTextSelectWithError(mProvinceViewHolder.getView(), toast, true);
                }
                break;
            case 29: // 城市
                if (mCityViewHolder != null) {
                    EditTextUtil.setEditTextSelectWithError(mCityViewHolder.getView(), toast, false);
                }
                break;
            case 30: // 详细地址
                if (mAddressViewHolder != null) {
                    EditTextUtil.setEditTextSelectWithError(mAddressViewHolder.getView(), toast, false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 添加邮编视图
     */
    private void addZipCode() {

        // The zip code row is created only when required, given the multi-line input flag and
        // prefilled with the stored postNo.
        if (mCardInputItemModel.isNeedZipCode()) {
            mZipCodeViewHolder = new ZipCodeViewHolder(mContext, mLogTraceViewModel);
            View zipCodeView = mZipCodeViewHolder.initView();
            setBackgroundWithInputType(zipCodeView, mBillAddressModel.needShowInputList, PAY_BILL_POST_CODE);
            setPayEditInfoBarStyle((PayEditableInfoBar) zipCodeView, InputType.TYPE_TEXT_FLAG_MULTI_LINE, mBillAddressModel.billAddressViewModel.postNo);

            addItem(zipCodeView, mZipCodeViewHolder);
        }
    }

    /**
     * 添加邮箱视图
     */
    private void addEmail() {
        if (mCardInputItemModel.isNeedEmail()) {
            mEmailViewHolder = new EmailViewHolder(mContext, mLogTraceViewModel);
            View emailView = mEmailViewHolder.initView();
            setBackgroundWithInputType(emailView, mBillAddressModel.needShowInputList, PAY_BILL_EMAIL);
            // The email row uses the email address input type instead of the multi-line flag that
            // the other text rows get.
            setPayEditInfoBarStyle((PayEditableInfoBar) emailView, InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, mBillAddressModel.billAddressViewModel.email);

            addItem(emailView, mEmailViewHolder);
        }
    }

    /**
     * 添加国家模块
     */
    private void addCountry() {
        if (mCardInputItemModel.isNeedCountry()) {
            mCountrySelectViewHolder = new CountrySelectViewHolder(mContext, mLogTraceViewModel);
            View countView = mCountrySelectViewHolder.initView();
            setBackgroundWithInputType(countView, mBillAddressModel.needShowInputList, PAY_BILL_COUNTRY);
            // The country row is set up through setmBillCountryInfoBar, which turns it into a
            // click-to-choose field rather than a typed one.
            setmBillCountryInfoBar((PayEditableInfoBar) countView, mBillAddressModel.billAddressViewModel.country);

            addItem(countView, mCountrySelectViewHolder);
        }
    }

    /**
     * 添加省份视图
     */
    private void addProvince() {
        if (mCardInputItemModel.isNeedProvince()) {
            mProvinceViewHolder = new ProvinceViewHolder(mContext, mLogTraceViewModel);
            View provinceView = mProvinceViewHolder.initView();
            setBackgroundWithInputType(provinceView, mBillAddressModel.needShowInputList, PAY_BILL_PROVINCE);
            setPayEditInfoBarStyle((PayEditableInfoBar) provinceView, InputType.TYPE_TEXT_FLAG_MULTI_LINE, mBillAddressModel.billAddressViewModel.province);
            // The province, city and detail address rows also get their title aligned to the line
            // count of their prefilled text.
            updateTitleLayoutParams((PayEditableInfoBar) provinceView);
            addItem(provinceView, mProvinceViewHolder);
        }
    }

    /**
     * 添加城市视图
     */
    private void addCity() {
        if (mCardInputItemModel.isNeedCity()) {
            mCityViewHolder = new CityViewHolder(mContext, mLogTraceViewModel);
            View cityView = mCityViewHolder.initView();
            setBackgroundWithInputType(cityView, mBillAddressModel.needShowInputList, PAY_BILL_CITY);
            setPayEditInfoBarStyle((PayEditableInfoBar) cityView, InputType.TYPE_TEXT_FLAG_MULTI_LINE, mBillAddressModel.billAddressViewModel.city);
            updateTitleLayoutParams((PayEditableInfoBar) cityView);
            addItem(cityView, mCityViewHolder);
        }
    }

    /**
     * 添加地址模块
     */
    private void addAddress() {
        if (mCardInputItemModel.isNeedAddress()) {
            mAddressViewHolder = new AddressViewHolder(mContext, mLogTraceViewModel);
            View addressView = mAddressViewHolder.initView();
            setBackgroundWithInputType(addressView, mBillAddressModel.needShowInputList, PAY_BILL_DETAIL_ADDRESS);
            setPayEditInfoBarStyle((PayEditableInfoBar) addressView, InputType.TYPE_TEXT_FLAG_MULTI_LINE, mBillAddressModel.billAddressViewModel.address);
            updateTitleLayoutParams((PayEditableInfoBar) addressView);
            addItem(addressView, mAddressViewHolder);
        }
    }

    /***
     * 更新省、城市、地址标题布局，使标题文字居中或居上
     * @param payEditableInfoBar payEditableInfoBar
     */
    private void updateTitleLayoutParams(PayEditableInfoBar payEditableInfoBar) {
        if (null != payEditableInfoBar) {
            // Posted so it runs after layout; before the EditText is laid out, getLineCount
            // reports 0, which would always select the single-line branch. It runs once per row,
            // so text typed later does not re-align the title.
            payEditableInfoBar.post(new Runnable() {
                @Override
                public void run() {
                    CtripTextView titleTextView = payEditableInfoBar.getTitleTextView();
                    EditText editText = payEditableInfoBar.getmEditText();
                    if (null == editText || null == titleTextView) {
                        return;
                    }
                    // Multi-line text: the title fills the row height and is aligned to the top
                    // with a 17dp top padding.
                    if (editText.getLineCount() > 1) {
                        //多行文字，标题位于输入框顶部
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleTextView.getLayoutParams();
                        layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
                        titleTextView.setLayoutParams(layoutParams);
                        titleTextView.setPadding(titleTextView.getPaddingLeft(), DeviceUtil.getPixelFromDip(17.0f), titleTextView.getPaddingRight(), titleTextView.getPaddingBottom());
                        titleTextView.setGravity(Gravity.TOP);
                    } else {
                        //单行文字，标题垂直居中
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleTextView.getLayoutParams();
                        // Single-line text: the title fills the row height and is centred
                        // vertically with its top padding set to 0.
                        layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
                        titleTextView.setLayoutParams(layoutParams);
                        titleTextView.setPadding(titleTextView.getPaddingLeft(), 0, titleTextView.getPaddingRight(), titleTextView.getPaddingBottom());
                        titleTextView.setGravity(Gravity.CENTER_VERTICAL);
                    }
                }
            });
        }
    }

    /**
     * 将item添加到视图上
     *
     * @param view View
     */
    private void addItem(View view, CardBaseViewHolder cardBaseViewHolder) {
        // Each row goes into the layout, the editable view list and the cursor list in the same
        // order; the item type passed here is always 0.
        addView(view);
        mEditableInpuViews.add(view);
        addCursorAutoNextModel(cardBaseViewHolder, 0);
    }

    /**
     * 修改账单模块键盘模式（下一个、完成）
     *
     * @param view        view
     * @param needShowLen types of the input items to show
     * @param inputType   input type
     */
    private void setBackgroundWithInputType(View view, List<Integer> needShowLen, int inputType) {
        // Returns without setting a keyboard action or tag when the list is null or empty, or when
        // the view is not a PayEditableInfoBar.
        if (needShowLen == null) {
            return;
        }

        int size = needShowLen.size();
        if (size == 0) {
            return;
        }

        if (view == null || !(view instanceof PayEditableInfoBar)) {
            return;
        }
        //需展示输入项的第一个、最后一个、倒数第二个类型
        int lastType = needShowLen.get(0);
        int currentLast = needShowLen.get(size - 1);
        int currentSecondLast = (size > 1) ? needShowLen.get(size - 2) : 0;
        // Example with needShowInputList [1, 2, 6, 3]. Post code (1) is first, so it gets tag 1
        // and NEXT, since the second last entry is 6, not 1. Email (2) falls in the middle and
        // gets NEXT. Detail address (6) is also in the middle but is second last before country,
        // so it gets DONE. Country (3) is last and tagged 0, and setInputImeOptions skips its
        // action. A row type missing from the list falls to the middle branch.
        if (size == 1 && lastType == inputType) {
            //仅一项输入
            setInputImeOptions(view, EditorInfo.IME_ACTION_DONE, inputType);
            view.setTag(PAY_BILL_NOT_FIRST_INPUT);
        } else if (size > 1 && lastType == inputType) {
            //第一个输入
            setImeOptionsWithIsLast(view, inputType, currentLast, currentSecondLast);
            view.setTag(PAY_BILL_FIRST_INPUT);
        } else if (size > 1 && currentLast == inputType) {
            //最后一个输入
            setInputImeOptions(view, EditorInfo.IME_ACTION_DONE, inputType);
            view.setTag(PAY_BILL_NOT_FIRST_INPUT);
        } else {
            //中间输入
            view.setTag(PAY_BILL_NOT_FIRST_INPUT);
            setImeOptionsWithIsLast(view, inputType, currentLast, currentSecondLast);
        }
    }

    /**
     * if the current type is the second last and the last is the country item, the current item is the last
     * text input and gets DONE; otherwise it gets NEXT.
     *
     * @param view                  view
     * @param inputType             type
     * @param currentLastType       last type
     * @param currentSecondLastType second last type
     */
    private void setImeOptionsWithIsLast(View view, int inputType, int currentLastType, int currentSecondLastType) {
        // Country takes no typing, so when it ends the list, the text row just before it is the
        // last typed row and receives DONE.
        if (currentSecondLastType == inputType && currentLastType == PAY_BILL_COUNTRY) {
            setInputImeOptions(view, EditorInfo.IME_ACTION_DONE, inputType);
        } else {
            setInputImeOptions(view, EditorInfo.IME_ACTION_NEXT, inputType);
        }
    }

    /**
     * 设置输入法类型
     *
     * @param view        view
     * @param imeOptions  ime type
     * @param currentType current type
     */
    private void setInputImeOptions(View view, int imeOptions, int currentType) {
        // Country rows never get an IME action; their bar is driven by clicks, not keyboard input.
        if (currentType == PAY_BILL_COUNTRY) {
            return;
        }

        if (view == null || !(view instanceof PayEditableInfoBar)) {
            return;
        }
        PayEditableInfoBar payEditableInfoBar = (PayEditableInfoBar) view;
        payEditableInfoBar.setImeOptions(imeOptions);
    }

    /**
     * 邮编、邮箱、省份、城市、详细地址输入框设置
     *
     * @param payEditableInfoBar PayEditableInfoBar
     * @param inputType          输入类型
     * @param content            输入内容
     */
    private void setPayEditInfoBarStyle(PayEditableInfoBar payEditableInfoBar, int inputType, String content) {
        if (payEditableInfoBar == null) {
            return;
        }
        // An input type of 0 leaves the bar's own input type unchanged.
        if (inputType != 0) {
            payEditableInfoBar.setInputType(inputType);
        }
        payEditableInfoBar.setMoreLine();
        // Empty or null prefill values are skipped, so the row keeps its current text.
        if (!TextUtils.isEmpty(content)) {
            payEditableInfoBar.setEditorText(content);
        }
        payEditableInfoBar.setMaxLength(-1);
    }

    /**
     * 国家InfoBar设置信息
     *
     * @param payEditableInfoBar PayEditableInfoBar
     */
    private void setmBillCountryInfoBar(PayEditableInfoBar payEditableInfoBar, String content) {
        if (payEditableInfoBar == null) {
            return;
        }
        // Configures the bar as a chooser: the arrow is shown, edit focus is cleared and touches
        // are intercepted, so the click listener below handles taps.
        payEditableInfoBar.setHasArrow(true);
        payEditableInfoBar.setMoreLine();
        payEditableInfoBar.clearEditFource();
        payEditableInfoBar.setIsNeedIntercept(true);
        payEditableInfoBar.setEnabled(true);
        payEditableInfoBar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores a rapid second tap so the picker is not opened twice.
                if (CheckDoubleClick.isFastDoubleClick()) {
                    return;
                }
                // Casts the context to CtripBaseActivity, so this view must be created with such
                // an activity. The keyboard is hidden before the half-screen picker appears.
                CtripInputMethodManager.hideSoftInput((CtripBaseActivity) getContext());
                // Tells the picker whether a half-screen home is already showing in the activity's
                // fragment manager.
                boolean isNotHalfHome = !PayHalfFragmentUtilKt.isHalfHomeShowing(((CtripBaseActivity) mContext).getSupportFragmentManager());
                ListChoiceForCountryFragment fragment = ListChoiceForCountryFragment.Companion.newInstance(mBillAddressModel.countryList, isNotHalfHome);
                fragment.setOnChoiceListener(new ListChoiceHalfScreenFragment.ChoiceListener<CountryViewModel>() {
                    @Override
                    public void onChoiceListener(CountryViewModel item) {
                        // The chosen country's name is written into the row text, which
                        // getBillAddressViewModel later reads as country.
                        if (mCountrySelectViewHolder != null) {
                            ((PayEditableInfoBar) mCountrySelectViewHolder.getView()).setEditorText(item.CountryName);
                        }
                    }
                });
                // Picker height depends on the number of registered rows: 510dp with 5 or fewer
                // rows, 603dp with all 6.
                fragment.setFromHeight(DeviceUtil.getPixelFromDip(getItemCount() <= 5 ? 510.0f : 603.0f));
                PayHalfFragmentUtilKt.go2HalfFragment(((CtripBaseActivity) mContext).getSupportFragmentManager(), fragment, null);
            }
        });
        if (!TextUtils.isEmpty(content)) {
            payEditableInfoBar.setEditorText(content);
        }
        payEditableInfoBar.setMaxLength(-1);
    }

    /**
     * 隐藏键盘
     */
    public void hideSoftInputFromWindow() {
        // Hides the keyboard for each present text row; the country row is skipped because it
        // takes no typed input.
        if (mZipCodeViewHolder != null) {
            CtripInputMethodManager.hideSoftInput(mZipCodeViewHolder.getEditText());
        }
        if (mEmailViewHolder != null) {
            CtripInputMethodManager.hideSoftInput(mEmailViewHolder.getEditText());
        }
        if (mProvinceViewHolder != null) {
            CtripInputMethodManager.hideSoftInput(mProvinceViewHolder.getEditText());
        }
        if (mCityViewHolder != null) {
            CtripInputMethodManager.hideSoftInput(mCityViewHolder.getEditText());
        }
        if (mAddressViewHolder != null) {
            CtripInputMethodManager.hideSoftInput(mAddressViewHolder.getEditText());
        }
    }

    /**
     * 账单地址组合
     */
    private BillAddressViewModel getBillAddressViewModel() {
        // Reads the current text from each present row; fields for absent rows keep the defaults
        // of a new BillAddressViewModel.
        BillAddressViewModel billAddressViewModel = new BillAddressViewModel();
        if (mZipCodeViewHolder != null) {
            billAddressViewModel.postNo = ((PayEditableInfoBar) mZipCodeViewHolder.getView()).getEditorText();
        }
        if (mEmailViewHolder != null) {
            billAddressViewModel.email = ((PayEditableInfoBar) mEmailViewHolder.getView()).getEditorText();
        }
        if (mCountrySelectViewHolder != null) {
            billAddressViewModel.country = ((PayEditableInfoBar) mCountrySelectViewHolder.getView()).getEditorText();
        }
        if (mProvinceViewHolder != null) {
            billAddressViewModel.province = ((PayEditableInfoBar) mProvinceViewHolder.getView()).getEditorText();
        }
        if (mCityViewHolder != null) {
            billAddressViewModel.city = ((PayEditableInfoBar) mCityViewHolder.getView()).getEditorText();
        }
        if (mAddressViewHolder != null) {
            billAddressViewModel.address = ((PayEditableInfoBar) mAddressViewHolder.getView()).getEditorText();
        }
        return billAddressViewModel;
    }

    /**
     * 校验用户输入账单地址是否合法
     */
    public BillAddressViewModel verifyInputItems() {
        // Returns the entered address when BillAddressUtil reports no errors; otherwise highlights
        // each failing row and returns null.
        resetHighLightView();
        BillAddressViewModel billAddressViewModel = getBillAddressViewModel();
        boolean showToast = false;
        List<PayErrorInfo> payErrorInfoList = BillAddressUtil.INSTANCE.checkValueAndSubmit(billAddressViewModel, mBillAddressModel);
        int sizeCount = payErrorInfoList.size();
        if (payErrorInfoList == null || sizeCount <= 0) {
            return billAddressViewModel;
        }
        for (PayErrorInfo payErrorInfo : payErrorInfoList) {
            // Every error row is highlighted, but only the first error gets the toast flag and a
            // toast with its message. After that, showToast stays true.
            hightLightView(payErrorInfo, !showToast);
            if (!showToast) {
                String payErrorInfoStr = getResources().getString(payErrorInfo.errorInfoResId);
                CommonUtil.showToast(payErrorInfoStr);
                showToast = true;
            }
        }
        return null;
    }

    /**
     * 初始化光标移动监听
     */
    private void initCursorListener(CtripDialogHandleEvent ctripDialogHandleEvent) {
        // Links the rows in mCursorAutoNextList for cursor movement, with the dialog event given
        // as the listener for completing the last item.
        new CursorAutoNext(mCursorAutoNextList)
                .setLastItemCompleteListener(ctripDialogHandleEvent);
    }

    /**
     * 将CursorAutoNextModel添加到列表，用于光标自动跳转
     *
     * @param cardBaseViewHolder    itemView
     * @param cardInputItemListType itemView type
     */
    private void addCursorAutoNextModel(CardBaseViewHolder cardBaseViewHolder, int cardInputItemListType) {
        // Records the row's EditText, its max edit length and the given item type for
        // CursorAutoNext.
        EditText editText = cardBaseViewHolder.getEditText();
        CursorAutoNextModel tmpModel = new CursorAutoNextModel();
        tmpModel.setEditText(editText);
        tmpModel.setLength(cardBaseViewHolder.getEditMaxLength());
        tmpModel.setItemType(cardInputItemListType);
        mCursorAutoNextList.add(tmpModel);
    }

    public void onDestroy() {
        // getItemCount reads this list, so it must not be called after onDestroy.
        mCursorAutoNextList.clear();
        mCursorAutoNextList = null;
    }

    @Override
    public int getItemCount() {
        // Counts the registered rows, between 0 and 6, since each added row contributes one cursor
        // model.
        return mCursorAutoNextList.size();
    }

    @Override
    @NotNull
    public BankCardPageModel savePageData() {
        // This view produces no page data; the bill address comes from saveBillAddressData or
        // verifyInputItems.
        return null;
    }


    @Nullable
    @Override
    public CardInputItemModel getCardInputItemModel() {
        // No card input item model is exposed through this method; it always returns null.
        return null;
    }
}
