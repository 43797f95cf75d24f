/*
 * Offers an app update described by an AppVersionBean passed as a Parcelable argument. onCreate
 * restores the bean and logs a display trace. onCreateView shows the version text and switches to
 * the English background outside the CN environment. It hides the cancel icon for forced updates
 * and otherwise wires it to dismiss. The update button either requests permission and starts a
 * download through DownloadManagerController, or opens system settings when the download manager
 * is unavailable, then logs and dismisses. Each method and listener first checks for an ASMUtils
 * handler under its own index and, if found, hands the call to it instead of running its body.
 */
package com.ctrip.ct.ui.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ctrip.ct.R;
import com.ctrip.ct.common.BaseDialogFragment;
import com.ctrip.ct.corpfoundation.ubt.CtripActionLogUtil;
import com.ctrip.ct.leoma.model.AppVersionBean;
import com.ctrip.ct.model.http.DownloadManagerController;
import com.ctrip.ct.permission.PermissionUtil;
import com.ctrip.ct.util.AppUtils;
import com.miderel.patchdispatcher.ASMUtils;

public class UpdateVersionDialogFragment extends BaseDialogFragment {
    /**
     * Read from the arguments in onCreate. onCreateView and the update click use it without a null
     * check, so the fragment must be created through newInstance with non-null data.
     */
    private AppVersionBean mAppVersionDto;
    /**
     * Bundle key shared by newInstance, which writes the bean, and onCreate, which reads it back.
     */
    private static final String EXTRA_KEY_DATA = "EXTRA_KEY_DATA";

    public static UpdateVersionDialogFragment newInstance(AppVersionBean data) {
       if(ASMUtils.getInterface("6c9dfe09c85ea05773dbc604789ede80", 1)!=null)
           return (UpdateVersionDialogFragment) ASMUtils.getInterface("6c9dfe09c85ea05773dbc604789ede80", 1).accessFunc(1, new Object[]{data}, null);
       UpdateVersionDialogFragment fragment = new UpdateVersionDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_KEY_DATA, data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
       if(ASMUtils.getInterface("6c9dfe09c85ea05773dbc604789ede80", 2)!=null)
       {
           ASMUtils.getInterface("6c9dfe09c85ea05773dbc604789ede80", 2).accessFunc(2, new Object[]{savedInstanceState}, this);
           return;
       }
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mAppVersionDto = getArguments().getParcelable(EXTRA_KEY_DATA);
        }
        // The display trace is logged even when no arguments were set, in which case the bean is
        // null.
        CtripActionLogUtil.logTrace("o_update_version_dialog_display", mAppVersionDto);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if(ASMUtils.getInterface("6c9dfe09c85ea05773dbc604789ede80", 3)!=null)
            return (View) ASMUtils.getInterface("6c9dfe09c85ea05773dbc604789ede80", 3).accessFunc(3, new Object[]{inflater, container, savedInstanceState}, this);
        // Replaces the dialog window background with a fully transparent color. This step is
        // skipped when the dialog or its window is null.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }

        View view = inflater.inflate(R.layout.fragment_update_version, container);
        ImageView ivBackground = view.findViewById(R.id.iv_bg);
        Button btnUpdate = view.findViewById(R.id.btn_update_immediately);
        TextView tvVersion = view.findViewById(R.id.tv_update_version);
        ImageView ivCancel = view.findViewById(R.id.iv_cancel);

        tvVersion.setText(mAppVersionDto.getVersion());
        if (!AppUtils.isCNEnvironment()) {
            ivBackground.setImageResource(R.drawable.bg_update_version_en);
        }

        // A forced update leaves no cancel control on the dialog. Otherwise the cancel icon
        // dismisses first and then logs the cancel trace.
        if (mAppVersionDto.isForceUpdate()) {
            ivCancel.setVisibility(View.GONE);
        } else {
            ivCancel.setOnClickListener(v -> {
            if(ASMUtils.getInterface("6c9dfe09c85ea05773dbc604789ede80", 7)!=null)
            {
                ASMUtils.getInterface("6c9dfe09c85ea05773dbc604789ede80", 7).accessFunc(7, new Object[]{v}, this);
                return;
            }
                this.dismiss();
                CtripActionLogUtil.logTrace("c_update_version_dialog_cancel", null);
            });
        }
        btnUpdate.setOnClickListener(v -> {
        if(ASMUtils.getInterface("6c9dfe09c85ea05773dbc604789ede80", 6)!=null)
        {
            ASMUtils.getInterface("6c9dfe09c85ea05773dbc604789ede80", 6).accessFunc(6, new Object[]{v}, this);
            return;
        }
            onUpdateClick();
        });
        return view;
    }

    private void onUpdateClick() {
       if(ASMUtils.getInterface("6c9dfe09c85ea05773dbc604789ede80", 4)!=null)
       {
           ASMUtils.getInterface("6c9dfe09c85ea05773dbc604789ede80", 4).accessFunc(4, new Object[0], this);
           return;
       }
        // When the download manager is available, the permission request's callback either starts
        // a download task with the bean's URL and version or dismisses on denial.
        if (AppUtils.isDownloadManagerAvailable()) {
            // 256 is the app's own permission code passed to PermissionUtil
            PermissionUtil.requestPermissions(1, Integer.valueOf(256), (isSuccess, permissions) -> {
        if(ASMUtils.getInterface("6c9dfe09c85ea05773dbc604789ede80", 5)!=null)
        {
            // The boolean result reaches the handler boxed as a Byte, 1 for success and 0 for
            // failure.
            ASMUtils.getInterface("6c9dfe09c85ea05773dbc604789ede80", 5).accessFunc(5, new Object[]{Byte.valueOf(isSuccess ? (byte) 1 : (byte) 0), permissions}, this);
            return;
        }
                if (isSuccess) {
                    DownloadManagerController.getInstance().executeDownloadTask(mAppVersionDto.getDownloadUrl(), mAppVersionDto.getVersion());
                } else {
                    dismiss();
                }
            });
        } else {
            try {
                // Opens the system app-details screen for the downloads provider package.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + "com.android.providers.downloads"));
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                // Falls back to the general application-management settings screen when no
                // activity handles the app-details intent.
                Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                startActivity(intent);
            }
        }
        // Runs in both branches right after the request or settings launch is issued, so the
        // dialog closes without waiting for the permission result.
        CtripActionLogUtil.logTrace("c_update_version_dialog_download", null);
        dismiss();
    }
}
