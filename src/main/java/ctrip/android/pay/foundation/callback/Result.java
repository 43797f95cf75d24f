package ctrip.android.pay.foundation.callback;

/**
 * Outcome handed to a {@link ResultCallback}: a code (0 on success), a message and the data.
 */
public class Result<T> {

    public int code;
    public String message;
    public T data;

    public Result(int code) {
        this(code, null, null);
    }

    public Result(int code, String message) {
        this(code, message, null);
    }

    public Result(int code, T data) {
        this(code, null, data);
    }

    public Result(int code, String message, T data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }
}
