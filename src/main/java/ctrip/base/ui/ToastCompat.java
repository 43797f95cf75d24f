package ctrip.base.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A Toast whose show() does not bring the app down when the window token is already gone.
 */
public class ToastCompat extends Toast {

    public ToastCompat(Context context) {
        super(context);
    }

    public static ToastCompat makeText(Context context, CharSequence text, int duration) {
        ToastCompat toast = new ToastCompat(context);
        TextView textView = new TextView(context);
        textView.setText(text);
        toast.setView(textView);
        toast.setDuration(duration);
        return toast;
    }

    public static ToastCompat makeText(Context context, int resId, int duration) {
        return makeText(context, context.getResources().getText(resId), duration);
    }

    /**
     * A toast made from a layout: the text goes into the layout's first TextView.
     */
    public static ToastCompat makeLayoutText(Context context, CharSequence text, int layoutResId, int duration) {
        ToastCompat toast = new ToastCompat(context);
        View view = LayoutInflater.from(context).inflate(layoutResId, null);
        TextView textView = findTextView(view);
        if (textView != null) {
            textView.setText(text);
        }
        toast.setView(view);
        toast.setDuration(duration);
        return toast;
    }

    private static TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public void setText(CharSequence s) {
        TextView textView = findTextView(getView());
        if (textView != null) {
            textView.setText(s);
        } else {
            super.setText(s);
        }
    }

    @Override
    public void show() {
        try {
            super.show();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
