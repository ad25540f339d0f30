/*
 * Holds typed references to the views of the in_user_calendar_view layout (a week calendar with
 * its week bar, day, weekday and lunar text, two detail rows, and four image-plus-text entries)
 * and offers static factories that either inflate that layout or attach to an already inflated
 * view. The constructor only stores the views handed to it by a concrete subclass. The factories
 * go through the data binding library, which inflates or inspects the layout and builds the
 * matching subclass. Each non-deprecated overload supplies the library's default binding component
 * and delegates to the deprecated overload that takes the component explicitly.
 */
package cn.callerio.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import cn.callerio.news.R;

import com.necer.calendar.WeekCalendar;
import com.necer.view.WeekBar;

/**
 * Has no fields of its own beyond the views, so callers reach every view directly through these
 * public final references.
 */
public abstract class InUserCalendarViewBinding extends ViewDataBinding {
  public final LinearLayout calendarBottom;

  public final WeekCalendar crCalendar;

  public final TextView crDay;

  public final ImageView crImg1;

  public final ImageView crImg2;

  public final ImageView crImg3;

  public final ImageView crImg4;

  public final RelativeLayout crJi;

  public final TextView crJiDetail;

  public final RelativeLayout crJiv;

  public final ImageView crLine;

  public final TextView crLunar;

  public final RelativeLayout crLunarV;

  public final LinearLayout crM1;

  public final LinearLayout crM2;

  public final LinearLayout crM3;

  public final LinearLayout crM4;

  public final FrameLayout crPopSelect;

  public final TextView crT1;

  public final TextView crT2;

  public final TextView crTxt1;

  public final TextView crTxt2;

  public final TextView crTxt3;

  public final TextView crTxt4;

  public final WeekBar crWeek;

  public final TextView crWeekday;

  public final RelativeLayout crXg;

  public final TextView crXgDetail;

  /**
   * Parameters arrive in field declaration order, not layout order, and a subclass must pass them
   * in exactly that order or views land in the wrong fields.
   */
  protected InUserCalendarViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout calendarBottom, WeekCalendar crCalendar, TextView crDay, ImageView crImg1,
      ImageView crImg2, ImageView crImg3, ImageView crImg4, RelativeLayout crJi, TextView crJiDetail,
      RelativeLayout crJiv, ImageView crLine, TextView crLunar, RelativeLayout crLunarV,
      LinearLayout crM1, LinearLayout crM2, LinearLayout crM3, LinearLayout crM4,
      FrameLayout crPopSelect, TextView crT1, TextView crT2, TextView crTxt1, TextView crTxt2,
      TextView crTxt3, TextView crTxt4, WeekBar crWeek, TextView crWeekday, RelativeLayout crXg,
      TextView crXgDetail) {
    // _localFieldCount tells the base how many observable fields to track; the concrete subclass
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.calendarBottom = calendarBottom;
    this.crCalendar = crCalendar;
    this.crDay = crDay;
    this.crImg1 = crImg1;
    this.crImg2 = crImg2;
    this.crImg3 = crImg3;
    this.crImg4 = crImg4;
    this.crJi = crJi;
    this.crJiDetail = crJiDetail;
    this.crJiv = crJiv;
    this.crLine = crLine;
    this.crLunar = crLunar;
    this.crLunarV = crLunarV;
    this.crM1 = crM1;
    this.crM2 = crM2;
    this.crM3 = crM3;
    this.crM4 = crM4;
    this.crPopSelect = crPopSelect;
    this.crT1 = crT1;
    this.crT2 = crT2;
    this.crTxt1 = crTxt1;
    this.crTxt2 = crTxt2;
    this.crTxt3 = crTxt3;
    this.crTxt4 = crTxt4;
    this.crWeek = crWeek;
    this.crWeekday = crWeekday;
    this.crXg = crXg;
    this.crXgDetail = crXgDetail;
  }

  /**
   * With attachToRoot true the inflated tree is added to root; with false, root only supplies
   * layout parameters.
   */
  public static InUserCalendarViewBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InUserCalendarViewBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Inflates R.layout.in_user_calendar_view and returns the binding the library creates for it,
    // typed to this class.
    return ViewDataBinding.<InUserCalendarViewBinding>inflateInternal(inflater, R.layout.in_user_calendar_view, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the result is detached and gets no layout parameters from a
   * container.
   */
  public static InUserCalendarViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InUserCalendarViewBinding inflate(LayoutInflater inflater,
      Object component) {
    // Passes null and false because there is no container to attach to.
    return ViewDataBinding.<InUserCalendarViewBinding>inflateInternal(inflater, R.layout.in_user_calendar_view, null, false, component);
  }

  /**
   * The view should be the root of an inflated in_user_calendar_view layout.
   */
  public static InUserCalendarViewBinding bind(View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InUserCalendarViewBinding bind(View view, Object component) {
    // The cast relies on the library returning a binding for the layout id given here.
    return (InUserCalendarViewBinding)bind(component, view, R.layout.in_user_calendar_view);
  }
}
