/*
 * Exercises the little-video upload flow against the running backend. It covers the hint sheet's
 * routes, the upload screen's field checks and counters, and publishing through the progress
 * dialog to the user's uploads. It also checks PublishKit's object key and progress reports,
 * failures from a bad bucket or missing upload settings, and the bind-phone prompt. Before each
 * test, userAndConfig grants storage reading, makes sure a user exists and waits for a fresh
 * config with upload settings. A video is picked by answering the screen's GET_CONTENT request
 * with a file URI, and each click is followed by a short fixed wait. The two tests that edit the
 * shared config restore it in finally.
 */
package cn.callerio.news.upload

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import cn.callerio.news.MyApp
import cn.callerio.news.NewsTestRunner
import cn.callerio.news.R
import cn.callerio.news.base.MoreActivity
import cn.callerio.news.helper.RegisterUserHelper
import cn.callerio.news.model.UGCVideoDetail
import cn.callerio.news.server.BackendServer
import cn.callerio.news.shownTexts
import cn.callerio.news.third.zqgame.WebActivity
import cn.callerio.news.ui.homearticle.HomeActivity
import cn.callerio.news.ui.littlevideo.activity.PublishKit
import cn.callerio.news.ui.littlevideo.activity.PublishUploadCallBack
import cn.callerio.news.ui.littlevideo.activity.UploadLittleVideoActivity
import cn.callerio.news.ui.littlevideo.dialog.BindPhoneDialog
import cn.callerio.news.ui.littlevideo.dialog.UploadLittleVideoDialog
import cn.callerio.news.ui.littlevideo.fragment.CreativeIncomeRankFragment
import cn.callerio.news.ui.littlevideo.fragment.MyUploadLittleVideoFragment
import cn.callerio.news.ui.splash.helper.AppConfigHelper
import cn.callerio.news.ui.usercenter.activity.BindPhoneActivity
import cn.callerio.news.utils.YouthStorageUtils
import cn.callerio.news.view.MultipleStatusView
import cn.callerio.news.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.math.BigInteger
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date

@RunWith(NewsTestRunner::class)
class UploadLittleVideoTest {

    @Before
    fun userAndConfig() {
        // Grants storage reading before any screen opens the picked file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        // The config that this start loads, not the one an earlier test left, which it replaces later.
        val earlier = AppConfigHelper.getConfig()
        RegisterUserHelper.checkUserIdIsEmpty {}
        // The check compares identity: the config must be a different object from the earlier one
        // and carry oss_setting, and the user id must be set.
        assertTrue(waitUntil { MyApp.getUser().userId != null && AppConfigHelper.getConfig().let { it !== earlier && it.oss_setting != null } })
    }

