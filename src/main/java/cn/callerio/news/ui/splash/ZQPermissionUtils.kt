/*
 * Checks and asks for storage read permission before running a caller's action.
 */
package cn.callerio.news.ui.splash

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import cn.callerio.news.utils.ToastUtils

object ZQPermissionUtils {

    /** Runs onGranted once the app may read the shared storage, asking the user first if needed. */
    fun checkSdCardPermission(activity: FragmentActivity, onGranted: () -> Unit) {
        val permission = Manifest.permission.READ_EXTERNAL_STORAGE
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            onGranted()
            return
        }
        // Declared first so the result callback can unregister the launcher it belongs to.
        var launcher: ActivityResultLauncher<String>? = null
        // Registering on the registry with a fixed key works even after the activity has started,
        // unlike the lifecycle-bound registration.
        launcher = activity.activityResultRegistry.register("sd_card_permission", ActivityResultContracts.RequestPermission()) { granted ->
            launcher?.unregister()
            // On denial the action is not run and a toast asks the user to allow storage access.
            if (granted) onGranted() else ToastUtils.showToast("请允许读取存储后再选择视频")
        }
        launcher.launch(permission)
    }
}
