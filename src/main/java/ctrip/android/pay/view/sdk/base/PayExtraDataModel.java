/*
 * Holds an optional Bundle of extra data as a ViewModel, and its getter and setter defer to an
 * ASMUtils-provided implementation when one exists.
 */
package ctrip.android.pay.view.sdk.base;

import android.os.Bundle;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.ViewModel;

public class PayExtraDataModel extends ViewModel {
	public Bundle getBundle() {
		if (ASMUtils.getInterface("5330996b2b11bfafc450652073cde06a", 1) != null)
			return (Bundle) ASMUtils.getInterface(
					"5330996b2b11bfafc450652073cde06a", 1).accessFunc(1, new Object[0], this);
		return mBundle;
	}

	public void setBundle(Bundle bundle) {
		if (ASMUtils.getInterface("5330996b2b11bfafc450652073cde06a", 2) != null) {
			ASMUtils.getInterface("5330996b2b11bfafc450652073cde06a", 2).accessFunc(
					2, new Object[] { bundle }, this);
			return;
		}
		// Stores the reference itself, so later changes to the Bundle show through getBundle.
		this.mBundle = bundle;
	}

	private Bundle mBundle;


}
