/*
 * Callback given the dialog that has just been shown.
 */
package cn.callerio.news.basic.base;

import android.app.Dialog;

public interface OnDialogShowListener {
    void onShow(Dialog dialog);
}
