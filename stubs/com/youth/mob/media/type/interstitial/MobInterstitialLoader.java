// Stand-in for the ad SDK's interstitial loader (com.youth.mob, interstitial part). It "loads" an
// interstitial for a position id on the next turn of the main loop; a pending load can be
// cancelled.
package com.youth.mob.media.type.interstitial;

import android.os.Handler;
import android.os.Looper;

public class MobInterstitialLoader {
    public interface LoadListener {
        void onLoaded(MobInterstitialMedia media);

        void onFailed(int code, String message);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable pending;

    public void load(String positionKey, String positionId, LoadListener listener) {
        cancel();
        pending = () -> {
            pending = null;
            if (positionId.isEmpty()) {
                listener.onFailed(-1, "empty position id");
            } else {
                listener.onLoaded(new MobInterstitialMedia(positionKey, positionId));
            }
        };
        handler.post(pending);
    }

    public void cancel() {
        if (pending != null) handler.removeCallbacks(pending);
        pending = null;
    }
}
