/*
 * Declares the view pager, refresh header, refresh layout and status view of the
 * little_video_fragment layout, and inflates that layout with the default binding component. The
 * constructor stores the four views handed in by a subclass. The inflate method passes the
 * caller's parent and attach flag straight through to ViewDataBinding.inflateInternal.
 */
package cn.callerio.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import cn.callerio.news.R;
import cn.callerio.news.view.LittleVideoRefreshHeader;
import cn.callerio.news.view.MultipleStatusView;

/** Binding for R.layout.little_video_fragment. */
public abstract class LittleVideoFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager2 littleVideoViewPager;

  @NonNull
  public final LittleVideoRefreshHeader pullRefreshHeader;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * The implementation fills this from slot 0, the layout's root, so it is the same view the
   * binding returns as its root.
   */
  @NonNull
  public final MultipleStatusView statusView;

  protected LittleVideoFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPager2 littleVideoViewPager, LittleVideoRefreshHeader pullRefreshHeader,
      SmartRefreshLayout refreshLayout, MultipleStatusView statusView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.littleVideoViewPager = littleVideoViewPager;
    this.pullRefreshHeader = pullRefreshHeader;
    this.refreshLayout = refreshLayout;
    this.statusView = statusView;
  }

  @NonNull
  public static LittleVideoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<LittleVideoFragmentBinding>inflateInternal(inflater,
        R.layout.little_video_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
