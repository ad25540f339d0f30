/*
 * Uploads a local video to an object-storage bucket, publishes it to the backend, and reports
 * progress to registered listeners. createUploadTask marks the detail as uploading, checks the
 * storage config, and builds an object key from the user id, a timestamp and the file's MD5. It
 * then starts an async put whose progress events are posted to the main thread for each listener.
 * When the upload succeeds, the publish API call runs, and its success sends progress 100 with the
 * detail. Both the upload failure and the publish failure go through fail, which marks the detail
 * as failed and notifies the listeners.
 */
package cn.callerio.news.ui.littlevideo.activity

import android.os.Handler
import android.os.Looper
import cn.callerio.news.MyApp
import cn.callerio.news.basic.utils.logger.YouthLogger
import cn.callerio.news.model.UGCVideoDetail
import cn.callerio.news.network.api.ApiService
import cn.callerio.news.ui.splash.helper.AppConfigHelper
import cn.callerio.news.utils.ToastUtils
import cn.callerio.news.utils.UserUtil
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import io.reactivex.functions.Consumer
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.CopyOnWriteArraySet

object PublishKit {

    /**
     * A copy-on-write set ignores a second registration of the same listener, and each loop
     * iterates over a snapshot, so a listener can add or remove itself during a callback.
     */
    private val callBackList = CopyOnWriteArraySet<PublishUploadCallBack>()

