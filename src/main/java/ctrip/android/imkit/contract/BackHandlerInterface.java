package ctrip.android.imkit.contract;

import ctrip.android.imkit.fragment.BaseFragment;

/**
 * A host activity that keeps track of the fragment on top, so back goes to it.
 */
public interface BackHandlerInterface {
    void setCurrentFragment(BaseFragment fragment);

    void removeCurrentFragment(BaseFragment fragment, boolean isClearStack);
}
