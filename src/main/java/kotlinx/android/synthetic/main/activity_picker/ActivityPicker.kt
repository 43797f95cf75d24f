// Accessors the kotlin-android-extensions compiler plugin would generate for layout
// activity_picker (the plugin has no Maven build).
package kotlinx.android.synthetic.main.activity_picker

import android.app.Activity
import android.view.View
import com.ctrip.ct.R

val Activity.fragment_container: View get() = findViewById<View>(R.id.fragment_container)!!
