// Stand-in for the ad SDK's loaded interstitial (com.youth.mob, interstitial part): a plain dialog
// with a close button.
package com.youth.mob.media.type.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MobInterstitialMedia {
    public final String positionKey;
    public final String positionId;

    MobInterstitialMedia(String positionKey, String positionId) {
        this.positionKey = positionKey;
        this.positionId = positionId;
    }

    /** The ad's dialog, not shown yet; onClose runs when the user closes it. */
    public Dialog createDialog(Activity activity, Runnable onClose) {
        Dialog dialog = new Dialog(activity);
        dialog.setCancelable(false);
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setBackgroundColor(Color.WHITE);
        box.setPadding(48, 48, 48, 48);
        TextView text = new TextView(activity);
        text.setText("广告 " + positionId);
        box.addView(text);
        TextView close = new TextView(activity);
        close.setText("关闭");
        close.setPadding(0, 32, 0, 0);
        close.setOnClickListener(v -> {
            dialog.dismiss();
            onClose.run();
        });
        box.addView(close);
        dialog.setContentView(box);
        return dialog;
    }
}
