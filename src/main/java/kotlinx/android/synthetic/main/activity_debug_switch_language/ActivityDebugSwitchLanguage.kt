// Accessors the kotlin-android-extensions compiler plugin would generate for layout
// activity_debug_switch_language (the plugin has no Maven build).
package kotlinx.android.synthetic.main.activity_debug_switch_language

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.ctrip.ct.R

val Activity.list_language: ListView get() = findViewById<ListView>(R.id.list_language)!!
val Activity.current_language: TextView get() = findViewById<TextView>(R.id.current_language)!!
val Activity.btn_confirm: Button get() = findViewById<Button>(R.id.btn_confirm)!!
val Activity.et_language: EditText get() = findViewById<EditText>(R.id.et_language)!!
