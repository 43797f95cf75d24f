// Stand-in for the Baidu map SDK (native library, not usable on a JVM): what an overlay is built from.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay getOverlay();
}
