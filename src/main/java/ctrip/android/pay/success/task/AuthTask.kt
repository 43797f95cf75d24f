/*
 * Decides after payment whether the user must verify identity, and if so starts the matching auth
 * dialog, or first a user-info query. isAsyncTask returns true only when isShouldAuth holds and
 * userAuth launched something. The chain then resumes later, through proceedToNext from the
 * PayAuthManager callback or handleFailure from the query path. identityVerify picks the route: 1
 * traveler, 2 and 4 direct dialogs, 3 bank card with a server query, 5 go2WeChatMiniProgramAuth.
 * Bits 0x4 and 0x2 of userInfoSaveFlag gate the traveler route and its isSupportAliPayAuth
 * fallback.
 */
package ctrip.android.pay.success.task

import android.text.TextUtils

import androidx.fragment.app.FragmentActivity

import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.business.auth.util.AuthUtil
import ctrip.android.pay.business.task.AbsTask
import ctrip.android.pay.foundation.server.service.ShowUserInfoServiceResponse
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.android.pay.foundation.util.CreditCardUtil
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.sender.sotp.PaymentSOTPClient
import ctrip.android.pay.view.auth.PayAuthManager
import ctrip.android.pay.view.sdk.base.CtripPayBaseActivity
import ctrip.business.comm.SOTPClient
import ctrip.foundation.util.StringUtil

