/*
 * Empty type used as the callback argument of the loading methods in IMImageLoadInterface.
 */
package ctrip.android.imkit.imageload;

public interface IMImageLoaderCallBack {
}
