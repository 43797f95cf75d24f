/*
 * Carries the outcome of a network call: a success flag, a typed payload and an error message,
 * each with a getter and setter. Each accessor first looks for an ASMUtils handler under its
 * index; if one exists, accessFunc's result is used and the field is left untouched.
 */
package com.ctrip.ct.http;

import com.miderel.patchdispatcher.ASMUtils;

public class NetworkResponse<T> {
    /**
     * Defaults to false, so a response whose setResult was never called reads as failed.
     */
    private boolean Result;

    /**
     * Stays null until setResponse runs, so a payload that was never set reads as null.
     */
    private T Response = null;

    private String ErrorMessage;

    public boolean isResult() {
        if (ASMUtils.getInterface("d823bb0b7ef7236ef429d258e3d7a504", 1) != null) {
            // The handler's Object result is cast to Boolean and unboxed, so it must return a
            // non-null Boolean.
            return (Boolean) ASMUtils.getInterface("d823bb0b7ef7236ef429d258e3d7a504", 1)
                    .accessFunc(1, new Object[0], this);
        }
        return Result;
    }

    public void setResult(boolean result) {
        if (ASMUtils.getInterface("d823bb0b7ef7236ef429d258e3d7a504", 2) != null) {
            ASMUtils.getInterface("d823bb0b7ef7236ef429d258e3d7a504", 2)
                    .accessFunc(2, new Object[]{new Byte(result ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        Result = result;
    }

    public T getResponse() {
        if (ASMUtils.getInterface("d823bb0b7ef7236ef429d258e3d7a504", 3) != null) {
            return (T) ASMUtils.getInterface("d823bb0b7ef7236ef429d258e3d7a504", 3)
                    .accessFunc(3, new Object[0], this);
        }
        return Response;
    }

    public void setResponse(T response) {
        if (ASMUtils.getInterface("d823bb0b7ef7236ef429d258e3d7a504", 4) != null) {
            ASMUtils.getInterface("d823bb0b7ef7236ef429d258e3d7a504", 4)
                    .accessFunc(4, new Object[]{response}, this);
            return;
        }
        Response = response;
    }

    public String getErrorMessage() {
        if (ASMUtils.getInterface("d823bb0b7ef7236ef429d258e3d7a504", 5) != null) {
            return (String) ASMUtils.getInterface("d823bb0b7ef7236ef429d258e3d7a504", 5)
                    .accessFunc(5, new Object[0], this);
        }
        return ErrorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        if (ASMUtils.getInterface("d823bb0b7ef7236ef429d258e3d7a504", 6) != null) {
            ASMUtils.getInterface("d823bb0b7ef7236ef429d258e3d7a504", 6)
                    .accessFunc(6, new Object[]{errorMessage}, this);
            return;
        }
        ErrorMessage = errorMessage;
    }
}
