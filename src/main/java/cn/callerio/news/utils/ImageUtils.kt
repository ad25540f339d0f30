package cn.callerio.news.utils

import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream

object ImageUtils {
    /** Writes the bitmap to the file (JPEG unless a format is given). */
    fun saveBitmap(bitmap: Bitmap, file: File, format: Bitmap.CompressFormat?): Boolean =
        FileOutputStream(file).use { bitmap.compress(format ?: Bitmap.CompressFormat.JPEG, 90, it) }
}
