/*
 * Gives typed access to the two views of the activitiy_ccgame_mob_holder_layout layout, a
 * LottieAnimationView and an AppCompatImageView, either by inflating that layout or by wrapping a
 * view tree already inflated from it. The overloads without a component argument pass
 * DataBindingUtil's default component on to the deprecated overloads, which hand the fixed layout
 * id to ViewDataBinding. A subclass supplies the two views through the protected constructor.
 */
package cn.callerio.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.callerio.news.R;

import com.airbnb.lottie.LottieAnimationView;

public abstract class ActivitiyCcgameMobHolderLayoutBinding extends ViewDataBinding {
  /**
   * Final and set only in the constructor, so it refers to the same view for the binding's whole
   * life.
   */
  @NonNull
  public final LottieAnimationView rewardLoadPromptAnim;

  @NonNull
  public final AppCompatImageView rewardLoadPromptClose;

  protected ActivitiyCcgameMobHolderLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LottieAnimationView rewardLoadPromptAnim,
      AppCompatImageView rewardLoadPromptClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rewardLoadPromptAnim = rewardLoadPromptAnim;
    this.rewardLoadPromptClose = rewardLoadPromptClose;
  }

  /**
   * With attachToRoot true the inflated layout is also added to root; a null root leaves it
   * unattached.
   */
  @NonNull
  public static ActivitiyCcgameMobHolderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitiyCcgameMobHolderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ActivitiyCcgameMobHolderLayoutBinding>inflateInternal(inflater, R.layout.activitiy_ccgame_mob_holder_layout, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates with no parent and attachToRoot false, so the caller must add the binding's root view
   * to a parent itself.
   */
  @NonNull
  public static ActivitiyCcgameMobHolderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitiyCcgameMobHolderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ActivitiyCcgameMobHolderLayoutBinding>inflateInternal(inflater, R.layout.activitiy_ccgame_mob_holder_layout, null, false, bindingComponent);
  }

  /**
   * The cast in the two-argument overload expects the view to come from
   * activitiy_ccgame_mob_holder_layout.
   */
  public static ActivitiyCcgameMobHolderLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitiyCcgameMobHolderLayoutBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (ActivitiyCcgameMobHolderLayoutBinding)bind(bindingComponent, view, R.layout.activitiy_ccgame_mob_holder_layout);
  }
}
