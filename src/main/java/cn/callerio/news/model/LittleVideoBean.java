/*
 * A feed item with server-named fields, plus transient playback state and, for ad slots, the
 * draw-feed ad the slot shows. Three check methods link an item to ModuleMediaCacheManager. The
 * first takes an ad from the cache when the item has none or its ad is no longer valid. The second
 * reports a slot still waiting on a request. The third tells whether a freshly loaded ad of a
 * position can fill this slot. toVideoItems turns a list of items into player items, one for one.
 */
package cn.callerio.news.model;

import android.text.TextUtils;

import com.bytedance.volc.vod.scenekit.data.model.VideoItem;
import com.youth.mob.media.type.view.drawFeed.MobDrawFeedMedia;

import java.util.ArrayList;
import java.util.List;

import cn.callerio.news.mob.cache.ModuleMediaCacheManager;
import cn.callerio.news.ui.homearticle.articledetail.ArticleDetailConfigInfo;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** A little video of the feed, or a draw-feed ad slot when drawFeedPositionId is set. */
public class LittleVideoBean {
    public String id;
    public String catid;
    public int source_type;
    public String title;
    public String url;
    public String cover;
    public String video_play_url;
    public String account_name;
    public String account_avatar;
    public int is_follow;
    public int from_feed;
    public int is_thumbs_up;
    public int digg_num;
    public String cmt_num;
    public Integer share_num;
    public Integer share_pyq_num;
    public String money;
    public AdItem ad_item;
    public String drawFeedPositionId;

    public transient MobDrawFeedMedia mobDrawFeedMedia;
    public transient boolean titleExpand;
    public transient boolean needShowShareTips = true;
    public transient long videoDuration;
    public transient long currentProgress;
    public transient long maxProgressPercent;
    public transient long maxProgressDuration;
    private transient ArticleDetailConfigInfo articleDetailConfigInfo;
    private transient Function0<Unit> articleDetailConfigInfoFunction;

    public int getShareNum() {
        return share_num == null ? 0 : share_num;
    }

    public void setShareNum(int shareNum) {
        share_num = shareNum;
    }

    public ArticleDetailConfigInfo getArticleDetailConfigInfo() {
        return articleDetailConfigInfo;
    }

    public void setArticleDetailConfigInfo(ArticleDetailConfigInfo info) {
        articleDetailConfigInfo = info;
        // The listener runs after the field is set, so it can read the new info through the
        // getter. It runs on every set, including a set to null.
        if (articleDetailConfigInfoFunction != null) articleDetailConfigInfoFunction.invoke();
    }

    public void setArticleDetailConfigInfoFunction(Function0<Unit> function) {
        articleDetailConfigInfoFunction = function;
    }

    public boolean isFromFeed() {
        return from_feed == 1;
    }

    public boolean isFollow() {
        return is_follow == 1;
    }

    /** True when the item needs no ad media, or its ad media is loaded and still valid. */
    public boolean checkMobDrawFeedMediaValid() {
        if (TextUtils.isEmpty(drawFeedPositionId)) return true;
        if (mobDrawFeedMedia == null || !mobDrawFeedMedia.isValid()) {
            // takeMedia removes the ad from its queue, so two items calling this get different
            // ads. An item that still holds a valid ad keeps it and takes nothing.
            mobDrawFeedMedia = ModuleMediaCacheManager.INSTANCE.takeMedia(drawFeedPositionId);
        }
        return mobDrawFeedMedia != null;
    }

    /** True for an ad slot whose media was asked for and has not arrived yet. */
    public boolean checkMobDrawFeedMediaInitial() {
        return !TextUtils.isEmpty(drawFeedPositionId) && mobDrawFeedMedia == null
                && ModuleMediaCacheManager.INSTANCE.isRequesting(drawFeedPositionId);
    }

    /** True when this slot waits for an ad of positionId and one is now in the cache. */
    public boolean checkMobDrawFeedMediaNotify(String positionId) {
        // equals is called on the argument, so a null positionId throws, while a null
        // drawFeedPositionId just gives false.
        return positionId.equals(drawFeedPositionId)
                && (mobDrawFeedMedia == null || !mobDrawFeedMedia.isValid())
                && ModuleMediaCacheManager.INSTANCE.hasMedia(positionId);
    }

    public static List<VideoItem> toVideoItems(List<LittleVideoBean> list) {
        // A null list gives null back, not an empty list.
        if (list == null) return null;
        List<VideoItem> items = new ArrayList<>();
        for (LittleVideoBean bean : list) {
            // An item without a play url adds a null instead of being skipped, so index i of the
            // result still matches index i of the input.
            items.add(TextUtils.isEmpty(bean.video_play_url) ? null
                    : VideoItem.createUrlItem(bean.id, bean.video_play_url, bean.cover));
        }
        return items;
    }
}
