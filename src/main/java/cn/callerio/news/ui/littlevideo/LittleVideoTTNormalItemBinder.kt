/*
 * Binds one page of a vertically paged little-video feed, filling author, title, like, comment and
 * share counts and an optional product card from a LittleVideoBean, and wiring the like, share,
 * replay and card clicks. The init block registers a page-change callback and a player listener,
 * ties the countdown job to the pager's lifecycle, and builds a 1200 ms animator that slides the
 * small info block out while the large product card slides in. Each rebind goes through convert:
 * it stores currentItem so that player events and failed requests for other items leave the views
 * alone, then cancels the previous item's countdown, slide and pending runnable before starting
 * this item's. A successful share returns through the callback built in shareLittleVideo, which
 * updates counts and the end-of-play overlay. ProductCountdown decrements a shared IntRef once per
 * second and writes hours, minutes and seconds on the main thread.
 */
package cn.callerio.news.ui.littlevideo

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.viewpager2.widget.ViewPager2
import cn.callerio.news.R
import cn.callerio.news.basic.ext.addDestroyObserver
import cn.callerio.news.basic.ext.getCastActivityOrNull
import cn.callerio.news.basic.ext.getCastFragmentActivityOrNull
import cn.callerio.news.basic.ext.toIntOrZero
import cn.callerio.news.basic.imageload.ImageLoaderHelper
import cn.callerio.news.basic.utils.StringUtils
import cn.callerio.news.basic.utils.YouthAnimationUtils
import cn.callerio.news.basic.utils.YouthSpanString
import cn.callerio.news.basic.utils.YouthToastUtils
import cn.callerio.news.basic.utils.dp2px
import cn.callerio.news.drawable.PlaceholderDrawable
import cn.callerio.news.extensions.isNotNullOrEmpty
import cn.callerio.news.extensions.isPositiveNumber
import cn.callerio.news.extensions.setOnNotFastClickListener
import cn.callerio.news.databinding.LittleVideoViewpagerTtItemBinding
import cn.callerio.news.model.AdLabelItem
import cn.callerio.news.model.BaseResponseModel
import cn.callerio.news.model.LittleVideoBean
import cn.callerio.news.model.NavDialogInfo
import cn.callerio.news.model.share.ShareCallBack
import cn.callerio.news.network.api.ApiService
import cn.callerio.news.service.nav.NavHelper
import cn.callerio.news.service.point.sensors.bean.base.SensorElementClickParam
import cn.callerio.news.service.point.sensors.bean.base.SensorElementShowParam
import cn.callerio.news.service.point.sensors.bean.content.GoodClickParam
import cn.callerio.news.service.point.sensors.bean.content.SensorLikeParam
import cn.callerio.news.service.point.sensors.bean.content.SensorShareParam
import cn.callerio.news.service.share.ShareEnum
import cn.callerio.news.service.share.ShareInfo
import cn.callerio.news.ui.homearticle.articledetail.ArticleDetailConfigInfo
import cn.callerio.news.ui.homearticle.dialog.ArticleDetailsShareToastPopupWindow
import cn.callerio.news.ui.homearticle.dialog.HomeTaskCenter7DayDialog
import cn.callerio.news.ui.homearticle.dialog.ShareSuccessDialog
import cn.callerio.news.ui.shortvideo.utils.VideoFeedUtils
import cn.callerio.news.ui.splash.helper.AppConfigHelper
import cn.callerio.news.utils.ShareManager
import cn.callerio.news.utils.ToastUtils
import cn.callerio.news.utils.UserUtil
import cn.callerio.news.utils.sputils.YouthSpUtils
import cn.callerio.news.view.ExpandTextCallback
import cn.callerio.news.window.YouthWindowManager
import com.google.android.flexbox.FlexboxLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The binding is inflated against the parent without attaching to it, and the pager is kept so
 * that player events and share success can move it to the next page.
 */
