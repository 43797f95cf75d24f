package ctrip.android.imkit.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import ctrip.android.imkit.manager.FragmentExChangeManager;

/**
 * Fragment transactions of the IM kit's dialogs and panels that are not BaseFragments (a
 * DialogFragment dismissing itself): the same removal as the pages' FragmentExChangeManager.
 */
public class IMKitFragmentExchangeController {

    public static void removeFragment(FragmentManager fdm, Fragment fragment) {
        if (fdm == null || fragment == null) {
            return;
        }
        FragmentExChangeManager.removeFragment(fdm, fragment);
    }
}
