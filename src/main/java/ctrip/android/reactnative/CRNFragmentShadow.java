/*
 * Base class of lifecycle hooks for a CRNBaseFragment. Each public method is named after a
 * lifecycle stage, takes the fragment, and does nothing by default, so a subclass overrides only
 * the stages it handles. Every method first asks ASMUtils.getInterface for a handler under this
 * class's key string and the method's index. If one comes back, the fragment is wrapped in an
 * Object array and passed, with the index and this, to the handler's accessFunc, and the empty
 * default is skipped.
 */
package ctrip.android.reactnative;

import com.miderel.patchdispatcher.ASMUtils;

public abstract class CRNFragmentShadow {


    /**activity对应的生命周期*/
    public void onCreate(CRNBaseFragment pFragment) {
        // Index 1 is passed both to getInterface and to accessFunc; each hook in this class has
        // its own index, from 1 here up to 8 for onDestory.
        if (ASMUtils.getInterface("dde4de0e9d3fdb5f1bef833a2b62adcb", 1) != null) {
            ASMUtils.getInterface("dde4de0e9d3fdb5f1bef833a2b62adcb", 1).accessFunc(1, new Object[]{pFragment}, this);
            return;
        }

    }

    public void onStart(CRNBaseFragment pFragment) {
        if (ASMUtils.getInterface("dde4de0e9d3fdb5f1bef833a2b62adcb", 2) != null) {
            ASMUtils.getInterface("dde4de0e9d3fdb5f1bef833a2b62adcb", 2).accessFunc(2, new Object[]{pFragment}, this);
            return;
        }

    }


    public void onResume(CRNBaseFragment pFragment) {
        if (ASMUtils.getInterface("dde4de0e9d3fdb5f1bef833a2b62adcb", 3) != null) {
            ASMUtils.getInterface("dde4de0e9d3fdb5f1bef833a2b62adcb", 3).accessFunc(3, new Object[]{pFragment}, this);
            return;
        }

    }

    public void onPause(CRNBaseFragment pFragment) {
        if (ASMUtils.getInterface("dde4de0e9d3fdb5f1bef833a2b62adcb", 4) != null) {
            ASMUtils.getInterface("dde4de0e9d3fdb5f1bef833a2b62adcb", 4).accessFunc(4, new Object[]{pFragment}, this);
            return;
        }

    }

    public void onStop(CRNBaseFragment pFragment) {
        if (ASMUtils.getInterface("dde4de0e9d3fdb5f1bef833a2b62adcb", 5) != null) {
            ASMUtils.getInterface("dde4de0e9d3fdb5f1bef833a2b62adcb", 5).accessFunc(5, new Object[]{pFragment}, this);
            return;
        }

    }


    public void onCreateView(CRNBaseFragment pFragment) {
        if (ASMUtils.getInterface("dde4de0e9d3fdb5f1bef833a2b62adcb", 6) != null) {
            ASMUtils.getInterface("dde4de0e9d3fdb5f1bef833a2b62adcb", 6).accessFunc(6, new Object[]{pFragment}, this);
            return;
        }

    }

    public void onDestoryView(CRNBaseFragment pFragment) {
        if (ASMUtils.getInterface("dde4de0e9d3fdb5f1bef833a2b62adcb", 7) != null) {
            ASMUtils.getInterface("dde4de0e9d3fdb5f1bef833a2b62adcb", 7).accessFunc(7, new Object[]{pFragment}, this);
            return;
        }

    }


    public void onDestory(CRNBaseFragment pFragment) {
        if (ASMUtils.getInterface("dde4de0e9d3fdb5f1bef833a2b62adcb", 8) != null) {
            ASMUtils.getInterface("dde4de0e9d3fdb5f1bef833a2b62adcb", 8).accessFunc(8, new Object[]{pFragment}, this);
            return;
        }

    }


}
