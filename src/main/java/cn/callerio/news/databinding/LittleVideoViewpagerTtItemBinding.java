/*
 * Holds typed references to the 60 id'd views of the little_video_viewpager_tt_item layout, among
 * them a LittleVideoTTPlayer, Lottie animation views, a FlexboxLayout and custom round and circle
 * widgets, so callers reach them without findViewById. Every field is final and is assigned once
 * from the protected constructor, whose parameters follow the fields' alphabetical order. The
 * static inflate and bind overloads either inflate that layout or wrap a tree already inflated
 * from it. The overloads without a component argument forward DataBindingUtil's default component
 * to the deprecated ones, which pass the fixed layout id to ViewDataBinding.
 */
package cn.callerio.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.callerio.news.R;
import cn.callerio.news.basic.widget.CircleImageView;
import cn.callerio.news.basic.widget.roundview.RoundConstraintLayout;
import cn.callerio.news.basic.widget.roundview.RoundTextView;
import cn.callerio.news.ui.littlevideo.LittleVideoTTPlayer;
import cn.callerio.news.view.ExpandTextView;
import cn.callerio.news.view.JdTextView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.flexbox.FlexboxLayout;

public abstract class LittleVideoViewpagerTtItemBinding extends ViewDataBinding {
  /**
   * Fields are listed alphabetically, not in the order of their slots in the subclass's mapped
   * array; adAvatar, for example, comes from slot 5 and adBuy from slot 8.
   */
  @NonNull
  public final CircleImageView adAvatar;

  @NonNull
  public final RoundTextView adBuy;

  /**
   * adInfoLayout is a RoundConstraintLayout from slot 4, a lower slot than adAvatar and adBuy
   * listed above it.
   */
  @NonNull
  public final RoundConstraintLayout adInfoLayout;

  /**
   * adPrice and largeAdPrice are the two JdTextView fields, from slots 7 and 24.
   */
  @NonNull
  public final JdTextView adPrice;

  @NonNull
  public final TextView adTitle;

  @NonNull
  public final CircleImageView avatar;

  /**
   * avatar1, avatar2 and avatar3 come from slots 42, 41 and 40, so their numbers run opposite to
   * slot order; avatar itself is slot 27.
   */
  @NonNull
  public final CircleImageView avatar1;

  @NonNull
  public final CircleImageView avatar2;

  @NonNull
  public final CircleImageView avatar3;

  @NonNull
  public final FrameLayout avatarGroup;

  @NonNull
  public final LinearLayout commentGroup;

  /**
   * commentIcon, follow and likeIcon are the LottieAnimationView fields, from slots 37, 28 and 34.
   */
  @NonNull
  public final LottieAnimationView commentIcon;

  @NonNull
  public final TextView commentText;

  /**
   * completeGroup, slot 50, and operationArea, slot 2, are the only ConstraintLayout fields; the
   * root is not one of the fields, as the subclass keeps it privately.
   */
  @NonNull
  public final ConstraintLayout completeGroup;

  @NonNull
  public final AppCompatImageView completeGroupGuildBg;

  @NonNull
  public final AppCompatImageView completeGroupGuildIcShou;

  @NonNull
  public final RoundTextView completeGroupGuildShare;

  @NonNull
  public final TextView completeGroupGuildText;

  /**
   * countdownHour, countdownMinute and countdownSeconds come from consecutive slots 17, 18 and 19,
   * right after countdownLayout at 16.
   */
  @NonNull
  public final RoundTextView countdownHour;

  @NonNull
  public final LinearLayout countdownLayout;

  @NonNull
  public final RoundTextView countdownMinute;

  @NonNull
  public final RoundTextView countdownSeconds;

  @NonNull
  public final FlexboxLayout flexLayout;

  @NonNull
  public final LottieAnimationView follow;

  @NonNull
  public final RoundTextView label;

  @NonNull
  public final CircleImageView largeAdAvatar;

  @NonNull
  public final RoundTextView largeAdBuy;

  /**
   * The largeAd fields come from slots 13 to 15 and 20 to 25, skipping 23, which is flexLayout;
   * the countdown views fill 16 to 19.
   */
  @NonNull
  public final ImageView largeAdInfoClose;

  @NonNull
  public final LinearLayout largeAdInfoLayout;

  @NonNull
  public final TextView largeAdLabelDesc;

  @NonNull
  public final TextView largeAdLabelTitle;