class AuthTask(context: FragmentActivity?, val mCacheBean: PaymentCacheBean?) :
    AbsTask(context, null, mCacheBean) {

    // True when an auth flow was started; the chain then continues from its callback
    override fun isAsyncTask(): Boolean {
            // As in every method in this file, a non-null ASMUtils handler for this key and index
            // takes over, and its result is returned instead.
            if (ASMUtils.getInterface("f02af6964fba85ea42446fa3552e1fe0", 1) != null) {
                return ASMUtils.getInterface("f02af6964fba85ea42446fa3552e1fe0", 1)
                    .accessFunc(1, emptyArray(), this) as Boolean
            }
            // userAuth starts UI or a request, and the short-circuit runs it only when
            // isShouldAuth holds, so calling this getter has side effects.
            return isShouldAuth && userAuth(mCacheBean?.identityVerify)
        }

    private fun userAuth(identityType: Int?): Boolean {
        if (ASMUtils.getInterface("f02af6964fba85ea42446fa3552e1fe0", 3) != null) {
            return ASMUtils.getInterface("f02af6964fba85ea42446fa3552e1fe0", 3)
                .accessFunc(3, arrayOf<Any?>(identityType), this) as Boolean
        }
        // Each branch returns whether an auth flow was launched; an unknown code such as 0 or 6
        // launches nothing and returns false.
        return when (identityType) {
            1 -> {
                go2TravelPeopleAuth()
            }
            2 -> {
                showAuthDialog(2)
            }
            3 -> {
                go2BankCardAuth()
            }
            4 -> {
                showAuthDialog(4)
            }
            5 -> {
                go2WeChatMiniProgramAuth()
            }
            else -> false
        }
    }

    private val isShouldAuth: Boolean
        get() {
            if (ASMUtils.getInterface("f02af6964fba85ea42446fa3552e1fe0", 4) != null) {
                return ASMUtils.getInterface("f02af6964fba85ea42446fa3552e1fe0", 4)
                    .accessFunc(4, emptyArray(), this) as Boolean
            }
            // All conditions must hold: a cache bean, a member (not non-member) login,
            // time-difference auth support, and nonzero userInfoSaveFlag and identityVerify.
            return mCacheBean != null && !mCacheBean.orderInfoModel.payOrderCommModel.isNonMemberLogin
                && AuthUtil.isSupportTimeDifferenceAuth()
                && mCacheBean.userInfoSaveFlag != 0
                && mCacheBean.identityVerify != 0
        }

    private fun go2TravelPeopleAuth(): Boolean {
        if (ASMUtils.getInterface("f02af6964fba85ea42446fa3552e1fe0", 5) != null) {
            return ASMUtils.getInterface("f02af6964fba85ea42446fa3552e1fe0", 5)
                .accessFunc(5, emptyArray(), this) as Boolean
        }
        // Both callers reach this only after mCacheBean was checked non-null; traveler auth is
        // preferred, and dialog code 2 is the fallback when isSupportAliPayAuth holds.
        return if (isSupportTravelPeopleAuth(mCacheBean!!)) {
            showAuthDialog(1)
        } else if (isSupportAliPayAuth) {
            showAuthDialog(2)
        } else {
            false
        }
    }

    private fun go2BankCardAuth(): Boolean {
        if (ASMUtils.getInterface("f02af6964fba85ea42446fa3552e1fe0", 6) != null) {
            return ASMUtils.getInterface("f02af6964fba85ea42446fa3552e1fe0", 6)
                .accessFunc(6, emptyArray(), this) as Boolean
        }
        // A card info id that CreditCardUtil rejects skips bank-card auth, so isAsyncTask becomes
        // false.
        if (CreditCardUtil.isIllegalsCardinfoId(mCacheBean?.cardInfoId)) {
            return false
        }
        if (mCacheBean != null) {
            // The flag is set on the bean before the bean is passed to getPayShowUserInfo.
            mCacheBean.currentUserInfoSaveFlag = 1
        }
        queryShowUserInfo()
        // True is returned at once while the query is still pending; its callbacks later call
        // showAuthDialog(3), userAuth(1) or handleFailure.
        return true
    }

    private fun go2WeChatMiniProgramAuth(): Boolean {
        if (ASMUtils.getInterface("f02af6964fba85ea42446fa3552e1fe0", 7) != null) {
            return ASMUtils.getInterface("f02af6964fba85ea42446fa3552e1fe0", 7)
                .accessFunc(7, emptyArray(), this) as Boolean
        }
        // A non-empty weChatMiniProgramUrl selects code 5, otherwise code 4; both call
        // showAuthDialog, which returns true.
        return if (!StringUtil.emptyOrNull(mCacheBean?.weChatMiniProgramUrl)) {
            showAuthDialog(5)
        } else {
            showAuthDialog(4)
        }
    }

    private val isSupportAliPayAuth: Boolean
        get() {
            if (ASMUtils.getInterface("f02af6964fba85ea42446fa3552e1fe0", 8) != null) {
                return ASMUtils.getInterface("f02af6964fba85ea42446fa3552e1fe0", 8)
                    .accessFunc(8, emptyArray(), this) as Boolean
            }
            // Example: userInfoSaveFlag 6 (binary 110) has bit 0x2 set, so with selectPayType 4
            // this is true; a flag of 4 alone fails.
            return (mCacheBean != null && (mCacheBean.userInfoSaveFlag and 0x2) == 0x2 && mCacheBean.selectPayInfo?.selectPayType == 4)
        }

    protected fun queryShowUserInfo() {
        if (ASMUtils.getInterface("f02af6964fba85ea42446fa3552e1fe0", 9) != null) {
            ASMUtils.getInterface("f02af6964fba85ea42446fa3552e1fe0", 9)
                .accessFunc(9, arrayOfNulls<Any>(0), this)
            return
        }
        // A null cache bean fails the task at once, without a request.
        if (mCacheBean == null) {
            handleFailure()
            return
        }
        // onSucceed reads user data from mCacheBean.payGetShowUserInfo, not from fields of the
        // response; it uses only the response's result code.
        PaymentSOTPClient.getPayShowUserInfo(
            mCacheBean, context?.supportFragmentManager,
            object : PaySOTPCallback<ShowUserInfoServiceResponse> {
                override fun onSucceed(response: ShowUserInfoServiceResponse) {
                    if (ASMUtils.getInterface("8a5dc1e4e1bf7d3a75316615c0c2e223", 2) != null) {
                        ASMUtils.getInterface("8a5dc1e4e1bf7d3a75316615c0c2e223", 2)
                            .accessFunc(2, arrayOf<Any>(response), this)
                        return
                    }
                    // Result codes 0 and 2 both proceed; any other value fails the task.
                    if (response.result != 0 && response.result != 2) {
                        // 获取出行人&身份证失败
                        handleFailure()
                        return
                    }
                    // All three fields must be non-empty; a null payGetShowUserInfo makes every
                    // check count as empty.
                    val hasUserInfo = !TextUtils.isEmpty(mCacheBean?.payGetShowUserInfo?.userName)
                            && !TextUtils.isEmpty(mCacheBean?.payGetShowUserInfo?.IDTypeStr)
                            && !TextUtils.isEmpty(mCacheBean?.payGetShowUserInfo?.IDNo)
                    if (hasUserInfo) {
                        // User name, ID type and ID number are all present
                        showAuthDialog(3)
                    } else if (isSupportTravelPeopleAuth(mCacheBean!!) && userAuth(1)) {
                        // The traveler auth dialog callback continues the chain
                    } else {
                        // Reached when user info is incomplete and traveler auth is not supported,
                        // since userAuth(1) returns true whenever that support check passes.
                        handleFailure()
                    }
                }

                override fun onFailed(error: SOTPClient.SOTPError?) {
                    if (ASMUtils.getInterface("8a5dc1e4e1bf7d3a75316615c0c2e223", 1) != null) {
                        ASMUtils.getInterface("8a5dc1e4e1bf7d3a75316615c0c2e223", 1)
                            .accessFunc(1, arrayOf<Any?>(error), this)
                        return
                    }
                    // A service error fails the task the same way a bad result code does.
                    handleFailure()
                }
            })
    }

    private fun showAuthDialog(authCode: Int): Boolean {
        if (ASMUtils.getInterface("f02af6964fba85ea42446fa3552e1fe0", 10) != null) {
            return ASMUtils.getInterface("f02af6964fba85ea42446fa3552e1fe0", 10)
                .accessFunc(10, arrayOf<Any>(authCode), this) as Boolean
        }
        // context must be a non-null CtripPayBaseActivity here, or the cast throws.
        PayAuthManager.newInstance(
            context!! as CtripPayBaseActivity, mCacheBean, authCode,
            object : PayAuthManager.AuthResult {
                override fun onAuthResultFinish(code: Int) {
                    if (ASMUtils.getInterface("c9339f7d5e391419b210fc3d596a023e", 1) != null) {
                        ASMUtils.getInterface("c9339f7d5e391419b210fc3d596a023e", 1)
                            .accessFunc(1, arrayOf<Any>(code), this)
                        return
                    }
                    // The code is ignored; whatever the auth outcome, the chain moves on.
                    proceedToNext()
                }
            }).startAuth()
        // True means the dialog was started, not that auth succeeded.
        return true
    }

    override fun isTaskFailed(): Boolean {
            if (ASMUtils.getInterface("f02af6964fba85ea42446fa3552e1fe0", 2) != null) {
                return ASMUtils.getInterface("f02af6964fba85ea42446fa3552e1fe0", 2)
                    .accessFunc(2, emptyArray(), this) as Boolean
            }
            // This task never reports failure itself; outcomes go through proceedToNext or
            // handleFailure instead.
            return false
        }

    companion object {
        fun isSupportTravelPeopleAuth(mCacheBean: PaymentCacheBean): Boolean {
            if (ASMUtils.getInterface("7e3c9bf09da3ab37197a6241c39a3c8a", 1) != null) {
                return ASMUtils.getInterface("7e3c9bf09da3ab37197a6241c39a3c8a", 1)
                    .accessFunc(1, arrayOf<Any>(mCacheBean), this) as Boolean
            }
            // True only when bit 0x4 of userInfoSaveFlag is set and travelerInfoModelList is
            // non-empty; for example, flag 5 (binary 101) with one traveler passes, while flag 3
            // fails.
            return !((mCacheBean.userInfoSaveFlag and 0x4) != 0x4 || CommonUtil.isListEmpty(mCacheBean.travelerInfoModelList))
        }
    }
}
