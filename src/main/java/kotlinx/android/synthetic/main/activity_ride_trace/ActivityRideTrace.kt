// Accessors the kotlin-android-extensions compiler plugin would generate for layout
// activity_ride_trace (the plugin has no Maven build).
package kotlinx.android.synthetic.main.activity_ride_trace

import android.app.Activity
import android.view.View
import com.ctrip.ct.R

val Activity.backBtn: View get() = findViewById<View>(R.id.backBtn)!!
