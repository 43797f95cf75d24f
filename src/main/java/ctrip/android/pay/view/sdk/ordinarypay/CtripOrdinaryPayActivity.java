/*
 * Runs the ordinary payment screen: it reads the payment cache from the transaction, picks a
 * theme, and opens the pay type fragment, sometimes after a stage information query.
 * go2PayTypeFragmentWithTakeSpend sets cacheBean.stageCount before each route to
 * goToPayTypeFragment, and handleFailedTakeSpend is its fallback. reloadOrdinaryPayActivity
 * fetches pay info again and sets mIsReload, so the fragment is replaced in place rather than
 * pushed, or the no-pay-type screen is shown instead. Back presses and new intents are passed to
 * fragments, and destroying the activity clears stored card data. Every method first asks ASMUtils
 * for a handler under its own index and, if one exists, hands it the whole call.
 */
package ctrip.android.pay.view.sdk.ordinarypay;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.basebusiness.pagedata.CtripPageExchangeModel;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.pay.business.bankcard.utils.CardDataStorageUtil;
import ctrip.android.pay.business.viewmodel.PayInfoModel;
import ctrip.android.pay.foundation.activity.IOnKeyBackEvent;
import ctrip.android.pay.foundation.server.enumModel.BasicBusinessTypeEnum;
import ctrip.android.pay.foundation.server.model.StageInformationModel;
import ctrip.android.pay.foundation.server.service.PayListSearchResponse;
import ctrip.android.pay.foundation.server.service.StageInfoQueryServiceResponse;
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback;
import ctrip.android.pay.foundation.util.CodeBasedThemeHelper;
import ctrip.android.pay.foundation.util.PayCommonUtilKt;
import ctrip.android.pay.sender.cachebean.PaymentCacheBean;
import ctrip.android.pay.sender.sotp.PayRequestSOTPClient;
import ctrip.android.pay.sender.sotp.PaymentSOTPClient;
import ctrip.android.pay.view.PayTypeFragmentUtil;
import ctrip.android.pay.view.PayUtil;
import ctrip.android.pay.view.fragment.PayTypeFragment;
import ctrip.android.pay.view.sdk.base.CtripPayBaseActivity;
import ctrip.android.pay.view.utils.PayHalfScreenUtilKt;
import ctrip.base.component.CtripBaseFragment;
import ctrip.business.comm.SOTPClient;
import ctrip.business.sotp.CtripServerManager;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.StringUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CtripOrdinaryPayActivity extends CtripPayBaseActivity {

    /**
     * Set only by reloadOrdinaryPayActivity and cleared in goToPayTypeFragment's reload branch;
     * while true, the next pay type screen replaces the current one instead of being opened by
     * goNext.
     */
    private boolean mIsReload = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When ASMUtils returns a handler for index 1, the call and its arguments go to accessFunc
        // and nothing below runs, including super.onCreate; each method below repeats this pattern
        // with its own index.
        if (ASMUtils.getInterface("4a3c37e3afa812040cf59dce885171cb", 1) != null) {
            ASMUtils.getInterface("4a3c37e3afa812040cf59dce885171cb", 1).accessFunc(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        // The theme is static and shared, so it is reset to 1 here before init may raise it to 2.
        CodeBasedThemeHelper.sTheme = 1;
        init(savedInstanceState);
    }

    private void init(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("4a3c37e3afa812040cf59dce885171cb", 2) != null) {
            ASMUtils.getInterface("4a3c37e3afa812040cf59dce885171cb", 2).accessFunc(2, new Object[]{savedInstanceState}, this);
            return;
        }

        CtripOrdinaryPayTransaction transaction =
                (CtripOrdinaryPayTransaction) getCtripPayTransaction();
        // Without a transaction or its cache there is nothing to pay for, so the activity leaves
        // with code 0 before any fragment is shown.
        if (transaction == null || transaction.getCacheBean() == null) {
            leavePay(0);
            return;
        }

        // A non-null bundle means the activity is being recreated; half-screen fragments are
        // dropped, and if a PayTypeFragment was restored under its tag, init stops so a second
        // copy is not opened.
        if (savedInstanceState != null) {
            PayHalfScreenUtilKt.removeHalfScreenAllFragment(getSupportFragmentManager());
            String tagName = PayHandle.getTagName(PayTypeFragment.class);
            if (!StringUtil.isEmpty(tagName)
                    && (PayTypeFragment) getSupportFragmentManager().findFragmentByTag(tagName) != null) {
                return;
            }
        }

        PaymentCacheBean cacheBean = (PaymentCacheBean) transaction.getCacheBean();

        boolean tripIntlPriceABTest = "B".equalsIgnoreCase(PayCommonUtilKt.getABTestVersion("180730_fli_txrn"));

        // Theme 2 applies only when the business type is international flight and the named A/B
        // test returns version "B", compared case-insensitively.
        if (cacheBean.busType == BasicBusinessTypeEnum.FlightInternational.getValue() && tripIntlPriceABTest) {
            CodeBasedThemeHelper.sTheme = 2;
        }

        go2PayTypeFragmentWithTakeSpend(cacheBean);
    }

    /**
     * Resets the entry model and fetches pay info again; the response then decides between the
     * no-pay-type screen and the pay type screen.
     */
    public void reloadOrdinaryPayActivity() {
        if (ASMUtils.getInterface("4a3c37e3afa812040cf59dce885171cb", 3) != null) {
            ASMUtils.getInterface("4a3c37e3afa812040cf59dce885171cb", 3).accessFunc(3, new Object[0], this);
            return;
        }

        CtripOrdinaryPayTransaction transaction =
                (CtripOrdinaryPayTransaction) getCtripPayTransaction();
        if (transaction == null) {
            return;
        }

        transaction.initPaymentEntryModel();
        mIsReload = true;
        sendUpdatePayInfo(transaction);
    }

    /**
     * The request matches the transaction type: a CtripOrdinaryPayTransaction2 uses
     * sendGetPayOrderInfo, any other uses sendGetPayInfo, and both report to the same callback.
     */
    private void sendUpdatePayInfo(CtripOrdinaryPayTransaction transaction) {
        if (ASMUtils.getInterface("4a3c37e3afa812040cf59dce885171cb", 4) != null) {
            ASMUtils.getInterface("4a3c37e3afa812040cf59dce885171cb", 4).accessFunc(4, new Object[]{transaction}, this);
            return;
        }

        final PaymentCacheBean cacheBean = (PaymentCacheBean) transaction.getCacheBean();
        if (cacheBean == null) return;

        PaySOTPCallback<PayListSearchResponse> callback = new PaySOTPCallback<PayListSearchResponse>() {
            @Override
            public void onSucceed(@NotNull PayListSearchResponse baseBusinessResponse) {
                if (ASMUtils.getInterface("024bb4e1c5e4a1e0e78ef48b2607321b", 1) != null) {
                    ASMUtils.getInterface("024bb4e1c5e4a1e0e78ef48b2607321b", 1).accessFunc(1, new Object[]{baseBusinessResponse}, this);
                    return;
                }

                // On success, an empty pay type list leads to the no-pay-type fragment, and its
                // last argument is false during a reload; otherwise the stage handling of
                // go2PayTypeFragmentWithTakeSpend runs again.
                if (PayUtil.isNoPayType(cacheBean)) {
                    PayHandle.goToNoPayTypeFragment(getSupportFragmentManager(), cacheBean,!mIsReload);

                } else {
                    go2PayTypeFragmentWithTakeSpend(cacheBean);
                }
            }

            @Override
            public void onFailed(@Nullable SOTPClient.SOTPError sotpError) {
                if (ASMUtils.getInterface("024bb4e1c5e4a1e0e78ef48b2607321b", 2) != null) {
                    ASMUtils.getInterface("024bb4e1c5e4a1e0e78ef48b2607321b", 2).accessFunc(2, new Object[]{sotpError}, this);
                    return;
                }

                // A failed request only shows the server's error text, and nothing is shown when
                // the error is null; the current screen stays as it is.
                if (sotpError != null)
                    CommonUtil.showToast(sotpError.errorInfo);
            }

        };

        if (transaction instanceof CtripOrdinaryPayTransaction2) {
            PaymentSOTPClient.INSTANCE.sendGetPayOrderInfo(getSupportFragmentManager(), cacheBean, this,callback);
        } else {
            PayRequestSOTPClient.INSTANCE.sendGetPayInfo(getSupportFragmentManager(), cacheBean, this, callback);
        }
    }

    private void goToPayTypeFragment(PaymentCacheBean cacheBean) {
        if (ASMUtils.getInterface("4a3c37e3afa812040cf59dce885171cb", 5) != null) {
            ASMUtils.getInterface("4a3c37e3afa812040cf59dce885171cb", 5).accessFunc(5, new Object[]{cacheBean}, this);
            return;
        }
        // On the first entry the page is opened through CtripServerManager.goNext with the cache
        // as its data.
        if (!mIsReload) {
            CtripServerManager.goNext(PayTypeFragment.class, cacheBean, null, null, this);
        } else {
            mIsReload = false;

            // The cache is wrapped in a CtripPageExchangeModel under the key
            // "CtripBaseExchangeModel"; when cacheBean is null the bundle stays empty.
            Bundle bundle = new Bundle();
            if (cacheBean != null) {
                CtripPageExchangeModel pageExchangeModel = new CtripPageExchangeModel();
                pageExchangeModel.setViewData(cacheBean);
                bundle.putParcelable("CtripBaseExchangeModel", pageExchangeModel);
            }

            try {
                // The fragment is built by class name; registerPresenter is called before
                // replaceFragment so it is in place before the fragment is attached.
                final CtripBaseFragment fragment = (CtripBaseFragment) Fragment.instantiate(FoundationContextHolder.context, PayTypeFragment.class.getName());
                fragment.setArguments(bundle);

                final PayTypeFragment payTypeFragment = fragment instanceof PayTypeFragment ? (PayTypeFragment) fragment : null;
                if (payTypeFragment != null)
                    payTypeFragment.registerPresenter();

                String tagName = fragment.getTagName();

                CtripFragmentExchangeController.replaceFragment(getSupportFragmentManager(),
                        fragment, tagName);
            } catch (IllegalArgumentException e) {
                // If instantiation or the replace throws IllegalArgumentException, the trace is
                // printed and the current fragment stays, while mIsReload has already been
                // cleared.
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (ASMUtils.getInterface("4a3c37e3afa812040cf59dce885171cb", 6) != null) {
            ASMUtils.getInterface("4a3c37e3afa812040cf59dce885171cb", 6).accessFunc(6, new Object[]{intent}, this);
            return;
        }

        super.onNewIntent(intent);
        // The new intent goes to the pay type fragment only when no intent listeners are
        // registered; otherwise it is just stored as the activity's intent.
        if (CommonUtil.isListEmpty(this.mIntentListeners)) {
            handlePayTypeFragmentOnNewIntent(intent);
        } else {
            this.setIntent(intent);
        }
    }

    private void handlePayTypeFragmentOnNewIntent(Intent intent) {
        if (ASMUtils.getInterface("4a3c37e3afa812040cf59dce885171cb", 7) != null) {
            ASMUtils.getInterface("4a3c37e3afa812040cf59dce885171cb", 7).accessFunc(7, new Object[]{intent}, this);
            return;
        }

        // The lookup uses the literal tag "PayTypeFragment"; if no fragment has that tag, or it is
        // another type, the intent is not stored.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("PayTypeFragment");
        if (fragment != null) {
            if (fragment instanceof PayTypeFragment) {
                // The activity's intent is replaced before the fragment is told, so it is already
                // current when the fragment's onNewIntent runs.
                this.setIntent(intent);
                ((PayTypeFragment) fragment).onNewIntent();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (ASMUtils.getInterface("4a3c37e3afa812040cf59dce885171cb", 8) != null) {
            return (Boolean) ASMUtils.getInterface("4a3c37e3afa812040cf59dce885171cb", 8).accessFunc(8, new Object[]{keyCode, event}, this);
        }

        // Back is offered to onPayPageBackEvent first; the default handling runs only when that
        // returns false, and other keys go straight to it.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (onPayPageBackEvent()) return true;
            else return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns true when the top fragment handled back; if that fragment declines, it calls
     * super.onKeyDown directly, which avoids re-entering this class's onKeyDown.
     */
    public boolean onPayPageBackEvent() {
        if (ASMUtils.getInterface("4a3c37e3afa812040cf59dce885171cb", 9) != null) {
            return (Boolean) ASMUtils.getInterface("4a3c37e3afa812040cf59dce885171cb", 9).accessFunc(9, new Object[0], this);
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        // Either a PayTypeFragment or a NoPayTypeFragment tag must exist, or back is left to the
        // default handling.
        Fragment fragment = fragmentManager.findFragmentByTag("PayTypeFragment");
        if (fragment == null) {
            fragment = fragmentManager.findFragmentByTag("NoPayTypeFragment");
        }

        List<Fragment> fragments = CtripFragmentExchangeController.getAllFragments(this);
        if (fragment == null || fragments == null || fragments.size() <= 0)
            return false;

        // The last entry of getAllFragments is treated as the top; it must implement
        // IOnKeyBackEvent and be resumed and visible.
        Fragment topFragment = fragments.get(fragments.size() - 1);
        if (topFragment instanceof IOnKeyBackEvent
                && topFragment.isResumed()
                && topFragment.isVisible()) {
            boolean isComsume = ((IOnKeyBackEvent) topFragment).consumeKeyBackEvent();
            // When the fragment declines the event, a synthetic ACTION_DOWN back event goes to the
            // base class, and the method still returns true.
            if (!isComsume) {
                super.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            }
            return true;
        }
        return false;
    }

    private void go2PayTypeFragmentWithTakeSpend(final PaymentCacheBean cacheBean) {
        if (ASMUtils.getInterface("4a3c37e3afa812040cf59dce885171cb", 10) != null) {
            ASMUtils.getInterface("4a3c37e3afa812040cf59dce885171cb", 10).accessFunc(10, new Object[]{cacheBean}, this);
            return;
        }

        // The stage query runs only when the default pay type is 512, the take-spend switch is
        // off, and take-spend info is usable; otherwise stageCount is set at once.
        PayInfoModel payInfoModel = cacheBean.defaultPayInfo;
        if (payInfoModel != null &&
                payInfoModel.selectPayType == 512) {

            if (cacheBean.isTakeSpendSwitch || !cacheBean.takeSpendViewModel.info.isCanUse) {
                // 直接进入支付方式选择页
                cacheBean.stageCount = -1;
                goToPayTypeFragment(cacheBean);
            } else {
                // 查询分期信息
                cacheBean.takeSpendViewModel.takeSpendStageCount = cacheBean.stageCount;
                PayTypeFragmentUtil.sendQueryQunarStageInfo(this, null, new PaySOTPCallback<StageInfoQueryServiceResponse>() {
                    @Override
                    public void onSucceed(@NotNull StageInfoQueryServiceResponse stageInfoQueryServiceResponse) {
                        if (ASMUtils.getInterface("4d65fe20accb3001f7de1c7a5256d5af", 1) != null) {
                            ASMUtils.getInterface("4d65fe20accb3001f7de1c7a5256d5af", 1).accessFunc(1, new Object[]{stageInfoQueryServiceResponse}, this);
                            return;
                        }

                        // A non-zero result code is treated like a network failure: stageCount
                        // becomes -1 and the pay type screen opens.
                        if (stageInfoQueryServiceResponse.result != 0) {
                            handleFailedTakeSpend(cacheBean);
                            return;
                        }

                        // A negative stageCount means no stage was requested, so the screen opens
                        // with the value unchanged.
                        if (cacheBean.stageCount < 0) {
                            goToPayTypeFragment(cacheBean);
                        } else {
                            List<StageInformationModel> stageInformationModels;

                            // With bit 1 of currentStatus set, the requested count must appear in
                            // stageInformationList; for example, a request of 6 against counts 3
                            // and 12 is reset to -1.
                            if ((cacheBean.stageInfoModel.currentStatus & 1) == 1) {
                                stageInformationModels = cacheBean.stageInfoModel.stageInformationList;

                                boolean isExist = false;
                                if (!CommonUtil.isListEmpty(stageInformationModels)) {
                                    for (StageInformationModel model : stageInformationModels) {
                                        if (model.stageCount == cacheBean.stageCount) {
                                            isExist = true;
                                            break;
                                        }
                                    }
                                }

                                if (!isExist) {
                                    cacheBean.stageCount = -1;
                                }
                            } else if ((cacheBean.stageInfoModel.currentStatus & 2) == 2) {
                                cacheBean.stageCount = -1;
                            }

                            goToPayTypeFragment(cacheBean);
                        }
                    }

                    @Override
                    public void onFailed(@Nullable SOTPClient.SOTPError sotpError) {
                        if (ASMUtils.getInterface("4d65fe20accb3001f7de1c7a5256d5af", 2) != null) {
                            ASMUtils.getInterface("4d65fe20accb3001f7de1c7a5256d5af", 2).accessFunc(2, new Object[]{sotpError}, this);
                            return;
                        }

                        handleFailedTakeSpend(cacheBean);
                    }
                }, cacheBean, true, true, null, cacheBean.originAbTestInfo, cacheBean.takeSpendViewModel.financeExtendPayWayInformationModel.status);
            }
        } else {
            // 直接进入支付方式选择页
            if (cacheBean.stageCount > 0 && !cacheBean.takeSpendViewModel.canActivate) {
                // Outside the 512 pay type, a positive stageCount becomes -2 when take-spend
                // cannot be activated; every other case becomes -1.
                cacheBean.stageCount = -2;
            } else {
                cacheBean.stageCount = -1;
            }
            goToPayTypeFragment(cacheBean);
        }
    }

    /**
     * The shared fallback for a failed or rejected stage query clears the stage choice and still
     * opens the pay type screen.
     */
    private void handleFailedTakeSpend(PaymentCacheBean cacheBean) {
        if (ASMUtils.getInterface("4a3c37e3afa812040cf59dce885171cb", 11) != null) {
            ASMUtils.getInterface("4a3c37e3afa812040cf59dce885171cb", 11).accessFunc(11, new Object[]{cacheBean}, this);
            return;
        }

        cacheBean.stageCount = -1;
        goToPayTypeFragment(cacheBean);
    }

    @Override
    protected void onDestroy() {
        if (ASMUtils.getInterface("4a3c37e3afa812040cf59dce885171cb", 12) != null) {
            ASMUtils.getInterface("4a3c37e3afa812040cf59dce885171cb", 12).accessFunc(12, new Object[0], this);
            return;
        }
        super.onDestroy();
        // Stored card data is cleared only after super.onDestroy has finished.
        CardDataStorageUtil.INSTANCE.clearCardData();
    }
}
