/*
 * Opens the system content picker for videos and passes a picked Uri to the listener.
 */
package cn.callerio.news.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity

/** Opens the system picker for a video and hands the chosen Uri to the listener. */
class TakeGalleryOrCamera<T : FragmentActivity>(private val host: T) {

    class Media(val uri: Uri)

    private var listener: ((Media) -> Unit)? = null

    fun setOnImageSelectedListener(listener: (Media) -> Unit) {
        this.listener = listener
    }

    fun gotoVideo() {
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("video/*").addCategory(Intent.CATEGORY_OPENABLE)
        host.startActivityForResult(intent, REQUEST_VIDEO)
    }

    /**
     * The host must forward its results here; only this request code with RESULT_OK and a non-null
     * Uri reaches the listener.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val uri = data?.data
        if (requestCode == REQUEST_VIDEO && resultCode == Activity.RESULT_OK && uri != null) {
            listener?.invoke(Media(uri))
        }
    }

    companion object {
        /**
         * The request code that marks the picker's result as this helper's.
         */
        const val REQUEST_VIDEO = 0x1201
    }
}
