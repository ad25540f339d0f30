/*
 * Shows a vertical, swipeable feed of short videos for one channel and plays the video on the
 * selected page. Lists come from LittleVideoViewModel through two LiveData streams: one replaces
 * the pages and one replaces or appends them. Page selection drives togglePlayback, which binds
 * the page's player, fetches a detail with the play address for non-ad items and starts playback
 * through one shared PlaybackController. Global dialogs pause playback and restart it later, and
 * ad-load callbacks redraw the affected page. The resume and pause callbacks register and remove
 * that ad hook, may trigger an automatic refresh, and publish the current article and a play
 * action through LittleVideoEventListener.
 */
package cn.callerio.news.ui.littlevideo

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import cn.callerio.news.MyApp
import cn.callerio.news.R
import cn.callerio.news.basic.base.BaseFragment
import cn.callerio.news.basic.base.DialogManager
import cn.callerio.news.basic.base.OnDialogDismissListener
import cn.callerio.news.basic.base.OnDialogShowListener
import cn.callerio.news.basic.event.RxStickyBus
import cn.callerio.news.basic.utils.YouthNetworkUtils
import cn.callerio.news.basic.utils.YouthThreadUtils
import cn.callerio.news.basic.utils.logger.YouthLogger
import cn.callerio.news.databinding.LittleVideoFragmentBinding
import cn.callerio.news.extensions.LifecycleEventObserverExt
import cn.callerio.news.helper.RegisterUserHelper
import cn.callerio.news.listener.OperatListener
import cn.callerio.news.mob.cache.ModuleMediaCacheManager
import cn.callerio.news.mob.cache.callback.ModuleMediaRequestCallback
import cn.callerio.news.mob.config.ModuleMediaConfigHelper
import cn.callerio.news.model.ArticleFromPosition
import cn.callerio.news.model.ChannelItem
import cn.callerio.news.model.LittleVideoBean
import cn.callerio.news.model.LittleVideoRefreshInfo
import cn.callerio.news.model.ZqModel
import cn.callerio.news.model.event.LittleVideoRecommendEvent
import cn.callerio.news.model.login.AbLoginCallBack
import cn.callerio.news.network.api.ApiService
import cn.callerio.news.network.RetrofitException
import cn.callerio.news.service.point.sensors.bean.content.GoodShowParam
import cn.callerio.news.ui.home.dailywithdraw.dialog.DailyWithdrawPlusOneFloatDialog
import cn.callerio.news.ui.homearticle.articledetail.ArticleDetailConfigInfo
import cn.callerio.news.ui.shortvideo.ArticleByteDanceReportManager
import cn.callerio.news.ui.shortvideo.ShortVideoListKit
import cn.callerio.news.ui.shortvideo2.dialog.ShortVideoFloatDialog
import cn.callerio.news.ui.shortvideo2.dialog.ShortVideoRewardDialog
import cn.callerio.news.utils.ArticleUtils
import cn.callerio.news.utils.ToastUtils
import com.bytedance.playerkit.player.playback.PlaybackController
import com.bytedance.volc.vod.scenekit.data.model.VideoItem
import com.bytedance.volc.vod.scenekit.ui.video.scene.shortvideo.ShortVideoStrategy
import com.scwang.smart.refresh.layout.constant.RefreshState
import io.reactivex.disposables.Disposable
import io.reactivex.internal.observers.BlockingBaseObserver
import java.lang.ref.SoftReference

/**
 * Fragment for one channel's video feed, created through newInstance; onOperate lets its host
 * request an automatic refresh.
 */
class LittleVideoTTFragment : BaseFragment(), LifecycleObserver, OperatListener {

    companion object {

        private const val TAG = "LittleVideoTTFragment"
        /**
         * Bundle key under which setChannelData stores the channel and onCreate reads it back.
         */
        private const val KEY_CHANNEL = "channel"

        @JvmStatic
        fun newInstance(channelItem: ChannelItem?): Fragment = LittleVideoTTFragment().apply {
            setChannelData(channelItem)
        }
    }

    private lateinit var binding: LittleVideoFragmentBinding
    private lateinit var mChannelItem: ChannelItem
    private val viewModel by viewModels<LittleVideoViewModel>()

