/*
 * Integer constants that tell after-sale (0) apart from pre-sale (1).
 */
package ctrip.android.imlib.sdk.implus;

public class SaleType {
	/**
	 * 售后
	 */
	public final static int AFTER_SALE = 0;
	/**
	 * 售前
	 */
	public final static int PRE_SALE = 1;
}
