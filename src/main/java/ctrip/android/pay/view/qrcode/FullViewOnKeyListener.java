/*
 * Key listener that the full view installs on itself while shown: the back key starts an animated
 * dismiss and is consumed, and every other key returns false so normal handling continues.
 */
package ctrip.android.pay.view.qrcode;

import android.view.KeyEvent;
import android.view.View;

import com.miderel.patchdispatcher.ASMUtils;

public class FullViewOnKeyListener implements View.OnKeyListener {

    QRCodeFullView fullView = null;

    public FullViewOnKeyListener(QRCodeFullView fullView) {
        this.fullView = fullView;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (ASMUtils.getInterface("b68cc15ec13d6e6c909c610c501624f4", 1) != null)
            return (boolean) ASMUtils.getInterface("b68cc15ec13d6e6c909c610c501624f4", 1).accessFunc(1, new Object[]{v, new Integer(keyCode), event}, this);

        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // dismiss removes this listener first, so repeated back presses during the closing
            // animation are not handled here.
            fullView.dismiss(true);
            return true;
        } else {
            return false;
        }
    }
}
