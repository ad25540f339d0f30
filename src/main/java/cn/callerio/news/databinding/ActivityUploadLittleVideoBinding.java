/*
 * Typed handle on the upload-little-video layout: the seven views with ids become public final
 * fields, filled once by the subclass constructor in parameter order. The static inflate methods
 * inflate the layout through the data-binding runtime, which finds the concrete subclass through
 * the app's mapper.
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
 * Binding for R.layout.activity_upload_little_video.
 */
public abstract class ActivityUploadLittleVideoBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView closeButton;

  @NonNull
  public final android.widget.TextView descCountText;

  @NonNull
  public final android.widget.TextView publishLittleVideo;

  @NonNull
  public final android.widget.TextView titleCountText;

  @NonNull
  public final android.widget.ImageView videoCover;

  @NonNull
  public final android.widget.EditText videoDesc;

  @NonNull
  public final android.widget.EditText videoTitle;

  /**
   * _localFieldCount is the number of observable fields the runtime tracks; the subclass passes 0.
   */
  protected ActivityUploadLittleVideoBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      android.widget.TextView closeButton,
      android.widget.TextView descCountText,
      android.widget.TextView publishLittleVideo,
      android.widget.TextView titleCountText,
      android.widget.ImageView videoCover,
      android.widget.EditText videoDesc,
      android.widget.EditText videoTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.descCountText = descCountText;
    this.publishLittleVideo = publishLittleVideo;
    this.titleCountText = titleCountText;
    this.videoCover = videoCover;
    this.videoDesc = videoDesc;
    this.videoTitle = videoTitle;
  }

  /**
   * Inflates with no parent and without attaching, so the root's layout_ attributes are not
   * applied; the caller places the returned root.
   */
  @NonNull
  public static ActivityUploadLittleVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityUploadLittleVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ActivityUploadLittleVideoBinding>inflateInternal(inflater, R.layout.activity_upload_little_video, null, false, bindingComponent);
  }
}
