/*
 * Hosts a single payment fragment whose class name arrives in the launching intent. onCreate
 * collects the class name, extra bundle, view data and sender result from the intent. restoreData
 * then fills any of them still missing from saved state, and the fragment is opened either
 * directly through PayHandle or through CtripServerManager. onSaveInstanceState writes the same
 * four values back, parking the view data in PayDataStore under a per-instance key so a recreated
 * activity can take it back.
 */
package ctrip.android.pay.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.pagedata.CacheBean;
import ctrip.android.basebusiness.pagedata.CtripPageExchangeModel;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.android.pay.business.utils.ClassLoaderUtilKt;
import ctrip.android.pay.foundation.activity.CtripPayBaseActivity2;
import ctrip.android.pay.foundation.data.PayDataStore;
import ctrip.android.pay.view.sdk.ordinarypay.PayHandle;
import ctrip.business.sotp.CtripBussinessExchangeModel;
import ctrip.business.sotp.CtripServerManager;

import java.io.Serializable;

/**
 * activity为某个fragment做容器
 */
public class CtripPayActivity extends CtripPayBaseActivity2 {

    /**
     * Bundle keys used only between onSaveInstanceState and restoreData; the intent uses its own
     * extra names.
     */
    private static final String EXTRA_DATA_KEY = "EXTRA_DATA_KEY";
    private static final String SENDER_RESULT_MODEL_KEY = "SENDER_RESULT_MODEL_KEY";
    private static final String CLASS_NAME_KEY = "CLASS_NAME_KEY";

