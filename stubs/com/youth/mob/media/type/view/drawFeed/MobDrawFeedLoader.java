// Stand-in for the ad SDK (com.youth.mob): loads draw-feed ads for a position id. With no ad
// network it serves its own small inventory in turn, each ad valid for 30 minutes, and answers
// on the main thread after a short load time.
package com.youth.mob.media.type.view.drawFeed;

import android.os.Handler;
import android.os.Looper;

import com.youth.mob.basic.media.listFlow.bean.MobMaterialShowType;
import com.youth.mob.basic.media.view.drawFeed.bean.MobDrawFeedReadType;

public class MobDrawFeedLoader {
    public interface Callback {
        void onLoaded(String positionId, MobDrawFeedMedia media);
    }

    private static final String[][] INVENTORY = {
            {"夏日清凉饮品", "冰爽一夏，第二件半价", "立即购买"},
            {"城市骑行单车", "轻便折叠，通勤好帮手", "查看详情"},
            {"新品手游上线", "登录即送十连抽", "立即下载"},
    };
    private static int served;

    public static void load(String positionId, int count, Callback callback) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            for (int i = 0; i < count; i++) {
                int n = served++;
                String[] ad = INVENTORY[n % INVENTORY.length];
                int readType = n % 2 == 0 ? MobDrawFeedReadType.TYPE_MATERIAL : MobDrawFeedReadType.TYPE_TEMPLATE;
                callback.onLoaded(positionId, new MobDrawFeedMedia(positionId + "_" + n, readType,
                        MobMaterialShowType.TYPE_VIDEO, ad[0], ad[1], "", "", ad[2],
                        System.currentTimeMillis() + 30 * 60 * 1000L));
            }
        }, 300);
    }
}
