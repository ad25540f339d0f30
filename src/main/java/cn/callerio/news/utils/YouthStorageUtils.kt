/*
 * Returns one fixed image file in the app cache directory; every call names the same path.
 */
package cn.callerio.news.utils

import cn.callerio.news.MyApp
import java.io.File

object YouthStorageUtils {
    fun getTempImageFile(): File = File(MyApp.getAppContext().cacheDir, "temp_image.jpg")
}