    private String mClassName = null;
    /**
     * Page data handed to the fragment; taken first from the parcelable exchange model, then the
     * View_Data serializable, then saved state.
     */
    private CacheBean mViewData = null;
    private Bundle mExtraData = null;
    private SenderResultModel mSenderResultModel = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("11dddfc9b36b76d07d1e61835406d4f2", 1) != null) {
            ASMUtils.getInterface("11dddfc9b36b76d07d1e61835406d4f2", 1).accessFunc(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        mClassName = intent.getStringExtra("Fragment_Class_Name");
        mExtraData = intent.getBundleExtra("Extra_Data");
        // isKeyBackAble is inherited; when the intent omits the flag it defaults to true.
        isKeyBackAble = intent.getBooleanExtra("is_keybackable", true);
        mViewData = getViewData(intent.getExtras());
        if (mViewData == null) {
            // Fallback used when the extras carry no exchange model with view data.
            ClassLoaderUtilKt.initIntentClassLoader(intent, savedInstanceState, CacheBean.class);
            mViewData = (CacheBean) intent.getSerializableExtra("View_Data");
        }
        ClassLoaderUtilKt.initIntentClassLoader(intent, savedInstanceState, SenderResultModel.class);
        mSenderResultModel = (SenderResultModel) intent.getSerializableExtra("sender_result_model");
        // Runs after the intent reads, so intent values win and saved state only fills fields that
        // are still null or empty.
        restoreData(savedInstanceState);
        boolean withOutAnimation = intent.getBooleanExtra("without_animation", false);
        // Checked after restoreData so a class name from saved state can still open the fragment;
        // with none at all, the activity closes without showing anything.
        if(TextUtils.isEmpty(mClassName)){
            finishCurrentActivity();
            return;
        }
        // without_animation defaults to false; the PayHandle path does not receive the sender
        // result model.
        if(withOutAnimation){
            PayHandle.goNextFragmentWithoutAnimation(getSupportFragmentManager(), mClassName, mViewData, mExtraData);
        }else{
            goTargetFragment(mClassName, mExtraData, mViewData, mSenderResultModel);
        }
    }

    private void restoreData(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("11dddfc9b36b76d07d1e61835406d4f2", 2) != null) {
            ASMUtils.getInterface("11dddfc9b36b76d07d1e61835406d4f2", 2).accessFunc(2, new Object[0], this);
            return;
        }
        // Reads the state onCreate was given.
        if (savedInstanceState != null) {
            if (TextUtils.isEmpty(mClassName)) {
                mClassName = savedInstanceState.getString(CLASS_NAME_KEY);
            }
            if (mViewData == null) {
                // The bundle holds only a key such as "PAY_ACTIVITY_CACHE_BEAN12345"; the
                // CacheBean itself lives in PayDataStore and removeValue takes it out of the store
                // as it is read.
                String key = savedInstanceState.getString("PAY_ACTIVITY_CACHE_BEAN");
                if (!TextUtils.isEmpty(key)) {
                    mViewData = (CacheBean) PayDataStore.removeValue(key);
                }
            }
            if (mExtraData == null) {
                mExtraData = savedInstanceState.getBundle(EXTRA_DATA_KEY);
            }
            if (mSenderResultModel == null) {
                ClassLoaderUtilKt.initBundleClassLoader(savedInstanceState, SenderResultModel.class);
                savedInstanceState.setClassLoader(SenderResultModel.class.getClassLoader());
                Serializable senderResultModel = savedInstanceState.getSerializable(SENDER_RESULT_MODEL_KEY);
                if (senderResultModel != null) {
                    mSenderResultModel = (SenderResultModel) senderResultModel;
                }
            }
        }
    }

    private CacheBean getViewData(Bundle bundle) {
        if (ASMUtils.getInterface("11dddfc9b36b76d07d1e61835406d4f2", 3) != null) {
            return (CacheBean) ASMUtils.getInterface("11dddfc9b36b76d07d1e61835406d4f2", 3).accessFunc(3, new Object[]{bundle}, this);
        }
        // A null bundle or a missing CtripBaseExchangeModel parcelable returns null, which sends
        // onCreate to its View_Data fallback.
        if (bundle == null) {
            return null;
        }

        CtripPageExchangeModel exchangeModel = (CtripPageExchangeModel) bundle.
                getParcelable("CtripBaseExchangeModel");
        if (exchangeModel != null) {
            return exchangeModel.getViewData();
        }
        return null;
    }

    private void goTargetFragment(String className, Bundle extraData, CacheBean viewData, SenderResultModel senderResultModel) {
        if (ASMUtils.getInterface("11dddfc9b36b76d07d1e61835406d4f2", 4) != null) {
            ASMUtils.getInterface("11dddfc9b36b76d07d1e61835406d4f2", 4).accessFunc(4, new Object[]{className, extraData, viewData, senderResultModel}, this);
            return;
        }
        CtripBussinessExchangeModel.BussinessSendModelBuilder builder = null;
        // A missing sender result is replaced by an empty SenderResultModel so the builder always
        // receives one.
        if (senderResultModel == null) {
            senderResultModel = new SenderResultModel();
        }
        builder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(senderResultModel);
        // Extra data is set only when present, leaving the builder's default otherwise.
        if (extraData != null) {
            builder.setExtraData(extraData);
        }
        CtripBussinessExchangeModel exchangeModel = builder.create();
        // This activity is the context passed to goNext, with the built exchange model and a null
        // fourth argument.
        CtripServerManager.goNext(className, viewData, exchangeModel, null, this);
    }



    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (ASMUtils.getInterface("11dddfc9b36b76d07d1e61835406d4f2", 5) != null) {
            ASMUtils.getInterface("11dddfc9b36b76d07d1e61835406d4f2", 5).accessFunc(5, new Object[]{outState}, this);
            return;
        }
        if (outState != null) {
            if (mViewData != null) {
                // Example: with hashCode() 12345 the key is "PAY_ACTIVITY_CACHE_BEAN12345"; only
                // the key goes into the bundle and the CacheBean goes into PayDataStore, so the
                // bundle never serializes the CacheBean itself.
                String key = "PAY_ACTIVITY_CACHE_BEAN" + hashCode();
                outState.putString("PAY_ACTIVITY_CACHE_BEAN", key);
                PayDataStore.putValue(key, mViewData);
            }
            // Each value is written only when set, so restoreData finds no key for the ones left
            // out and keeps the intent's value or null.
            if (!TextUtils.isEmpty(mClassName))
                outState.putString(CLASS_NAME_KEY, mClassName);
            if (mExtraData != null)
                outState.putBundle(EXTRA_DATA_KEY, mExtraData);
            if (mSenderResultModel != null)
                outState.putSerializable(SENDER_RESULT_MODEL_KEY, mSenderResultModel);
        }
        // The superclass call runs after this class has written its own keys into outState.
        super.onSaveInstanceState(outState);
    }
}
