/*
 * Binds one page of the little-video pager, which shows either an ad from the mob draw-feed SDK or
 * a reserve placeholder driven by its own player. convert picks the path. Media that passes either
 * validity check is routed by checkDrawFeedReadType to the material or template layout. Anything
 * else, including an unknown read type, gets bindDefaultView. videoPlayer records which case is
 * active: it is set to drawFeedMaterialPlayer only on the reserve path and is what getVideoPlayer
 * hands to callers. Because holders are reused across pages, every ad path pauses and hides the
 * reserve player and clears the containers a previous bind may have filled.
 */
package cn.callerio.news.ui.littlevideo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cn.callerio.news.R
import cn.callerio.news.basic.imageload.ImageLoaderHelper
import cn.callerio.news.databinding.LittleVideoViewpagerMediaItemBinding
import cn.callerio.news.mob.config.ModuleMediaConfigHelper
import cn.callerio.news.model.LittleVideoBean

import com.youth.mob.basic.media.helper.listener.MobMediaVideoPlayListener
import com.youth.mob.basic.media.listFlow.bean.MobMaterialShowType
import com.youth.mob.basic.media.view.drawFeed.bean.MobDrawFeedReadType
import com.youth.mob.media.type.view.drawFeed.MobDrawFeedMedia

internal class LittleVideoMediaItemBinder(
    layoutInflater: LayoutInflater,
    parent: ViewGroup
) : LittleVideoTTViewHolder<LittleVideoViewpagerMediaItemBinding>(
    LittleVideoViewpagerMediaItemBinding.inflate(layoutInflater, parent, false)
) {

    private var currentItem: LittleVideoBean? = null

    /**
     * Non-null only while the reserve player is in use. Ad items that the ad view shows clear it, so
     * getVideoPlayer returns null for them.
     */
    private var videoPlayer: LittleVideoTTPlayer? = null

    override fun getVideoPlayer(): LittleVideoTTPlayer? {
        return videoPlayer
    }

    /**
     * Lets callers replace or clear the player reported by getVideoPlayer without rebinding.
     */
    fun setVideoPlayer(videoPlayer: LittleVideoTTPlayer?) {
        this.videoPlayer = videoPlayer
    }

    override fun convert(data: LittleVideoBean) {
        currentItem = data
        // Both checks lead to the same handling. Pausing before nulling stops any reserve video
        // left playing from an earlier bind of this reused holder.
        if (data.checkMobDrawFeedMediaValid()) {
            videoPlayer?.forcePauseVideo()
            videoPlayer = null
            data.mobDrawFeedMedia?.run {
                checkDrawFeedReadType(this)
            }
            return
        }
        if (data.checkMobDrawFeedMediaInitial()) {
            videoPlayer?.forcePauseVideo()
            videoPlayer = null
            data.mobDrawFeedMedia?.run {
                checkDrawFeedReadType(this)
            }
            return
        }
        // Not an ad: fall back to the reserve layout, which owns the player.
        videoPlayer = dataBinding.drawFeedMaterialPlayer
        bindDefaultView()
    }

    /**
     * Unknown read types fall back to the reserve layout and its player.
     */
    fun checkDrawFeedReadType(mobDrawFeedMedia: MobDrawFeedMedia) {
        when (mobDrawFeedMedia.drawFeedReadType) {
            MobDrawFeedReadType.TYPE_MATERIAL -> bindMaterialView(mobDrawFeedMedia)
            MobDrawFeedReadType.TYPE_TEMPLATE -> bindTemplateView(mobDrawFeedMedia)
            else -> {
                videoPlayer = dataBinding.drawFeedMaterialPlayer
                bindDefaultView()
            }
        }
    }

    /**
     * Material mode fills this holder's own views from the ad's fields and keeps the reserve
     * player paused and hidden.
     */
    fun bindMaterialView(mobDrawFeedMedia: MobDrawFeedMedia) {
        dataBinding.drawFeedMaterial.visibility = View.VISIBLE
        dataBinding.drawFeedTemplate.visibility = View.GONE
        dataBinding.drawFeedMaterialVideo.removeAllViews()
        dataBinding.drawFeedMaterialPlayer.forcePauseVideo()
        dataBinding.drawFeedMaterialPlayer.visibility = View.GONE
        // Empty image or icon strings skip loading entirely.
        mobDrawFeedMedia.image
            .takeIf { it.isNotEmpty() }
            ?.let {
                ImageLoaderHelper.get()
                    .load(dataBinding.drawFeedMaterialPicture, it, true)
            }
        mobDrawFeedMedia.icon
            .takeIf { it.isNotEmpty() }
            ?.let {
                ImageLoaderHelper.get()
                    .load(dataBinding.drawFeedMaterialIcon, it, true)
            }
        dataBinding.drawFeedMaterialPicture.visibility = View.VISIBLE
        // The video slot is shown only for video-type materials.
        if (mobDrawFeedMedia.drawFeedShowType == MobMaterialShowType.TYPE_VIDEO) {
            dataBinding.drawFeedMaterialVideo.visibility = View.VISIBLE
        } else {
            dataBinding.drawFeedMaterialVideo.visibility = View.GONE
        }
        dataBinding.drawFeedMaterialTitle.text = mobDrawFeedMedia.title
        dataBinding.drawFeedMaterialDesc.text = mobDrawFeedMedia.description
        dataBinding.drawFeedMaterialAction.visibility = View.VISIBLE
        dataBinding.drawFeedMaterialAction.text = mobDrawFeedMedia.recommendActionText
        // The picture acts as a placeholder until the SDK reports that the ad video started, then
        // it is hidden.
        mobDrawFeedMedia.insertMediaVideoPlayListener(object : MobMediaVideoPlayListener {
            override fun videoPlayStart() {
                dataBinding.drawFeedMaterialPicture.visibility = View.GONE
            }
        })
        // Hands the container, the video slot and the material panel to the SDK.
        mobDrawFeedMedia.registerViewForInteraction(
            dataBinding.drawFeedContainer,
            dataBinding.drawFeedMaterialVideo,
            arrayListOf(dataBinding.drawFeedMaterial),
            arrayListOf()
        )
    }

    /**
     * Template mode lets the SDK render its own view into drawFeedTemplate, which is emptied first
     * so only one template is attached.
     */
    fun bindTemplateView(mobDrawFeedMedia: MobDrawFeedMedia) {
        dataBinding.drawFeedTemplate.visibility = View.VISIBLE
        dataBinding.drawFeedMaterial.visibility = View.GONE
        dataBinding.drawFeedMaterialPlayer.forcePauseVideo()
        dataBinding.drawFeedMaterialPlayer.visibility = View.GONE
        dataBinding.drawFeedTemplate.removeAllViews()
        mobDrawFeedMedia.show(dataBinding.drawFeedTemplate)
    }


    /**
     * Reserve mode reuses the material panel but with content from ModuleMediaConfigHelper and the
     * player made visible.
     */
    private fun bindDefaultView() {
        dataBinding.drawFeedMaterial.visibility = View.VISIBLE
        dataBinding.drawFeedTemplate.visibility = View.GONE
        dataBinding.drawFeedMaterialVideo.removeAllViews()
        dataBinding.drawFeedMaterialPlayer.visibility = View.VISIBLE
        val reserve = ModuleMediaConfigHelper.loadVideoMediaReserve()
        reserve.image
            .takeIf { it.isNotEmpty() }
            ?.let {
                ImageLoaderHelper.get()
                    .load(dataBinding.drawFeedMaterialPicture, it, true)
            }
        reserve.icon
            .takeIf { it.isNotEmpty() }
            ?.let {
                ImageLoaderHelper.get()
                    .load(dataBinding.drawFeedMaterialIcon, it, true)
            }
        dataBinding.drawFeedMaterialPicture.visibility = View.VISIBLE
        // The video slot appears only when the reserve has a non-empty video URL.
        if (reserve.videoUrl.isNotEmpty()) {
            dataBinding.drawFeedMaterialVideo.visibility = View.VISIBLE
        } else {
            dataBinding.drawFeedMaterialVideo.visibility = View.GONE
        }
        dataBinding.drawFeedMaterialIcon.setImageResource(R.drawable.mob_icon_default_publisher)
        dataBinding.drawFeedMaterialTitle.text = reserve.title
        dataBinding.drawFeedMaterialDesc.text = reserve.description
        // The action button stays hidden in reserve mode, unlike material mode.
        dataBinding.drawFeedMaterialAction.visibility = View.GONE

        // The player is initialized with the reserve's video URL and image; only the material
        // panel is registered for interaction.
        dataBinding.drawFeedMaterialPlayer.initData(reserve.videoUrl, reserve.image)
        reserve.registerViewForInteraction(
            arrayListOf(dataBinding.drawFeedMaterial)
        )
    }
}
