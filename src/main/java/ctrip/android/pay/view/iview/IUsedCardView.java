package ctrip.android.pay.view.iview;

import androidx.fragment.app.Fragment;

/**
 * The page a used card's second route runs in.
 */
public interface IUsedCardView {
    Fragment getFragment();
}
