// Stand-in for Fresco (its image pipeline needs native libraries): plain Java over Android views.
package com.facebook.drawee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.facebook.drawee.interfaces.DraweeController;

public class SimpleDraweeView extends ImageView {
    private DraweeController mController;

    public SimpleDraweeView(Context context) {
        super(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setController(DraweeController controller) {
        mController = controller;
        if (controller != null) {
            controller.onAttach(this);
        } else {
            setImageDrawable(null);
        }
    }

    public DraweeController getController() {
        return mController;
    }
}