  @NonNull
  public final JdTextView largeAdPrice;

  @NonNull
  public final TextView largeAdTitle;

  @NonNull
  public final LinearLayout likeGroup;

  @NonNull
  public final LottieAnimationView likeIcon;

  @NonNull
  public final TextView likeText;

  @NonNull
  public final LinearLayout littleShareTipsGroup;

  @NonNull
  public final TextView littleShareTipsText;

  /**
   * littleShareTipsText2 is slot 51, while littleShareTipsText is slot 60 and littleShareTipsGroup
   * slot 59.
   */
  @NonNull
  public final TextView littleShareTipsText2;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final ConstraintLayout operationArea;

  @NonNull
  public final LinearLayout replayForComplete;

  @NonNull
  public final TextView shareCount;

  @NonNull
  public final LinearLayout shareGroup;

  /**
   * shareToWeChat and shareToWeTimeline are plain ImageViews from slots 29 and 31, with
   * wechatShareCount and timelineShareCount at 30 and 32.
   */
  @NonNull
  public final ImageView shareToWeChat;

  @NonNull
  public final ImageView shareToWeTimeline;

  @NonNull
  public final LinearLayout shareWxCircle;

  /**
   * The ForComplete share layouts, slots 53 and 54, are separate views from shareWxCircle and
   * shareWxFriends at 47 and 44.
   */
  @NonNull
  public final LinearLayout shareWxCircleForComplete;

  @NonNull
  public final AppCompatImageView shareWxCircleIcon;

  @NonNull
  public final AppCompatTextView shareWxCircleText;

  @NonNull
  public final LinearLayout shareWxFriends;

  @NonNull
  public final LinearLayout shareWxFriendsForComplete;

  @NonNull
  public final AppCompatImageView shareWxFriendsIcon;

  @NonNull
  public final AppCompatTextView shareWxFriendsText;

  @NonNull
  public final TextView timelineShareCount;

  @NonNull
  public final ExpandTextView title;

  @NonNull
  public final RoundTextView titleExpandText;

  @NonNull
  public final LinearLayout videoInfoLayout;

  /**
   * videoItemPlayer is slot 1, the first id registered in the subclass's table.
   */
  @NonNull
  public final LittleVideoTTPlayer videoItemPlayer;

  @NonNull
  public final TextView wechatShareCount;

