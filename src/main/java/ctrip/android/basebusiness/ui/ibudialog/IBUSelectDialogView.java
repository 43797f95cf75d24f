/*
 * Builds a choice dialog body: a title with a divider line, a RecyclerView list backed by
 * IBUSelectDialogViewAdapter, and select and cancel buttons. init inflates the layout and attaches
 * the adapter. initConfig then wires the buttons, applies the texts and gives the adapter the
 * config's type and items. The rows change the items' isSelected flags in place, so on select the
 * config's positive listener receives the adapter's current list. After that the dialog-level
 * listener is called.
 */
package ctrip.android.basebusiness.ui.ibudialog;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusinessui.R;

public class IBUSelectDialogView extends LinearLayout {
    private RecyclerView recyclerView;
    private TextView tvTitle;
    private IBUSelectDialogViewAdapter adapter;
    /**
     * Dialog-level close callback. Both buttons call it after the config's own listener, and
     * unlike the edit dialog they do not hide a keyboard first.
     */
    private IBUDialogInterface.ButtonClickListener clickListener;
    private TextView tvSelect;
    private TextView tvCancel;
    private View vTitleLine;

    public void setClickListener(IBUDialogInterface.ButtonClickListener clickListener) {
        if (ASMUtils.getInterface("b891a6366004573187961f265a1949c9", 1) != null) {
            ASMUtils.getInterface("b891a6366004573187961f265a1949c9", 1).accessFunc(1, new Object[]{clickListener}, this);
            return;
        }

        this.clickListener = clickListener;
    }

    public IBUSelectDialogView(Context context) {
        super(context);
        init();
    }

    public IBUSelectDialogView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IBUSelectDialogView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (ASMUtils.getInterface("b891a6366004573187961f265a1949c9", 2) != null) {
            ASMUtils.getInterface("b891a6366004573187961f265a1949c9", 2).accessFunc(2, new Object[0], this);
            return;
        }

        inflate(getContext(), R.layout.common_basebusinessui_baseview_view_dialog_select, this);
        recyclerView = findViewById(R.id.v_list);
        tvTitle = findViewById(R.id.tv_title);
        vTitleLine = findViewById(R.id.v_title_line);
        // A default LinearLayoutManager lays the choices out as a vertical list.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new IBUSelectDialogViewAdapter();
        recyclerView.setAdapter(adapter);
        tvSelect = findViewById(R.id.tv_select);
        tvCancel = findViewById(R.id.tv_cancel);
    }

    /**
     * Expects a non-null config, because its fields are read right away. The button listeners keep
     * the config and read its listeners again at click time.
     */
    public void initConfig(final IBUDialogConfig config) {
        if (ASMUtils.getInterface("b891a6366004573187961f265a1949c9", 3) != null) {
            ASMUtils.getInterface("b891a6366004573187961f265a1949c9", 3).accessFunc(3, new Object[]{config}, this);
            return;
        }

        tvSelect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("b75de107909ea6b996cc3eda6db770d7", 1) != null) {
                    ASMUtils.getInterface("b75de107909ea6b996cc3eda6db770d7", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }

                if (config.selectPositiveOnClickListener != null) {
                    // Passes the list the adapter holds, not a copy made here, so the listener
                    // sees the flags as the user set them.
                    config.selectPositiveOnClickListener.onClick(adapter.getConfigs());
                }
                if (clickListener != null) {
                    clickListener.onClick();
                }
            }
        });

        tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("b696b729af75bdc46e390f11008c462e", 1) != null) {
                    ASMUtils.getInterface("b696b729af75bdc46e390f11008c462e", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }

                if (config.selectNegativeOnClickListener != null) {
                    config.selectNegativeOnClickListener.onClick();
                }
                if (clickListener != null) {
                    clickListener.onClick();
                }
            }
        });

        if (!TextUtils.isEmpty(config.textPositive)) {
            tvSelect.setText(config.textPositive);
        }
        if (!TextUtils.isEmpty(config.textNegative)) {
            tvCancel.setText(config.textNegative);
        }

        // With no title, the divider line is hidden along with the title so no stray line remains
        // above the list.
        if (TextUtils.isEmpty(config.title)) {
            vTitleLine.setVisibility(GONE);
            tvTitle.setVisibility(GONE);
        } else {
            tvTitle.setText(config.title);
        }

        // The type is set before the items, and rows read it when they are bound and tapped.
        adapter.setType(config.type);
        adapter.setConfigs(config.selectConfigs);
    }
}
