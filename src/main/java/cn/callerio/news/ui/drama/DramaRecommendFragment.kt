/*
 * Shows a full-screen short-drama recommendation feed from the DJX SDK inside a home tab and
 * layers playback-aware behaviour on top of it. When the view is created it positions the index
 * box below the status bar and, only if the SDK has started, loads a draw widget and puts its
 * fragment into flContainer. The widget listener records whether a video is playing, shows
 * interstitial ads at configured pages, opens the detail screen for the next episode and builds
 * each item's overlay. Global dialog listeners pause the widget while a queued dialog appears
 * during playback and resume it once the queue empties and this screen is resumed. Lifecycle and
 * visibility callbacks are forwarded to the widget fragment, and the keep-screen-on flag follows
 * this tab's visibility.
 */
package cn.callerio.news.ui.drama

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.Lifecycle
import cn.callerio.news.R
import cn.callerio.news.basic.base.DialogManager
import cn.callerio.news.basic.event.LoginEvent
import cn.callerio.news.basic.event.LoginOutEvent
import cn.callerio.news.basic.event.RxStickyBus
import cn.callerio.news.basic.utils.immersionbar.ImmersionBar
import cn.callerio.news.basic.utils.logger.YouthLogger
import cn.callerio.news.databinding.FragmentDramaRecommendBinding
import cn.callerio.news.databinding.ItemDramaVideoRecommendHomeBinding
import cn.callerio.news.extensions.addObserverExt
import cn.callerio.news.extensions.getDp2px
import cn.callerio.news.extensions.setOnNotFastClickListener
import cn.callerio.news.mob.config.ModuleMediaConfigHelper
import cn.callerio.news.mob.loader.MobInterstitialLoaderHelper
import cn.callerio.news.service.point.sensors.IFragmentSensorsTrackerListener
import cn.callerio.news.ui.drama.utils.DJXHolder
import cn.callerio.news.ui.homearticle.HomeBaseFragment
import cn.callerio.news.ui.splash.helper.AppConfigHelper
import cn.callerio.news.ui.taskcenter.helper.TaskCenterHelper
import cn.callerio.news.utils.ToastUtils
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.IDJXService
import com.bytedance.sdk.djx.IDJXWidget
import com.bytedance.sdk.djx.interfaces.listener.IDJXDrawListener
import com.bytedance.sdk.djx.model.DJXDrama
import com.bytedance.sdk.djx.model.DJXError
import com.bytedance.sdk.djx.model.DJXOthers
import com.component.common.utils.YouthStatusBarUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class DramaRecommendFragment : HomeBaseFragment(), IFragmentSensorsTrackerListener {

    companion object {

        fun newInstance(): DramaRecommendFragment {
            return DramaRecommendFragment()
        }
    }

    /**
     * Stays null until init runs and remains null when the SDK did not start, so every forwarding
     * call below becomes a no-op in that case.
     */
    private var djxWidget: IDJXWidget? = null

    /**
     * Inflated once, so onCreateView hands back the same root view each time it is called.
     */
    private val binding by lazy {
        FragmentDramaRecommendBinding.inflate(layoutInflater)
    }

    private val mobInterstitialLoaderHelper by lazy {
        MobInterstitialLoaderHelper()
    }
    /**
     * Set true by the play and continue callbacks and false by the over and completion callbacks;
     * the dialog show listener reads it to decide whether playback must be paused.
     */
    private val ksVideoPlaying = ObservableBoolean(false)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initViewClick()
        initListener()
        // Without a started SDK no widget is created, so flContainer stays empty.
        if (DJXSdk.isStartSuccess()) {
            init()
        }

    }

    private fun init() {
        djxWidget = DJXHolder.loadDramaDraw(null, object : IDJXDrawListener() {
            override fun onDJXVideoPlay(map: MutableMap<String, Any>?) {
                super.onDJXVideoPlay(map)
                ksVideoPlaying.set(true)
                rewardScoreViewStart(map)
            }

            override fun onDJXVideoContinue(map: MutableMap<String, Any>?) {
                super.onDJXVideoContinue(map)
                ksVideoPlaying.set(true)
                rewardScoreViewStart(map)
            }

            private fun rewardScoreViewStart(map: MutableMap<String, Any>?) {

            }

            // Ads start at the configured start index and then repeat every insert-size pages.
            // With start 3 and size 4, positions 0 to 2 do nothing, 3 shows an ad, 4 to 6 do
            // nothing, and 7 (page index 4) and 11 (page index 8) show ads.
            override fun onDJXPageChange(position: Int, map: MutableMap<String, Any>?) {
                super.onDJXPageChange(position, map)
                val dramaRecommendStartIndex = ModuleMediaConfigHelper.loadDramaRecommendStartIndex()
                val dramaRecommendInsertSize = ModuleMediaConfigHelper.loadDramaRecommendInsertSize()
                if (position < dramaRecommendStartIndex) {
                    return
                }
                if (dramaRecommendStartIndex == position) {
                    showMobInterstitial()
                    return
                }
                val pageIndex = position - dramaRecommendStartIndex
                if (pageIndex % dramaRecommendInsertSize == 0) {
                    showMobInterstitial()
                }
            }

            override fun onDJXVideoOver(map: MutableMap<String, Any>?) {
                super.onDJXVideoOver(map)
                ksVideoPlaying.set(false)
            }

            // Flags the detail screen to play the next episode, then resolves the current drama
            // through toDetailNext.
            override fun onDJXVideoCompletion(map: MutableMap<String, Any>?) {
                super.onDJXVideoCompletion(map)
                ksVideoPlaying.set(false)
                DramaDetailActivity.setPlayNext(true)
                ToastUtils.showToast("即将播放下一集")
                toDetailNext(map)

            }

            private fun toDetailNext(map: MutableMap<String, Any>?) {
                // Only a Long value is accepted; a missing key or a value of any other type gives
                // null, and nothing is requested.
                val id = map?.get("drama_id") as? Long
                id?.let {
                    DJXSdk.service().requestDrama(
                        mutableListOf(it),
                        object : IDJXService.IDJXCallback<List<DJXDrama>> {
                            override fun onSuccess(data: List<DJXDrama>?, others: DJXOthers?) {
                                // A null or empty result returns without opening the detail
                                // screen.
                                val drama = data?.firstOrNull() ?: return
                                DramaDetailActivity.start(mAct, drama)
                            }

                            override fun onError(error: DJXError) {
                                ToastUtils.showToast("下一集加载失败")
                            }
                        })
                }
            }

            // Builds the overlay for one feed item from the SDK map: title, description,
            // completion state, episode count and the current episode number.
            override fun createCustomView(
                container: ViewGroup?,
                map: MutableMap<String, Any>?
            ): View {
                val dramaHomeBinding = ItemDramaVideoRecommendHomeBinding.inflate(
                    LayoutInflater.from(context)
                )

                dramaHomeBinding.titleText.text = map?.get("title").toString()
                dramaHomeBinding.descText.text = map?.get("desc").toString()
                // Only a status equal to the Int 0 gives the finished label; any other value, or
                // no value at all, gives the unfinished label.
                val finish = if (map?.get("status") == 0) "已完结" else "未完结"
                dramaHomeBinding.indexNumText.text = "${finish}共${map?.get("total")}集"
                dramaHomeBinding.rewardTipsText.text = "刷短剧领金币"
                // The reward tips are hidden when the app runs as the clean version.
                dramaHomeBinding.rewardTipsLayout.isVisible = AppConfigHelper.isCleanVersion.not()

                dramaHomeBinding.moreBtn.setOnClickListener {
                    djxWidget?.openMoreDialog()
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
                dramaHomeBinding.indexText.text = "第${map?.get("index")}集"

                // Follows the same path as video completion, including the play-next flag, but
                // shows no toast.
                dramaHomeBinding.nextIndexLayout.setOnNotFastClickListener {
                    DramaDetailActivity.setPlayNext(true)
                    toDetailNext(map)
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }

                // Calls favorDrama with true for the item's drama_id and reports the outcome in a
                // toast; the click is tracked even when there is no id.
                dramaHomeBinding.favoriteBtn.setOnNotFastClickListener {
                    val id = map?.get("drama_id") as? Long
                    id?.let {
                        DJXSdk.service().favorDrama(
                            id,
                            true,
                            object : IDJXService.IDJXCallback<Any> {
                                override fun onSuccess(data: Any?, others: DJXOthers?) {
                                    ToastUtils.showToast("已加入追剧列表~")
                                }

                                override fun onError(error: DJXError) {
                                    ToastUtils.showToast("加入追剧失败")
                                }
                            })
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
                return dramaHomeBinding.root
            }


        })?.apply {
            // Gives the widget fragment this fragment's current visibility hint before it is
            // attached.
            fragment?.userVisibleHint = userVisibleHint
        }
        // Committing immediately attaches the widget fragment synchronously, and still commits if
        // state has already been saved.
        djxWidget?.let {
            childFragmentManager.beginTransaction().run {
                replace(R.id.flContainer, it.fragment)
                commitNowAllowingStateLoss()
            }
        }

        // Shared by the three listeners below; it is non-null only while the widget has been
        // paused for a dialog and still has to be resumed.
        var dismissDialogRunnable: Runnable? = null
        // Pauses only when a dialog is queued and a video is playing, by clearing the widget
        // fragment's visibility hint and storing a runnable that restores it.
        DialogManager.addGlobalShowListener(viewLifecycleOwner.lifecycle) { dialog ->
            if (DialogManager.dialogQueueSize == 0) {
                return@addGlobalShowListener
            }
            if (ksVideoPlaying.get() == false) {
                return@addGlobalShowListener
            }
            YouthLogger.v("BaseFragment", "检测到有弹窗出现,需暂停")
            djxWidget?.apply {
                fragment?.userVisibleHint = false
            }
            dismissDialogRunnable = Runnable {
                djxWidget?.apply {
                    fragment?.userVisibleHint = true
                }
            }

        }

        // 全局弹窗消失监听
        DialogManager.addGlobalDismissListener(viewLifecycleOwner.lifecycle) { dialog ->
            if (DialogManager.dialogQueueSize == 0 && dismissDialogRunnable != null) {
                // 确保当前界面是可见的
                if (lifecycle.currentState == Lifecycle.State.RESUMED) {
                    // Resumes only when the dialog queue is empty and this fragment is RESUMED;
                    // otherwise the runnable is kept for the onResume observer below.
                    YouthLogger.v("BaseFragment", "弹窗清空:检测到弹窗为空,需继续播放")
                    dismissDialogRunnable?.run()
                    dismissDialogRunnable = null
                }
            }
        }


        // Covers the case where the last dialog closed while the screen was not resumed, resuming
        // playback when focus returns.
        viewLifecycleOwner.lifecycle.addObserverExt(onResume = {
            if (DialogManager.dialogQueueSize == 0 && dismissDialogRunnable != null) {
                YouthLogger.v("BaseFragment", "获取焦点:检测到弹窗为空,需继续播放")
                dismissDialogRunnable?.run()
                dismissDialogRunnable = null
            }
        })
    }


    /**
     * Returns when no position id is configured; otherwise any pending interstitial request is
     * cancelled before a new non-preloaded request is made, and its result is ignored.
     */
    private fun showMobInterstitial() {
        val positionId = ModuleMediaConfigHelper.loadDramaRecommendInterstitialPositionId() ?: return
        mobInterstitialLoaderHelper.handleCancelMediaRequest()
        mobInterstitialLoaderHelper.requestInterstitial(
            activity = requireActivity(),
            positionKey = "",
            positionId = positionId,
            isPreLoad = false,
            callback = { },
        )
    }

    /**
     * Forwards the pause to the widget fragment, which is a child of this fragment.
     */
    override fun onPause() {
        super.onPause()
        djxWidget?.fragment?.onPause()
    }

    /**
     * Keeps the screen on while this tab is visible, paired with onHidden below.
     */
    override fun onVisible() {
        super.onVisible()
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onHidden() {
        super.onHidden()
        // Cleared while this tab is hidden or paused, so the other tabs let the screen turn off.
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * Forwards the hidden state to the widget fragment and reapplies the transparent status bar
     * each time the tab is shown again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        djxWidget?.fragment?.onHiddenChanged(hidden)
        if (!hidden) {
            initStatusBar()
        }
    }


    /**
     * Keeps the widget fragment's hint in step with this fragment's hint, so switching tabs also
     * switches playback visibility.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        djxWidget?.fragment?.userVisibleHint = isVisibleToUser
    }

    /**
     * Sets the keep-screen-on flag at creation time and moves the index box down by the status bar
     * height plus 18.getDp2px(). For example, a 72 px status bar with getDp2px giving 54 results
     * in a top margin of 126 px.
     */
    private fun initView() {
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        val params = binding.dramaIndexBoxView.layoutParams as FrameLayout.LayoutParams
        params.topMargin = ImmersionBar.getStatusBarHeight(this) + 18.getDp2px()
        // The index box is bound only after the task list request succeeds, and a failure is
        // ignored; onResume binds it again in either case.
        TaskCenterHelper.httpGetNewTaskList({
            binding.dramaIndexBoxView.bindActivity(viewLifecycleOwner)
        }, {})
    }


    override fun initStatusBar() {
        YouthStatusBarUtils.setStatusBar(this, R.color.transparent, true, false)
    }


    private fun initViewClick() {

    }

    private fun initListener() {

    }

    /**
     * Subscribes to logout and login events through the sticky bus, tied to this fragment's
     * lifecycle, and routes each one to its handler below.
     */
    override fun onRegisterEvent() {
        val bus = RxStickyBus.getInstance()
        bus.toObservable(lifecycle, LoginOutEvent::class.java) {
            onLoginOutEvent(it)
        }
        bus.toObservable(lifecycle, LoginEvent::class.java) {
            onLoginEvent(it)
        }
    }

    private fun onLoginEvent(loginEvent: LoginEvent) {

    }

    private fun onLoginOutEvent(loginOutEvent: LoginOutEvent) {

    }


    /**
     * Forwards the resume to the widget fragment and binds the index box again on every resume.
     */
    override fun onResume() {
        super.onResume()
        djxWidget?.fragment?.onResume()
        binding.dramaIndexBoxView.bindActivity(viewLifecycleOwner)
    }

    /**
     * The name returned here and the two page values below identify this tab to the home base
     * class and to Sensors tracking.
     */
    override fun getFragmentName(): String {
        return "首页短剧"
    }

    override fun getSensorsPageName() = "drama_home"

    override fun getSensorsPageTitle() = "首页短剧"

    override fun isHomeFragment() = true
}
