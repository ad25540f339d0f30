/*
 * Holds references to the DramaIndexBoxView and FrameLayout of the fragment_drama_recommend
 * layout. Its single inflate method calls ViewDataBinding.inflateInternal directly with the
 * default component, with no parent and no attachment.
 */
package cn.callerio.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.callerio.news.R;
import cn.callerio.news.ui.drama.view.DramaIndexBoxView;

/** Binding for R.layout.fragment_drama_recommend. */
public abstract class FragmentDramaRecommendBinding extends ViewDataBinding {
  @NonNull
  public final DramaIndexBoxView dramaIndexBoxView;

  @NonNull
  public final FrameLayout flContainer;

  protected FragmentDramaRecommendBinding(Object _bindingComponent, View _root,
      int _localFieldCount, DramaIndexBoxView dramaIndexBoxView, FrameLayout flContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dramaIndexBoxView = dramaIndexBoxView;
    this.flContainer = flContainer;
  }

  @NonNull
  public static FragmentDramaRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    // Because no parent is given, layout parameters on the XML root are ignored, and the caller
    // must attach the returned root.
    return ViewDataBinding.<FragmentDramaRecommendBinding>inflateInternal(inflater, R.layout.fragment_drama_recommend, null, false, DataBindingUtil.getDefaultComponent());
  }
}
