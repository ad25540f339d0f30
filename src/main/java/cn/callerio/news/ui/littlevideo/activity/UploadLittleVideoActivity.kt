/*
 * Lets the user pick a video, reads its length and a cover frame, collects a title and
 * description, and hands them to PublishKit as an upload task. onCreate reads the launch source
 * and wires the views, and initData creates the picker. A picked video is parsed on an io thread,
 * which fills currentVideo and videoDuration, while the text watchers fill videoTitle and
 * videoDesc. The publish button runs uploadVideo, which checks these fields and shows the progress
 * dialog. publishUploadCallBack then updates that dialog until it closes on success or failure.
 * The callback is registered in initListener and removed in onDestroy.
 */
package cn.callerio.news.ui.littlevideo.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.fragment.app.FragmentActivity
import cn.callerio.news.R
import cn.callerio.news.base.MoreActivity
import cn.callerio.news.basic.base.BaseActivity
import cn.callerio.news.basic.base.interfaces.ImmersiveBarInfo
import cn.callerio.news.basic.utils.YouthResUtils
import cn.callerio.news.basic.utils.logger.YouthLogger
import cn.callerio.news.basic.utils.runBackgroundThread
import cn.callerio.news.basic.widget.TitleBar
import cn.callerio.news.databinding.ActivityUploadLittleVideoBinding
import cn.callerio.news.model.UGCVideoDetail
import cn.callerio.news.network.RxSchedulers
import cn.callerio.news.service.point.sensors.IActivitySensorsTrackerListener
import cn.callerio.news.ui.littlevideo.fragment.MyUploadLittleVideoFragment
import cn.callerio.news.ui.splash.ZQPermissionUtils
import cn.callerio.news.utils.ImageUtils
import cn.callerio.news.utils.TakeGalleryOrCamera
import cn.callerio.news.utils.ToastUtils
import cn.callerio.news.utils.YouthStorageUtils
import cn.callerio.news.view.dialog.LoadingProgressDialog
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.UriUtils
import com.component.common.utils.DeviceScreenUtils
import io.reactivex.Observable
import java.io.File

class UploadLittleVideoActivity: BaseActivity(), IActivitySensorsTrackerListener {

    private val binding by lazy {
        ActivityUploadLittleVideoBinding.inflate(layoutInflater)
    }

    /**
     * Launch source read from the FROM extra. Only from_upload_video_dialog opens the picker
     * without a tap.
     */
    private var from = 0

    /**
     * Stays null until initData runs, so the ?. calls before that do nothing.
     */
    private var mTakeGalleryOrCamera: TakeGalleryOrCamera<FragmentActivity>? = null

    override fun getImmersiveBarInfo(): ImmersiveBarInfo {
        return ImmersiveBarInfo(
            false,
            true,
            YouthResUtils.getColor(R.color.color_222222),
            -1
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // A missing extras bundle or key gives 0, so the picker waits for a tap on the cover.
        from = intent.extras?.getInt(FROM, 0) ?: 0

        initView()
        initListener()
        initData()

        // initData has already created the picker by this point, so start(context, 1) opens it as
        // soon as the permission callback fires.
        if (from == from_upload_video_dialog) {
            ZQPermissionUtils.checkSdCardPermission(this) {
                mTakeGalleryOrCamera?.gotoVideo()
            }
        }
    }

    private fun initView() {
        // If the layout has no view with this id, no back listener is set and only closeButton
        // finishes the page.
        binding.root.findViewById<TitleBar>(R.id.titlebar_container)?.let { titleBar ->
            titleBar.setBackListener {
                finish()
            }
        }
    }

    private fun initListener() {
        binding.closeButton.setOnClickListener {
            finish()
        }
        binding.videoCover.setOnClickListener {
            ZQPermissionUtils.checkSdCardPermission(this) {
                mTakeGalleryOrCamera?.gotoVideo()
            }
        }

        binding.videoTitle.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {

            }

            // Saves the title for uploadVideo and updates the counter. The counter turns red only
            // when the length equals titleMaxCount, so 29 characters keep the normal color and 30
            // turn it red.
            override fun afterTextChanged(editable: Editable) {
                videoTitle = binding.videoTitle.text.toString()

                val currentCount = binding.videoTitle.text.length

                binding.titleCountText.text = DeviceScreenUtils.getStr(R.string.text_count_value, currentCount, titleMaxCount)
                binding.titleCountText.setTextColor(if (titleMaxCount == currentCount) Color.RED else DeviceScreenUtils.getResourcesColor(R.color.text_content_color))
            }
        })
        binding.videoDesc.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {

            }

