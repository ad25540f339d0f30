/*
 * Holds typed references to the three text views of the dialog_little_video_upload_hint layout and
 * inflates that layout into a binding. The one-argument inflate passes DataBindingUtil's default
 * component to the two-argument form, which returns the binding ViewDataBinding.inflateInternal
 * builds for the layout.
 */
package cn.callerio.news.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.callerio.news.R;

/**
 * Binding for R.layout.dialog_little_video_upload_hint.
 */
public abstract class DialogLittleVideoUploadHintBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView closeIcon;

  @NonNull
  public final android.widget.TextView creativeIncomeRankLayout;

  @NonNull
  public final android.widget.TextView uploadLayout;

  /**
   * Subclasses pass in views they have already found in the inflated tree, and the base
   * constructor gets the number of observable fields to track.
   */
  protected DialogLittleVideoUploadHintBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      android.widget.TextView closeIcon,
      android.widget.TextView creativeIncomeRankLayout,
      android.widget.TextView uploadLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeIcon = closeIcon;
    this.creativeIncomeRankLayout = creativeIncomeRankLayout;
    this.uploadLayout = uploadLayout;
  }

  @NonNull
  public static DialogLittleVideoUploadHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogLittleVideoUploadHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With no parent and attachToRoot false, the returned root is detached, and layout parameters
    // on the XML root are not applied until the caller adds it to a parent.
    return ViewDataBinding.<DialogLittleVideoUploadHintBinding>inflateInternal(inflater, R.layout.dialog_little_video_upload_hint, null, false, bindingComponent);
  }
}
