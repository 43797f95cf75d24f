/*
 * Declares an empty class with no fields, constructor arguments or methods.
 */
package com.ctrip.ct.imageloader.imagepicker.event

class DisplayLoadingView
