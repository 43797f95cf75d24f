package ctrip.android.httpv2;

public interface CTHTTPCallback<M> {

    void onResponse(CTHTTPResponse<M> response);

    void onError(CTHTTPError error);
}
