package com.lantalio.atom.meglive.facekit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lantalio.atom.meglive.facekit.R;

/**
 * Overlay of the liveness page: a spinner with a message while the result is checked, then the
 * result mark with its message.
 */
public class ProgressView extends FrameLayout {
    private View progressBar;
    private TextView message;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.facelib_progress_layout, this, true);
        progressBar = findViewById(R.id.facelib_layout_progressbar);
        message = (TextView) findViewById(R.id.facelib_progress_msg);
    }

    public void showProgress(String msg) {
        setVisibility(VISIBLE);
        if (progressBar != null) {
            progressBar.setVisibility(VISIBLE);
        }
        if (message != null) {
            message.setText(msg);
        }
    }

    public void showResult(String mark, String msg) {
        setVisibility(VISIBLE);
        if (progressBar != null) {
            progressBar.setVisibility(GONE);
        }
        if (message != null) {
            message.setText(mark + " " + msg);
        }
    }
}
