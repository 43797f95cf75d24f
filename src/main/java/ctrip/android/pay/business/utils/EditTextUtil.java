/*
 * Helpers for pay input views. One finds the EditText inside one of three pay input components,
 * then clears it if asked and moves focus to or away from it. The other masks the middle of a
 * phone number for display. Both first offer the call to an ASMUtils handler and run their own
 * body only when none is returned.
 */
package ctrip.android.pay.business.utils;

import android.view.View;
import android.widget.EditText;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.business.component.PayEditableInfoBar;
import ctrip.android.pay.business.component.PayPhoneGetVerifyView;
import ctrip.android.pay.business.component.PayPhoneView;
import ctrip.foundation.util.StringUtil;

public class EditTextUtil {
    /**
     * 设置editText获取焦点和清除焦点
     *
     * @param editInfoView 最外层的试图对象
     * @param selected     是否聚焦
     */
    public static void setEditTextSelectWithError(View editInfoView, boolean selected, boolean isErrorFlag) {
        // A non-null handler for index 1 takes over the call. The two flags travel as Byte 1 or 0,
        // and nothing below runs.
        if (ASMUtils.getInterface("7317a031ffd51683e14e8f392b92e396", 1) != null) {
            ASMUtils.getInterface("7317a031ffd51683e14e8f392b92e396", 1).accessFunc(1, new Object[]{editInfoView, new Byte(selected ? (byte) 1 : (byte) 0), new Byte(isErrorFlag ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        if (editInfoView != null) {
            EditText editText = null;
            // Only these three component types expose an inner EditText. Any other View leaves
            // editText null, so only the selected state below is applied to it.
            if (editInfoView instanceof PayEditableInfoBar) {
                editText = ((PayEditableInfoBar) (editInfoView)).getmEditText();
            } else if (editInfoView instanceof PayPhoneGetVerifyView) {
                editText = ((PayPhoneGetVerifyView) (editInfoView)).getmEditText();
            } else if (editInfoView instanceof PayPhoneView) {
                editText = ((PayPhoneView) (editInfoView)).getmEditText();
            }
            // The outer view is set selected whatever the selected flag is. That flag only decides
            // focus.
            editInfoView.setSelected(true);
            if (editText != null) {
                if (isErrorFlag) editText.setText("");//是否需要清除editText的内容
                if (selected) {//是否需要聚焦editText
                    editText.requestFocus();
                } else {
                    editText.clearFocus();
                }
            }
        }
    }

    /**
     * 针对电话号码***处理
     */
    public static String showStarForPhoneNO(String phoneNo) {
        if (ASMUtils.getInterface("7317a031ffd51683e14e8f392b92e396", 2) != null) {
            return (String) ASMUtils.getInterface("7317a031ffd51683e14e8f392b92e396", 2).accessFunc(2, new Object[]{phoneNo}, null);
        }
        if (StringUtil.emptyOrNull(phoneNo)) return "";
        if (phoneNo.contains("****"))//防止二次处理
            return phoneNo;
        StringBuilder maskedPhone = new StringBuilder();
        int len = phoneNo.length();
        // Numbers longer than seven characters keep the first three characters and everything from
        // index 7, with characters 3 to 6 replaced, so 12345678901 becomes 123****8901. Seven or
        // fewer characters come back unchanged.
        if (len > 7) {
            maskedPhone.append(phoneNo.substring(0, 3));
            maskedPhone.append("****");
            maskedPhone.append(phoneNo.substring(7, len));
        } else
            maskedPhone.append(phoneNo);

        return maskedPhone.toString();
    }
}
