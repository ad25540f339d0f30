// Stand-in for the ad SDK's loaded interstitial (com.youth.mob, interstitial part): shown as a
// plain dialog with a close button.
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

    /** Shows the ad; onClose runs when the user closes it. */
    public Dialog show(Activity activity, Runnable onClose) {
        Dialog dialog = new Dialog(activity);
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
        close.setOnClickListener(v -> dialog.dismiss());
        box.addView(close);
        dialog.setContentView(box);
        dialog.setOnDismissListener(d -> {
            if (onClose != null) onClose.run();
        });
        dialog.show();
        return dialog;
    }
}
