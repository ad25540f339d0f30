/*
 * Holds typed references to the views of a draw-feed ad page, so callers reach them without
 * findViewById. The abstract class only stores the views: the Impl subclass finds them in the
 * inflated tree and passes them to the constructor in one fixed order. inflate hands the layout
 * id, the parent and the attach flag to ViewDataBinding.inflateInternal with the default binding
 * component.
 */
package cn.callerio.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.callerio.news.R;
import cn.callerio.news.ui.littlevideo.LittleVideoTTPlayer;

/** Binding for R.layout.little_video_viewpager_media_item (a draw-feed ad page). */
public abstract class LittleVideoViewpagerMediaItemBinding extends ViewDataBinding {
  /**
   * The Impl fills this from slot 0 of the mapped views, which is the layout's root, and then
   * clears that root's tag.
   */
  @NonNull
  public final FrameLayout drawFeedContainer;

  @NonNull
  public final FrameLayout drawFeedMaterial;

  @NonNull
  public final TextView drawFeedMaterialAction;

  @NonNull
  public final TextView drawFeedMaterialDesc;

  @NonNull
  public final ImageView drawFeedMaterialIcon;

  @NonNull
  public final ImageView drawFeedMaterialPicture;

  @NonNull
  public final LittleVideoTTPlayer drawFeedMaterialPlayer;

  @NonNull
  public final TextView drawFeedMaterialTitle;

  @NonNull
  public final FrameLayout drawFeedMaterialVideo;

  @NonNull
  public final FrameLayout drawFeedTemplate;

  /**
   * The arguments follow the field order, not the slot numbers in the Impl's id table. A new view
   * therefore needs a field, a parameter here and a matching cast in the Impl. The Impl passes 0
   * for _localFieldCount because it observes no fields.
   */
  protected LittleVideoViewpagerMediaItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout drawFeedContainer, FrameLayout drawFeedMaterial,
      TextView drawFeedMaterialAction, TextView drawFeedMaterialDesc, ImageView drawFeedMaterialIcon,
      ImageView drawFeedMaterialPicture, LittleVideoTTPlayer drawFeedMaterialPlayer,
      TextView drawFeedMaterialTitle, FrameLayout drawFeedMaterialVideo, FrameLayout drawFeedTemplate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.drawFeedContainer = drawFeedContainer;
    this.drawFeedMaterial = drawFeedMaterial;
    this.drawFeedMaterialAction = drawFeedMaterialAction;
    this.drawFeedMaterialDesc = drawFeedMaterialDesc;
    this.drawFeedMaterialIcon = drawFeedMaterialIcon;
    this.drawFeedMaterialPicture = drawFeedMaterialPicture;
    this.drawFeedMaterialPlayer = drawFeedMaterialPlayer;
    this.drawFeedMaterialTitle = drawFeedMaterialTitle;
    this.drawFeedMaterialVideo = drawFeedMaterialVideo;
    this.drawFeedTemplate = drawFeedTemplate;
  }

  @NonNull
  public static LittleVideoViewpagerMediaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The usual LayoutInflater rule holds: with attachToRoot true, the inflated view is added to
    // root at once.
    return ViewDataBinding.<LittleVideoViewpagerMediaItemBinding>inflateInternal(inflater,
        R.layout.little_video_viewpager_media_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