    /**
     * Lazy because it reads binding; it must first be touched after onCreateView has inflated the
     * layout, which onViewCreated does.
     */
    private val adapter: LittleVideoTTAdapter by lazy {
        LittleVideoTTAdapter(lifecycle, binding.littleVideoViewPager)
    }
    /**
     * Filled in onViewCreated with at most one position id; the ad callback ignores any position
     * id not in this set.
     */
    private val videoFeedPositionIds = HashSet<String>()
    /**
     * Article of the page last passed to togglePlayback; it is set before the holder check, so it
     * already points at the new page while a retry is pending.
     */
    private var mArticle: LittleVideoBean? = null

    /**
     * Set when a page is shown without a playable address; the detail response then starts
     * playback and clears it.
     */
    var isNeedPlayAfterGet = false
    /**
     * Asks startAfterRefresh to play once the next list arrives; set by pull-to-refresh,
     * autoRefresh and onResume.
     */
    private var isNeedRefreshPlay = false
    var isPaused = false

    /**
     * Player of the bound page; set to null whenever the shown list is about to be replaced, so
     * that onResume does not resume a stale player.
     */
    internal var currentPlayer: LittleVideoTTPlayer? = null
    var littleVideoListener: LittleVideoEventListener = LittleVideoEventListener

    /**
     * The shared controller gets littleVideoListener as its playback listener once, on first use.
     */
    private val mController: PlaybackController by lazy {
        TTPlayerUtil.getPlaybackController().apply {
            addPlaybackListener(
                littleVideoListener
            )
        }
    }
    /**
     * Time of the last refresh request; checkAutoRefreshList passes it to
     * ArticleUtils.isReadyReferensh to decide whether the list is stale. It is 0 until the first
     * refresh.
     */
    var refreshTime: Long = 0
    private var isToBindPhone = false
    private var videoDetailSubscribe: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (arguments?.getSerializable(KEY_CHANNEL) as? ChannelItem)?.also { this.mChannelItem = it }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = LittleVideoFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Order matters: the adapter is attached before the page callback, and initListener registers
     * the LiveData observers before initData sends the first request, so its result is not missed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.littleVideoViewPager.orientation = ViewPager2.ORIENTATION_VERTICAL
        binding.littleVideoViewPager.adapter = adapter
        binding.refreshLayout.setEnableHeaderTranslationContent(false)
        // Uses the parent fragment's cover_group view as the refresh header's normal head; it is
        // null when the parent or that view is absent.
        binding.pullRefreshHeader.setNormalHead(
            parentFragment?.view?.findViewById(
                R.id.cover_group
            )
        )
        binding.littleVideoViewPager.registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    YouthLogger.d(TAG, "onPageSelected  $position  $isVisible")
                    // Starts the selected page first, then may load more, then forces an ad page
                    // to play using the mArticle that togglePlayback just set.
                    togglePlayback(position)
                    loadMoreData(position)
                    //强制播放广告
                    mArticle?.also {
                        if (!it.drawFeedPositionId.isNullOrEmpty()) {
                            LittleVideoEventListener.forcePlayAdVideo(it)
                        }
                    }
                }
            }
        )
        // A blank or null position id is not added, which leaves the ad callback with nothing to
        // react to.
        ModuleMediaConfigHelper.loadLittleVideoFeedInsertPositionId().also {
            if (!it.isNullOrEmpty()) {
                videoFeedPositionIds.add(it)
            }
        }
        initListener()
        initData()
        ModuleMediaConfigHelper.handleModuleDrawFlowPreloadList("SmallVideoReward")
    }

    override fun onDestroy() {
        super.onDestroy()
        // A detail that arrives later would load into the pages of a destroyed screen.
        videoDetailSubscribe?.dispose()
        littleVideoListener.lastArticleGlobal = null
    }

    /**
     * Loads the next batch once the selected page is within the last two. Example: with 10 items,
     * position 7 gives 10 > 10, so nothing happens; position 8 gives 11 > 10, so a request goes
     * out. Every later selection in that range requests again.
     */
    private fun loadMoreData(position: Int) {
        if (position + 3 > adapter.data.size) {
            requestData()
        }
    }


    /**
     * Always ends a running refresh animation first. An empty list then shows, depending on the
     * network and the channel, the user-channel empty view, an empty image or the no-network view.
     */
    private fun setStateView(isEmpty: Boolean = false) {
        if (binding.refreshLayout.state == RefreshState.Refreshing) {
            binding.refreshLayout.finishRefresh()
        }
        if (!isEmpty) {
            binding.statusView.showContent()
        } else {
            if (YouthNetworkUtils.isAvailable()) {
                YouthLogger.d(TAG, "show empty view")
                // No page is bound while the empty view shows, so onResume must not resume the old
                // player.
                currentPlayer = null
                if (isUserChannel()) {
                    binding.statusView.showEmpty(
                        View.inflate(context, R.layout.empty_littile_video_view, null).apply {
                            findViewById<View>(R.id.little_video_empty_button)!!.setOnClickListener {
                                // The empty view's button posts LittleVideoRecommendEvent for
                                // whichever subscriber handles it.
                                RxStickyBus.getInstance().post(LittleVideoRecommendEvent())
                            }
                            this.layoutParams =
                                ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT
                                )
                        }
                    )
                } else {
                    binding.statusView.showEmptyWithImage(R.drawable.little_video_empty)
                }
            } else {
                binding.statusView.showNoNetwork()
            }
        }
    }

    /**
     * Wires the dialog-driven pause and resume, pull-to-refresh, the two list observers and the
     * item-child click handler.
     */
    private fun initListener() {


        // Shared by both dialog listeners: the show listener stores a resume action and the
        // dismiss listener runs it once.
        var showRunnable: Runnable? = null
        val showListener = OnDialogShowListener { dialog ->
            val dialogName = dialog.javaClass.simpleName
            // The reward, withdraw plus-one and float dialogs do not pause the video; any other
            // dialog pauses it only while the dialog queue is not empty.
            if (dialogName != ShortVideoRewardDialog::class.java.simpleName &&
                (dialogName != DailyWithdrawPlusOneFloatDialog::class.java.simpleName) &&
                (dialogName != ShortVideoFloatDialog::class.java.simpleName) &&
                DialogManager.getDialogQueueSize() != 0
            ) {
                YouthLogger.d(TAG, "GlobalDialog: pauseVideo")
                currentPlayer?.pauseVideo(false)
                showRunnable = Runnable {
                    YouthLogger.d(
                        TAG, "GlobalDialog: startVideo(${lifecycle.currentState})"
                    )
                    // When the last dialog closes, playback resumes only if the fragment is
                    // resumed; otherwise the player is paused with true instead of false.
                    if (lifecycle.currentState == Lifecycle.State.RESUMED) {
                        currentPlayer?.start()
                    } else {
                        currentPlayer?.pauseVideo(true)
                    }
                }
            }

        }
        val dismissListener = OnDialogDismissListener {
            // Waits until every queued dialog is gone. Several dialogs therefore resume the video
            // once, at the end, and later shows only overwrite the pending action.
            if (DialogManager.getDialogQueueSize() == 0) {
                showRunnable?.run()
                showRunnable = null
            }
        }
        // Both listeners are registered on create and removed on destroy, so they do not outlive
        // this fragment's lifecycle.
        lifecycle.addObserver(
            LifecycleEventObserverExt(onCreate = {
                DialogManager.addGlobalShowListener(lifecycle, showListener)
                DialogManager.addGlobalDismissListener(lifecycle, dismissListener)
            }, onDestroy = {
                DialogManager.removeGlobalShowListener(showListener)
                DialogManager.removeGlobalDismissListener(dismissListener)
            })
        )
        binding.refreshLayout.setOnRefreshListener {
            isNeedRefreshPlay = true
            requestData(true)
        }
        // A full replacement always jumps to page 0 without animation, plays if a refresh asked
        // for it, and hands the whole list to ShortVideoStrategy.
        viewModel.viewList.observe(viewLifecycleOwner) {
            adapter.setList(it)
            if (adapter.data.isEmpty() && lifecycle.currentState == Lifecycle.State.RESUMED) {
                // Stops the shared controller so no audio plays behind an empty feed.
                mController.stopPlayback()
            }
            setStateView(adapter.data.isEmpty())
            if (adapter.data.isNotEmpty()) {
                binding.littleVideoViewPager.setCurrentItem(
                    0,
                    false
                )
                startAfterRefresh()
                setStrategyData()
            }
        }
        viewModel.viewRefreshData.observe(viewLifecycleOwner) {
            YouthLogger.d(TAG, "refreshData.refreshType:${it.refreshType}")
            // Type 0 replaces the list and type 1 appends to it and passes the new items to the
            // strategy; any other type leaves the list unchanged but still runs the footer
            // handling.
            when (it.refreshType) {
                0 -> {
                    adapter.setList(it.array ?: arrayListOf())
                }
                1 -> {
                    adapter.addData(it.array ?: arrayListOf())
                    strategyAddData(it)
                }
            }
            setLoadingType(it.footType)
            if (binding.refreshLayout.state == RefreshState.Refreshing) {
                binding.refreshLayout.finishRefresh()
            }
        }
        // Any child click on an item starts a WeChat login, whose success callback does nothing
        // here.
        adapter.setOnItemChildClickListener { _, _, _ ->
            ZqModel.getLoginModel().wxLogin(object : AbLoginCallBack() {
                override fun onSuccess() {
                }
            })
        }
    }

    /**
     * Skipped while paused; onResume calls it again later.
     */
    private fun startAfterRefresh() {
        if (isNeedRefreshPlay && !isPaused) {
            YouthLogger.d(TAG, "startAfterRefresh")
            binding.root.postDelayed({
                // Rechecks the flag inside the delayed action: if two calls fall within 200 ms,
                // the first action clears the flag and plays, and the second finds it false and
                // does nothing.
                if (isNeedRefreshPlay) {
                    isNeedRefreshPlay = false
                    play()
                }
            }, 200)
        }
    }

    private fun setLoadingType(footType: Int) {
        var type = footType
        // Without network the foot type is forced to 3. Only type 4 (FOOT_NO_MORE) updates the status view.
        if (!YouthNetworkUtils.isAvailable()) {
            type = 3
        }
        when (type) {
            LittleVideoViewModel.FOOT_NO_MORE -> {

                setStateView(adapter.data.isEmpty())
            }
        }
    }

    /**
     * Binds the player of the page at currentPosition and picks one of three paths. With a play
     * address and no queued dialog it plays at once. For an item whose checkMobDrawFeedMediaValid
     * is false, again with no dialog, it also plays at once. Otherwise it pauses the previous
     * player and waits for the detail request. Non-ad items always fetch their detail, even when
     * an address is already known.
     */
    private fun togglePlayback(currentPosition: Int) {
        if (adapter.data.size > 0) {
            // Reads adapter.data at currentPosition with no bounds check; callers pass the pager's
            // current or selected position.
            mArticle = adapter.data[currentPosition]
            ArticleByteDanceReportManager.littleReportVideoStartPlay(mArticle, ArticleFromPosition.LIST)
            YouthLogger.d(TAG, "try play position :$currentPosition")
            val holder: RecyclerView.ViewHolder? = adapter.getRecyclerViewOrNull()
                ?.findViewHolderForAdapterPosition(currentPosition)
            // The page's ViewHolder may not be laid out yet, for example right after
            // setCurrentItem. This retries every 100 ms until the holder exists, or until the
            // fragment is gone, so that a closed screen starts no detail request.
            if (holder == null) {
                binding.littleVideoViewPager.postDelayed({
                    if (isAdded) togglePlayback(currentPosition)
                }, 100)
                return
            }
            // The previous page's player, kept so that it can be paused on the waiting path.
            val lastPlayer = currentPlayer
            //开始这个视频
            currentPlayer = (holder as? LittleVideoTTViewHolder<*>)?.videoPlayer
            //有播放地址且中途无对话框时才去播放
            if (currentPlayer != null && !TextUtils.isEmpty(mArticle?.video_play_url)
                && DialogManager.getDialogQueueSize() == 0
            ) {
                isNeedPlayAfterGet = false
                YouthLogger.d(TAG, "play title :${mArticle?.title}")
                playVideo()
            } else if (currentPlayer != null && mArticle?.checkMobDrawFeedMediaValid() == false
                && DialogManager.getDialogQueueSize() == 0
            ) {
                //展示打底广告
                isNeedPlayAfterGet = false
                YouthLogger.d(TAG, "展示打底广告！")
                playVideo()
            } else {
                //暂停上一个视频，获取详情后再播放
                lastPlayer?.pauseVideo(false)
                // getVideoDetailData's response starts playback when this flag is set; otherwise
                // the response only updates the article.
                isNeedPlayAfterGet = true
            }
            //非广告视频去拉取视频详情
            mArticle?.also { article ->
                if (article.drawFeedPositionId.isNullOrEmpty()) {
                    getVideoDetailData(article)
                }
            }
        }
        // Reached only after a holder is found, since the retry path returns before it. It reports
        // an exposure for the current article's ad_item, if there is one.
        mArticle?.also { littleVideoArticle ->
            littleVideoArticle.ad_item?.also {
                GoodShowParam(
                    elemType = "hot_video",
                    elemId = it.id,
                    elemTitle = it.title,
                    typeCode = it.card_type.toString(),
                    typeName = it.card_label.title
                ).track()
            }
        }

    }

    /**
     * Requests the play address for one article. On success the article itself is updated, so
     * returning to that page later takes the play-at-once path.
     */
    private fun getVideoDetailData(article: LittleVideoBean) {
        ApiService.getInstance().fetchLittileVideoDetail(
            article.id,
            article.catid,
            article.source_type,
        )
            .doOnSubscribe {
                // Keeps the newest request so that onDestroy can dispose it, and also passes it to
                // ShortVideoListKit.
                videoDetailSubscribe = it
                ShortVideoListKit.setVideoUrlSubscribe(it)
            }
            .subscribe(object : BlockingBaseObserver<ArticleDetailConfigInfo>() {
                override fun onNext(response: ArticleDetailConfigInfo) {
                    // A response that is unsuccessful or not playable leaves the article untouched
                    // and only shows a toast if playback was waiting.
                    if (response.success && response.isPlayable) {
                        article.apply {
                            this.video_play_url = response.video_play_url
                            setArticleDetailConfigInfo(response)
                        }
                        YouthLogger.d(
                            TAG,
                            "get data result:${article.title} article.url :${article.url}" + "response.video_play_url：${response.video_play_url}" + "isNeedPlayAfterGet:$isNeedPlayAfterGet"
                        )
                        if (isNeedPlayAfterGet) {
                            // Plays currentPlayer, the page bound most recently, after loading
                            // this article into it.
                            currentPlayer?.initData(article)
                            playVideo()
                            isNeedPlayAfterGet = false
                        }
                    } else {
                        if (isNeedPlayAfterGet) {
                            ToastUtils.showToast("播放异常，请稍后重试~")
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    // Errors stay silent unless a play is pending; a network error gets its own
                    // message.
                    if (isNeedPlayAfterGet) {
                        if (RetrofitException.isNetworkError(e)) {
                            ToastUtils.showToast("无网络，请检查网络~")
                        } else {
                            ToastUtils.showToast("播放异常，请稍后重试~")
                        }
                    }
                }
            })
    }

    /**
     * Publishes the current article and a soft reference to play() for LittleVideoEventListener,
     * then attaches the shared controller and starts the bound player.
     */
    internal fun playVideo() {
        LittleVideoEventListener.currentArticleGlobal = mArticle
        LittleVideoEventListener.currentArticlePlayRunnableGlobal = SoftReference(this::play)
        currentPlayer?.setController(mController)
        currentPlayer?.start()
    }

    /**
     * Reruns togglePlayback on the pager's current page; does nothing while the adapter is empty.
     */
    fun play() {
        val currentItem = binding.littleVideoViewPager.currentItem
        if (currentItem >= 0 && adapter.itemCount > 0) {
            togglePlayback(
                currentItem
            )
        }
    }

    private fun initData() {
        requestData(true)
    }

    /**
     * A refresh records refreshTime and shows the loading view only if no list has been delivered
     * yet. It fetches after RegisterUserHelper.checkUserIdIsEmpty has run, and with no user id it
     * shows the empty state instead. Loading more skips these steps.
     */
    private fun requestData(isRefresh: Boolean = false) {
        if (isRefresh) {
            refreshTime = System.currentTimeMillis()
            viewModel.viewList.value.also {
                if (it.isNullOrEmpty()) {
                    binding.statusView.showLoading()
                }
            }
            RegisterUserHelper.checkUserIdIsEmpty {
                if (!TextUtils.isEmpty(MyApp.getUser().userId)) {
                    getDataFromNet(isRefresh)
                } else {
                    setStateView(true)
                }
            }
        } else {
            getDataFromNet(isRefresh)
        }
    }

    private fun getDataFromNet(isRefresh: Boolean) {
        // The user channel and the other channels use separate view-model requests; both deliver
        // through the same LiveData.
        if (isUserChannel()) {
            viewModel.requestUserVideoData(isRefresh)
        } else {
            viewModel.requestVideoData(isRefresh)
        }
    }

    private fun isUserChannel(): Boolean {
        // A channel id of -1 marks the user channel. mChannelItem is set only when newInstance
        // receives a non-null channel (or, once rebuilt, its arguments hold one); otherwise reading
        // it throws UninitializedPropertyAccessException.
        return mChannelItem.id == -1
    }

    /**
     * Only logs; hiding does not pause playback here.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        YouthLogger.d(TAG, "onHiddenChanged:$hidden")
    }

    /**
     * A null channel changes neither the field nor the arguments.
     */
    private fun setChannelData(channelItem: ChannelItem?) {
        channelItem?.also {
            this.mChannelItem = it
            // Kept in the arguments, so that a fragment the system rebuilds has its channel again.
            arguments = Bundle().apply { putSerializable(KEY_CHANNEL, it) }
        }
    }


    override fun onResume() {
        super.onResume()
        isPaused = false
        // With data and no TTPlayerUtil.littleVideoBean, the list is kept and only refreshed if
        // stale. If that bean is set, the list is cleared and reloaded with a replay flag. With no
        // data, a plain refresh is sent.
        if (adapter.data.isNotEmpty() && TTPlayerUtil.littleVideoBean == null) {
            checkAutoRefreshList()
        } else {
            YouthLogger.d(TAG, "data is empty,try get new data")
            currentPlayer = null
            if (TTPlayerUtil.littleVideoBean != null) {
                isNeedRefreshPlay = true
                binding.statusView.showLoading()
                adapter.data.clear()
                adapter.notifyDataSetChanged()
            }
            requestData(true)
        }
        // Paired with the removal in onPause, so the ad callback acts only while the fragment is
        // resumed.
        insertMobDrawFeedRequestCallback()
        YouthLogger.d(TAG, "onResume:${binding.littleVideoViewPager.currentItem} currentPlayer != null${(currentPlayer != null)}")
        // A surviving player is resumed: the globals are published again, the article is reloaded,
        // a click or a start-play report is sent depending on isFromFeed, and the strategy gets
        // the current items.
        if (currentPlayer != null) {
            LittleVideoEventListener.currentArticleGlobal = mArticle
            LittleVideoEventListener.currentArticlePlayRunnableGlobal = SoftReference(this::play)
            currentPlayer?.initData(mArticle)
            currentPlayer?.onActivityResume()
            if (mArticle?.isFromFeed() == true) {
                ArticleByteDanceReportManager.littleReportVideoClick(mArticle, ArticleFromPosition.LIST)
            } else {
                ArticleByteDanceReportManager.littleReportVideoStartPlay(mArticle, ArticleFromPosition.LIST)
            }
            setStrategyData()
        }
        if (isNeedRefreshPlay) {
            startAfterRefresh()
        }
    }

    /**
     * Appends only the new batch, and only when the adapter already holds convertible items;
     * conversion errors are printed and ignored.
     */
    private fun strategyAddData(refreshData: LittleVideoRefreshInfo) {
        try {
            val items = getItems()
            if (!items.isNullOrEmpty()) {
                ShortVideoStrategy.appendItems(LittleVideoBean.toVideoItems(refreshData.array))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Replaces the strategy's items with the whole adapter list; an empty or null conversion
     * leaves the strategy unchanged.
     */
    private fun setStrategyData() {
        try {
            val items = getItems()
            if (!items.isNullOrEmpty()) {
                ShortVideoStrategy.setItems(getItems())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onPause() {
        super.onPause()
        YouthLogger.d(TAG, "onPause:${binding.littleVideoViewPager.currentItem}")
        // Lets startAfterRefresh skip playing while the fragment is in the background.
        isPaused = true
        currentPlayer?.onActivityPause()
        // The shared controller is stopped only when isActFinish is true; otherwise the player is
        // just paused.
        if (isActFinish) {
            mController.stopPlayback()
        }
        LittleVideoEventListener.lastArticleGlobal = null
        removeMobDrawFeedRequestCallback()
    }

    private fun getItems(): List<VideoItem?>? {
        return LittleVideoBean.toVideoItems(adapter.data)
    }

    /**
     * Stops the pager's nested scroll, flags a replay and runs the refresh layout's auto refresh
     * with no delay, a 250 ms animation and a 1.0 drag rate. That fires the refresh listener and
     * so requestData(true).
     */
    private fun autoRefresh() {
        YouthLogger.d(TAG, "autoRefresh start")
        binding.littleVideoViewPager.stopNestedScroll()

        isNeedRefreshPlay = true
        binding.refreshLayout.autoRefresh(
            0,
            250,
            1.0f,
            false
        )
    }

    private fun checkAutoRefreshList() {
        YouthLogger.d(TAG, "viewModel.value.topTimeMillis$refreshTime")
        if (ArticleUtils.isReadyReferensh(
                refreshTime
            )
        ) {
            // Drops the player before the delayed refresh replaces the list, so that onResume does
            // not resume the old player.
            currentPlayer = null
            binding.refreshLayout.postDelayed({
                YouthLogger.d(TAG, "little video auto refresh start")
                autoRefresh()
            }, 500)
        }
    }

    override fun onOperate(optionId: Int, bundle: Bundle?) {
        // Only option id 3 has an effect; all other ids are ignored.
        if (optionId == 3) {
            autoRefresh()
        }
    }

    private fun insertMobDrawFeedRequestCallback() {
        ModuleMediaCacheManager.insertMobMediaRequestCallback(mobMediaRequestCallback)
    }

    private fun removeMobDrawFeedRequestCallback() {
        ModuleMediaCacheManager.removeMobMediaRequestCallback(mobMediaRequestCallback.id)
    }

    /**
     * Registered in onResume and removed in onPause by its id.
     */
    private val mobMediaRequestCallback =
        object : ModuleMediaRequestCallback("DrawFeed") {
            // Runs on the main thread, where the pager and its list change, and reacts only to
            // position ids registered in videoFeedPositionIds; an empty mob id or position id is
            // ignored as well.
            override fun mobMediaRequestSuccess(mobId: String, positionId: String) {
                super.mobMediaRequestSuccess(mobId, positionId)
                YouthThreadUtils.runOnUiThread {
                    if (videoFeedPositionIds.contains(positionId).not()) {
                        return@runOnUiThread
                    }
                    if (mobId.isEmpty() || positionId.isEmpty()) {
                        return@runOnUiThread
                    }
                    // Scans from the current page to the end for the first ad item whose
                    // checkMobDrawFeedMediaNotify accepts this position id, redraws it and stops.
                    // Example: page 4 of 10 checks indices 4 to 9; earlier pages are never touched
                    // and null items are skipped.
                    var currentItem = binding.littleVideoViewPager.currentItem
                    val size = adapter.data.size
                    if (currentItem < size) {
                        do {
                            val i = currentItem++
                            adapter.getItem(i)?.apply {
                                if (drawFeedPositionId.isNullOrEmpty() || checkMobDrawFeedMediaNotify(
                                        positionId
                                    ).not()
                                ) {
                                    return@apply
                                }
                                notifyMobMediaDataChanged(i)
                                return@runOnUiThread
                            }

                        } while (currentItem < size)
                    }
                }
            }
        }

    /**
     * Skips the redraw when the pager's inner RecyclerView, its first child, is absent or in the
     * middle of a layout pass, since notifying during layout is rejected. A skipped update is not
     * retried.
     */
    private fun notifyMobMediaDataChanged(index: Int) {
        try {
            YouthThreadUtils.runOnUiThread {
                val recyclerView = binding.littleVideoViewPager.getChildAt(0) as RecyclerView?
                if (recyclerView == null || recyclerView.isComputingLayout) {
                    return@runOnUiThread
                }
                adapter.notifyItemChanged(index)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
