/*
 * Opens PayWebViewFragment in a new CtripPayActivity by packing the URL, title, title flag and
 * bank package name into a Bundle. The Bundle uses the fragment's own key constants.
 */
package ctrip.android.pay.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.view.activity.CtripPayActivity;

public class PayWebViewManager {
	


	public static void jumpToPayH5Fragment(FragmentActivity activity,String title, boolean isShowTitle, String url, String packageName) {
		if(ASMUtils.getInterface("9d73074ee722bdacc0451a648bcadf0b", 1) != null) {
		    // The boolean is passed to the handler boxed as a Byte, 1 for true and 0 for false.
		    ASMUtils.getInterface("9d73074ee722bdacc0451a648bcadf0b", 1).accessFunc(1, new Object[]{activity, title, Byte.valueOf(isShowTitle ? (byte) 1 : (byte) 0), url, packageName}, null);
		    return;
	    }
			Bundle bundle = new Bundle();
			bundle.putString(PayWebViewFragment.URL, url);
			bundle.putString(PayWebViewFragment.TITLE_NAME, title);
			bundle.putString(PayWebViewFragment.PACKAGE_NAME, packageName);
			bundle.putBoolean(PayWebViewFragment.IS_SHOW_TITLE,isShowTitle);
			Intent intent = new Intent(activity,CtripPayActivity.class);
			// The fragment's class name and its argument Bundle travel as two intent extras.
			// IS_SHOW_LOADING is not set, so it keeps its default of false.
			intent.putExtra("Fragment_Class_Name", PayWebViewFragment.class.getName());
			intent.putExtra("Extra_Data", bundle);
			activity.startActivity(intent);
	}
}
