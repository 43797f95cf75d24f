/*
 * Turns plain message text into clickable links inside an IMTextView. changeHttpOrTelURLView wraps
 * each web address in an HttpURLSpan that opens it through ChatH5Util. Only when no address is
 * found does it wrap runs of digits in a TelURLSpan, which dials through Utils.makeCall. Each span
 * stores its target with a url: or tel: prefix and strips that prefix on click. isNetUrl
 * separately checks a single string. Each method other than the span constructors first asks
 * ASMUtils for a replacement and returns its result when one exists.
 */
package ctrip.android.imkit.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.dependent.ChatH5Util;
import ctrip.android.imkit.widget.JustifyTextView;
import ctrip.android.imkit.widget.chat.LinkTextViewMovementMethod;
import ctrip.android.kit.widget.IMTextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class URLUtils {

    public static class HttpURLSpan extends ClickableSpan {
        private int color;
        private String jumpURL;

        private HttpURLSpan(String _jumpURL, int _color) {
            this.jumpURL = _jumpURL;
            this.color = _color;
        }

        public void onClick(View widget) {
            if (ASMUtils.getInterface("7c32f16463eb3d4d47333ab25ec9b227", 1) != null) {
                ASMUtils.getInterface("7c32f16463eb3d4d47333ab25ec9b227", 1).accessFunc(1, new Object[]{widget}, this);
            } else if (!TextUtils.isEmpty(this.jumpURL)) {
                if (this.jumpURL.startsWith("url:")) {
                    this.jumpURL = this.jumpURL.substring(4);
                }
                if (this.jumpURL.toLowerCase().startsWith("www.")) {
                    this.jumpURL = "http://" + this.jumpURL;
                }
                ChatH5Util.openUrl(widget.getContext(), this.jumpURL, null);
            }
        }

        /**
         * Overriding without calling super drops ClickableSpan's default underline and link
         * colour, leaving only this colour.
         */
        public void updateDrawState(TextPaint ds) {
            if (ASMUtils.getInterface("7c32f16463eb3d4d47333ab25ec9b227", 2) != null) {
                ASMUtils.getInterface("7c32f16463eb3d4d47333ab25ec9b227", 2).accessFunc(2, new Object[]{ds}, this);
                return;
            }
            ds.setColor(this.color);
        }
    }

    private static class TelURLSpan extends ClickableSpan {
        private int color;
        private String localId;
        private String msgId;
        private String number;

        private TelURLSpan(String _number, int _color, String messageId, String _localId) {
            this.number = _number;
            this.color = _color;
            this.msgId = messageId;
            this.localId = _localId;
        }

        public void onClick(View widget) {
            if (ASMUtils.getInterface("bf505407ff7c4c6cbd7cee7d7debbf90", 1) != null) {
                ASMUtils.getInterface("bf505407ff7c4c6cbd7cee7d7debbf90", 1).accessFunc(1, new Object[]{widget}, this);
                return;
            }
            // The prefix is stripped in place, so this click and later ones pass bare digits on.
            if (!TextUtils.isEmpty(this.number) && this.number.startsWith("tel:")) {
                this.number = this.number.substring(4);
            }
            URLUtils.createTelDialog(widget.getContext(), this.number, this.msgId, this.localId);
        }

        public void updateDrawState(TextPaint ds) {
            if (ASMUtils.getInterface("bf505407ff7c4c6cbd7cee7d7debbf90", 2) != null) {
                ASMUtils.getInterface("bf505407ff7c4c6cbd7cee7d7debbf90", 2).accessFunc(2, new Object[]{ds}, this);
                return;
            }
            ds.setColor(this.color);
        }
    }

    public static void changeHttpOrTelURLView(IMTextView view, String text, String messageId, String localId, boolean usingSkin) {
        if (ASMUtils.getInterface("9b36cf496a972f4d40cd1c2b2791060d", 1) != null) {
            ASMUtils.getInterface("9b36cf496a972f4d40cd1c2b2791060d", 1).accessFunc(1, new Object[]{view, text, messageId, localId, new Byte(usingSkin ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        boolean needToJustify = false;
        if (text == null) {
            text = "";
        }
        SpannableString styledText = new SpannableString(text);
        // Five or more consecutive digits; shorter runs, such as a four-digit code, stay plain.
        Pattern tNumber = Pattern.compile("\\d{5}(\\d)*");
        Pattern uRL = Pattern.compile("([H|h][T|t][T|t][P|p][S|s]?|[W|w]{3}\\.)[^ ]*");
        Matcher matcherTNumber = tNumber.matcher(text);
        Matcher matcherURL = uRL.matcher(text);
        int urlIndex = 0;
        while (urlIndex < text.length() && matcherURL.find(urlIndex)) {
            String jumpURL = "url:" + text.substring(matcherURL.start(), matcherURL.end());
            // The fixed ARGB int is used with the skin and #56FCFF without it.
            int color = -16742666;
            if (!usingSkin) {
                color = Color.parseColor("#56FCFF");
            }
            // Text inserted at either edge is not added to the link.
            styledText.setSpan(new HttpURLSpan(jumpURL, color), matcherURL.start(), matcherURL.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A match ends before a space or at the end of the text, so resuming one character
            // later skips that space. The length check keeps find from receiving an index past the
            // end, which it rejects.
            urlIndex = matcherURL.end() + 1;
            needToJustify = true;
        }
        // Phone numbers are only linked when the text contains no URL
        if (!needToJustify) {
            int numberIndex = 0;
            while (numberIndex < text.length() && matcherTNumber.find(numberIndex)) {
                String number = "tel:" + text.substring(matcherTNumber.start(), matcherTNumber.end());
                int telColor = usingSkin ? -16742666 : Color.parseColor("#56FCFF");
                styledText.setSpan(new TelURLSpan(number, telColor, messageId, localId), matcherTNumber.start(), matcherTNumber.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                numberIndex = matcherTNumber.end() + 1;
                needToJustify = true;
            }
        }
        // Justification is switched off whenever any link span was added.
        if (view instanceof JustifyTextView) {
            ((JustifyTextView) view).setNeedJustify(!needToJustify);
        }
        view.setText(styledText);
        // ClickableSpan clicks are delivered through the view's movement method, so the links
        // respond only once it is set.
        view.setMovementMethod(LinkTextViewMovementMethod.getInstance());
    }

    private static void createTelDialog(Context context, String number, String messageId, String localId) {
        if (ASMUtils.getInterface("9b36cf496a972f4d40cd1c2b2791060d", 2) != null) {
            ASMUtils.getInterface("9b36cf496a972f4d40cd1c2b2791060d", 2).accessFunc(2, new Object[]{context, number, messageId, localId}, null);
        } else {
            Utils.makeCall(context, number, messageId, localId);
        }
    }

    public static boolean isNetUrl(String text) {
        if (ASMUtils.getInterface("9b36cf496a972f4d40cd1c2b2791060d", 3) != null) {
            return ((Boolean) ASMUtils.getInterface("9b36cf496a972f4d40cd1c2b2791060d", 3).accessFunc(3, new Object[]{text}, null)).booleanValue();
        } else if (TextUtils.isEmpty(text)) {
            return false;
        } else {
            if (!(text.trim().startsWith("http://") || text.trim().startsWith("https://"))) {
                return false;
            }
            return true;
        }
    }
}
