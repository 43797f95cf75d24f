package com.ctrip.ibu.localization.shark.sharkeditor

/**
 * Where a text shown on screen came from, so the editor can name its Shark key.
 */
data class EditKeyStore(val appId: String, val key: String, val locale: String)