    /**
     * Returns true as soon as the async upload has started, not when it finishes. Returns false,
     * with a toast, if the file path or any required config value is null or blank. The progress
     * fields are reset before that check, so they change even when it returns false.
     */
    fun createUploadTask(file: String?, ugcVideoDetail: UGCVideoDetail): Boolean {
        ugcVideoDetail.apply {
            progress = 0
            percent = "0%"
            status = 102
            upload_status1 = "正在上传"
            upload_status2 = "上传中..."
        }
        val ossSetting = AppConfigHelper.getConfig().oss_setting
        if (ossSetting != null && !file.isNullOrBlank() && !ossSetting.video_cdn.isNullOrBlank() &&
                !ossSetting.video_bucket.isNullOrBlank() && !ossSetting.accessKeyId.isNullOrBlank() && !ossSetting.secretKeyId.isNullOrBlank()) {
            val md5 = calculateMD5(File(file))
            val video_cdn = ossSetting.video_cdn
            val video_bucket = ossSetting.video_bucket
            // Uses the configured key pair with an empty security token.
            val credentialProvider = OSSStsTokenCredentialProvider(ossSetting.accessKeyId, ossSetting.secretKeyId, "")
            val conf = ClientConfiguration()
            // Connect and socket timeouts are 15 s each, with at most 5 concurrent requests and
            // one retry after an error.
            conf.connectionTimeout = 15 * 1000
            conf.socketTimeout = 15 * 1000
            conf.maxConcurrentRequest = 5
            conf.maxErrorRetry = 1
            val oss = OSSClient(MyApp.getAppContext(), video_cdn, credentialProvider, conf)
            // The slashes in the pattern make nested folders, so the key becomes
            // lehuo/video/<uid>/<yyyyMM>/<dd>/<HHmmss><md5>.mp4, using the device's default locale
            // and time zone.
            val simpleDateFormat = SimpleDateFormat("yyyyMM/dd/HHmmss", Locale.getDefault())
            val date = simpleDateFormat.format(Date())
            val client_id = UserUtil.getUser().uid
            val objectKey = "lehuo/video/$client_id/$date$md5.mp4"
            val put = PutObjectRequest(video_bucket, objectKey, file)
            put.progressCallback = object : OSSProgressCallback<PutObjectRequest> {
                // Holds the last reported percentage for this request, so repeated callbacks with
                // the same value are dropped.
                var mProgress = 0
                override fun onProgress(request: PutObjectRequest, currentSize: Long, totalSize: Long) {
                    // Truncates to a whole percentage, e.g. 512 of 2048 bytes gives 25.
                    val progress = (currentSize.toDouble() / totalSize.toDouble() * 100).toInt()
                    try {
                        // A value of 100 is never sent from here, because 100 is reported only
                        // after the publish call succeeds.
                        if (mProgress != progress && progress < 100) {
                            mProgress = progress
                            callBackList.forEach {
                                // Posts once per listener to the main looper, so listeners can
                                // update the UI.
                                Handler(Looper.getMainLooper()).post {
                                    it.onProgress(request.objectKey, progress, false, null)
                                }
                            }
                            YouthLogger.d("PublishKit", "${request.objectKey} progress:$progress currentSize: $currentSize totalSize: $totalSize")
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            val task = oss.asyncPutObject(put, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) {
                    YouthLogger.d("PublishKit", "UploadSuccess")
                    YouthLogger.e("PublishKit upload : ", ugcVideoDetail.toString())

                    // The published URL joins the CDN base and the object key, and the MD5
                    // computed above is sent along with it.
                    val call = ApiService.getInstance().publish(
                        ugcVideoDetail.title,
                        ugcVideoDetail.desc,
                        "$video_cdn/${request.objectKey}",
                        ugcVideoDetail.file_duration,
                        ugcVideoDetail.file_size,
                        md5)
                    // Success is delivered on whatever thread the publish observable emits on, not
                    // posted to the main looper like progress is.
                    call.subscribe(Consumer {
                        callBackList.forEach { callBack ->
                            callBack.onProgress(request.objectKey, 100, false, ugcVideoDetail)
                        }
                    }, Consumer {
                        // Publish errors reuse fail with the throwable's message, which may be
                        // null.
                        fail(request.objectKey, ugcVideoDetail, it.message)
                    })
                }

                override fun onFailure(request: PutObjectRequest, clientException: ClientException?, serviceException: ServiceException?) {
                    // Every upload failure shows the same fixed message to the user, and the
                    // exception details are only logged.
                    fail(request.objectKey, ugcVideoDetail, "网络异常，请稍后重试")
                    clientException?.printStackTrace()
                    if (serviceException != null) {
                        YouthLogger.e("PublishKit", "ErrorCode" + serviceException.errorCode)
                        YouthLogger.e("PublishKit", "RequestId  " + serviceException.requestId)
                        YouthLogger.e("PublishKit", "HostId " + serviceException.hostId)
                        YouthLogger.e("PublishKit", "RawMessage " + serviceException.rawMessage)
                    }
                }
            })
            // Set right after starting the upload, so callers can match this detail to the key
            // passed to onProgress.
            ugcVideoDetail.object_key = objectKey
            return true
        }
        ToastUtils.showToast("获取配置失败")
        return false
    }

    /**
     * Posts to the main thread. There it sets status 101 and the failure labels, shows a toast
     * with the message, and sends each listener progress 0 with fail set to true and no model.
     */
    internal fun fail(objectKey: String, item: UGCVideoDetail, message: String?) {
        Handler(Looper.getMainLooper()).post {
            item.apply {
                status = 101
                upload_status1 = "上传失败"
                upload_status2 = "请重试"
            }
            ToastUtils.toast(message)
            callBackList.forEach {
                it.onProgress(objectKey, 0, true, null)
            }
        }
    }

    fun addProgressListener(listener: PublishUploadCallBack) {
        callBackList.add(listener)
    }

    fun removeProgressListener(listener: PublishUploadCallBack) {
        callBackList.remove(listener)
    }

    //计算MD5值
    private fun calculateMD5(updateFile: File): String? {
        // Reads the file in 8 KiB chunks and returns a 32-character lowercase hex digest. Returns
        // null if MD5 is unavailable or the file is missing, and wraps read errors in a
        // RuntimeException.
        var digest: MessageDigest? = null
        var fileInputStream: InputStream? = null
        try {
            try {
                digest = MessageDigest.getInstance("MD5")
            } catch (e: NoSuchAlgorithmException) {
                YouthLogger.e("PublishKit", e)
                return null
            }
            try {
                fileInputStream = FileInputStream(updateFile)
            } catch (e: FileNotFoundException) {
                YouthLogger.e("PublishKit", e)
                return null
            }
            val buffer = ByteArray(8192)
            var len: Int
            while (true) {
                // read returns -1 at the end of the stream, which exits the loop.
                len = fileInputStream!!.read(buffer)
                if (len > 0) {
                    digest?.update(buffer, 0, len)
                } else {
                    break
                }
            }
            val md5sum = digest!!.digest()
            // Signum 1 makes the digest a non-negative number, so toString(16) has no minus sign.
            val bigInt = BigInteger(1, md5sum)
            var output = bigInt.toString(16)
            // toString drops leading zeros, so padding restores 32 characters; e.g. a digest
            // beginning 0x0f prints 31 digits and gains one leading zero.
            output = String.format("%32s", output).replace(' ', '0')
            return output
        } catch (e: IOException) {
            throw RuntimeException("Unable to process file for MD5", e)
        } finally {
            try {
                // Runs on every exit path. The null-safe call skips closing when the stream was
                // never opened.
                fileInputStream?.close()
            } catch (e: IOException) {
                YouthLogger.e("PublishKit", e)
            }
        }
    }

}
