package ctrip.android.pay.view.bus;

/**
 * No payment bus method is registered under the name called.
 */
public class BusMethodNotFoundException extends Exception {
    public BusMethodNotFoundException() {
        super();
    }

    public BusMethodNotFoundException(String bizName) {
        super("no payment bus method for " + bizName);
    }
}