    /**
     * %032x pads the digest to 32 lowercase hex digits. This keeps leading zeros that BigInteger's
     * own text would drop, so a digest starting 0x0a gives 0a....
     */
    private fun md5(bytes: ByteArray) = String.format("%032x", BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)))

    /**
     * The default content is 300,000 bytes cycling through 0 to 250. Every call overwrites the
     * same clip.mp4 in the cache directory.
     */
    private fun videoFile(bytes: ByteArray = ByteArray(300_000) { (it % 251).toByte() }) =
        File(MyApp.getAppContext().cacheDir, "clip.mp4").apply { writeBytes(bytes) }

    /**
     * Reads the fragment extra from the next started activity; that intent is consumed, so a
     * second call sees a later start.
     */
    private fun startedFragment(activity: Activity): String? = shadowOf(activity).nextStartedActivity?.getStringExtra("fragment")

    /**
     * from is passed under UploadLittleVideoActivity.FROM, and setup runs the screen through to
     * resumed.
     */
    private fun uploadScreen(from: Int): UploadLittleVideoActivity = Robolectric.buildActivity(
        UploadLittleVideoActivity::class.java,
        Intent(MyApp.getAppContext(), UploadLittleVideoActivity::class.java).putExtra(UploadLittleVideoActivity.FROM, from)
    ).setup().get()

    private fun pickVideo(activity: UploadLittleVideoActivity, file: File) {
        // The screen must already have asked for a file with GET_CONTENT. The result hands back
        // the file's URI as the chosen item.
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }

    /** Opens the upload screen, picks a video, fills title and description and taps publish. */
    private fun publishAVideo(): UploadLittleVideoActivity {
        val activity = uploadScreen(UploadLittleVideoActivity.from_upload_video_dialog)
        pickVideo(activity, videoFile())
        activity.findViewById<EditText>(R.id.video_title)!!.setText("标题")
        activity.findViewById<EditText>(R.id.video_desc)!!.setText("描述")
        click(activity, R.id.publish_little_video)
        return activity
    }

    private fun click(activity: Activity, id: Int) {
        activity.findViewById<View>(id)!!.performClick()
        // The fixed 200 ms wait lets the work posted by the click run before the test reads toasts
        // or dialogs.
        waitUntil(200) { false }
    }

    @Test
    fun hintSheetOpensIncomeRankingAndUploadScreen() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        UploadLittleVideoDialog().show(home.supportFragmentManager)
        // A fixed 300 ms wait lets the sheet's dialog show before getLatestDialog reads it.
        waitUntil(300) { false }
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.creative_income_rank_layout)!!.performClick()
        assertEquals(CreativeIncomeRankFragment::class.java.name, startedFragment(home))

        // The ranking with the server stopped shows the no-network view; a click retries.
        BackendServer.stopCurrent()
        val rank = Robolectric.buildActivity(MoreActivity::class.java,
            Intent().putExtra("fragment", CreativeIncomeRankFragment::class.java.name)).setup().get()
        val root = rank.window.decorView
        assertTrue(waitUntil { "网络不可用，点击重试" in shownTexts(root) })
        BackendServer.ensureStarted()
        val status = rank.findViewById<MultipleStatusView>(R.id.status_view)!!
        // The last child of the status view is taken as the retry view it shows on failure.
        status.getChildAt(status.childCount - 1).performClick()
        assertTrue(waitUntil { "旅行的阿杰" in shownTexts(root) })
        val texts = shownTexts(root)
        assertTrue("创作者收益排行榜" in texts)
        // The header date is today in MM月dd日 form, so the assertion follows the device clock.
        assertTrue("${SimpleDateFormat("MM月dd日").format(Date())} 已更新" in texts)
        // Takes six texts starting at the first 1: the top entry's rank, name, work count and
        // income, then the second entry's rank and name.
        assertEquals(listOf("1", "旅行的阿杰", "2个作品", "1227.50元", "2", "厨房小白"),
            texts.subList(texts.indexOf("1"), texts.indexOf("1") + 6))

        UploadLittleVideoDialog().show(home.supportFragmentManager)
        waitUntil(300) { false }
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.upload_layout)!!.performClick()
        val upload = shadowOf(home).nextStartedActivity
        assertEquals(UploadLittleVideoActivity::class.java.name, upload.component!!.className)
        // The upload screen is expected to be started with FROM set to 1.
        assertEquals(1, upload.getIntExtra(UploadLittleVideoActivity.FROM, 0))
    }

    @Test
    fun uploadPublishesTheVideoAndOpensTheUsersUploads() {
        val activity = uploadScreen(UploadLittleVideoActivity.from_upload_video_dialog)
        pickVideo(activity, videoFile())
        activity.findViewById<EditText>(R.id.video_title)!!.setText("洱海日出")
        val titleCount = activity.findViewById<TextView>(R.id.title_count_text)!!
        // The counters show length against a limit, 30 for the title and 100 for the description.
        // 洱海日出 is 4 characters, 30 repeats reach the limit and turn the counter red, and the
        // 7-character description gives 7/100.
        assertEquals("4/30", titleCount.text.toString())
        activity.findViewById<EditText>(R.id.video_title)!!.setText("一".repeat(30))
        assertEquals("30/30", titleCount.text.toString())
        assertEquals(Color.RED, titleCount.currentTextColor)
        activity.findViewById<EditText>(R.id.video_title)!!.setText("洱海日出")
        activity.findViewById<EditText>(R.id.video_desc)!!.setText("清晨六点的洱海")
        assertEquals("7/100", activity.findViewById<TextView>(R.id.desc_count_text)!!.text.toString())

        click(activity, R.id.publish_little_video)
        // The progress dialog was shown (a small upload may already be done and have closed it).
        assertSame(activity.progressDialog, ShadowDialog.getLatestDialog())
        // Waits up to 20 s for the success toast. After it, the dialog is closed, the screen is
        // finishing and the user's uploads page has been started.
        assertTrue(waitUntil(20_000) { ShadowToast.getTextOfLatestToast() == "上传成功" })
        assertFalse(activity.progressDialog.isShowing)
        assertTrue(activity.isFinishing)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(MyUploadLittleVideoFragment::class.java.name, next.getStringExtra("fragment"))
        // Opening that page is expected to show the new video's description and title, loaded from
        // the server.
        val mine = Robolectric.buildActivity(MoreActivity::class.java, next).setup().get()
        assertTrue(waitUntil { "清晨六点的洱海" in shownTexts(mine.window.decorView) })
        assertTrue("洱海日出" in shownTexts(mine.window.decorView))
    }

    @Test
    fun aPickedVideoShowsItsCover() {
        val file = videoFile()
        // Registers a 16 by 9 frame at time 1 for this path, so the metadata retriever has a cover
        // to return.
        ShadowMediaMetadataRetriever.addFrame(file.absolutePath, 1, Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888))
        val activity = uploadScreen(UploadLittleVideoActivity.from_upload_video_dialog)
        pickVideo(activity, file)
        val cover = activity.findViewById<ImageView>(R.id.video_cover)!!
        // The cover is written to a temp image file first. The extra 200 ms then lets the
        // ImageView take it, and its bitmap width of 16 matches the frame.
        assertTrue(waitUntil { YouthStorageUtils.getTempImageFile().length() > 0 })
        waitUntil(200) { false }
        assertEquals(16, (cover.drawable as BitmapDrawable).bitmap.width)
    }

    @Test
    fun publishChecksVideoTitleAndDescription() {
        // The checks run in order: video, then title, then a description that is only spaces. None
        // of these failures shows the progress dialog.
        val activity = uploadScreen(0)
        click(activity, R.id.publish_little_video)
        assertEquals("请先选择视频", ShadowToast.getTextOfLatestToast())
        // Tapping the cover asks for a video, and pickVideo answers that request.
        activity.findViewById<View>(R.id.video_cover)!!.performClick()
        pickVideo(activity, videoFile())
        click(activity, R.id.publish_little_video)
        assertEquals("请输入视频标题", ShadowToast.getTextOfLatestToast())
        activity.findViewById<EditText>(R.id.video_title)!!.setText("标题")
        activity.findViewById<EditText>(R.id.video_desc)!!.setText("   ")
        click(activity, R.id.publish_little_video)
        assertEquals("请输入视频描述", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.progressDialog.isShowing)
    }

    @Test
    fun publishKitKeysByUserDateAndMd5AndReportsWholePercentsThen100() {
        // A file whose MD5 starts with a zero digit: the key still carries all 32 digits.
        val bytes = generateSequence(0) { it + 1 }.map { "clip-$it".repeat(40_000).toByteArray() }.first { md5(it).startsWith("0") }
        // bytes comes from trying clip-N repeated 40,000 times for N = 0, 1, and so on, until the
        // MD5's first hex digit is 0.
        val file = videoFile(bytes)
        val progress = mutableListOf<Int>()
        var key = ""
        var done: UGCVideoDetail? = null
        val listener = object : PublishUploadCallBack {
            // Every report must be a success. The last key is kept, and so is any model passed
            // along.
            override fun onProgress(key0: String, progress0: Int, fail: Boolean, model: UGCVideoDetail?) {
                assertFalse(fail)
                progress += progress0
                key = key0
                if (model != null) done = model
            }
        }
        // Registered before the task starts and removed in finally, so later tests get no reports
        // from this listener.
        PublishKit.addProgressListener(listener)
        val item = UGCVideoDetail(title = "猫", desc = "跳", file_duration = "3", file_size = bytes.size.toString())
        try {
            // createUploadTask is expected to return true and set the item's status to 102
            // straight away, before the upload finishes.
            assertTrue(PublishKit.createUploadTask(file.absolutePath, item))
            assertEquals(102, item.status)
            assertTrue(waitUntil(20_000) { done != null })
        } finally {
            PublishKit.removeProgressListener(listener)
        }
        // Key layout is lehuo/video, the user id, a six-digit part, a two-digit part, then six
        // digits directly followed by all 32 MD5 digits and .mp4.
        assertTrue(Regex("lehuo/video/${MyApp.getUser().userId}/\\d{6}/\\d{2}/\\d{6}${md5(bytes)}\\.mp4").matches(key))
        assertEquals(key, item.object_key)
        assertTrue(done === item)
        // The reports end with 100. Those before it must be more than three, all between 0 and 99
        // and strictly rising, so no value repeats.
        assertEquals(100, progress.last())
        val partial = progress.dropLast(1)
        assertTrue(partial.size > 3 && partial.all { it in 0..99 } && partial.zipWithNext().all { (a, b) -> a < b })
        // The server took the object and accepted its MD5: the upload is among the user's videos.
        val mine = Robolectric.buildActivity(MoreActivity::class.java,
            Intent().putExtra("fragment", MyUploadLittleVideoFragment::class.java.name)).setup().get()
        assertTrue(waitUntil { "猫" in shownTexts(mine.window.decorView) })
    }

    @Test
    fun failedUploadReportsFailAndClosesTheDialog() {
        // The shared oss_setting object is edited in place, which is why the bucket is restored in
        // finally.
        val oss = AppConfigHelper.getConfig().oss_setting!!
        val bucket = oss.video_bucket
        // With an unknown bucket, the test expects a failure toast, a closed dialog, and the
        // screen left open for another try.
        oss.video_bucket = "no-such-bucket"
        try {
            val activity = publishAVideo()
            assertTrue(waitUntil(20_000) { ShadowToast.getTextOfLatestToast() == "上传失败，请重试" })
            assertFalse(activity.progressDialog.isShowing)
            assertFalse(activity.isFinishing)
        } finally {
            oss.video_bucket = bucket
        }
    }

    @Test
    fun withoutUploadSettingsPublishingClosesTheDialog() {
        val config = AppConfigHelper.getConfig()
        val oss = config.oss_setting
        // With no upload settings, publishing is expected to show a config failure toast and close
        // the dialog; the settings are restored in finally.
        config.oss_setting = null
        try {
            val activity = publishAVideo()
            assertTrue(waitUntil { ShadowToast.getTextOfLatestToast() == "获取配置失败" })
            assertTrue(waitUntil { !activity.progressDialog.isShowing })
        } finally {
            config.oss_setting = oss
        }
    }

    @Test
    fun bindPhonePromptOpensRulesClosesAndBinds() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val dialog = BindPhoneDialog(home).apply { show() }
        // The description holds exactly one clickable span. Clicking it starts WebActivity with a
        // URL whose prefix is checked below.
        val desc = dialog.binding.textDesc
        (desc.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java).single().onClick(desc) }
        val web = shadowOf(home).nextStartedActivity
        assertEquals(WebActivity::class.java.name, web.component!!.className)
        assertTrue(web.getStringExtra(WebActivity.EXTRA_URL)!!.startsWith("http://www.cac.gov.cn/"))
        // This button is expected to close the prompt.
        dialog.binding.textGoTaskCenter.performClick()
        assertFalse(dialog.isShowing)

        val again = BindPhoneDialog(home).apply { show() }
        // The main button closes the prompt and starts the bind screen, which is then built from
        // that started intent.
        again.binding.textBtn.performClick()
        assertFalse(again.isShowing)
        val bind = Robolectric.buildActivity(BindPhoneActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // Submitting a phone number is expected to show a success toast and finish the bind
        // screen.
        bind.findViewById<EditText>(R.id.bind_phone_input)!!.setText("13800138000")
        bind.findViewById<TextView>(R.id.bind_phone_submit)!!.performClick()
        assertTrue(waitUntil { ShadowToast.getTextOfLatestToast() == "绑定成功" })
        assertTrue(bind.isFinishing)
    }
}
