/*
 * Declares the text views and layouts of the item_drama_video_recommend_home layout and inflates
 * that layout. The nine fields are set once in the protected constructor, in alphabetical order of
 * field name, from views a subclass has already found. The inflate method takes no parent, so it
 * always builds a detached root.
 */
package cn.callerio.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.callerio.news.R;

/** Binding for R.layout.item_drama_video_recommend_home. */
public abstract class ItemDramaVideoRecommendHomeBinding extends ViewDataBinding {
  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView favoriteBtn;

  @NonNull
  public final TextView indexNumText;

  @NonNull
  public final TextView indexText;

  @NonNull
  public final TextView moreBtn;

  @NonNull
  public final LinearLayout nextIndexLayout;

  @NonNull
  public final LinearLayout rewardTipsLayout;

  @NonNull
  public final TextView rewardTipsText;

  @NonNull
  public final TextView titleText;

  /**
   * A subclass must pass the nine views in exactly this order. All of them except nextIndexLayout
   * and rewardTipsLayout are TextViews, so mixing up two of those still compiles.
   */
  protected ItemDramaVideoRecommendHomeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView descText, TextView favoriteBtn, TextView indexNumText,
      TextView indexText, TextView moreBtn, LinearLayout nextIndexLayout,
      LinearLayout rewardTipsLayout, TextView rewardTipsText, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.descText = descText;
    this.favoriteBtn = favoriteBtn;
    this.indexNumText = indexNumText;
    this.indexText = indexText;
    this.moreBtn = moreBtn;
    this.nextIndexLayout = nextIndexLayout;
    this.rewardTipsLayout = rewardTipsLayout;
    this.rewardTipsText = rewardTipsText;
    this.titleText = titleText;
  }

  @NonNull
  public static ItemDramaVideoRecommendHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so XML root layout parameters are not applied; the code that adds the
    // root to a container supplies its own.
    return ViewDataBinding.<ItemDramaVideoRecommendHomeBinding>inflateInternal(inflater, R.layout.item_drama_video_recommend_home, null, false, DataBindingUtil.getDefaultComponent());
  }
}
