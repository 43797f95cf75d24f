package ctrip.android.map;

/**
 * Told whether a route search succeeded, with the router that drew it.
 */
public interface CMapRouterCallback<T extends BaseRouter> {
    void onMapRouterCallback(boolean result, T router);
}
