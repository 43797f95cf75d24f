package ctrip.android.imkit.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filter capping a field at a weighted length: a CJK ideograph counts two, any other char one.
 * Input that would pass the cap is cut to what still fits.
 */
public class EditLengthFilter implements InputFilter {
    private final int maxLength;

    public EditLengthFilter(int maxLength) {
        this.maxLength = maxLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int kept = weight(dest, 0, dstart) + weight(dest, dend, dest.length());
        int room = maxLength - kept;
        int i = start;
        while (i < end) {
            int w = weight(source, i, i + 1);
            if (w > room) {
                break;
            }
            room -= w;
            i++;
        }
        if (i == end) {
            return null;
        }
        return source.subSequence(start, i);
    }

    private static int weight(CharSequence text, int from, int to) {
        int len = 0;
        for (int i = from; i < to; i++) {
            char c = text.charAt(i);
            len += (c >= 0x4e00 && c <= 0x9fa5) ? 2 : 1;
        }
        return len;
    }
}
