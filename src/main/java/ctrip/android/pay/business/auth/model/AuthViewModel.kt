/*
 * Holds the fields of one authorization exchange as plain mutable properties with empty-string and
 * zero defaults, plus one nested user-info object. Every accessor first asks ASMUtils for a
 * replacement under its own index, with getters and setters numbered in pairs from 1 to 23, and
 * forwards the call there when one exists. A forwarded setter leaves the backing field unchanged,
 * so a later unforwarded get still returns the old value. Nothing here checks or links fields;
 * callers decide which ones to fill.
 */
package ctrip.android.pay.business.auth.model

import com.miderel.patchdispatcher.ASMUtils
import ctrip.business.ViewModel

class AuthViewModel : ViewModel() {
	/**
	 * An empty string, not null, stands for an unset id; the forwarded getter casts the
	 * replacement's result to String, so any other type throws ClassCastException.
	 */
	var requestID: String = ""
		get() {
			if (ASMUtils.getInterface("4e996da89df0e2af53b1678f68dca245", 1) != null) {
				return ASMUtils.getInterface("4e996da89df0e2af53b1678f68dca245", 1).accessFunc(1, arrayOf<Any>(), this) as String
			}
			return field
		}
		set(value) {
			if (ASMUtils.getInterface("4e996da89df0e2af53b1678f68dca245", 2) != null) {
				ASMUtils.getInterface("4e996da89df0e2af53b1678f68dca245", 2).accessFunc(2, arrayOf<Any>(value), this)
				return
			}
			field = value
		}
	/**
	 * Defaults to 0 until set; the getter at index 3 casts the replacement's result to Long.
	 */
	var orderID: Long = 0L
		get() {
			if (ASMUtils.getInterface("4e996da89df0e2af53b1678f68dca245", 3) != null) {
				return ASMUtils.getInterface("4e996da89df0e2af53b1678f68dca245", 3).accessFunc(3, arrayOf<Any>(), this) as Long
			}
			return field
		}
		set(value) {
			if (ASMUtils.getInterface("4e996da89df0e2af53b1678f68dca245", 4) != null) {
				ASMUtils.getInterface("4e996da89df0e2af53b1678f68dca245", 4).accessFunc(4, arrayOf<Any>(value), this)
				return
			}
			field = value
		}
	/**
	 * Stored as a raw Int with no range check; the getter at index 5 casts the replacement's
	 * result to Int.
	 */
	var busType: Int = 0
		get() {
			if (ASMUtils.getInterface("4e996da89df0e2af53b1678f68dca245", 5) != null) {
				return ASMUtils.getInterface("4e996da89df0e2af53b1678f68dca245", 5).accessFunc(5, arrayOf<Any>(), this) as Int
			}
			return field
		}
		set(value) {
			if (ASMUtils.getInterface("4e996da89df0e2af53b1678f68dca245", 6) != null) {
				ASMUtils.getInterface("4e996da89df0e2af53b1678f68dca245", 6).accessFunc(6, arrayOf<Any>(value), this)
				return
			}
			field = value
		}
	/**
	 * Defaults to an empty string; set stores any string as given, including an empty one.
	 */
	var cardInfoID: String = ""
		get() {
			if (ASMUtils.getInterface("4e996da89df0e2af53b1678f68dca245", 7) != null) {
				return ASMUtils.getInterface("4e996da89df0e2af53b1678f68dca245", 7).accessFunc(7, arrayOf<Any>(), this) as String
			}
			return field
		}
		set(value) {
			if (ASMUtils.getInterface("4e996da89df0e2af53b1678f68dca245", 8) != null) {
				ASMUtils.getInterface("4e996da89df0e2af53b1678f68dca245", 8).accessFunc(8, arrayOf<Any>(value), this)
				return
			}
			field = value
		}
	var aliPayUID: String = ""
		get() {
			if (ASMUtils.getInterface("4e996da89df0e2af53b1678f68dca245", 9) != null) {
				return ASMUtils.getInterface("4e996da89df0e2af53b1678f68dca245", 9).accessFunc(9, arrayOf<Any>(), this) as String
			}
			return field
		}
		set(value) {
			if (ASMUtils.getInterface("4e996da89df0e2af53b1678f68dca245", 10) != null) {
				ASMUtils.getInterface("4e996da89df0e2af53b1678f68dca245", 10).accessFunc(10, arrayOf<Any>(value), this)
				return
			}
			field = value
		}
	/**
	 * Like the other string fields, an unset value is an empty string rather than null.
	 */
	var authCode: String = ""
		get() {
			if (ASMUtils.getInterface("4e996da89df0e2af53b1678f68dca245", 11) != null) {
				return ASMUtils.getInterface("4e996da89df0e2af53b1678f68dca245", 11).accessFunc(11, arrayOf<Any>(), this) as String
			}
			return field
		}
		set(value) {
			if (ASMUtils.getInterface("4e996da89df0e2af53b1678f68dca245", 12) != null) {
				ASMUtils.getInterface("4e996da89df0e2af53b1678f68dca245", 12).accessFunc(12, arrayOf<Any>(value), this)
				return
			}
			field = value
		}
	/**
	 * Stores the flag as a raw Int; nothing here limits which values are accepted.
	 */
	var currentUserInfoSaveFlag: Int = 0
		get() {
			if (ASMUtils.getInterface("4e996da89df0e2af53b1678f68dca245", 13) != null) {
				return ASMUtils.getInterface("4e996da89df0e2af53b1678f68dca245", 13).accessFunc(13, arrayOf<Any>(), this) as Int
			}
			return field
		}
		set(value) {
			if (ASMUtils.getInterface("4e996da89df0e2af53b1678f68dca245", 14) != null) {
				ASMUtils.getInterface("4e996da89df0e2af53b1678f68dca245", 14).accessFunc(14, arrayOf<Any>(value), this)
				return
			}
			field = value
		}
	/**
	 * errorAuthMessage and errorCode below are independent, so setting one neither clears nor
	 * updates the other.
	 */
	var errorAuthMessage: String = ""
		get() {
			if (ASMUtils.getInterface("4e996da89df0e2af53b1678f68dca245", 15) != null) {
				return ASMUtils.getInterface("4e996da89df0e2af53b1678f68dca245", 15).accessFunc(15, arrayOf<Any>(), this) as String
			}
			return field
		}
		set(value) {
			if (ASMUtils.getInterface("4e996da89df0e2af53b1678f68dca245", 16) != null) {
				ASMUtils.getInterface("4e996da89df0e2af53b1678f68dca245", 16).accessFunc(16, arrayOf<Any>(value), this)
				return
			}
			field = value
		}
	var errorCode: Int = 0
		get() {
			if (ASMUtils.getInterface("4e996da89df0e2af53b1678f68dca245", 17) != null) {
				return ASMUtils.getInterface("4e996da89df0e2af53b1678f68dca245", 17).accessFunc(17, arrayOf<Any>(), this) as Int
			}
			return field
		}
		set(value) {
			if (ASMUtils.getInterface("4e996da89df0e2af53b1678f68dca245", 18) != null) {
				ASMUtils.getInterface("4e996da89df0e2af53b1678f68dca245", 18).accessFunc(18, arrayOf<Any>(value), this)
				return
			}
			field = value
		}
	/**
	 * This val is created once with the model, so the reference never changes, although whoever
	 * holds it may change its contents. It has only a getter, at index 19, which is why the
	 * numbering skips a setter here.
	 */
	val payGetShowUserInfo: PayGetShowUserInfo = PayGetShowUserInfo()
		get() {
			if (ASMUtils.getInterface("4e996da89df0e2af53b1678f68dca245", 19) != null) {
				return ASMUtils.getInterface("4e996da89df0e2af53b1678f68dca245", 19).accessFunc(19, arrayOf<Any>(), this) as PayGetShowUserInfo
			}
			return field
		}
	/**
	 * The index pair resumes at 20 and 21 after the getter-only property above.
	 */
	var wechatURL: String = ""
		get() {
			if (ASMUtils.getInterface("4e996da89df0e2af53b1678f68dca245", 20) != null) {
				return ASMUtils.getInterface("4e996da89df0e2af53b1678f68dca245", 20).accessFunc(20, arrayOf<Any>(), this) as String
			}
			return field
		}
		set(value) {
			if (ASMUtils.getInterface("4e996da89df0e2af53b1678f68dca245", 21) != null) {
				ASMUtils.getInterface("4e996da89df0e2af53b1678f68dca245", 21).accessFunc(21, arrayOf<Any>(value), this)
				return
			}
			field = value
		}
	/**
	 * Follows the same get and set pattern with indices 22 and 23; set stores the token exactly as
	 * given.
	 */
	var payToken: String = ""
		get() {
			if (ASMUtils.getInterface("4e996da89df0e2af53b1678f68dca245", 22) != null) {
				return ASMUtils.getInterface("4e996da89df0e2af53b1678f68dca245", 22).accessFunc(22, arrayOf<Any>(), this) as String
			}
			return field
		}
		set(value) {
			if (ASMUtils.getInterface("4e996da89df0e2af53b1678f68dca245", 23) != null) {
				ASMUtils.getInterface("4e996da89df0e2af53b1678f68dca245", 23).accessFunc(23, arrayOf<Any>(value), this)
				return
			}
			field = value
		}
}