            // Same as the title watcher, but for the description and its limit of descMaxCount,
            // 100.
            override fun afterTextChanged(editable: Editable) {
                videoDesc = binding.videoDesc.text.toString()

                val currentCount = binding.videoDesc.text.length

                binding.descCountText.text = DeviceScreenUtils.getStr(R.string.text_count_value, currentCount, descMaxCount)
                binding.descCountText.setTextColor(if (descMaxCount == currentCount) Color.RED else DeviceScreenUtils.getResourcesColor(R.color.text_content_color))
            }
        })
        binding.publishLittleVideo.setOnClickListener {
            uploadVideo()
        }
        // Paired with removeProgressListener in onDestroy, so the callback does not outlive the
        // page.
        PublishKit.addProgressListener(publishUploadCallBack)
    }

    private fun initData() {
        mTakeGalleryOrCamera = TakeGalleryOrCamera<FragmentActivity>(this)

        // Each pick replaces currentVideo. If it ends up null, the let below skips parsing, and
        // uploadVideo later asks for a video.
        mTakeGalleryOrCamera?.setOnImageSelectedListener { media ->
            currentVideo = UriUtils.uri2File(media.uri)
            // Parsing runs on the io scheduler and the cover is set on main. A parsing error reaches
            // the subscriber, which shows a retry toast.
            Observable.create<Any> {
                currentVideo?.let { videoFile ->
                    parseVideoCover(videoFile)
                }

            }.compose(RxSchedulers.io_main())
                .subscribe({

                }, {
                    ToastUtils.showToast("视频解析异常，请重试")
                })
        }
    }

    /**
     * Sets videoDuration as a side effect and posts the frame to the cover view. It also writes
     * the frame to the temp image file and returns it. The retriever is released on both the
     * success and the error path.
     */
    private fun parseVideoCover(videoFile: File): Bitmap? {
        var bitmap: Bitmap? = null
        val media = MediaMetadataRetriever()
        try {
            media.setDataSource(videoFile.absolutePath)
            // A duration of 15320 becomes 15 through integer division, and a missing value becomes
            // 0.
            val duration = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)

            // duration is reported in milliseconds
            videoDuration = (duration?:"0").toInt() / 1000

            // With no time given, the retriever picks a frame itself. This may be null, and then
            // the cover and the temp file are left unchanged.
            bitmap = media.getFrameAtTime()

            if (bitmap != null) {
                // Needed because this method runs on the io scheduler, and views must be changed
                // on the main thread.
                runOnUiThread { binding.videoCover.setImageBitmap(bitmap) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Handed on to the subscriber, which asks the user to try again.
            throw e
        } finally {
            media.release()
        }

        // The temp file written here is deleted in onDestroy.
        if (bitmap != null) {
            val tempImageFile = YouthStorageUtils.getTempImageFile()
            if (FileUtils.createOrExistsFile(tempImageFile)) {
                ImageUtils.saveBitmap(bitmap, tempImageFile, null)
            }
        }

        return bitmap
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The picker only learns of the user's choice through this forwarded result.
        mTakeGalleryOrCamera?.onActivityResult(requestCode, resultCode, data);
    }

    override fun onDestroy() {
        // Unregistered before super so that no late progress can touch a finishing page.
        PublishKit.removeProgressListener(publishUploadCallBack)
        FileUtils.delete(YouthStorageUtils.getTempImageFile())
        super.onDestroy()
    }

    /**
     * Shared by uploadVideo, which shows it, and by the callback, which updates and dismisses it.
     */
    val progressDialog: LoadingProgressDialog by lazy { LoadingProgressDialog.newInstance(this) }
    private val publishUploadCallBack by lazy {
        object : PublishUploadCallBack {
            override fun onProgress(key: String, progress: Int, fail: Boolean, model: UGCVideoDetail?) {
                // Progress arriving while the dialog is hidden, for example after a failure closed
                // it, is ignored.
                if (progressDialog.isShowing) {
                    // 100 counts as success even if fail is set.
                    if (progress == 100) {
                        progressDialog.dismiss()
                        ToastUtils.toast("上传成功")
                        toMyUploadLittleVideoFragment()
                        finish()
                    } else {
                        // Progress 45 becomes 0.45 on the dialog.
                        progressDialog.updateProgress(progress / 100F)
                        if (fail) {
                            progressDialog.dismiss()
                            ToastUtils.toast("上传失败，请重试")
                        }
                    }
                }
            }
        }
    }

    /**
     * Filled by the picker and the text watchers, and read by uploadVideo.
     */
    private var currentVideo: File? = null
    private var videoTitle: String? = null
    private var videoDesc: String? = null
    private var videoDuration = 0

    private val titleMaxCount = 30
    private val descMaxCount = 100


    /**
     * A missing or deleted file falls out of the let and gets the select-a-video toast. The early
     * returns keep that toast from showing after the title or description prompts.
     */
    private fun uploadVideo() {
        currentVideo?.let { videoFile ->
            if (videoFile.exists()) {
                if (videoTitle.isNullOrBlank()) {
                    ToastUtils.toast("请输入视频标题")
                    return
                }
                if (videoDesc.isNullOrBlank()) {
                    ToastUtils.toast("请输入视频描述")
                    return
                }

                progressDialog.showDialog("正在上传视频", false, true)
                // The duration is in whole seconds and the size is in bytes, both sent as strings.
                val videoDetail = UGCVideoDetail().apply {
                    title = videoTitle
                    desc = videoDesc
                    file_duration = videoDuration.toString()
                    file_size = videoFile.length().toString()
                }
                YouthLogger.e("PublishKit pre : ", videoDetail.toString())
                // currentVideo is read again when the background task runs, not when the button is
                // tapped.
                runBackgroundThread {
                    // A task that did not start reports nothing, so its dialog is closed here.
                    if (!PublishKit.createUploadTask(currentVideo?.absolutePath, videoDetail)) {
                        runOnUiThread { progressDialog.dismiss() }
                    }
                }
                return
            }
        }

        ToastUtils.toast("请先选择视频")
    }

    /**
     * Opens the list of the user's uploads after a successful upload.
     */
    internal fun toMyUploadLittleVideoFragment() {
        MoreActivity.toActivity(this, MyUploadLittleVideoFragment::class.java)
    }

    companion object {
        /**
         * Key for the launch source, read in onCreate.
         */
        const val FROM = "FROM"

        const val from_upload_video_dialog = 1

        /**
         * Passes from as the FROM extra, and 1 makes the picker open right away.
         */
        fun start(context: Context, from: Int) {
            val intent = Intent(context, UploadLittleVideoActivity::class.java)
            intent.putExtra(FROM, from)
            context.startActivity(intent)
        }
    }

    /**
     * Page name reported to the sensors tracker.
     */
    override fun getSensorsPageName(): String = "little_video_upload_page"

    override fun getSensorsPageTitle(): String = "小视频上传页"

}
