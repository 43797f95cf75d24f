/*
 * Builds a text dialog body from a layout holding a title, a message, and the same negative and
 * positive buttons laid out twice, once in a horizontal row and once in a vertical stack. The
 * constructors inflate the layout and wire the views. initConfig then fills in the text, hides
 * empty parts, chooses which button container stays, and stores the per-button listeners that the
 * click handlers read. A click first runs that button's own listener and then the shared
 * ButtonClickListener from setClickListener. Each method other than the constructors first asks
 * ASMUtils.getInterface for an object; when one is returned, the call goes to its accessFunc and
 * the method's own body is skipped.
 */
package ctrip.android.basebusiness.ui.ibudialog;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusinessui.R;

public class IBUTextDialogView extends LinearLayout {

    private TextView title;
    private TextView message;

    /**
     * Both button pairs get the same text and listeners, so only the container left visible
     * decides which pair the user sees.
     */
    private Button negativeH;
    private Button positiveH;
    private Button negativeV;
    private Button positiveV;
    private View     llContainerH;
    private View     llContainerV;
    private View     mBottomLine;
    private View     mTopLine;

    /**
     * Set by initConfig from the config and null until then; while null, a click only reaches
     * clickListener.
     */
    private IBUDialogInterface.TextOnClickListener positiveListener;
    private IBUDialogInterface.TextOnClickListener negativeListener;
    private IBUDialogInterface.ButtonClickListener clickListener;

    /**
     * Shared listener that runs after whichever button-specific listener fires, for negative and
     * positive buttons in either orientation, so it can be set before or after initConfig.
     */
    public void setClickListener(IBUDialogInterface.ButtonClickListener clickListener) {
        if (ASMUtils.getInterface("e74a2bd3244961d82f48b99de4ed78a2", 1) != null) {
            ASMUtils.getInterface("e74a2bd3244961d82f48b99de4ed78a2", 1).accessFunc(1, new Object[]{clickListener}, this);
            return;
        }

        this.clickListener = clickListener;
    }

    public IBUTextDialogView(Context context) {
        super(context);
        init();
    }

    public IBUTextDialogView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IBUTextDialogView(Context context, @Nullable AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Each constructor calls this once after super, and it must finish before initConfig or any
     * click, because those read the fields found here without null checks.
     */
    private void init() {
        if (ASMUtils.getInterface("e74a2bd3244961d82f48b99de4ed78a2", 2) != null) {
            ASMUtils.getInterface("e74a2bd3244961d82f48b99de4ed78a2", 2).accessFunc(2, new Object[0], this);
            return;
        }

        View.inflate(getContext(), R.layout.common_basebusinessui_baseview_view_dialog_text, this);
        title = findViewById(R.id.tv_title);
        message = findViewById(R.id.tv_message);

        negativeH = findViewById(R.id.tv_negative_h);
        positiveH = findViewById(R.id.tv_positive_h);
        negativeV = findViewById(R.id.tv_negative_v);
        positiveV = findViewById(R.id.tv_positive_v);
        mTopLine = findViewById(R.id.line_top);
        mBottomLine = findViewById(R.id.line_bottom);

        negativeH.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inside the anonymous listener, this refers to the OnClickListener, so the
                // dispatch receives the listener rather than the dialog view.
                if (ASMUtils.getInterface("e861696e75c5b1a0625864005b018d57", 1) != null) {
                    ASMUtils.getInterface("e861696e75c5b1a0625864005b018d57", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }

                // The button-specific listener runs first, then the shared one, and either is
                // skipped when null.
                if (negativeListener != null) {
                    negativeListener.onClick();
                }

                if (clickListener != null) {
                    clickListener.onClick();
                }
            }
        });

