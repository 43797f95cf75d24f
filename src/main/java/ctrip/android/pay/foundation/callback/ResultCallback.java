package ctrip.android.pay.foundation.callback;

/**
 * Receives the {@link Result} of a step of the pay flow.
 */
public interface ResultCallback<T, R> {

    R onResult(Result<T> result);
}
