package ctrip.android.map;

/**
 * Told whether a route search succeeded, with the router that drew it, and when its line is tapped.
 */
public interface CMapRouterCallback<T extends BaseRouter> {
    void onMapRouterCallback(boolean result, T router);

    /** The drawn route line was tapped. */
    void onMapRouterClickCallback(BaseRouter router);
}
