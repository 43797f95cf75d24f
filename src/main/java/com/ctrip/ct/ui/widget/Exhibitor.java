/*
 * Creates three image views from one context and keeps them in package-private fields for other
 * classes in this package.
 */
package com.ctrip.ct.ui.widget;

import android.content.Context;
import android.widget.ImageView;

class Exhibitor {
    ImageView firstImage;
    ImageView secondImage;
    ImageView thirdImage;

    public Exhibitor(Context context) {
        firstImage = new ImageView(context);
        secondImage = new ImageView(context);
        thirdImage = new ImageView(context);
    }
}
