/*
 * Declares typed references to the list, status view and update time text of the
 * fragment_creative_income_rank layout, plus inflate methods that take a parent. The
 * three-argument form supplies the default binding component and defers to the four-argument form,
 * which hands everything to ViewDataBinding.inflateInternal.
 */
package cn.callerio.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.callerio.news.R;

/**
 * Binding for R.layout.fragment_creative_income_rank.
 */
public abstract class FragmentCreativeIncomeRankBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final cn.callerio.news.view.MultipleStatusView statusView;

  @NonNull
  public final android.widget.TextView updateTimeText;

  protected FragmentCreativeIncomeRankBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      cn.callerio.news.view.MultipleStatusView statusView,
      android.widget.TextView updateTimeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.statusView = statusView;
    this.updateTimeText = updateTimeText;
  }

  @NonNull
  public static FragmentCreativeIncomeRankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters for the inflated view; with
    // true, the view is also added to root. A null root drops the XML root's layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCreativeIncomeRankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<FragmentCreativeIncomeRankBinding>inflateInternal(inflater, R.layout.fragment_creative_income_rank, root, attachToRoot, bindingComponent);
  }
}
