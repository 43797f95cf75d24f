/*
 * Wraps one mutable char sequence as a ViewModel, with data-class equality on it.
 */
package ctrip.android.pay.view.viewmodel

import ctrip.business.ViewModel

data class ChoiceViewModel(var text: CharSequence) : ViewModel()
