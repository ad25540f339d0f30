/*
 * Modal prompt asking the user to bind a phone number before commenting or uploading. Its layout
 * is inflated through binding and handed to HomeBaseDialog's initDialog in onCreate, where the
 * description and both buttons are set up. Each button click is reported to SensorsUtils under
 * windowName before the dialog closes, and the show event is reported once the window is attached.
 */
package cn.callerio.news.ui.littlevideo.dialog

import android.content.Context
import android.os.Bundle

import cn.callerio.news.R
import cn.callerio.news.databinding.DialogLittleVideoBindPhoneBinding
import cn.callerio.news.service.nav.NavHelper
import cn.callerio.news.service.point.sensors.SensorsUtils
import cn.callerio.news.ui.homearticle.dialog.HomeBaseDialog
import cn.callerio.news.ui.usercenter.activity.BindPhoneActivity
import cn.callerio.news.utils.UiUtil

import com.blankj.utilcode.util.SpanUtils

class BindPhoneDialog(activity: Context) : HomeBaseDialog(activity) {

    /**
     * Shared prefix for every tracking call here; element ids are built from it, e.g.
     * little_video_bind_phone_cancel_button.
     */
    private val windowName = "little_video_bind_phone"

    /**
     * Inflated on first access, which is the initDialog call in onCreate.
     */
    val binding: DialogLittleVideoBindPhoneBinding by lazy { DialogLittleVideoBindPhoneBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initDialog(binding.root)

        // Builds the description as one styled string: only the bracketed title in the middle is
        // clickable, drawn in color_507daf without underline, and opens a web page through
        // NavHelper.
        SpanUtils.with(binding.textDesc)
            .append("应")
            .append("《互联网跟帖评论服务管理规定》").setClickSpan(UiUtil.getColor(R.color.color_507daf), false) {
                NavHelper.toWeb(activity, "http://www.cac.gov.cn/2022-11/16/c_1670253725725039.htm")
            }
            .append("，发言评论和上传需要绑定手机号").create()

        binding.textGoTaskCenter.setOnClickListener {
            SensorsUtils.trackElementClickEventByPop(windowName, "${windowName}_cancel_button", "暂不绑定")
            dismiss()
        }

        // Tracks the button's current label as the element text, then dismisses before starting
        // BindPhoneActivity with argument 1.
        binding.textBtn.setOnClickListener {
            SensorsUtils.trackElementClickEventByPop(windowName, "${windowName}_bind_button", binding.textBtn.text?.toString())
            dismiss()
            BindPhoneActivity.start(context, 1)
        }
    }

    /**
     * Show tracking runs here rather than in onCreate, so it is tied to the window being attached.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        SensorsUtils.trackShowEventByPop(windowName, "小视频绑定手机号提示弹框", "")
    }
}
