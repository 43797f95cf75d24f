/*
 * Shows a bank-selection list in a payment flow, built on ListChoiceFragment. The constructor
 * sorts the given cards into bank cards and card-organization cards, readDataFromDB has
 * DepositCardSelectUtil prepare one or both card lists, initPageData copies the active list into
 * data, and DebitAdapter draws each row. When both kinds of card are present, a two-tab bar lets
 * the user flip mForeignCard and refresh, so the list shown follows the tab. Rows whose pay limit
 * is below the amount still to pay, and rows under maintenance, are drawn greyed out and refused
 * on click; other picks go to the listener. Every method except the constructors first asks
 * ASMUtils for a handler under its class's key and the method's number, and if one exists,
 * forwards the call to it and skips the local body.
 */
package ctrip.android.pay.view.commonview;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.pay.R;
import ctrip.android.pay.business.bankcard.adapter.ListChoiceAdapter;
import ctrip.android.pay.foundation.init.CtripPayInit;
import ctrip.android.pay.foundation.util.AlertUtils;
import ctrip.android.pay.foundation.util.PayResourcesUtilKt;
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel;
import ctrip.android.pay.sender.cachebean.PaymentCacheBean;
import ctrip.android.pay.view.utils.DepositCardSelectUtil;
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogHandleEvent;
import ctrip.base.ui.tab.CtripTabGroupButton;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ListChoiceForBank extends ListChoiceFragment<CreditCardViewItemModel> {
    /**
     * Card models handed in by the constructor; readDataFromDB passes them to
     * depositCardSelectUtil, which builds the lists that are actually displayed.
     */
    private ArrayList<CreditCardViewItemModel> mCards;
    private DepositCardSelectUtil depositCardSelectUtil;
    private boolean mIsCredit = false;
    private boolean mIsRestrict = false;
    private TextView mIsRestrictView;
    /**
     * Set by the constructor's scan: mIsBoth when organization cards and bank cards are mixed,
     * mForeignCard when only organization cards exist. An empty list leaves both false. The tab
     * listener later rewrites mForeignCard.
     */
    private boolean mIsBoth = false;
    private boolean mForeignCard = false;
    /**
     * Guards readDataFromDB so the util's lists are built at most once per fragment instance.
     */
    private boolean mIsDataReaded = false;
    private PaymentCacheBean paymentCacheBean;
    /**
     * Cleared when a click is blocked by the pay limit and set again on an accepted click.
     * loadData shows the current card's checkmark only while this is true.
     */
    private boolean showClicked = true;

    /**
     * Android recreates fragments through this no-argument constructor, which leaves mCards,
     * paymentCacheBean and depositCardSelectUtil null.
     */
    public ListChoiceForBank() {
    }

    /**
     * The lint suppression covers this non-default fragment constructor. All the state that the
     * later methods read is set only here.
     */
    @SuppressLint({"ValidFragment"})
    public ListChoiceForBank(ArrayList<CreditCardViewItemModel> vm, CreditCardViewItemModel currentModel, boolean isCredit, String actionCodePrefix, boolean isRestrict, PaymentCacheBean paymentCacheBean) {
        boolean hasBankCard = false;
        boolean hasOrganizationCard = false;
        // Keeps a clone of the caller's current model rather than the caller's instance; a null
        // model stays null.
        this.currentModel = currentModel != null ? (CreditCardViewItemModel) currentModel.clone() : null;
        this.mActionCodePrefix = actionCodePrefix;
        this.mIsCredit = isCredit;
        this.paymentCacheBean = paymentCacheBean;
        this.mCards = vm;
        // A null vm throws here. Each card counts as either an organization card or a bank card,
        // depending on isCardOrganization.
        for (CreditCardViewItemModel model : vm) {
            if (model.isCardOrganization) {
                hasOrganizationCard = true;
            } else {
                hasBankCard = true;
            }
        }
        // Mixed kinds set mIsBoth; only organization cards set mForeignCard. Only bank cards, or
        // no cards at all, set neither flag.
        if (hasBankCard && hasOrganizationCard) {
            this.mIsBoth = true;
        } else if (hasOrganizationCard && !hasBankCard) {
            this.mForeignCard = true;
        }
        this.mIsRestrict = isRestrict;
        this.depositCardSelectUtil = new DepositCardSelectUtil();
    }

    @Override
    protected void initTypeData() {
        if (ASMUtils.getInterface("bb76deb2957c8993a546d2801f7a42d5", 1) != null) {
            ASMUtils.getInterface("bb76deb2957c8993a546d2801f7a42d5", 1).accessFunc(1, new Object[0], this);
            return;
        }
        // The title follows mIsCredit, but it is replaced whenever only organization cards are
        // present.
        this.mTitleStr = this.mIsCredit ? "选择信用卡银行" : "选择储蓄卡银行";
        if (this.mForeignCard) {
            this.mTitleStr = "选择信用卡标识";
        }
        // The restrict flag and the mixed-card flag together choose the top layout: SWITCH or
        // NOTHING when restricted, SEARCH_SWITCH or SEARCH otherwise. initTopLayout shows the tab
        // bar only for SWITCH and SEARCH_SWITCH.
        if (this.mIsRestrict) {
            if (this.mIsBoth) {
                this.mTopLayoutType = TOP_LAYOUT_SWITCH;
            } else {
                this.mTopLayoutType = TOP_LAYOUT_NOTHING;
            }
        } else if (this.mIsBoth) {
            this.mTopLayoutType = TOP_LAYOUT_SEARCH_SWITCH;
        } else {
            this.mTopLayoutType = TOP_LAYOUT_SEARCH;
        }
        this.mChoiceAdapter = new DebitAdapter();
        this.mIsNeedDismiss = false;
    }

    @Override
    protected void readDataFromDB() {
        if (ASMUtils.getInterface("bb76deb2957c8993a546d2801f7a42d5", 2) != null) {
            ASMUtils.getInterface("bb76deb2957c8993a546d2801f7a42d5", 2).accessFunc(2, new Object[0], this);
        } else if (!this.mIsDataReaded) {
            // A mixed list prepares both 4180 and 4192, because the tabs can switch initPageData
            // between them later. A single-kind list prepares only the one initPageData will read.
            if (this.mIsBoth) {
                this.depositCardSelectUtil.init(4180, this.mCards);
                this.depositCardSelectUtil.init(4192, this.mCards);
            } else if (this.mForeignCard) {
                this.depositCardSelectUtil.init(4192, this.mCards);
            } else {
                this.depositCardSelectUtil.init(4180, this.mCards);
            }
            this.mIsDataReaded = true;
        }
    }

    @Override
    protected void initPageData() {
        if (ASMUtils.getInterface("bb76deb2957c8993a546d2801f7a42d5", 3) != null) {
            ASMUtils.getInterface("bb76deb2957c8993a546d2801f7a42d5", 3).accessFunc(3, new Object[0], this);
            return;
        }
        if (this.mIsRestrict) {
            this.mCards.remove("-1");
        }
        // indexData and data are cleared before refilling, so repeated calls do not append
        // duplicate rows.
        this.indexData.clear();
        this.data.clear();
        // The list that is copied follows mForeignCard, which the tab listener changes. With
        // mForeignCard false, the 4180 list is used.
        if (!this.mForeignCard) {
            this.data.addAll(this.depositCardSelectUtil.getDepositCardList(4180));
        } else {
            this.data.addAll(this.depositCardSelectUtil.getDepositCardList(4192));
        }
    }

    @Override
    protected void initListLayout() {
        if (ASMUtils.getInterface("bb76deb2957c8993a546d2801f7a42d5", 4) != null) {
            ASMUtils.getInterface("bb76deb2957c8993a546d2801f7a42d5", 4).accessFunc(4, new Object[0], this);
            return;
        }
        // Hands the freshly filled data to the adapter and invalidates it, so every row is rebuilt
        // through DebitAdapter.getView.
        this.mChoiceAdapter.setData(this.data);
        this.mChoiceAdapter.notifyDataSetInvalidated();
    }

    @Override
    protected void processItemClick(CreditCardViewItemModel item) {
        if (ASMUtils.getInterface("bb76deb2957c8993a546d2801f7a42d5", 5) != null) {
            ASMUtils.getInterface("bb76deb2957c8993a546d2801f7a42d5", 5).accessFunc(5, new Object[]{item}, this);
        } else if (item == null || !item.isCardSwitch) {
            // A limit of 0 or a missing limit means no limit. Example: a limit of 5000 against
            // 8000 still to pay blocks the pick, while a limit of 8000 or more lets it through.
            if (!(item == null || item.maxPayLimitAmount == null || item.maxPayLimitAmount.priceValue == 0 || item.maxPayLimitAmount.priceValue >= this.paymentCacheBean.giftCardViewPageModel.getStillNeedToPay().priceValue)) {
                this.showClicked = false;
                // The message comes from text-list entry 31000101-16 with {0} replaced by the
                // currency string plus the limit's display value. If that entry is empty or null,
                // the default limit string is used. showClicked is set false first, so the next
                // redraw hides the checkmark.
                AlertUtils.showErrorInfo(this, StringUtil.emptyOrNull(this.paymentCacheBean.getStringFromTextList("31000101-16")) ? PayResourcesUtilKt.getString(R.string.pay_card_limit_default_info) : this.paymentCacheBean.getStringFromTextList("31000101-16").replace("{0}", getString(R.string.pay_rmb) + item.maxPayLimitAmount.getPriceValueForDisplay()), PayResourcesUtilKt.getString(R.string.pay_choose_bank), "DIALOG_BANK_LIST_CARD_AMOUNT_LIMITED", new CtripDialogHandleEvent() {

                    @Override // com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogHandleEvent
                    public void callBack() {
                        if (ASMUtils.getInterface("7e7dca245c527fa24aa5f01c5ee674ba", 1) != null) {
                            ASMUtils.getInterface("7e7dca245c527fa24aa5f01c5ee674ba", 1).accessFunc(1, new Object[0], this);
                        }
                    }
                });
                return;
            }
            // An accepted pick restores the checkmark behaviour before the listener is notified.
            this.showClicked = true;
            if (this.listener != null) {
                this.listener.onChoiceListener(item);
            }
        } else {
            CommonUtil.showToast(item.cardSwitchTxt);
        }
    }

    @Override
    protected int getPosByTouchIndex(int index) {
        if (ASMUtils.getInterface("bb76deb2957c8993a546d2801f7a42d5", 6) != null) {
            return ((Integer) ASMUtils.getInterface("bb76deb2957c8993a546d2801f7a42d5", 6).accessFunc(6, new Object[]{new Integer(index)}, this)).intValue();
        }
        // Touch index 0 maps straight to the first row. Any other index is resolved through
        // depositCardSelectUtil's 4180 positions.
        if (index == 0) {
            return 0;
        }
        return this.depositCardSelectUtil.getPosition(4180, index);
    }

    @Override
    protected void skipSearchPage() {
        if (ASMUtils.getInterface("bb76deb2957c8993a546d2801f7a42d5", 7) != null) {
            ASMUtils.getInterface("bb76deb2957c8993a546d2801f7a42d5", 7).accessFunc(7, new Object[0], this);
        }
    }

    @Override
    public void onDestroy() {
        if (ASMUtils.getInterface("bb76deb2957c8993a546d2801f7a42d5", 8) != null) {
            ASMUtils.getInterface("bb76deb2957c8993a546d2801f7a42d5", 8).accessFunc(8, new Object[0], this);
            return;
        }
        super.onDestroy();
    }

    @Override
    protected void initTopLayout() {
        if (ASMUtils.getInterface("bb76deb2957c8993a546d2801f7a42d5", 9) != null) {
            ASMUtils.getInterface("bb76deb2957c8993a546d2801f7a42d5", 9).accessFunc(9, new Object[0], this);
            return;
        }
        // Inflated with the application context and no parent; addView below supplies its layout
        // params.
        View view = LayoutInflater.from(CtripPayInit.INSTANCE.getApplication()).inflate(R.layout.pay_layout_credit_card_select_tab, (ViewGroup) null);
        this.mTabButton = (CtripTabGroupButton) view.findViewById(R.id.pay_credit_card_tab_group_button);
        this.mIsRestrictView = (TextView) view.findViewById(R.id.pay_credit_card_is_restrict_layout);
        // In restricted mode the hint text depends on paymentCacheBean.isGurantee, and the
        // alphabetical index layout is hidden.
        if (this.mIsRestrict) {
            if (this.paymentCacheBean.isGurantee) {
                this.mIsRestrictView.setText(PayResourcesUtilKt.getString(R.string.pay_bank_card_limited_hint_guarantee));
            } else {
                this.mIsRestrictView.setText(PayResourcesUtilKt.getString(R.string.pay_bank_card_limited_hint));
            }
            this.mIsRestrictView.setVisibility(View.VISIBLE);
            this.mIndexLayout.setVisibility(View.GONE);
        }
        // Only SWITCH and SEARCH_SWITCH show the tabs; NOTHING, SEARCH and any other value hide them.
        if (this.mTopLayoutType == TOP_LAYOUT_SEARCH) {
            this.mTabButton.setVisibility(View.GONE);
        } else if (this.mTopLayoutType == TOP_LAYOUT_SWITCH) {
            this.mTabButton.setVisibility(View.VISIBLE);
        } else if (this.mTopLayoutType == TOP_LAYOUT_SEARCH_SWITCH) {
            this.mTabButton.setVisibility(View.VISIBLE);
        } else {
            this.mTabButton.setVisibility(View.GONE);
        }
        ((RelativeLayout.LayoutParams) this.mTopLayout.getLayoutParams()).height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        // Tab 0 is labelled as domestic credit cards and tab 1 as overseas credit cards. This
        // matches the listener, where index 0 clears mForeignCard and index 1 sets it.
        List<String> list = new ArrayList<>();
        list.add("境内信用卡");
        list.add("境外信用卡");
        this.mTabButton.setTabItemArrayText(list);
        this.mTabButton.setOnTabItemSelectedListener(this.mTabSwitchListener);
        // Old header views are removed first, so calling this again does not stack a second tab
        // bar.
        this.mTopLayout.removeAllViews();
        this.mTopLayout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // Restores the tab matching isLeftSelected: 0 when the left tab is selected, 1 otherwise.
        this.mTabButton.setDefaultTab(!this.isLeftSelected ? 1 : 0);
    }

    /**
     * Row adapter for the card list. getView recycles rows through a BankViewHolder kept in the
     * view's tag, and loadData redraws every part of the row from the item at that position.
     */
    class DebitAdapter extends ListChoiceAdapter<CreditCardViewItemModel> {

        @Override
        protected boolean isItemEnabled(int position) {
            if (ASMUtils.getInterface("245b9f6494d32226205b9e5f533dee4b", 1) != null) {
                return ((Boolean) ASMUtils.getInterface("245b9f6494d32226205b9e5f533dee4b", 1).accessFunc(1, new Object[]{new Integer(position)}, this)).booleanValue();
            }
            // Null entries in items are drawn but cannot be selected.
            if (this.items.get(position) == null) {
                return false;
            }
            return true;
        }

        @Override // ctrip.android.pay.business.bankcard.adapter.ListChoiceAdapter
        public void loadData(ListChoiceAdapter<CreditCardViewItemModel>.ViewHolder holder, int position, View view) {
            if (ASMUtils.getInterface("245b9f6494d32226205b9e5f533dee4b", 2) != null) {
                ASMUtils.getInterface("245b9f6494d32226205b9e5f533dee4b", 2).accessFunc(2, new Object[]{holder, new Integer(position), view}, this);
                return;
            }
            boolean isAmountLimited = false;
            // getView always passes a BankViewHolder, so this check only filters holders built
            // elsewhere.
            if (holder instanceof BankViewHolder) {
                BankViewHolder viewHolder = (BankViewHolder) holder;
                // Recycled rows keep their previous state, so every optional part is first hidden
                // and the icon alpha is reset before the item is applied.
                viewHolder.iconView.setVisibility(View.GONE);
                viewHolder.iconView.setAlpha(1.0f);
                viewHolder.infoTextView.setVisibility(View.GONE);
                viewHolder.choiceImageView.setVisibility(View.GONE);
                viewHolder.tagText.setVisibility(View.GONE);
                viewHolder.splitView.setVisibility(View.GONE);
                viewHolder.tipTextView.setVisibility(View.GONE);
                view.setVisibility(View.VISIBLE);
                CreditCardViewItemModel cardItem = this.items.get(position);
                // Same limit rule as processItemClick, so a row drawn as limited is also one whose
                // click is refused.
                if (!(cardItem.maxPayLimitAmount == null || cardItem.maxPayLimitAmount.priceValue == 0 || cardItem.maxPayLimitAmount.priceValue >= ListChoiceForBank.this.paymentCacheBean.giftCardViewPageModel.getStillNeedToPay().priceValue)) {
                    isAmountLimited = true;
                }
                viewHolder.infoTextView.setVisibility(View.VISIBLE);
                viewHolder.infoTextView.setTextAppearance(view.getContext(), R.style.text_20_333333);
                viewHolder.infoTextView.setShadowLayer(0.0f, 0.5f, 0.5f, Color.parseColor("#ff000000"));
                view.setBackgroundResource(R.drawable.common_list_light_gray_bg_state);
                // The top divider is hidden on the first row only.
                if (position == 0) {
                    viewHolder.splitView.setVisibility(View.GONE);
                } else {
                    viewHolder.splitView.setVisibility(View.VISIBLE);
                }
                // Restricted or limited rows force the divider on, except on the first row while
                // the tab bar is visible.
                if (ListChoiceForBank.this.mIsRestrict || isAmountLimited) {
                    viewHolder.splitView.setVisibility(View.VISIBLE);
                    if (ListChoiceForBank.this.mTabButton.getVisibility() == View.VISIBLE && position == 0) {
                        viewHolder.splitView.setVisibility(View.GONE);
                    }
                }
                // Only organization cards get an icon. UNIONPAY uses its own drawable, and the
                // other codes go through setIcon.
                if (cardItem.isCardOrganization) {
                    if ("UNIONPAY".equals(cardItem.getBankCode())) {
                        viewHolder.iconView.setImageResource(R.drawable.pay_ico_bank_union);
                    } else {
                        setIcon(viewHolder.iconView, cardItem.getBankCode());
                    }
                    viewHolder.iconView.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.iconView.setVisibility(View.GONE);
                }
                if (!StringUtil.emptyOrNull(cardItem.activityDesc)) {
                    viewHolder.tagText.setVisibility(View.VISIBLE);
                    viewHolder.tagText.setText(cardItem.activityDesc);
                } else {
                    viewHolder.tagText.setVisibility(View.GONE);
                }
                viewHolder.infoTextView.setText(cardItem.cardTypeName);
                // The checkmark and highlighted text appear only when the bank code equals the
                // current model's and the last click was not blocked.
                if (ListChoiceForBank.this.showClicked && ListChoiceForBank.this.currentModel != null && cardItem != null && cardItem.getBankCode() != null && cardItem.getBankCode().equals(ListChoiceForBank.this.currentModel.getBankCode())) {
                    viewHolder.choiceImageView.setVisibility(View.VISIBLE);
                    viewHolder.infoTextView.setTextAppearance(view.getContext(), R.style.text_15_87CEFF);
                } else {
                    viewHolder.choiceImageView.setVisibility(View.GONE);
                }
                // The order of the text styles matters, because each setTextAppearance overrides
                // the one before. A limited row's grey style replaces the checked style. An
                // unlimited row falls back to the normal style only when no checkmark is shown.
                if (isAmountLimited) {
                    viewHolder.tipTextView.setVisibility(View.VISIBLE);
                    viewHolder.tipTextView.setText(R.string.pay_meet_card_amount_limit);
                    viewHolder.infoTextView.setTextAppearance(view.getContext(), R.style.city_select_city_text_3);
                    viewHolder.tagText.setVisibility(View.GONE);
                } else {
                    viewHolder.tipTextView.setVisibility(View.GONE);
                    if (!isShowView(viewHolder.choiceImageView)) {
                        viewHolder.infoTextView.setTextAppearance(view.getContext(), R.style.city_select_city_text_2);
                    }
                }
                // Only the last row shows the bottom divider.
                if (position == this.items.size() - 1) {
                    viewHolder.vLine_bottom.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.vLine_bottom.setVisibility(View.GONE);
                }
                // Applied last, so the maintenance state overrides the checkmark, tag and limit
                // tip that were set above, and dims the icon to 0.4 alpha.
                if (cardItem.isCardSwitch) {
                    viewHolder.choiceImageView.setVisibility(View.GONE);
                    viewHolder.iconView.setAlpha(0.4f);
                    viewHolder.tagText.setVisibility(View.GONE);
                    viewHolder.tipTextView.setVisibility(View.VISIBLE);
                    viewHolder.tipTextView.setText(R.string.pay_bank_is_maintaining);
                    viewHolder.infoTextView.setTextAppearance(view.getContext(), R.style.city_select_city_text_3);
                }
            }
        }

        /**
         * Returns true only for a non-null view whose visibility is VISIBLE; INVISIBLE and GONE
         * both count as hidden.
         */
        private boolean isShowView(View view) {
            if (ASMUtils.getInterface("245b9f6494d32226205b9e5f533dee4b", 3) != null) {
                return ((Boolean) ASMUtils.getInterface("245b9f6494d32226205b9e5f533dee4b", 3).accessFunc(3, new Object[]{view}, this)).booleanValue();
            } else if (view == null) {
                return false;
            } else {
                if (view.getVisibility() != View.VISIBLE) {
                    return false;
                }
                return true;
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup gv) {
            if (ASMUtils.getInterface("245b9f6494d32226205b9e5f533dee4b", 4) != null) {
                return (View) ASMUtils.getInterface("245b9f6494d32226205b9e5f533dee4b", 4).accessFunc(4, new Object[]{new Integer(position), convertView, gv}, this);
            }
            BankViewHolder viewHolder;
            // A new row is inflated and its views are looked up once. The holder is stored as the
            // tag, so recycled rows skip findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(CtripPayInit.INSTANCE.getApplication()).inflate(R.layout.pay_layout_credit_card_select_item, (ViewGroup) null);
                viewHolder = new BankViewHolder();
                viewHolder.iconView = (ImageView) convertView.findViewById(R.id.ivIcon);
                viewHolder.infoTextView = (TextView) convertView.findViewById(R.id.tvCardName);
                viewHolder.choiceImageView = (ImageView) convertView.findViewById(R.id.ivCheck);
                viewHolder.tagText = (TextView) convertView.findViewById(R.id.tagText);
                viewHolder.splitView = convertView.findViewById(R.id.vLine);
                viewHolder.tipTextView = (TextView) convertView.findViewById(R.id.bank_card_select_tip);
                viewHolder.vLine_bottom = convertView.findViewById(R.id.vLine_bottom);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (BankViewHolder) convertView.getTag();
            }
            loadData(viewHolder, position, convertView);
            return convertView;
        }

        /**
         * Maps five organization codes to drawables. A null iconView is ignored, and codes outside
         * these five leave the current image unchanged.
         */
        private void setIcon(ImageView iconView, String organizationCode) {
            if (ASMUtils.getInterface("245b9f6494d32226205b9e5f533dee4b", 5) != null) {
                ASMUtils.getInterface("245b9f6494d32226205b9e5f533dee4b", 5).accessFunc(5, new Object[]{iconView, organizationCode}, this);
            } else if (iconView != null) {
                if ("MC".equals(organizationCode)) {
                    iconView.setImageResource(R.drawable.pay_ico_bank_master);
                } else if ("VISA".equals(organizationCode)) {
                    iconView.setImageResource(R.drawable.pay_ico_bank_visa);
                } else if ("AMEX".equals(organizationCode)) {
                    iconView.setImageResource(R.drawable.pay_ico_bank_ae);
                } else if ("DINERS".equals(organizationCode)) {
                    iconView.setImageResource(R.drawable.pay_ico_bank_dc);
                } else if ("JCB".equals(organizationCode)) {
                    iconView.setImageResource(R.drawable.pay_ico_bank_jcb);
                }
            }
        }

        /**
         * Adds the icon, tag and bottom-line views. The other views that getView fills are fields
         * inherited from ListChoiceAdapter.ViewHolder.
         */
        class BankViewHolder extends ListChoiceAdapter<CreditCardViewItemModel>.ViewHolder {
            public ImageView iconView;
            public TextView tagText;
            public View vLine_bottom;

            BankViewHolder() {
                super();
            }
        }
    }

    /**
     * Tab index 0 selects the left tab and clears mForeignCard, and index 1 sets it. Each side
     * refreshes only when the selection actually changes, and any other index is ignored.
     */
    private CtripTabGroupButton.OnTabItemSelectedListener mTabSwitchListener = new CtripTabGroupButton.OnTabItemSelectedListener() {

        @Override // ctrip.base.ui.tab.CtripTabGroupButton.OnTabItemSelectedListener
        public void onTabItemClicked(int btnIndex) {
            if (ASMUtils.getInterface("b940663e371b21695e401903808caba2", 1) != null) {
                ASMUtils.getInterface("b940663e371b21695e401903808caba2", 1).accessFunc(1, new Object[]{new Integer(btnIndex)}, this);
            } else if (btnIndex == 0) {
                if (!ListChoiceForBank.this.isLeftSelected) {
                    ListChoiceForBank.this.isLeftSelected = true;
                    ListChoiceForBank.this.mForeignCard = false;
                    ListChoiceForBank.this.refreshLayout();
                }
            } else if (btnIndex == 1 && ListChoiceForBank.this.isLeftSelected) {
                ListChoiceForBank.this.isLeftSelected = false;
                ListChoiceForBank.this.mForeignCard = true;
                ListChoiceForBank.this.refreshLayout();
            }
        }
    };
}
