package ctrip.android.pay.foundation.controller;

/**
 * A controller kept in GlobalDataController by class name while a pay flow runs.
 */
public interface IPayController {
}
