package com.lantalio.atom.meglive.facekit.activity.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lantalio.atom.meglive.facekit.R;
import com.lantalio.atom.meglive.facelib.network.model.CheckFaceResult;
import com.lantalio.atom.meglive.facelib.util.FaceLibLog;

/**
 * The tips page shown before liveness detection: what the check does and that it is safe; "got it"
 * switches to the detection page, back leaves with the cancel result.
 */
public final class TipsController extends BaseController {
    private final String token;

    public TipsController(Activity activity, PageListener listener) {
        super(activity, R.layout.facelib_tips_layout, listener);
        token = activity.getIntent().getExtras() != null ? activity.getIntent().getExtras().getString("token") : null;
        TextView time = findView(R.id.facelib_tips_time);
        if (time != null) {
            time.setText(getString2(R.string.facelib_tips_time));
        }
        FaceLibLog.log(activity, token, "FaceSDK_TipsAlert");
        new AlertDialog.Builder(activity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                .setTitle(getString2(R.string.facelib_dialog_title))
                .setMessage(getString2(R.string.facelib_tips_content) + "\n" + getString2(R.string.facelib_tips_safe))
                .setCancelable(false)
                .setPositiveButton(getString2(R.string.facelib_dialog_got_it), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        dispatchEvent("liveness_ui");
                    }
                })
                .setNegativeButton(getString2(R.string.facelib_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        onBackPressed();
                    }
                })
                .show();
    }

    @Override
    public void onBackPressed() {
        CheckFaceResult result = new CheckFaceResult();
        result.returnCode = "8";
        result.returnMessage = getString2(R.string.facelib_cancel);
        Intent intent = new Intent();
        intent.putExtra("result", JSON.toJSONString(result));
        setResult(intent);
        finish();
    }
}
