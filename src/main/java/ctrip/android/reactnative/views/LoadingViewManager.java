/*
 * Exposes CtripLoadingLayout to React Native as the component "CRNLoadingView". Each view is
 * inflated from the resource id that the UI config supplies, and the JS props needBack,
 * loadingText, clearBgColor and centerText are passed on to the layout's methods. The back button
 * is wired to goBack on the current activity's CRN fragment. Each method first asks ASMUtils for a
 * handler under its own index and defers to it when one is returned.
 */
package ctrip.android.reactnative.views;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.reactnative.CRNBaseActivity;
import ctrip.android.reactnative.CRNConfig;

public class LoadingViewManager extends SimpleViewManager<CtripLoadingLayout> {

    @Override
    protected CtripLoadingLayout createViewInstance(ThemedReactContext reactContext) {
        if (ASMUtils.getInterface("93aa00947e91e9e9eb498c9b727a3b41", 6) != null) {
            return (CtripLoadingLayout) ASMUtils.getInterface("93aa00947e91e9e9eb498c9b727a3b41", 6).accessFunc(6, new Object[]{reactContext}, this);
        }
        // The root of that layout must be a CtripLoadingLayout or the cast throws. Because it is
        // inflated from XML, the attribute constructor runs, so the error-layout attributes in
        // that resource take effect.
        CtripLoadingLayout loadingLayout = (CtripLoadingLayout)LayoutInflater.from(reactContext).inflate(CRNConfig.getUiConfig().getCRNLoadingViewResId(), null);

        loadingLayout.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("fa3c7041084785aa4b37a74b9bdad061", 1) != null) {
                    ASMUtils.getInterface("fa3c7041084785aa4b37a74b9bdad061", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                // The tap does something only when the current activity is a CRNBaseActivity with
                // a CRN fragment; otherwise it does nothing.
                Activity currActivity = CRNConfig.getContextConfig().getCurrentActivity();
                if(currActivity instanceof CRNBaseActivity) {
                    CRNBaseActivity baseActivity = (CRNBaseActivity) currActivity;
                    if(baseActivity.getCRNBaseFragment() != null) {
                        baseActivity.getCRNBaseFragment().goBack();
                    }
                }
            }
        });
        return loadingLayout;
    }

    @Override
    public String getName() {
        if (ASMUtils.getInterface("93aa00947e91e9e9eb498c9b727a3b41", 1) != null) {
            return (String) ASMUtils.getInterface("93aa00947e91e9e9eb498c9b727a3b41", 1).accessFunc(1, new Object[0], this);
        }
        // React Native matches this name against the component name used in JS.
        return "CRNLoadingView";
    }

    /**
     * Setting needBack also shows the loading view and hides the error view, since it goes through
     * showLoading.
     */
    @ReactProp(name = "needBack")
    public void setMaxRightSpacing(CtripLoadingLayout drawer, boolean needBack) {
        if (ASMUtils.getInterface("93aa00947e91e9e9eb498c9b727a3b41", 2) != null) {
            ASMUtils.getInterface("93aa00947e91e9e9eb498c9b727a3b41", 2).accessFunc(2, new Object[]{drawer, new Byte(needBack ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        drawer.showLoading(needBack);
    }

    @ReactProp(name = "loadingText")
    public void setTipsText(CtripLoadingLayout drawer, String loadingText) {
        if (ASMUtils.getInterface("93aa00947e91e9e9eb498c9b727a3b41", 3) != null) {
            ASMUtils.getInterface("93aa00947e91e9e9eb498c9b727a3b41", 3).accessFunc(3, new Object[]{drawer, loadingText}, this);
            return;
        }
        drawer.setLoadingText(loadingText);
    }

    /**
     * true passes 0, a fully transparent background; false passes -1, which makes the layout
     * restore its original background, or white when it had none.
     */
    @ReactProp(name = "clearBgColor")
    public void clearBgColor(CtripLoadingLayout drawer, boolean clearBgColor) {
        if (ASMUtils.getInterface("93aa00947e91e9e9eb498c9b727a3b41", 4) != null) {
            ASMUtils.getInterface("93aa00947e91e9e9eb498c9b727a3b41", 4).accessFunc(4, new Object[]{drawer, new Byte(clearBgColor ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        if (clearBgColor) {
            drawer.setBgColor(0);
        } else {
            drawer.setBgColor(-1);
        }
    }


    /**
     * centers the loading content, or aligns it to the top
     */
    @ReactProp(name = "centerText")
    public void centerElement(CtripLoadingLayout drawer, boolean isCenter) {
        if (ASMUtils.getInterface("93aa00947e91e9e9eb498c9b727a3b41", 5) != null) {
            ASMUtils.getInterface("93aa00947e91e9e9eb498c9b727a3b41", 5).accessFunc(5, new Object[]{drawer, new Byte(isCenter ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // false aligns the content to the top with a 180 dp margin instead of centering it.
        drawer.setAsLoadingComponent(isCenter);
    }
}