  /**
   * Parameters follow the fields' alphabetical order, and many neighbours share a type, such as
   * the runs of TextView and LinearLayout parameters, so a positional swap still compiles but
   * wires the wrong view to a field.
   */
  protected LittleVideoViewpagerTtItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CircleImageView adAvatar, RoundTextView adBuy,
      RoundConstraintLayout adInfoLayout, JdTextView adPrice, TextView adTitle,
      CircleImageView avatar, CircleImageView avatar1, CircleImageView avatar2,
      CircleImageView avatar3, FrameLayout avatarGroup, LinearLayout commentGroup,
      LottieAnimationView commentIcon, TextView commentText, ConstraintLayout completeGroup,
      AppCompatImageView completeGroupGuildBg, AppCompatImageView completeGroupGuildIcShou,
      RoundTextView completeGroupGuildShare, TextView completeGroupGuildText,
      RoundTextView countdownHour, LinearLayout countdownLayout, RoundTextView countdownMinute,
      RoundTextView countdownSeconds, FlexboxLayout flexLayout, LottieAnimationView follow,
      RoundTextView label, CircleImageView largeAdAvatar, RoundTextView largeAdBuy,
      ImageView largeAdInfoClose, LinearLayout largeAdInfoLayout, TextView largeAdLabelDesc,
      TextView largeAdLabelTitle, JdTextView largeAdPrice, TextView largeAdTitle,
      LinearLayout likeGroup, LottieAnimationView likeIcon, TextView likeText,
      LinearLayout littleShareTipsGroup, TextView littleShareTipsText,
      TextView littleShareTipsText2, TextView nickname, ConstraintLayout operationArea,
      LinearLayout replayForComplete, TextView shareCount, LinearLayout shareGroup,
      ImageView shareToWeChat, ImageView shareToWeTimeline, LinearLayout shareWxCircle,
      LinearLayout shareWxCircleForComplete, AppCompatImageView shareWxCircleIcon,
      AppCompatTextView shareWxCircleText, LinearLayout shareWxFriends,
      LinearLayout shareWxFriendsForComplete, AppCompatImageView shareWxFriendsIcon,
      AppCompatTextView shareWxFriendsText, TextView timelineShareCount, ExpandTextView title,
      RoundTextView titleExpandText, LinearLayout videoInfoLayout,
      LittleVideoTTPlayer videoItemPlayer, TextView wechatShareCount) {
    // _localFieldCount sizes the base class's table of observed fields; the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.adAvatar = adAvatar;
    this.adBuy = adBuy;
    this.adInfoLayout = adInfoLayout;
    this.adPrice = adPrice;
    this.adTitle = adTitle;
    this.avatar = avatar;
    this.avatar1 = avatar1;
    this.avatar2 = avatar2;
    this.avatar3 = avatar3;
    this.avatarGroup = avatarGroup;
    this.commentGroup = commentGroup;
    this.commentIcon = commentIcon;
    this.commentText = commentText;
    this.completeGroup = completeGroup;
    this.completeGroupGuildBg = completeGroupGuildBg;
    this.completeGroupGuildIcShou = completeGroupGuildIcShou;
    this.completeGroupGuildShare = completeGroupGuildShare;
    this.completeGroupGuildText = completeGroupGuildText;
    this.countdownHour = countdownHour;
    this.countdownLayout = countdownLayout;
    this.countdownMinute = countdownMinute;
    this.countdownSeconds = countdownSeconds;
    this.flexLayout = flexLayout;
    this.follow = follow;
    this.label = label;
    this.largeAdAvatar = largeAdAvatar;
    this.largeAdBuy = largeAdBuy;
    this.largeAdInfoClose = largeAdInfoClose;
    this.largeAdInfoLayout = largeAdInfoLayout;
    this.largeAdLabelDesc = largeAdLabelDesc;
    this.largeAdLabelTitle = largeAdLabelTitle;
    this.largeAdPrice = largeAdPrice;
    this.largeAdTitle = largeAdTitle;
    this.likeGroup = likeGroup;
    this.likeIcon = likeIcon;
    this.likeText = likeText;
    this.littleShareTipsGroup = littleShareTipsGroup;
    this.littleShareTipsText = littleShareTipsText;
    this.littleShareTipsText2 = littleShareTipsText2;
    this.nickname = nickname;
    this.operationArea = operationArea;
    this.replayForComplete = replayForComplete;
    this.shareCount = shareCount;
    this.shareGroup = shareGroup;
    this.shareToWeChat = shareToWeChat;
    this.shareToWeTimeline = shareToWeTimeline;
    this.shareWxCircle = shareWxCircle;
    this.shareWxCircleForComplete = shareWxCircleForComplete;
    this.shareWxCircleIcon = shareWxCircleIcon;
    this.shareWxCircleText = shareWxCircleText;
    this.shareWxFriends = shareWxFriends;
    this.shareWxFriendsForComplete = shareWxFriendsForComplete;
    this.shareWxFriendsIcon = shareWxFriendsIcon;
    this.shareWxFriendsText = shareWxFriendsText;
    this.timelineShareCount = timelineShareCount;
    this.title = title;
    this.titleExpandText = titleExpandText;
    this.videoInfoLayout = videoInfoLayout;
    this.videoItemPlayer = videoItemPlayer;
    this.wechatShareCount = wechatShareCount;
  }

  /**
   * When attachToRoot is true the new layout is also added to root; a null root leaves the layout
   * unattached.
   */
  @NonNull
  public static LittleVideoViewpagerTtItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LittleVideoViewpagerTtItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<LittleVideoViewpagerTtItemBinding>inflateInternal(inflater, R.layout.little_video_viewpager_tt_item, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates without a parent, so the returned binding's root view still has to be added to a
   * container.
   */
  @NonNull
  public static LittleVideoViewpagerTtItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LittleVideoViewpagerTtItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<LittleVideoViewpagerTtItemBinding>inflateInternal(inflater, R.layout.little_video_viewpager_tt_item, null, false, bindingComponent);
  }

  /**
   * Wraps an existing view tree; the cast in the overload it calls expects that tree to come from
   * little_video_viewpager_tt_item.
   */
  public static LittleVideoViewpagerTtItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LittleVideoViewpagerTtItemBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (LittleVideoViewpagerTtItemBinding)bind(bindingComponent, view, R.layout.little_video_viewpager_tt_item);
  }
}
