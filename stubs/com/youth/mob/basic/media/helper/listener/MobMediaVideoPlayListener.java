// Stand-in for the ad SDK (com.youth.mob): told when an ad's video starts.
package com.youth.mob.basic.media.helper.listener;

public interface MobMediaVideoPlayListener {
    void videoPlayStart();
}
