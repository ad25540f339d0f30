package cn.callerio.news.basic.base;

import android.app.Dialog;
import android.content.DialogInterface;

import androidx.lifecycle.Lifecycle;

import java.util.ArrayList;
import java.util.List;

import static cn.callerio.news.basic.ext.LifecycleExtKt.addDestroyObserver;

/**
 * Counts the app's dialogs on screen and tells global listeners when one shows or goes. A dialog
 * takes part through {@link #track(Dialog)}; the count already includes a dialog being shown and
 * excludes one being dismissed when the listeners run.
 */
public class DialogManager {
    public static int dialogQueueSize = 0;
    private static final List<OnDialogShowListener> showListeners = new ArrayList<>();
    private static final List<OnDialogDismissListener> dismissListeners = new ArrayList<>();

    public static int getDialogQueueSize() {
        return dialogQueueSize;
    }

    public static void track(Dialog dialog) {
        dialog.setOnShowListener(d -> {
            dialogQueueSize++;
            for (OnDialogShowListener l : new ArrayList<>(showListeners)) l.onShow(dialog);
        });
        dialog.setOnDismissListener(d -> {
            dialogQueueSize = Math.max(0, dialogQueueSize - 1);
            for (OnDialogDismissListener l : new ArrayList<>(dismissListeners)) l.onDismiss(dialog);
        });
    }

    public static void addGlobalShowListener(Lifecycle lifecycle, OnDialogShowListener listener) {
        showListeners.add(listener);
        addDestroyObserver(lifecycle, () -> { removeGlobalShowListener(listener); return kotlin.Unit.INSTANCE; });
    }

    public static void addGlobalDismissListener(Lifecycle lifecycle, OnDialogDismissListener listener) {
        dismissListeners.add(listener);
        addDestroyObserver(lifecycle, () -> { removeGlobalDismissListener(listener); return kotlin.Unit.INSTANCE; });
    }

    public static void removeGlobalShowListener(OnDialogShowListener listener) {
        showListeners.remove(listener);
    }

    public static void removeGlobalDismissListener(OnDialogDismissListener listener) {
        dismissListeners.remove(listener);
    }
}