internal class LittleVideoTTNormalItemBinder(layoutInflater: LayoutInflater, private val viewPager: ViewPager2, parent: ViewGroup, private val detailsMode: Boolean = false) : LittleVideoTTViewHolder<LittleVideoViewpagerTtItemBinding>(
    LittleVideoViewpagerTtItemBinding.inflate(layoutInflater, parent, false)
) {

    /**
     * Kept so that a later share can dismiss a dialog that is still open before a new one is
     * shown.
     */
    private var mNewUser7DayDialog: HomeTaskCenter7DayDialog? = null
    /**
     * Assigned only at the end of init; animatorRunnable and convert both use it, so nothing may
     * touch it before init finishes.
     */
    private lateinit var animator: ValueAnimator
    /**
     * Set at the start of convert; progress events are matched against its id and like rollbacks
     * against its identity, so a recycled holder never shows another item's state.
     */
    private var currentItem: LittleVideoBean? = null
    /**
     * The running product countdown; it is cancelled on every rebind and when the pager's
     * lifecycle is destroyed.
     */
    private var countdownJob: Job? = null
    /**
     * Posted 2500 ms after binding an ad whose card_type is not 2, and removed again at the next
     * bind so it cannot fire for a newer item.
     */
    private lateinit var animatorRunnable: Runnable

    override fun getVideoPlayer(): LittleVideoTTPlayer {
        return dataBinding.videoItemPlayer
    }

    init {
        // Every holder registers its own callback, so any page selection hides the end-of-play
        // overlay and share tips on every bound page, not only the page that was left.
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                dataBinding.completeGroup.isVisible = false
                dataBinding.littleShareTipsGroup.isVisible = false
                dataBinding.littleShareTipsGroup.clearAnimation()
            }
        })
        // The page's listener and countdown go when the screen holding the pager is destroyed.
        val lifecycle = viewPager.findViewTreeLifecycleOwner()?.lifecycle
        // If the pager has no lifecycle owner yet, the lifecycle is null and no destroy observer
        // is added, which leaves only rebinding to cancel the countdown.
        lifecycle?.addDestroyObserver { countdownJob?.cancel() }
        LittleVideoEventListener.addLittleVideoPlayerListener(lifecycle, object : LittleVideoPlayerListener {

            override fun onStart(article: LittleVideoBean) {
                // Looping is switched off on each start so playback can reach videoDuration, which
                // the progress handler below uses to move to the next page.
                TTPlayerUtil.getPlaybackController().player()?.setLooping(false)
            }

            override fun onProgressUpdate(article: LittleVideoBean) {
                // The listener receives events for all videos; only the item this holder last
                // bound gets through.
                if (article.id != currentItem?.id) {
                    return
                }
                // Share tips appear at 80% of the duration, for example at progress 12000 of a
                // 15000 duration, and only while needShowShareTips is still set.
                if (article.currentProgress >= article.videoDuration * 0.8 && article.needShowShareTips) {
                    if (!dataBinding.littleShareTipsGroup.isVisible) {
                        val configInfo = article.articleDetailConfigInfo
                        // The flag is cleared before the tips are shown, so later progress ticks
                        // of the same article do not show them again.
                        article.needShowShareTips = false
                        dataBinding.littleShareTipsGroup.isVisible = true
                        // The tips hide themselves after 5000 ms; a page change hides them sooner.
                        dataBinding.littleShareTipsGroup.postDelayed({
                            dataBinding.littleShareTipsGroup.isVisible = false
                            dataBinding.littleShareTipsGroup.clearAnimation()
                        }, 5000)
                        // Server text is used only when is_show_share_conf equals 1; any other
                        // value, or a null config, gets the fixed invitation text.
                        dataBinding.littleShareTipsText.text = if (configInfo?.is_show_share_conf == 1) {
                            StringUtils.fromHtmlSafe(configInfo.share_conf?.shareTips())
                        } else {
                            StringUtils.fromHtmlSafe("分享好友，一起观看吧")
                        }
                        YouthAnimationUtils.tryStartTranslateAnimation(dataBinding.littleShareTipsGroup, 0F, 0F, 0F, 10.dp2px, 500)
                        SensorElementShowParam("little_video_page", "little_video_guide_share_layer", dataBinding.littleShareTipsText.text?.toString()).track()
                        // Returning here skips the end-of-video check for this tick only.
                        return
                    }
                }
                // The page advances only when progress exactly equals a non-zero duration, so a
                // zero-length video never advances it; on the last page ViewPager2 clamps the
                // index to the last item.
                if (article.currentProgress > 0 && article.currentProgress == article.videoDuration) {
                    viewPager.currentItem = viewPager.currentItem + 1
                }
            }
        })
        // The layout is reset before replaying: animation cancelled and rewound, info block back
        // in place, and the large card set INVISIBLE rather than GONE so it keeps a measured width
        // for the update listener.
        animatorRunnable = Runnable {
            animator.cancel()
            animator.currentPlayTime = 0
            dataBinding.videoInfoLayout.translationX = 0F
            dataBinding.videoInfoLayout.isVisible = true
            dataBinding.largeAdInfoLayout.visibility = View.INVISIBLE
            animator.start()
        }
        // A target-less float animator from 0 to 1; only its fraction is read, to drive both
        // translations.
        val anim = ObjectAnimator.ofFloat(0F, 1F)
        anim.duration = 1200
        anim.addUpdateListener {
            val percentage = anim.animatedFraction
            // Both blocks move by twice their width: with a 400 px card, the card sits at -800 at
            // fraction 0, at -400 at 0.5 and at 0 at 1, while a 300 px info block goes from 0 to
            // -600.
            val videoInfoTranslationX = (-dataBinding.videoInfoLayout.width) * percentage * 2
            val largeAdInfoTranslationX = -(dataBinding.largeAdInfoLayout.width) * (1 - percentage) * 2
            dataBinding.videoInfoLayout.translationX = videoInfoTranslationX
            dataBinding.largeAdInfoLayout.translationX = largeAdInfoTranslationX
            dataBinding.videoInfoLayout.isVisible = true
            // While the card has no width yet it stays INVISIBLE, laid out but not drawn; once it
            // has a width it is shown.
            if (dataBinding.largeAdInfoLayout.width == 0) {
                dataBinding.largeAdInfoLayout.visibility = View.INVISIBLE
            } else {
                dataBinding.largeAdInfoLayout.isVisible = true
            }
        }
        anim.addListener(object : Animator.AnimatorListener {

            override fun onAnimationRepeat(animation: Animator) {}

            // The final fraction decides which block remains: a forward run ends at 1 and leaves
            // only the card, while reverse() from the close button ends at 0 and leaves only the
            // info block.
            override fun onAnimationEnd(animation: Animator) {
                dataBinding.videoInfoLayout.translationX = 0F
                dataBinding.largeAdInfoLayout.translationX = 0F
                dataBinding.videoInfoLayout.isVisible = anim.animatedFraction != 1F
                dataBinding.largeAdInfoLayout.isVisible = anim.animatedFraction == 1F
            }

            // A cancel partway through uses the same rule, so any fraction below 1 leaves the info
            // block visible and hides the card.
            override fun onAnimationCancel(animation: Animator) {
                dataBinding.videoInfoLayout.translationX = 0F
                dataBinding.largeAdInfoLayout.translationX = 0F
                dataBinding.videoInfoLayout.isVisible = anim.animatedFraction != 1F
                dataBinding.largeAdInfoLayout.isVisible = anim.animatedFraction == 1F
            }

            override fun onAnimationStart(animation: Animator) {}
        })
        animator = anim
    }

    var breatheScaleAnim: ValueAnimator? = null

    /**
     * Tracks the share, raises the config's share count, then shows exactly one popup: the
     * new-user dialog when items.new_user is present, otherwise the share-success dialog when
     * share_guide is enabled, otherwise a toast popup. If the context is not an Activity, it
     * returns before tracking anything.
     */
    fun onShareOk2(
        article: LittleVideoBean?,
        configInfo: ArticleDetailConfigInfo?,
        info: ShareInfo?,
        model: BaseResponseModel<NavDialogInfo>
    ) {
        val context = this.dataBinding.root.context
        val activity = context.getCastActivityOrNull() ?: return
        SensorShareParam(article, info?.shareWayName, info?.source_code, info?.shareId, article?.ad_item?.id).track()
        if (configInfo != null) {
            if (null != configInfo.share_conf?.shareNum) {
                // Only a non-null count is incremented; a null count stays null.
                configInfo.share_conf?.shareNum = configInfo.share_conf?.shareNum!! + 1
            }
            // The article's money is copied only when the count reads exactly 0 at this point; a
            // null count or any count already raised above zero skips the copy.
            if (configInfo.share_conf?.shareNum == 0) {
                configInfo.share_conf?.shareMoney = article?.money
            }
        }
        val count = model.score
        val time = AppConfigHelper.getNewsContentConfig().guide_popup_time
        val items = model.items
        if (null != items?.new_user) {
            // 新用户七日任务弹窗
            if (null != mNewUser7DayDialog) {
                mNewUser7DayDialog?.dismiss()
            }
            mNewUser7DayDialog = HomeTaskCenter7DayDialog(activity).apply {
                showDialog(items.new_user)
            }
        } else {
            val shareGuide = items.share_guide
            if (shareGuide != null && shareGuide.is_show_share_conf == 1) {
                // 分享成功弹窗
                val dialog = ShareSuccessDialog(activity).setShareInfo(info).setArticle(article)
                // share_conf_type 1 selects dialog type 1; any other value, null included, becomes
                // type 2.
                dialog.setDialogType(if (shareGuide.share_conf_type == 1) 1 else 2)
                dialog.bereadMoney = shareGuide.beread_money
                dialog.shareConfig = shareGuide.share_conf
                dialog.showSuccessDialog()
            } else {
                // 普通分享提示
                val toast = ArticleDetailsShareToastPopupWindow(activity).setTime(time).setMsg(model.banners)
                // The popup is in score form only for a positive score; zero or negative scores
                // get the plain form.
                toast.isScore(count > 0)
                toast.show(dataBinding.root)
            }
        }
    }

    /**
     * Builds a ShareInfo whose callback updates this page on success, copies share settings from
     * the config onto the info and the article, and hands both to ShareManager for the chosen
     * channel.
     */
    private fun shareLittleVideo(article: LittleVideoBean, configInfo: ArticleDetailConfigInfo?, shareMenu: ShareEnum) {

        val info = ShareInfo(article, "little_video_share_icon", 0, 4, "wx", object : ShareCallBack {
            override fun onShareErr() {
                ToastUtils.showToast("分享失败")
            }

            override fun onShareOk(shareInfo: ShareInfo, model: BaseResponseModel<NavDialogInfo>) {
                // Today's share counter goes up once for each successful share from this page.
                YouthSpUtils.littleShareCountToday.value++
                if (dataBinding.completeGroup.isVisible) {
                    dataBinding.completeGroupGuildBg.isVisible = false
                    dataBinding.completeGroupGuildIcShou.isVisible = false
                    dataBinding.completeGroupGuildText.isVisible = false
                    dataBinding.completeGroupGuildShare.isVisible = true
                    val pageIndex = viewPager.currentItem
                    dataBinding.completeGroupGuildShare.postDelayed({
                        // The page index is captured before the delay, so if the user has already
                        // moved, say from page 3 to page 4, the delayed advance does nothing.
                        if (viewPager.currentItem == pageIndex) {
                            viewPager.currentItem = viewPager.currentItem + 1
                        }
                    }, 1000)
                } else {
                    ToastUtils.showToast("分享成功")
                }
                article.shareNum = article.shareNum + 1
                dataBinding.shareCount.text = VideoFeedUtils.formatCount(article.share_num?.toString()) + "人已转"
                SensorShareParam(article, shareInfo.shareWayName, shareInfo.source_code, shareInfo.shareId, article.ad_item?.id).track()
            }
        })
        // Without a config the share info keeps its defaults and article.money is left unchanged.
        if (configInfo != null) {
            article.money = configInfo.money
            info.shareConfig = configInfo.share_conf
            info.third_way = configInfo.third_way
            info.third_way_pyq = configInfo.third_way_pyq
        }
        val context = dataBinding.root.context
        val activity = context.getCastFragmentActivityOrNull()
        ShareManager.share(activity, shareMenu, info)
    }

    /**
     * Type 0 becomes a single-line, ellipsized 12sp text view with default layout params; any
     * other type becomes an image view fixed at 14dp high that never grows or shrinks in the
     * flexbox.
     */
    private fun createTagView(context: Context, labelItem: AdLabelItem): View {
        if (labelItem.type == 0) {
            val view = AppCompatTextView(context)
            view.gravity = Gravity.CENTER
            view.text = labelItem.text
            view.maxLines = 1
            view.textSize = 12F
            view.ellipsize = TextUtils.TruncateAt.END
            view.setTextColor(-1031870)
            return view
        } else {
            val view = AppCompatImageView(context)
            val layoutParams = FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 14.dp2px)
            layoutParams.flexGrow = 0.0f
            layoutParams.flexShrink = 0.0f
            view.layoutParams = layoutParams
            // Types 1 to 4 pick a drawable; any other value still adds an empty 14dp image view.
            when (labelItem.type) {
                1 -> view.setImageResource(R.drawable.lab_pinpai)
                2 -> view.setImageResource(R.drawable.lab_miaosha)
                3 -> view.setImageResource(R.drawable.lab_baopin)
                4 -> view.setImageResource(R.drawable.lab_yanxuan)
            }
            return view
        }
    }

    /**
     * Binds every view and listener for one item; the listeners capture data, so they must be set
     * again on each rebind.
     */
    override fun convert(data: LittleVideoBean) {

        this.currentItem = data

        ImageLoaderHelper.get().load(dataBinding.avatar, data.account_avatar)
        dataBinding.follow.isVisible = false
        dataBinding.label.isVisible = data.isFollow()
        dataBinding.nickname.text = "@" + data.account_name
        dataBinding.nickname.isVisible = data.account_name.isNotNullOrEmpty()

        dataBinding.titleExpandText.isVisible = true
        // The expand state is stored on the bean, so a recycled holder shows the label the item
        // last had.
        dataBinding.titleExpandText.text = if (data.titleExpand) "收起" else "展开"
        dataBinding.title.setText(data.title, data.titleExpand, object : ExpandTextCallback {
            override fun onLoss() {
                dataBinding.titleExpandText.isVisible = false
            }

            override fun onCollapse() {
                dataBinding.titleExpandText.text = "展开"
            }

            override fun onExpand() {
                dataBinding.titleExpandText.text = "收起"
            }
        })
        // The inline expand and collapse suffixes are three full-width spaces; the visible label
        // comes from titleExpandText.
        dataBinding.title.setExpandText("　　　")
        dataBinding.title.setCollapseText("　　　")
        dataBinding.title.setCollapseEnable(true)
        dataBinding.title.setOnNotFastClickListener {
            // Toggling the bean's flag rather than a view field keeps the state with the item
            // across recycling.
            data.titleExpand = !data.titleExpand
            dataBinding.title.setExpandState(data.titleExpand)
        }
        dataBinding.title.isVisible = data.title.isNotNullOrEmpty()

        // Any running like animation is cancelled before the progress is set, so it cannot
        // overwrite the state of the newly bound item.
        dataBinding.likeIcon.cancelAnimation()
        dataBinding.likeIcon.progress = (if (data.is_thumbs_up == 1) 1F else 0F)
        dataBinding.likeText.text = VideoFeedUtils.formatCount("${data.digg_num}")
        // A null or unparsable comment count is read as zero and shows the first-comment prompt.
        dataBinding.commentText.text = if (data.cmt_num.toIntOrZero() == 0) {
            "抢首评"
        } else {
            VideoFeedUtils.formatCount(data.cmt_num)
        }

        val configInfo = data.articleDetailConfigInfo
        val shareAvatars = configInfo?.share_avatar_lists
        // getOrNull tolerates fewer than three share avatars; missing slots are passed to the
        // loader as null.
        ImageLoaderHelper.get().load(dataBinding.avatar1, shareAvatars?.getOrNull(0))
        ImageLoaderHelper.get().load(dataBinding.avatar2, shareAvatars?.getOrNull(1))
        ImageLoaderHelper.get().load(dataBinding.avatar3, shareAvatars?.getOrNull(2))

        // The adapter position is captured so that a config update arriving after the holder moves
        // to another position leaves its avatars alone.
        val position = bindingAdapterPosition
        // 配置信息更新后，仅在仍绑定同一位置时刷新分享头像
        data.setArticleDetailConfigInfoFunction {
            if (position != bindingAdapterPosition) {
                return@setArticleDetailConfigInfoFunction
            }
            val shareAvatars = data.articleDetailConfigInfo?.share_avatar_lists
            ImageLoaderHelper.get().load(dataBinding.avatar1, shareAvatars?.getOrNull(0))
            ImageLoaderHelper.get().load(dataBinding.avatar2, shareAvatars?.getOrNull(1))
            ImageLoaderHelper.get().load(dataBinding.avatar3, shareAvatars?.getOrNull(2))
        }

        // Taps on the nickname are forwarded to avatarGroup's click handler.
        dataBinding.nickname.setOnClickListener { dataBinding.avatarGroup.callOnClick() }
        dataBinding.avatarGroup.setOnNotFastClickListener { }
        dataBinding.likeGroup.setOnNotFastClickListener {
            // Likes are optimistic: the new state is computed as 1 to like or 0 to unlike, the
            // request is sent, and the count and icon change at once. For example, with 10 likes,
            // unliking shows 9; if the request then fails, the count goes back to 10 and the flag
            // back to 1.
            UserUtil.checkIsLogin {
                SensorLikeParam(data).track()
                val type = if (data.is_thumbs_up == 1) 0 else 1
                ApiService.getInstance().diggPut(data.id, type, data.source_type).subscribe({ }, {
                    // The request failed: the count, flag and icon go back to what they were.
                    data.digg_num += if (type == 0) 1 else -1
                    // The type sent was the flipped value, so 1 - type restores the flag that was
                    // there before the tap.
                    data.is_thumbs_up = 1 - type
                    // The bean is always corrected, but the views only when this holder still
                    // shows that bean.
                    if (currentItem === data) {
                        dataBinding.likeText.text = VideoFeedUtils.formatCount("${data.digg_num}")
                        dataBinding.likeIcon.cancelAnimation()
                        dataBinding.likeIcon.progress = (if (data.is_thumbs_up == 1) 1F else 0F)
                    }
                })
                if (type == 0) {
                    data.digg_num--
                    YouthToastUtils.showToast("取消点赞成功")
                } else {
                    data.digg_num++
                }
                data.is_thumbs_up = type
                dataBinding.likeText.text = VideoFeedUtils.formatCount("${data.digg_num}")
                if (data.is_thumbs_up == 1) {
                    // A speed of 1 plays forward to the liked frame; -1 plays backward to the
                    // unliked frame.
                    dataBinding.likeIcon.speed = 1F
                    dataBinding.likeIcon.playAnimation()
                } else {
                    dataBinding.likeIcon.speed = -1F
                    dataBinding.likeIcon.playAnimation()
                }
            }
        }

        dataBinding.commentGroup.isVisible = false

        dataBinding.shareWxCircle.isVisible = true
        dataBinding.shareCount.text = VideoFeedUtils.formatCount(data.share_num.toString()) + "人已转"
        dataBinding.shareWxCircle.setOnNotFastClickListener {
            // The fourth value is "0" while share tips are still pending for this item and "1"
            // once they have been shown.
            SensorElementClickParam("little_video_page", "little_video_bottom_share_pyq", "小视频底部分享朋友圈", if (data.needShowShareTips) "0" else "1", contentId = data.id).track()
            shareLittleVideo(data, data.articleDetailConfigInfo, ShareEnum.WEIXIN_CIRCLE)
        }
        dataBinding.shareWxFriends.setOnNotFastClickListener {
            SensorElementClickParam("little_video_page", "little_video_bottom_share_wx", "小视频底部分享微信好友", if (data.needShowShareTips) "0" else "1", contentId = data.id).track()
            shareLittleVideo(data, data.articleDetailConfigInfo, ShareEnum.WEIXIN)
        }

        dataBinding.replayForComplete.setOnNotFastClickListener {
            SensorElementClickParam("little_video_page", "little_video_end_to_replay", "小视频重播", if (data.needShowShareTips) "0" else "1", contentId = data.id).track()
            // Replay restores the window views over the pager, hides the end overlay and restarts
            // the same video.
            YouthWindowManager.getInstance().restoreAllWindowView(viewPager)
            dataBinding.completeGroup.isVisible = false
            videoPlayer.start()
        }
        dataBinding.shareWxCircleForComplete.setOnNotFastClickListener {
            SensorElementClickParam("little_video_page", "little_video_end_share_pyq", "小视频完播分享到朋友圈", if (data.needShowShareTips) "0" else "1", contentId = data.id).track()
            shareLittleVideo(data, data.articleDetailConfigInfo, ShareEnum.WEIXIN_CIRCLE)
        }

        dataBinding.shareWxFriendsForComplete.setOnNotFastClickListener {
            SensorElementClickParam("little_video_page", "little_video_end_share_wx", "小视频完播分享微信好友", if (data.needShowShareTips) "0" else "1", contentId = data.id).track()
            shareLittleVideo(data, data.articleDetailConfigInfo, ShareEnum.WEIXIN)
        }

        // Close plays the slide backward, so the animation ends at fraction 0 and the end listener
        // leaves only the info block.
        dataBinding.largeAdInfoClose.setOnNotFastClickListener { animator.reverse() }
        dataBinding.largeAdInfoLayout.setOnNotFastClickListener { dataBinding.adInfoLayout.callOnClick() }
        dataBinding.adInfoLayout.setOnNotFastClickListener {
            val adItem = data.ad_item
            GoodClickParam(
                "hot_video",
                adItem?.id,
                adItem?.title,
                card_type = adItem?.card_type?.toString(),
                card_label_title = adItem?.card_label?.title
            ).track()
            val context = dataBinding.root.context
            val activity = context.getCastActivityOrNull()
            if (activity == null) {
                return@setOnNotFastClickListener
            }
            // Tracking happens before the Activity check, so a click is still recorded when no
            // Activity is found and no navigation takes place.
            NavHelper.nav(activity, adItem?.jump_item)
        }

        dataBinding.videoItemPlayer.initData(data)
        // While the user drags the progress bar, the overlays are hidden; the large card is
        // touched only when the item has an ad.
        dataBinding.videoItemPlayer.progressBarLayer?.setOnUserSeekTouchListener { isSeeking ->
            dataBinding.videoInfoLayout.isVisible = !isSeeking
            data.ad_item?.let {
                dataBinding.largeAdInfoLayout.isVisible = !isSeeking
            }
            dataBinding.avatarGroup.isVisible = !isSeeking
            dataBinding.likeGroup.isVisible = !isSeeking
            dataBinding.commentGroup.isVisible = !isSeeking
        }
        data.let {
            // A null share_num falls back to "0" and a null share_pyq_num to 0 before formatting.
            val wxShareCount = it.share_num ?: "0"
            val wxCircleShareCount = it.share_pyq_num ?: 0
            // If formatCount returns null, the template prints 0.
            dataBinding.wechatShareCount.text = "${VideoFeedUtils.formatCount(wxShareCount.toString()) ?: 0}"
            dataBinding.timelineShareCount.text = "${VideoFeedUtils.formatCount("$wxCircleShareCount") ?: 0}"
        }

        dataBinding.flexLayout.setShowDivider(FlexboxLayout.SHOW_DIVIDER_MIDDLE)
        // A 3dp placeholder drawable gives a fixed gap between tags.
        dataBinding.flexLayout.setDividerDrawable(PlaceholderDrawable(3.dp2px, 3.dp2px))
        // Old tags are removed first so that rebinding does not pile up tags from earlier items.
        dataBinding.flexLayout.removeAllViews()
        val adItem = data.ad_item
        if (adItem != null) {
            adItem.label_list?.forEach {
                val context = dataBinding.root.context
                dataBinding.flexLayout.addView(createTagView(context, it))
            }
        }

        // A recycled holder may still run the previous item's countdown. Cancelling it first stops
        // the old job from hiding this item's countdown early. The screen's destroy cancels it too.
        countdownJob?.cancel()
        if (adItem != null) {
            dataBinding.adInfoLayout.isVisible = true
            ImageLoaderHelper.get().load(dataBinding.adAvatar, adItem.img)
            ImageLoaderHelper.get().load(dataBinding.largeAdAvatar, adItem.img)
            dataBinding.adTitle.text = adItem.title
            dataBinding.largeAdTitle.text = adItem.title
            dataBinding.adPrice.text = YouthSpanString.apply(AdPriceSpan(data))
            dataBinding.largeAdPrice.text = YouthSpanString.apply(LargeAdPriceSpan(data))
            dataBinding.adBuy.text = adItem.jump_item.title
            dataBinding.largeAdBuy.text = adItem.jump_item.title
            dataBinding.largeAdLabelTitle.text = adItem.card_label.title
            dataBinding.largeAdLabelDesc.text = adItem.card_label.desc
            // The countdown row shows only for a positive expire_at, although the countdown job
            // below is started in either case.
            dataBinding.countdownLayout.isVisible = adItem.card_label.expire_at.isPositiveNumber()
            // The remaining seconds live in a shared IntRef that ProductCountdown decrements in
            // place.
            val countDownSeconds = Ref.IntRef().apply { element = adItem.card_label.expire_at }
            // 每秒递减剩余秒数，结束后隐藏倒计时
            countdownJob = GlobalScope.launch {
                ProductCountdown(countDownSeconds, this@LittleVideoTTNormalItemBinder).countdown()
                withContext(Dispatchers.Main) {
                    dataBinding.countdownLayout.isVisible = false
                }
            }
        } else {
            dataBinding.adInfoLayout.isVisible = false
        }

        // The animator and any pending runnable are stopped before the layout is chosen; the
        // cancel listener sets visibilities that the branches below then overwrite.
        animator.cancel()
        dataBinding.videoInfoLayout.removeCallbacks(animatorRunnable)
        if (adItem == null) {
            dataBinding.videoInfoLayout.translationX = 0F
            dataBinding.largeAdInfoLayout.translationX = 0F
            dataBinding.videoInfoLayout.isVisible = true
            dataBinding.largeAdInfoLayout.isVisible = false
        } else {
            // A card_type of 2 shows the large card straight away; other ad types show the info
            // block first and begin the slide 2500 ms later, finishing about 3700 ms after
            // binding.
            if (adItem.card_type == 2) {
                dataBinding.videoInfoLayout.translationX = 0F
                dataBinding.largeAdInfoLayout.translationX = 0F
                dataBinding.videoInfoLayout.isVisible = false
                dataBinding.largeAdInfoLayout.isVisible = true
            } else {
                dataBinding.videoInfoLayout.translationX = 0F
                dataBinding.videoInfoLayout.isVisible = true
                dataBinding.largeAdInfoLayout.isVisible = false
                dataBinding.videoInfoLayout.postDelayed(animatorRunnable, 2500)
            }
        }

        // The close, card and ad-area handlers are set again here, after the layout choice, with
        // the same behavior as above.
        dataBinding.largeAdInfoClose.setOnNotFastClickListener { animator.reverse() }
        dataBinding.largeAdInfoLayout.setOnNotFastClickListener { dataBinding.adInfoLayout.callOnClick() }
        dataBinding.adInfoLayout.setOnNotFastClickListener {
            val adItem = data.ad_item
            GoodClickParam(
                "hot_video",
                adItem?.id,
                adItem?.title,
                card_type = adItem?.card_type?.toString(),
                card_label_title = adItem?.card_label?.title
            ).track()
            val context = dataBinding.root.context
            val activity = context.getCastActivityOrNull()
            if (activity == null) {
                return@setOnNotFastClickListener
            }
            NavHelper.nav(activity, adItem?.jump_item)
        }

        dataBinding.videoItemPlayer.initData(data)
        // This seek listener hides the whole operation area while the user is dragging.
        dataBinding.videoItemPlayer.progressBarLayer?.setOnUserSeekTouchListener { isSeeking -> dataBinding.operationArea.isVisible = !isSeeking }


    }

    /**
     * 广告价格：货币符号 + 价格
     */
    class AdPriceSpan(private val data: LittleVideoBean) : (YouthSpanString) -> Unit {
        /**
         * The price is printed as it stands after an 11dp currency sign, for example ¥ followed by
         * 19.9 at 19dp.
         */
        override fun invoke(spanString: YouthSpanString) {
            spanString.append("¥") {
                textSize(11.dp2px)
            }
            spanString.append("${data.ad_item.price}") {
                textSize(19.dp2px)
            }
        }
    }

    /**
     * 广告价格：货币符号、整数部分（大字）、小数部分（小字）
     */
    class LargeAdPriceSpan(private val data: LittleVideoBean) : (YouthSpanString) -> Unit {
        override fun invoke(spanString: YouthSpanString) {
            spanString.append("¥") {
                textSize(13.dp2px)
            }

            // The price splits on the dot: 19.9 gives 19. in large text and 9 in small text, while
            // a price with no dot, such as 20, gives 20. followed by 0.
            val priceArray = "${data.ad_item.price}".split(".")
            spanString.append("${priceArray.getOrNull(0) ?: 0}.") {
                textSize(25.dp2px)
            }
            spanString.append("${priceArray.getOrNull(1) ?: 0}") {
                textSize(15.dp2px)
            }
        }
    }

    /**
     * 倒计时：在主线程显示时、分、秒
     */
    internal class ProductCountdown(private val countdownNum: Ref.IntRef, private val binder: LittleVideoTTNormalItemBinder) {

        /**
         * The loop runs while the count is zero or more, so a start of N shows N down to 0 over N
         * + 1 ticks, and a negative start returns at once.
         */
        suspend fun countdown() {
            //每秒执行一次
            while (countdownNum.element >= 0) {
                // For example, 3725 seconds gives hour 1, minute 2 and seconds 5, shown as 01, 02
                // and 05.
                val hour = countdownNum.element / 60 / 60
                val minute = countdownNum.element / 60 % 60
                val seconds = countdownNum.element % 60
                // Only the text writes move to the main thread; the wait and the decrement stay on
                // the caller's dispatcher.
                withContext(Dispatchers.Main) {
                    binder.dataBinding.countdownHour.text = String.format("%02d",hour)
                    binder.dataBinding.countdownMinute.text = String.format("%02d",minute)
                    binder.dataBinding.countdownSeconds.text = String.format("%02d",seconds)
                }

                delay(1000)
                // The decrement comes after the delay, so each value stays on screen for a full
                // second before the next one.
                countdownNum.element--
            }
        }
    }

    companion object {
        private const val TAG = "LittleVideoTTNormalItemBinder"
    }
}
