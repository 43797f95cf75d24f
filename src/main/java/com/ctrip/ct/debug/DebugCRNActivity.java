/*
 * Debug screen that opens a CRN page in a CRNBaseFragment hosted inside this activity, from a
 * typed URL or from a scanned QR code. The URL field is prefilled from SharedPreferences, falling
 * back to CorpDebugConstants.crnTestUrl(), and the typed text is saved again whenever Open is
 * pressed. The QR button registers a result callback on BaseQRScanActivity before starting that
 * activity by class name, and a non-empty result opens the page the same way. Opening a page hides
 * the input controls and shows the container. Each method and lambda first asks ASMUtils for a
 * handler under its key and index and defers to it when one exists.
 */
package com.ctrip.ct.debug;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.ctrip.ct.R;
import com.ctrip.ct.common.BaseCorpActivity;
import com.ctrip.ct.corpfoundation.base.CorpLog;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.baseqrcodelib.BaseQRScanActivity;
import ctrip.android.reactnative.CRNBaseFragment;
import ctrip.android.reactnative.CRNURL;

public class DebugCRNActivity extends BaseCorpActivity {
    private EditText editText;
    private FrameLayout crnContainer;
    private Button openCRNBtn, qrCodeBtn;
    /**
     * Name of the preferences file; the URL is stored in it under the key "crn_test_url".
     */
    public static final String CRN_SP_NAME = "crn_sp_name";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        if (ASMUtils.getInterface("adfb60ebc74fbcdb906cc0ce67cac214", 1) != null) {
            ASMUtils.getInterface("adfb60ebc74fbcdb906cc0ce67cac214", 1).accessFunc(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_crn);
        editText = findViewById(R.id.crnUrl);
        editText.setText(getSaveIp());
        openCRNBtn = findViewById(R.id.open);
        crnContainer = findViewById(R.id.crn_container);
        qrCodeBtn = findViewById(R.id.btn_QRCode);
        // Captured by the lambdas below as the Toast context, the activity that is started from,
        // and the receiver passed to forwarded handlers.
        final DebugCRNActivity activity = this;
        openCRNBtn.setOnClickListener(view -> {
            if (ASMUtils.getInterface("adfb60ebc74fbcdb906cc0ce67cac214", 9) != null) {
                ASMUtils.getInterface("adfb60ebc74fbcdb906cc0ce67cac214", 9).accessFunc(9, new Object[]{view}, activity);
                return;
            }
            // Saved before opening, so the typed URL becomes the prefill next time; scanned URLs
            // are not saved.
            saveIP();
            openCRNPage(editText.getText().toString());
        });

        qrCodeBtn.setOnClickListener(view -> {
            if (ASMUtils.getInterface("adfb60ebc74fbcdb906cc0ce67cac214", 7) != null) {
                ASMUtils.getInterface("adfb60ebc74fbcdb906cc0ce67cac214", 7).accessFunc(7, new Object[]{view}, activity);
                return;
            }
            try {
                // Registered before the scanner starts, so a result produced there reaches
                // openCRNPage in this activity.
                BaseQRScanActivity.setBaseQRScanResultInterface(result -> {
                    if (ASMUtils.getInterface("adfb60ebc74fbcdb906cc0ce67cac214", 8) != null) {
                        ASMUtils.getInterface("adfb60ebc74fbcdb906cc0ce67cac214", 8).accessFunc(8, new Object[]{result}, activity);
                        return;
                    }
                    CorpLog.e("IBaseQRScanResultInterface", "BaseQRScan result is:" + result);
                    // A null or empty scan result is ignored and no page is opened.
                    if (TextUtils.isEmpty(result))
                        return;
                    Toast.makeText(activity, "扫码成功，请返回", Toast.LENGTH_SHORT).show();
                    openCRNPage(result);
                });
                // Resolved by name, so a missing class ends in the catch below with the callback
                // already registered but no scanner shown.
                Intent intent = new Intent(view.getContext(), Class.forName("ctrip.android.baseqrcodelib.BaseQRScanActivity"));
                activity.startActivity(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }

        });

    }

    private void saveIP() {
        if (ASMUtils.getInterface("adfb60ebc74fbcdb906cc0ce67cac214", 2) != null) {
            ASMUtils.getInterface("adfb60ebc74fbcdb906cc0ce67cac214", 2).accessFunc(2, new Object[0], this);
            return;
        }
        SharedPreferences sp = getSharedPreferences(CRN_SP_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // apply writes the edit asynchronously and reports no failure.
        editor.putString("crn_test_url", editText.getText().toString());
        editor.apply();
    }

    private String getSaveIp() {
        if (ASMUtils.getInterface("adfb60ebc74fbcdb906cc0ce67cac214", 3) != null) {
            return (String) ASMUtils.getInterface("adfb60ebc74fbcdb906cc0ce67cac214", 3).accessFunc(3, new Object[0], this);
        }
        SharedPreferences sp = getSharedPreferences(CRN_SP_NAME, MODE_PRIVATE);
        // The fallback is used only when the key was never written.
        return sp.getString("crn_test_url", CorpDebugConstants.crnTestUrl());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (ASMUtils.getInterface("adfb60ebc74fbcdb906cc0ce67cac214", 4) != null) {
            ASMUtils.getInterface("adfb60ebc74fbcdb906cc0ce67cac214", 4).accessFunc(4, new Object[]{intent}, this);
            return;
        }
        super.onNewIntent(intent);
        // Plays the slide animation when the running activity is brought back with a new intent.
        overridePendingTransition(R.animator.frame_anim_from_left, R.animator.frame_anim_to_right);
    }

    private void openCRNPage(String crnUrl) {
        if (ASMUtils.getInterface("adfb60ebc74fbcdb906cc0ce67cac214", 5) != null) {
            ASMUtils.getInterface("adfb60ebc74fbcdb906cc0ce67cac214", 5).accessFunc(5, new Object[]{crnUrl}, this);
            return;
        }
        // The input controls are hidden for good here, so the CRN page has the screen to itself.
        crnContainer.setVisibility(View.VISIBLE);
        openCRNBtn.setVisibility(View.GONE);
        qrCodeBtn.setVisibility(View.GONE);
        editText.setVisibility(View.GONE);
        CRNURL url = new CRNURL(crnUrl);
        CRNBaseFragment fragment = new CRNBaseFragment();
        Bundle bundle = new Bundle();
        // The raw string is wrapped in CRNURL, and the fragment receives url.getUrl() under
        // "CRNURLKey".
        bundle.putString("CRNURLKey", url.getUrl());
        fragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.crn_container, fragment);
        // The scan callback can run while the scanner is in front; a plain commit would throw
        // after state is saved, while this variant proceeds and risks losing the transaction on
        // restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (ASMUtils.getInterface("adfb60ebc74fbcdb906cc0ce67cac214", 6) != null) {
            return (boolean) ASMUtils.getInterface("adfb60ebc74fbcdb906cc0ce67cac214", 6).accessFunc(6, new Object[]{keyCode, event}, this);
        }
        // Back closes the whole activity instead of going back inside the CRN page, and the event
        // still reaches super afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
