/*
 * Declares an empty placeholder class with no superclass, fields or methods.
 */
package com.ctrip.ct.corpfoundation.base;

public class BaseFragment {
}
