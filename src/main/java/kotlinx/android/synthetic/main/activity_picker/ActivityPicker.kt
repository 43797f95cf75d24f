// The view accessors that the kotlin-android-extensions plugin would generate for
// layout/activity_picker.xml (no Maven compiler plugin generates them).
package kotlinx.android.synthetic.main.activity_picker

import android.app.Activity
import android.widget.FrameLayout
import com.ctrip.ct.R

val Activity.fragment_container: FrameLayout
    get() = findViewById<FrameLayout>(R.id.fragment_container)!!