        negativeV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("a8c7698ca4a2b55cccb34f143dfcfc28", 1) != null) {
                    ASMUtils.getInterface("a8c7698ca4a2b55cccb34f143dfcfc28", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }

                if (negativeListener != null) {
                    negativeListener.onClick();
                }

                if (clickListener != null) {
                    clickListener.onClick();
                }
            }
        });
        positiveV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("144d42e519b8aba57a656415d1b17999", 1) != null) {
                    ASMUtils.getInterface("144d42e519b8aba57a656415d1b17999", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }

                if (positiveListener != null) {
                    positiveListener.onClick();
                }

                if (clickListener != null) {
                    clickListener.onClick();
                }
            }
        });
        positiveH.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("76edcacd4359bb843e554a153e5f7720", 1) != null) {
                    ASMUtils.getInterface("76edcacd4359bb843e554a153e5f7720", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }

                if (positiveListener != null) {
                    positiveListener.onClick();
                }

                if (clickListener != null) {
                    clickListener.onClick();
                }
            }
        });
        llContainerH = findViewById(R.id.ll_container_h);
        llContainerV = findViewById(R.id.ll_container_v);


    }

    /**
     * config must be non-null. Views are only hidden here and never made visible again, so a
     * second call cannot restore a part that an earlier call hid.
     */
    public void initConfig(final IBUDialogConfig config) {
        if (ASMUtils.getInterface("e74a2bd3244961d82f48b99de4ed78a2", 3) != null) {
            ASMUtils.getInterface("e74a2bd3244961d82f48b99de4ed78a2", 3).accessFunc(3, new Object[]{config}, this);
            return;
        }

        // TextUtils.isEmpty treats null and "" alike, and GONE removes the title's space from the
        // layout entirely.
        if (TextUtils.isEmpty(config.title)) {
            title.setVisibility(GONE);
        } else {
            title.setText(config.title);
        }

        if (TextUtils.isEmpty(config.message)) {
            message.setVisibility(GONE);

        } else {
            message.setText(config.message);
        }


        // Empty negative text hides the negative button in both containers; for example, a config
        // with only textPositive shows a single positive button.
        if (TextUtils.isEmpty(config.textNegative)) {
            negativeH.setVisibility(GONE);
            negativeV.setVisibility(GONE);

        } else {
            negativeH.setText(config.textNegative);
            negativeV.setText(config.textNegative);
        }
        if (TextUtils.isEmpty(config.textPositive)) {
            positiveH.setVisibility(GONE);
            positiveV.setVisibility(GONE);
        } else {
            positiveH.setText(config.textPositive);
            positiveV.setText(config.textPositive);
        }

        // Horizontal types keep llContainerH by hiding the vertical container, and vertical types
        // do the reverse. Any other type string, including null, hides neither container here.
        if ("TEXT_BOTTOM_HORIZONTAL_TYPE".equals(config.type)
                || "TEXT_BOTTOM_HORIZONTAL_TYPE_SCROLL".equals(config.type)
        ) {
            llContainerV.setVisibility(GONE);
        } else if ("TEXT_BOTTOM_VERTICAL_TYPE".equals(config.type)
                || "TEXT_BOTTOM_VERTICAL_TYPE_SCROLL".equals(config.type)
        ) {
            llContainerH.setVisibility(GONE);
        }

        // The listeners are stored even when their button was hidden above.
        positiveListener = config.textPositiveListener;
        negativeListener = config.textNegativeListener;

        // Only the two _SCROLL types show the divider lines and make the message scroll. The
        // movement method lets the TextView respond to drag scrolling, while the scroll bar only
        // draws the indicator.
        if ("TEXT_BOTTOM_HORIZONTAL_TYPE_SCROLL".equals(config.type)
                || "TEXT_BOTTOM_VERTICAL_TYPE_SCROLL".equals(config.type)
        ) {
            /** 增加顶部底部分割线 */
            setTopBottomLineVisible(true);
            /** 显示滚动条 */
            message.setVerticalScrollBarEnabled(true);
            message.setMovementMethod(new ScrollingMovementMethod());
        }
    }

    /**
     * 设置顶部，底部分割线的可见与不可见
     */
    public void setTopBottomLineVisible(boolean visible) {
        // The boolean is passed to accessFunc as a Byte, 1 or 0.
        if (ASMUtils.getInterface("e74a2bd3244961d82f48b99de4ed78a2", 4) != null) {
            ASMUtils.getInterface("e74a2bd3244961d82f48b99de4ed78a2", 4).accessFunc(4, new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        // The null checks let the divider views be absent from the layout, and GONE rather than
        // INVISIBLE removes their space.
        if (mBottomLine != null) {
            mBottomLine.setVisibility(visible ? VISIBLE : GONE);
        }
        if (mTopLine != null) {
            mTopLine.setVisibility(visible ? VISIBLE : GONE);
        }
    }

}
