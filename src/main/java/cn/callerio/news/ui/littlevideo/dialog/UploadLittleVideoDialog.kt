/*
 * Bottom sheet offering two actions: opening the creator income ranking page or starting a little
 * video upload. The AppBottomSheet style is set in onCreate, the binding is inflated in
 * onCreateView, and onViewCreated darkens the background, reports a show event and wires the click
 * targets. Each action dismisses the sheet before launching its destination, and the close icon
 * only dismisses. The show(FragmentManager) overload checks for an existing instance before adding
 * one.
 */
package cn.callerio.news.ui.littlevideo.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager

import cn.callerio.news.R
import cn.callerio.news.base.MoreActivity
import cn.callerio.news.databinding.DialogLittleVideoUploadHintBinding
import cn.callerio.news.service.point.sensors.SensorsUtils
import cn.callerio.news.ui.littlevideo.activity.UploadLittleVideoActivity
import cn.callerio.news.ui.littlevideo.fragment.CreativeIncomeRankFragment

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class UploadLittleVideoDialog(onDismiss: (() -> Unit)? = null) : BottomSheetDialogFragment() {

    companion object {
        /**
         * Fragment tag used both to add the sheet and to look up an existing instance.
         */
        private const val TAG = "LittleCommentDialog"
    }

    /**
     * Assigned in onCreateView; reading it earlier throws because it is lateinit.
     */
    private lateinit var binding: DialogLittleVideoUploadHintBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which happens after onCreate, for the
        // theme to apply.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheet)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogLittleVideoUploadHintBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // By this point the dialog window exists. A dimAmount of 0.9 makes the content behind the
        // sheet nearly black, and the attributes are reassigned so the window applies the change.
        dialog?.window?.apply {
            val layoutParams = attributes
            layoutParams.dimAmount = 0.9f
            attributes = layoutParams
        }

        SensorsUtils.trackShowEventByPop("little_video_upload_hint_dialog", "小视频上传提示弹框", "")

        binding.creativeIncomeRankLayout.setOnClickListener {
            dismiss()
            MoreActivity.toActivity(requireContext(), CreativeIncomeRankFragment::class.java)
        }
        binding.uploadLayout.setOnClickListener {
            dismiss()
            UploadLittleVideoActivity.start(requireContext(), UploadLittleVideoActivity.from_upload_video_dialog)
        }

        binding.closeIcon.setOnClickListener { dismiss() }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    fun show(fragmentManager: FragmentManager) {
        // Skips showing when this instance is already added or another fragment with TAG is in the
        // manager, so repeated calls do not stack sheets.
        if (!isAdded && fragmentManager.findFragmentByTag(TAG) == null) {
            show(fragmentManager, TAG)
        }
    }
}
