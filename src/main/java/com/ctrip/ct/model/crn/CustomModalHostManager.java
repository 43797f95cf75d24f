/*
 * A ViewManager that reuses React Native's modal host but registers under the JS name
 * "CustomModalHostView". It supplies its own view, CustomModalHostView, and its own shadow node,
 * CustomModalHostShadowNode. createShadowNodeInstance and getShadowNodeClass return the same node
 * type, so the instance built and the class reported agree.
 */
package com.ctrip.ct.model.crn;

import com.facebook.react.uimanager.LayoutShadowNode;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.views.modal.ReactModalHostManager;
import com.facebook.react.views.modal.ReactModalHostView;
import com.miderel.patchdispatcher.ASMUtils;

/**
 * Custom ModalHostView ViewManager
 */

public class CustomModalHostManager extends ReactModalHostManager {

  /**
   * The name JS components use for this view; getName returns it.
   */
  protected static final String REACT_CLASS = "CustomModalHostView";

  @Override
  public String getName() {
    if (ASMUtils.getInterface("8155ba26fc4083b6507e9db66ab4215b", 1) != null) {
      return (String) ASMUtils.getInterface("8155ba26fc4083b6507e9db66ab4215b", 1).accessFunc(1, new Object[0], this);
    }
    return REACT_CLASS;
  }

  @Override
  protected ReactModalHostView createViewInstance(ThemedReactContext reactContext) {
    if (ASMUtils.getInterface("8155ba26fc4083b6507e9db66ab4215b", 2) != null) {
      return (ReactModalHostView) ASMUtils.getInterface("8155ba26fc4083b6507e9db66ab4215b", 2).accessFunc(2, new Object[]{reactContext}, this);
    }
    // Each modal instance gets a CustomModalHostView created with the themed context.
    return new CustomModalHostView(reactContext);
  }

  @Override
  public LayoutShadowNode createShadowNodeInstance() {
    if (ASMUtils.getInterface("8155ba26fc4083b6507e9db66ab4215b", 3) != null) {
      return (LayoutShadowNode) ASMUtils.getInterface("8155ba26fc4083b6507e9db66ab4215b", 3).accessFunc(3, new Object[0], this);
    }
    // The node created here sizes each added child to the window. Keep it in step with
    // getShadowNodeClass below.
    return new CustomModalHostShadowNode();
  }

  @Override
  public Class<? extends LayoutShadowNode> getShadowNodeClass() {
    if (ASMUtils.getInterface("8155ba26fc4083b6507e9db66ab4215b", 4) != null) {
      return (Class<? extends LayoutShadowNode>) ASMUtils.getInterface("8155ba26fc4083b6507e9db66ab4215b", 4).accessFunc(4, new Object[0], this);
    }
    return CustomModalHostShadowNode.class;
  }
}
