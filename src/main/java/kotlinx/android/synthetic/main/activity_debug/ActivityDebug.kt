// Accessors the kotlin-android-extensions compiler plugin would generate for layout
// activity_debug (the plugin has no Maven build).
package kotlinx.android.synthetic.main.activity_debug

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.ctrip.ct.R

val Activity.recyclerView: RecyclerView get() = findViewById<RecyclerView>(R.id.recyclerView)!!
