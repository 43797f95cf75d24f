// Accessors the kotlin-android-extensions compiler plugin would generate for the views of layout
// layout_ride_safe_center_view (the plugin has no Maven build).
package kotlinx.android.synthetic.main.layout_ride_safe_center_view.view

import android.view.View
import com.ctrip.ct.R

val View.callPoliceBtn: View get() = findViewById<View>(R.id.callPoliceBtn)!!
val View.shareRideBtn: View get() = findViewById<View>(R.id.shareRideBtn)!!
val View.emergencyContactBtn: View get() = findViewById<View>(R.id.emergencyContactBtn)!!
val View.safetyCenterBtn: View get() = findViewById<View>(R.id.safetyCenterBtn)!!
