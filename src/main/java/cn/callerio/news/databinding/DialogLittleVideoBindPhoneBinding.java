/*
 * Typed view holder for the bind-phone dialog layout: three text views with ids become public
 * final fields, assigned by the subclass constructor in parameter order.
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
 * Binding for R.layout.dialog_little_video_bind_phone.
 */
public abstract class DialogLittleVideoBindPhoneBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView textBtn;

  @NonNull
  public final android.widget.TextView textDesc;

  @NonNull
  public final android.widget.TextView textGoTaskCenter;

  /**
   * The concrete subclass supplies the views and a local field count of 0.
   */
  protected DialogLittleVideoBindPhoneBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      android.widget.TextView textBtn,
      android.widget.TextView textDesc,
      android.widget.TextView textGoTaskCenter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textBtn = textBtn;
    this.textDesc = textDesc;
    this.textGoTaskCenter = textGoTaskCenter;
  }

  /**
   * Inflates detached and without a parent through the default component; the caller places the
   * returned root.
   */
  @NonNull
  public static DialogLittleVideoBindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogLittleVideoBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // The data-binding runtime resolves the concrete class for this layout id through the app's
    // mapper.
    return ViewDataBinding.<DialogLittleVideoBindPhoneBinding>inflateInternal(inflater, R.layout.dialog_little_video_bind_phone, null, false, bindingComponent);
  }
}
