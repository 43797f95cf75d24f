package ctrip.android.map.util;

/**
 * Heights of the card panel of the Baidu and Google map views, set by the business before the
 * map view is built. No config (null) means the views' defaults.
 */
public class CTMapSlidingPanelConfig {

    public static class HeightConfig {
        private final float anchoredPoint;
        private final boolean ignoreAnchored;
        private final float expandedHeight;

        public HeightConfig(float anchoredPoint, boolean ignoreAnchored, float expandedHeight) {
            this.anchoredPoint = anchoredPoint;
            this.ignoreAnchored = ignoreAnchored;
            this.expandedHeight = expandedHeight;
        }

        /** Share of the free height the panel shows when ANCHORED. */
        public float getAnchoredPoint() {
            return anchoredPoint;
        }

        /** The panel has no anchored stop: it goes from collapsed to expanded. */
        public boolean ignoreAnchored() {
            return ignoreAnchored;
        }

        /** Height of the panel content in pixels when expanded. */
        public float getExpandedHeight() {
            return expandedHeight;
        }
    }

    private static volatile HeightConfig baiduMapHeightConfig;
    private static volatile HeightConfig googleMapHeightConfig;

    public static HeightConfig getBaiduMapHeightConfig() {
        return baiduMapHeightConfig;
    }

    public static void setBaiduMapHeightConfig(HeightConfig config) {
        baiduMapHeightConfig = config;
    }

    public static HeightConfig getGoogleMapHeightConfig() {
        return googleMapHeightConfig;
    }

    public static void setGoogleMapHeightConfig(HeightConfig config) {
        googleMapHeightConfig = config;
    }
}
