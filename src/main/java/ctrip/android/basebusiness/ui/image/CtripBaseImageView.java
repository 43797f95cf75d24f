/*
 * An ImageView whose onDraw catches any Exception thrown by the normal drawing, so a draw failure
 * does not propagate. In the test environment it logs the context and view class names and
 * rethrows the exception wrapped in a RuntimeException. onDraw first defers to
 * ASMUtils.getInterface's accessFunc when that returns an object.
 */
package ctrip.android.basebusiness.ui.image;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.env.Env;
import ctrip.foundation.util.LogUtil;

public class CtripBaseImageView extends ImageView {

  public CtripBaseImageView(Context context) {
    super(context);
  }

  public CtripBaseImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CtripBaseImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public CtripBaseImageView(Context context, AttributeSet attrs, int defStyleAttr,
          int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }


  @Override
  protected void onDraw(Canvas canvas) {
    if (ASMUtils.getInterface("597153f0d3f2595aeeee6f668bb986bd", 1) != null) {
      ASMUtils.getInterface("597153f0d3f2595aeeee6f668bb986bd", 1).accessFunc(1, new Object[]{canvas}, this);
      return;
    }

    // Only Exception is caught, so Errors still propagate in every environment.
    try {
      super.onDraw(canvas);
    } catch (Exception e) {
      if (Env.isTestEnv()){
        LogUtil.e("it maybe try to use a recycled Bitmap " + getContext().getClass().getCanonicalName() + "+" + getClass().getCanonicalName());
        throw new RuntimeException(e);
      }
    }
  }
}
