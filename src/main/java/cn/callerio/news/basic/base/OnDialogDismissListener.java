/*
 * Callback given the dialog that has just been dismissed.
 */
package cn.callerio.news.basic.base;

import android.app.Dialog;

public interface OnDialogDismissListener {
    void onDismiss(Dialog dialog);
}
