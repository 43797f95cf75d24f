package com.ctrip.ubt.mobile.common;

import android.view.View;

/**
 * Receives each tapped native view with its view path, for recording test cases.
 */
public interface IRecordCaseListener {
    void startNativeRecord(View view, String viewPath);
}
