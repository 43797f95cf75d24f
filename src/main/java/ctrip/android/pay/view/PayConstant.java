package ctrip.android.pay.view;

/**
 * Sizes of the payment code images, in pixels: the QR code square, and the Code 128 bar code with
 * its number printed above the bars.
 */
public final class PayConstant {
    public static final int QR_CODE_SIZE = 600;
    public static final int CODE_128_WIDTH = 900;
    public static final int CODE_128_HEIGHT = 200;
    public static final int CODE_128_IMG_HEIGHT = 290;
    public static final float CODE_128_TEXT_SIZE = 48f;
    public static final int CODE128_TEXT_SPACE = 30;

    private PayConstant() {
    }
}
