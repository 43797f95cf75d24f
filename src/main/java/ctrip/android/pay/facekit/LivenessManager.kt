package ctrip.android.pay.facekit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.lantalio.atom.meglive.facekit.activity.LivenessActivity
import ctrip.android.basebusiness.env.Env
import org.json.JSONException
import org.json.JSONObject

/**
 * Runs one liveness check: gets the face token for the model (unless it has one), opens the face
 * page (LivenessActivity) and hands its result JSON (returnCode, returnMessage, ...) to the
 * listener. Ends that come before the face page answers get the LivenessError JSON.
 */
object LivenessManager {

    interface StartLiveNessListener {
        fun liveNessDataCallback(resultJson: JSONObject)
    }

    private const val TAG_RESULT_FRAGMENT = "pay_liveness_result"
    private const val REQUEST_LIVENESS = 0x1E5

    fun startLiveNess(activity: Activity?, livenessModel: LivenessModel?, listener: StartLiveNessListener?) {
        if (listener == null) {
            return
        }
        if (activity !is FragmentActivity || livenessModel == null || activity.isFinishing) {
            listener.liveNessDataCallback(LivenessError.PARAM_ERROR.toJson())
            return
        }
        LivenessTokenHelper(object : LivenessTokenHelper.LivenessTokenListener {
            override fun getTokenFailed(result: LivenessError) {
                listener.liveNessDataCallback(result.toJson())
            }

            override fun getTokenSuccess(livenessModel: LivenessModel) {
                openFacePage(activity, livenessModel, listener)
            }
        }).getToken(activity, livenessModel)
    }

    private fun openFacePage(activity: FragmentActivity, model: LivenessModel, listener: StartLiveNessListener) {
        val intent = Intent(activity, LivenessActivity::class.java)
        intent.putExtra("token", model.token)
        intent.putExtra("actions", model.step)
        intent.putExtra("skipVerify", model.skipVerify)
        intent.putExtra("ext", model.ext)
        intent.putExtra("isDebug", !Env.isProductEnv())
        // the face check service the page posts the faces to (a setting, so runs can point it elsewhere)
        intent.putExtra("checkFaceUrl", System.getProperty("facelib.checkface.url",
                if (Env.isProductEnv()) "https://face.example" else "https://face.qa.nt.example"))
        val manager = activity.supportFragmentManager
        (manager.findFragmentByTag(TAG_RESULT_FRAGMENT) as? ResultFragment)?.let {
            manager.beginTransaction().remove(it).commitNowAllowingStateLoss()
        }
        val fragment = ResultFragment()
        fragment.listener = listener
        fragment.pendingIntent = intent
        manager.beginTransaction().add(fragment, TAG_RESULT_FRAGMENT).commitNowAllowingStateLoss()
    }

    /**
     * The face page's result. A page closed without one counts as cancelled.
     */
    internal fun parseResult(resultCode: Int, data: Intent?): JSONObject {
        val result = data?.getStringExtra("result")
        if (resultCode != Activity.RESULT_OK || result.isNullOrEmpty()) {
            return LivenessError.CANCELLED.toJson()
        }
        return try {
            JSONObject(result)
        } catch (e: JSONException) {
            LivenessError.CANCELLED.toJson()
        }
    }

    /**
     * Headless fragment that opens the face page for its result and passes the result on.
     */
    class ResultFragment : Fragment() {
        internal var listener: StartLiveNessListener? = null
        internal var pendingIntent: Intent? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            pendingIntent?.let {
                pendingIntent = null
                @Suppress("DEPRECATION")
                startActivityForResult(it, REQUEST_LIVENESS)
            }
        }

        @Deprecated("Deprecated in Java")
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            @Suppress("DEPRECATION")
            super.onActivityResult(requestCode, resultCode, data)
            if (requestCode != REQUEST_LIVENESS) {
                return
            }
            val callback = listener
            listener = null
            activity?.supportFragmentManager?.beginTransaction()?.remove(this)?.commitAllowingStateLoss()
            callback?.liveNessDataCallback(parseResult(resultCode, data))
        }
    }
}
