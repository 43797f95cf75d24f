/*
 * Base for fragments that own a presenter. It builds the presenter in onCreate, right after
 * super.onCreate, by calling the subclass's createPresenter.
 */
package ctrip.android.imkit.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.contract.BasePresenter;

public abstract class BasePresenterFragment<T extends BasePresenter> extends BaseFragment {
    /**
     * Stays null until onCreate has run, so code that runs before onCreate sees no presenter.
     */
    protected T mPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (ASMUtils.getInterface("845ad90f4c6dc4f38a50c9f06b4e77d9", 1) != null) {
            ASMUtils.getInterface("845ad90f4c6dc4f38a50c9f06b4e77d9", 1).accessFunc(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
    }

    /**
     * Called once for each onCreate; the returned object becomes mPresenter.
     */
    protected abstract T createPresenter();
}
