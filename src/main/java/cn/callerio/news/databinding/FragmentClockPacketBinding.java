/*
 * Declares typed view references for the fragment_clock_packet layout and the entry points that
 * inflate it. Twenty-seven views are held as public final fields, set once in the protected
 * constructor from arguments that a subclass supplies in a fixed order. Both inflate methods end
 * in ViewDataBinding.inflateInternal, which inflates the layout with no parent and returns the
 * matching binding; the one-argument form only supplies the default binding component.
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

/** Binding for R.layout.fragment_clock_packet (the timed red packet screen). */
public abstract class FragmentClockPacketBinding extends ViewDataBinding {
  /**
   * Each field's declared type must match the widget class used for that id in the layout. The
   * subclass casts the mapped view to exactly this type, and a mismatch throws ClassCastException
   * when the binding is built.
   */
  @NonNull
  public final android.widget.TextView backIcon;

  @NonNull
  public final android.widget.LinearLayout bottomTaskLayout;

  @NonNull
  public final android.widget.TextView clockPacketHistoryIv;

  @NonNull
  public final android.widget.ImageView clockPacketLoginPacketHandIcon;

  @NonNull
  public final android.widget.TextView clockPacketRewardDesc;

  @NonNull
  public final android.widget.TextView clockPacketRewardTitle;

  @NonNull
  public final android.widget.TextView clockPacketStrategyIcon;

  @NonNull
  public final android.widget.TextView clockPlayImage;

  @NonNull
  public final cn.callerio.news.view.TaskCountDownView countDownView;

  @NonNull
  public final android.widget.TextView currentTimeText;

  @NonNull
  public final android.widget.TextView fake1TimeText;

  @NonNull
  public final android.widget.TextView fake2TimeText;

  @NonNull
  public final android.widget.TextView kkzTaskBtn;

  @NonNull
  public final android.widget.TextView kkzTaskDesc;

  @NonNull
  public final cn.callerio.news.view.TaskProgressView kkzTaskProgress;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView kkzTaskRecycleView;

  @NonNull
  public final android.widget.TextView kkzTaskSubTitle;

  @NonNull
  public final android.widget.TextView kkzTaskTitle;

  @NonNull
  public final android.widget.LinearLayout kkzTaskTitleLayout;

  @NonNull
  public final android.widget.TextView lastTimeText;

  /**
   * The String type argument exists only at compile time. The subclass passes a raw
   * SimpleMarqueeView, so nothing checks at runtime which element type the view holds.
   */
  @NonNull
  public final com.gongwen.marqueen.SimpleMarqueeView<java.lang.String> marqueeView;

  @NonNull
  public final cn.callerio.news.view.MultipleStatusView multipleStatusView;

  @NonNull
  public final android.widget.TextView nextTimeText;

  @NonNull
  public final android.widget.LinearLayout searchLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView searchTaskRecycleView;

  @NonNull
  public final android.widget.TextView searchTaskSubTitle;

  @NonNull
  public final android.widget.TextView searchTaskTitle;

  /**
   * Arguments are in alphabetical order of field name, and a subclass must pass each view in that
   * same position. Swapping two of the many TextView arguments would still compile but would wire
   * the wrong views to the fields.
   */
  protected FragmentClockPacketBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView backIcon,
      android.widget.LinearLayout bottomTaskLayout,
      android.widget.TextView clockPacketHistoryIv,
      android.widget.ImageView clockPacketLoginPacketHandIcon,
      android.widget.TextView clockPacketRewardDesc,
      android.widget.TextView clockPacketRewardTitle,
      android.widget.TextView clockPacketStrategyIcon,
      android.widget.TextView clockPlayImage,
      cn.callerio.news.view.TaskCountDownView countDownView,
      android.widget.TextView currentTimeText,
      android.widget.TextView fake1TimeText,
      android.widget.TextView fake2TimeText,
      android.widget.TextView kkzTaskBtn,
      android.widget.TextView kkzTaskDesc,
      cn.callerio.news.view.TaskProgressView kkzTaskProgress,
      androidx.recyclerview.widget.RecyclerView kkzTaskRecycleView,
      android.widget.TextView kkzTaskSubTitle,
      android.widget.TextView kkzTaskTitle,
      android.widget.LinearLayout kkzTaskTitleLayout,
      android.widget.TextView lastTimeText,
      com.gongwen.marqueen.SimpleMarqueeView<java.lang.String> marqueeView,
      cn.callerio.news.view.MultipleStatusView multipleStatusView,
      android.widget.TextView nextTimeText,
      android.widget.LinearLayout searchLayout,
      androidx.recyclerview.widget.RecyclerView searchTaskRecycleView,
      android.widget.TextView searchTaskSubTitle,
      android.widget.TextView searchTaskTitle) {
    // The base class gets the local field count before any view is stored. The @NonNull
    // annotations are not enforced here, so a null argument is stored as is.
    super(_bindingComponent, _root, _localFieldCount);
    this.backIcon = backIcon;
    this.bottomTaskLayout = bottomTaskLayout;
    this.clockPacketHistoryIv = clockPacketHistoryIv;
    this.clockPacketLoginPacketHandIcon = clockPacketLoginPacketHandIcon;
    this.clockPacketRewardDesc = clockPacketRewardDesc;
    this.clockPacketRewardTitle = clockPacketRewardTitle;
    this.clockPacketStrategyIcon = clockPacketStrategyIcon;
    this.clockPlayImage = clockPlayImage;
    this.countDownView = countDownView;
    this.currentTimeText = currentTimeText;
    this.fake1TimeText = fake1TimeText;
    this.fake2TimeText = fake2TimeText;
    this.kkzTaskBtn = kkzTaskBtn;
    this.kkzTaskDesc = kkzTaskDesc;
    this.kkzTaskProgress = kkzTaskProgress;
    this.kkzTaskRecycleView = kkzTaskRecycleView;
    this.kkzTaskSubTitle = kkzTaskSubTitle;
    this.kkzTaskTitle = kkzTaskTitle;
    this.kkzTaskTitleLayout = kkzTaskTitleLayout;
    this.lastTimeText = lastTimeText;
    this.marqueeView = marqueeView;
    this.multipleStatusView = multipleStatusView;
    this.nextTimeText = nextTimeText;
    this.searchLayout = searchLayout;
    this.searchTaskRecycleView = searchTaskRecycleView;
    this.searchTaskSubTitle = searchTaskSubTitle;
    this.searchTaskTitle = searchTaskTitle;
  }

  @NonNull
  public static FragmentClockPacketBinding inflate(@NonNull LayoutInflater inflater) {
    // Routes through the deprecated overload with DataBindingUtil's default component, so both
    // entry points build the binding the same way.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentClockPacketBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // A null parent and false for attachToRoot return a detached root whose XML layout parameters
    // are dropped, so the caller must attach the returned root itself.
    return ViewDataBinding.<FragmentClockPacketBinding>inflateInternal(inflater, R.layout.fragment_clock_packet, null, false, bindingComponent);
  }
}
