package ctrip.android.pay.business.utils;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ctrip.android.basebusiness.ui.svg.SVGImageView;
import ctrip.android.pay.R;
import ctrip.android.pay.business.viewmodel.PayLogo;
import ctrip.business.imageloader.CtripImageLoader;

/**
 * Bank-card logos: the local icon of a bank code (SVG or PNG), else the bank's icon on the
 * server, and how a logo is put on an image view.
 * Written by the payment-screens part because the payment-business part did not have it yet.
 */
public class CardIconUtil {

    private static final Pattern FILL = Pattern.compile("fill=\"(#[0-9a-fA-F]{6,8})\"");

    /**
     * The colour an SVG icon is painted with: the first fill colour the SVG names, else the
     * bank icons' grey.
     */
    public static int getBankLogoSvgColor(int rawResId, Context context) {
        int fallback = context.getResources().getColor(R.color.pay_color_999999);
        try (InputStream in = context.getResources().openRawResource(rawResId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            Matcher matcher = FILL.matcher(out.toString("UTF-8"));
            return matcher.find() ? Color.parseColor(matcher.group(1)) : fallback;
        } catch (IOException | RuntimeException e) {
            return fallback;
        }
    }

    /**
     * The local logo of the bank code, else the server's "pay_ico_bank_CODE.png" under
     * iconBaseUrl; null without either.
     */
    public static PayLogo getCardPayLogo(String bankCode, String iconBaseUrl) {
        PayLogo logo = LocalCardMapping.INSTANCE.makePayLogo(bankCode);
        if (logo != null) {
            return logo;
        }
        if (bankCode == null || bankCode.isEmpty() || iconBaseUrl == null || iconBaseUrl.isEmpty()) {
            return null;
        }
        logo = new PayLogo();
        logo.url = iconBaseUrl + "pay_ico_bank_" + bankCode + ".png";
        return logo;
    }

    public static void setBankCardIcon(Context context, PayLogo logo, ImageView imageView) {
        if (logo == null || imageView == null) {
            return;
        }
        if (logo.svgResId != 0 && imageView instanceof SVGImageView) {
            SVGImageView svgImageView = (SVGImageView) imageView;
            svgImageView.setImageDrawable(null);
            svgImageView.setSvgPaintColor(logo.svgColor);
            svgImageView.setSvgSrc(logo.svgResId, context);
        } else if (logo.pngResId != 0) {
            if (imageView instanceof SVGImageView) {
                ((SVGImageView) imageView).setSvgSrc(0, context);
            }
            imageView.setImageResource(logo.pngResId);
        } else if (logo.url != null && !logo.url.isEmpty()) {
            if (imageView instanceof SVGImageView) {
                ((SVGImageView) imageView).setSvgSrc(0, context);
            }
            CtripImageLoader.getInstance().displayImage(logo.url, imageView);
        } else {
            imageView.setImageResource(R.drawable.pay_ico_bank_default);
        }
    }
}
