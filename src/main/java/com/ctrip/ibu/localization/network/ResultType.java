package com.ctrip.ibu.localization.network;

/**
 * Outcome a Shark service reports for a request.
 */
public enum ResultType {
    Success,
    Failure
}
