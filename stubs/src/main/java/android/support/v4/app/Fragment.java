/*
 * Stand-in for the support library's Fragment (see ActivityCompat here): ARouter checks fragment
 * routes against it and its annotation processor looks it up by name. It is AndroidX's Fragment.
 */
package android.support.v4.app;

public class Fragment extends androidx.fragment.app.Fragment {
}
