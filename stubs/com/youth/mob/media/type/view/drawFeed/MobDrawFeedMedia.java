// Stand-in for the ad SDK (com.youth.mob): a loaded draw-feed ad. It has no ad network behind it:
// MobDrawFeedLoader fills it from a small inventory. A video creative "plays" as a dark panel
// with its title; clicks are counted.
package com.youth.mob.media.type.view.drawFeed;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.youth.mob.basic.media.helper.listener.MobMediaVideoPlayListener;
import com.youth.mob.basic.media.listFlow.bean.MobMaterialShowType;

import java.util.ArrayList;
import java.util.List;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

public class MobDrawFeedMedia {
    private final String mediaId;
    private final int drawFeedReadType;
    private final int drawFeedShowType;
    private final String title;
    private final String description;
    private final String image;
    private final String icon;
    private final String recommendActionText;
    private final long expireAt;
    private final List<MobMediaVideoPlayListener> playListeners = new ArrayList<>();
    private int clickCount;

    public MobDrawFeedMedia(String mediaId, int readType, int showType, String title, String description,
                            String image, String icon, String actionText, long expireAt) {
        this.mediaId = mediaId;
        this.drawFeedReadType = readType;
        this.drawFeedShowType = showType;
        this.title = title;
        this.description = description;
        this.image = image;
        this.icon = icon;
        this.recommendActionText = actionText;
        this.expireAt = expireAt;
    }

    public String getMediaId() { return mediaId; }

    public int getDrawFeedReadType() { return drawFeedReadType; }

    public int getDrawFeedShowType() { return drawFeedShowType; }

    public String getTitle() { return title; }

    public String getDescription() { return description; }

    public String getImage() { return image; }

    public String getIcon() { return icon; }

    public String getRecommendActionText() { return recommendActionText; }

    public int getClickCount() { return clickCount; }

    public boolean isValid() {
        return System.currentTimeMillis() < expireAt;
    }

    public void insertMediaVideoPlayListener(MobMediaVideoPlayListener listener) {
        playListeners.add(listener);
    }

    public void registerViewForInteraction(ViewGroup container, ViewGroup videoContainer,
                                           ArrayList<View> clickViews, ArrayList<View> creativeViews) {
        for (View v : clickViews) v.setOnClickListener(view -> clickCount++);
        for (View v : creativeViews) v.setOnClickListener(view -> clickCount++);
        if (drawFeedShowType == MobMaterialShowType.TYPE_VIDEO && videoContainer != null) {
            videoContainer.removeAllViews();
            videoContainer.addView(panel(videoContainer, "▶ " + title), new ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT));
            videoContainer.post(() -> {
                for (MobMediaVideoPlayListener l : playListeners) l.videoPlayStart();
            });
        }
    }

    public void show(ViewGroup container) {
        TextView view = panel(container, "广告 · " + title + "\n" + description + "\n[" + recommendActionText + "]");
        view.setOnClickListener(v -> clickCount++);
        container.addView(view, new ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT));
    }

    private TextView panel(ViewGroup parent, String text) {
        TextView view = new TextView(parent.getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(40, 40, 60));
        return view;
    }
}
