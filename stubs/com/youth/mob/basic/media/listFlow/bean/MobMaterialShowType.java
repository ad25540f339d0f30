// Stand-in for the ad SDK (com.youth.mob): the creative kind of a material ad.
package com.youth.mob.basic.media.listFlow.bean;

public final class MobMaterialShowType {
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
}
