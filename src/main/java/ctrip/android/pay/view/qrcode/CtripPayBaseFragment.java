/*
 * Abstract base fragment that fixes the order of setup steps for subclasses and ties an optional
 * CtripLoadingLayout to service requests. onCreate calls initPresenters after the superclass;
 * onCreateView then calls getView, initViews, initListeners and initData in that order, and
 * registers this fragment as the layout's callback listener if a subclass has set
 * mCtripLoadingLayout by then. getServerInterfaces and showFullPageLoading hand that same layout
 * to the request machinery. Each overridden or protected method first checks ASMUtils for a
 * handler under one key and its own index and, if found, delegates to it and skips its body.
 */
package ctrip.android.pay.view.qrcode;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.BaseUIConfig;
import ctrip.android.basebusiness.sotp.BaseServerInterface;
import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.base.component.CtripServiceFragment;
import ctrip.base.ui.loadinglayout.CtripLoadingCallBackListener;
import ctrip.base.ui.loadinglayout.CtripLoadingLayout;
import ctrip.business.sotp.CtripBussinessExchangeModel;

import java.util.ArrayList;

public abstract class CtripPayBaseFragment extends CtripServiceFragment implements CtripLoadingCallBackListener {

    /**
     * Must be assigned in getView or initViews, before onCreateView reaches its null check, or no
     * callback listener is set. While it is null, getServerInterfaces returns an empty list and
     * showFullPageLoading sends nothing.
     */
    protected CtripLoadingLayout mCtripLoadingLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (ASMUtils.getInterface("058a5dba01694840fdf1abae7febc98c", 1) != null) {
            ASMUtils.getInterface("058a5dba01694840fdf1abae7febc98c", 1).accessFunc(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        // Presenters are built before any view exists, so initViews, initListeners and initData
        // can use them.
        initPresenters();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (ASMUtils.getInterface("058a5dba01694840fdf1abae7febc98c", 2) != null)
            return (View) ASMUtils.getInterface("058a5dba01694840fdf1abae7febc98c", 2).accessFunc(2, new Object[]{inflater, container, savedInstanceState}, this);

        // Order matters: views must exist before listeners are attached to them and before data is
        // loaded into them.
        View rootView = getView(inflater);
        initViews(rootView);
        initListeners();
        initData();
        if (mCtripLoadingLayout != null) {
            // Registered only here, so a layout assigned after onCreateView never gets this
            // fragment as its listener.
            mCtripLoadingLayout.setCallBackListener(this);
        }
        return rootView;
    }

    @Override
    public ArrayList<BaseServerInterface> getServerInterfaces(String s) {
        // The boolean-free argument s is boxed into the handler's Object array unchanged.
        if (ASMUtils.getInterface("058a5dba01694840fdf1abae7febc98c", 6) != null)
            return (ArrayList<BaseServerInterface>) ASMUtils.getInterface("058a5dba01694840fdf1abae7febc98c", 6).accessFunc(6, new Object[]{s}, this);

        // A new list is built on each call. The local body ignores s and returns the same layout
        // for every request name.
        ArrayList<BaseServerInterface> baseServerInterfaces = new ArrayList();
        if (mCtripLoadingLayout != null) {
            baseServerInterfaces.add(mCtripLoadingLayout);
        }
        return baseServerInterfaces;
    }

    /**
     * 显示FullPageLoading
     */
    protected void showFullPageLoading(SenderResultModel senderResultModel) {
        if (ASMUtils.getInterface("058a5dba01694840fdf1abae7febc98c", 7) != null) {
            ASMUtils.getInterface("058a5dba01694840fdf1abae7febc98c", 7).accessFunc(7, new Object[]{senderResultModel}, this);
            return;
        }

        // Without a loading layout the request is not built or sent at all, so the caller gets
        // neither loading UI nor any business callback.
        if(mCtripLoadingLayout == null) {
            return;
        }
        // Wraps the caller's sender result in an exchange model with jumpFirst turned off before
        // it is sent.
        CtripBussinessExchangeModel.BussinessSendModelBuilder bussinessSendModelBuilder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(senderResultModel);
        bussinessSendModelBuilder.setJumpFirst(false);
        CtripBussinessExchangeModel bussinessExchangeModel = bussinessSendModelBuilder.create();
        // Adds the loading layout as a server interface of this one request, in addition to the
        // list getServerInterfaces returns.
        bussinessExchangeModel.addServerInterface(mCtripLoadingLayout);
        // Sends the model now, passing this fragment and its current activity.
        BaseUIConfig.getBaseUIBusinessConfig().getTargetNow(bussinessExchangeModel, this, getActivity());
    }

    @Override
    public void businessCancel(String s, ResponseModel responseModel) {
        // Empty by default; subclasses override it to react to a cancelled request.
        if (ASMUtils.getInterface("058a5dba01694840fdf1abae7febc98c", 5) != null) {
            ASMUtils.getInterface("058a5dba01694840fdf1abae7febc98c", 5).accessFunc(5, new Object[]{s, responseModel}, this);
            return;
        }

    }

    @Override
    public void businessFail(String s, ResponseModel responseModel, boolean b) {
        if (ASMUtils.getInterface("058a5dba01694840fdf1abae7febc98c", 4) != null) {
            // The boolean b is passed to the handler as a Byte, 1 for true and 0 for false.
            ASMUtils.getInterface("058a5dba01694840fdf1abae7febc98c", 4).accessFunc(4, new Object[]{s, responseModel, new Byte(b ? (byte) 1 : (byte) 0)}, this);
            return;
        }

    }

    @Override
    public void businessSuccess(String s, ResponseModel responseModel, boolean b) {
        // Empty by default, like businessFail; subclasses override it to handle the response.
        if (ASMUtils.getInterface("058a5dba01694840fdf1abae7febc98c", 3) != null) {
            ASMUtils.getInterface("058a5dba01694840fdf1abae7febc98c", 3).accessFunc(3, new Object[]{s, responseModel, new Byte(b ? (byte) 1 : (byte) 0)}, this);
            return;
        }

    }

    /**
     * Must return the root view that onCreateView returns. It is also the earliest point at which
     * to assign mCtripLoadingLayout.
     */
    protected abstract View getView(LayoutInflater inflater);

    /**
     * Receives the root returned by getView.
     */
    protected abstract void initViews(View view);

    protected abstract void initPresenters();

    protected abstract void initListeners();

    protected abstract void initData();

}
