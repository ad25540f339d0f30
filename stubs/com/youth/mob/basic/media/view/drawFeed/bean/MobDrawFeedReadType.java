// Stand-in for the ad SDK (com.youth.mob): how a draw-feed ad is shown. Material ads are laid out
// by the app from their parts, template ads render themselves.
package com.youth.mob.basic.media.view.drawFeed.bean;

public final class MobDrawFeedReadType {
    public static final int TYPE_MATERIAL = 1;
    public static final int TYPE_TEMPLATE = 2;
}
