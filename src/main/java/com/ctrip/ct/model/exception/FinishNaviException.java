/*
 * Checked exception with no message or cause; only its type carries meaning.
 */
package com.ctrip.ct.model.exception;

public class FinishNaviException extends Exception {
    public FinishNaviException() {
    }
}
