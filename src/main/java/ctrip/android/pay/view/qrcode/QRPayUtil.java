/*
 * Helpers around a code string: sending a prepared service request, building the barcode and QR
 * bitmaps plus the spaced caption text, opening a verify dialog, reading the status bar height,
 * and decrypting a Base64 AES payload. The methods keep no shared state. getQRCodeImage passes the
 * code to QRCodeImageUtil, which calls back into formatQRCodeText for the barcode caption.
 * getDecryptCodeInfo splits the IV from the ciphertext before handing both to decryptAES. Each
 * public method first checks ASMUtils for a handler and, when one exists, delegates the call to
 * it.
 */
package ctrip.android.pay.view.qrcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.BaseUIConfig;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.android.pay.business.verify.fingeridentify.FingerPassUtilKt;
import ctrip.android.pay.presenter.NativePasswrodOrFingerVerifyPresenter;
import ctrip.android.pay.view.PayConstant;
import ctrip.business.pay.bus.initpay.ICtripPayVerifyResultCallback;
import ctrip.business.sotp.CtripBussinessExchangeModel;
import ctrip.business.sotp.CtripServerInterfaceNormal;
import ctrip.foundation.FoundationContextHolder;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class QRPayUtil {
    public static void getTargetNow(boolean show, SenderResultModel model, CtripServerInterfaceNormal mCtripServerInterface) {
        // The boolean is passed to the handler as a Byte, 1 for true and 0 for false.
        if (ASMUtils.getInterface("a295c99634fc4cd12f0f56ca0192bd83", 1) != null) {
            ASMUtils.getInterface("a295c99634fc4cd12f0f56ca0192bd83", 1)
                    .accessFunc(1, new Object[]{new Byte(show ? (byte) 1 : (byte) 0), model, mCtripServerInterface}, null);
            return;
        }
        // A null model sends nothing.
        if (model == null)
            return;
        CtripBussinessExchangeModel.BussinessSendModelBuilder builder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(model);
        // The request is built as non-cancelable with error info shown, and a cover is shown only
        // when show is true; the given server interface is attached before getTargetNow sends the
        // built request with null for its other two arguments.
        builder.setbIsCancleable(false).setbIsShowErrorInfo(true).setJumpFirst(false).setbShowCover(show);
        builder.addServerInterface(mCtripServerInterface);
        BaseUIConfig.getBaseUIBusinessConfig().getTargetNow(builder.create(), null, null);
    }

    /**
     * format qrcode text in groups of four characters
     *
     * @param codeNum : Code   number
     * @return text
     */
    public static CharSequence formatQRCodeText(String codeNum) {
        if (ASMUtils.getInterface("a295c99634fc4cd12f0f56ca0192bd83", 2) != null) {
            return (CharSequence) ASMUtils.getInterface("a295c99634fc4cd12f0f56ca0192bd83", 2)
                    .accessFunc(2, new Object[]{codeNum}, null);
        }
        // Null or empty input gives an empty string rather than null.
        if (TextUtils.isEmpty(codeNum))
            return "";

        StringBuilder builder = new StringBuilder();
        // Indices 3, 7 and 11 get three spaces and other characters one, except the last, so
        // "1234567890123456" becomes "1 2 3 4   5 6 7 8   9 0 1 2   3 4 5 6". When the length is
        // 4, 8 or 12, the first branch wins and three trailing spaces remain.
        for (int i = 0; i < codeNum.length(); i++) {
            if (i == 3 || i == 7 || i == 11) {
                builder.append(codeNum.charAt(i) + "   ");
            } else if (i == codeNum.length() - 1) {
                builder.append(codeNum.charAt(i));
            } else {
                builder.append(codeNum.charAt(i) + " ");
            }
        }
        return builder.toString();
    }

    public static void verifyPwdOrFinger(String extendInfo, IPayPasswordVerifyServiceCallBack callBack, ICtripPayVerifyResultCallback iCtripPayVerifyResultCallback) {
        if (ASMUtils.getInterface("a295c99634fc4cd12f0f56ca0192bd83", 3) != null) {
            ASMUtils.getInterface("a295c99634fc4cd12f0f56ca0192bd83", 3)
                    .accessFunc(3, new Object[]{extendInfo, callBack, iCtripPayVerifyResultCallback}, null);
            return;
        }
        // Type 1 is chosen only when extendInfo is non-empty and the current activity's device
        // supports fingerprint; otherwise 0.
        int verifyType = (TextUtils.isEmpty(extendInfo) || !FingerPassUtilKt.isDeviceSupportFinger(FoundationContextHolder.getCurrentActivity())) ? 0 : 1;
        JSONObject extendJsonObject = new JSONObject();
        try {
            // JSONException is checked by the signature, so it is caught here even though the key
            // is a fixed literal and the value an int.
            extendJsonObject.put("scene", verifyType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The dialog is tied to whichever activity is current at call time, and both callbacks are
        // passed through to the presenter unchanged.
        NativePasswrodOrFingerVerifyPresenter mNativePasswrodOrFingerVerifyPresenter = new NativePasswrodOrFingerVerifyPresenter(FoundationContextHolder.getCurrentActivity(),
                extendJsonObject, callBack,
                iCtripPayVerifyResultCallback);

        mNativePasswrodOrFingerVerifyPresenter.showDialog();
    }

    /**
     * get qrcode image
     *
     * @param codeNum
     * @return
     */
    public static Bitmap[] getQRCodeImage(String codeNum) {
        if (ASMUtils.getInterface("a295c99634fc4cd12f0f56ca0192bd83", 4) != null) {
            return (Bitmap[]) ASMUtils.getInterface("a295c99634fc4cd12f0f56ca0192bd83", 4)
                    .accessFunc(4, new Object[]{codeNum}, null);
        }
        // An empty code returns null rather than an array. Otherwise index 0 holds the captioned
        // CODE_128 bitmap and index 1 holds the square QR bitmap, which is null if QR encoding
        // failed.
        if (TextUtils.isEmpty(codeNum))
            return null;
        Bitmap[] bitmaps = new Bitmap[2];
        bitmaps[0] = QRCodeImageUtil.createQRCode128Image(codeNum,
                PayConstant.CODE_128_TEXT_SIZE, PayConstant.CODE_128_WIDTH,
                PayConstant.CODE_128_HEIGHT, PayConstant.CODE_128_IMG_HEIGHT);
        bitmaps[1] = QRCodeImageUtil.createQRCodeImage(codeNum, PayConstant.QR_CODE_SIZE,
                PayConstant.QR_CODE_SIZE);
        return bitmaps;
    }

    /**
     * get status bar height
     *
     * @param context
     * @return
     */
    public static int getStatusBarHeight(Context context) {
        if (ASMUtils.getInterface("a295c99634fc4cd12f0f56ca0192bd83", 5) != null) {
            return ((Integer) ASMUtils.getInterface("a295c99634fc4cd12f0f56ca0192bd83", 5)
                    .accessFunc(5, new Object[]{context}, null)).intValue();
        }
        int result = 0;
        // The framework dimension is looked up by name; getIdentifier returns 0 when it is absent,
        // which leaves the result at 0.
        int resIdImeStatus = context.getResources().getIdentifier(
                "status_bar_height", "dimen", "android");
        if (resIdImeStatus > 0)
            result = context.getResources().getDimensionPixelSize(
                    resIdImeStatus);
        return result;
    }


    //解密请求的数据
    public static String getDecryptCodeInfo(String base64Str, byte[] aesKey) {
        if (ASMUtils.getInterface("a295c99634fc4cd12f0f56ca0192bd83", 6) != null) {
            return (String) ASMUtils.getInterface("a295c99634fc4cd12f0f56ca0192bd83", 6)
                    .accessFunc(6, new Object[]{base64Str, aesKey}, null);
        }
        byte[] encryData;
        byte[] initVector;
        String decryDataStr = "";
        // The decoded bytes are laid out as a 16-byte IV followed by the ciphertext, so 48 decoded
        // bytes give a 16-byte IV and 32 bytes of ciphertext.
        byte[] sourceData = Base64.decode(base64Str, Base64.NO_WRAP);
        initVector = new byte[16];
        System.arraycopy(sourceData, 0, initVector, 0, 16);
        encryData = new byte[sourceData.length - 16];
        System.arraycopy(sourceData, 16, encryData, 0, encryData.length);
        try {
            // Decryption failures come back from decryptAES as an empty string, so callers see ""
            // rather than an exception from this step.
            decryDataStr = decryptAES(encryData, aesKey, initVector);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decryDataStr;
    }

    public static String decryptAES(byte[] data, byte[] key, byte[] iv) {
        if (ASMUtils.getInterface("a295c99634fc4cd12f0f56ca0192bd83", 7) != null) {
            return (String) ASMUtils.getInterface("a295c99634fc4cd12f0f56ca0192bd83", 7)
                    .accessFunc(7, new Object[]{data, key, iv}, null);
        }
        try {
            // The key must be 16, 24 or 32 bytes and the data a multiple of 16 bytes for
            // AES/CBC/PKCS5Padding. A bad key, IV or padding throws inside the try and gives "",
            // and the plaintext is read as UTF-8.
            SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivParameterSpec);
            byte[] decryptedData = cipher.doFinal(data);

            return new String(decryptedData, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
