/*
 * Maps the 61 views of the little_video_viewpager_tt_item layout, the root ConstraintLayout plus
 * 60 id'd views, into an array in one walk of the tree. It casts each slot to its widget type and
 * hands the views to the parent constructor in alphabetical field order. A single dirty-flag word,
 * read and written under the object's lock, records whether a rebind is pending. No variables or
 * observed fields exist, so setVariable stores nothing, onFieldChange reports no change and
 * executeBindings only clears the flag.
 */
package cn.callerio.news.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.callerio.news.R;

public class LittleVideoViewpagerTtItemBindingImpl extends LittleVideoViewpagerTtItemBinding {

    /**
     * With no included layouts to resolve, mapBindings works only from the id table below.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the array mapBindings returns.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots run from 1 to 60 without gaps; slot 0 is kept for the root, which is why the array
        // size below is 61.
        sViewsWithIds = new SparseIntArray();
        // The player gets slot 1 and is cast back out as the second-to-last constructor argument.
        sViewsWithIds.put(R.id.video_item_player, 1);
        sViewsWithIds.put(R.id.operation_area, 2);
        sViewsWithIds.put(R.id.video_info_layout, 3);
        sViewsWithIds.put(R.id.ad_info_layout, 4);
        sViewsWithIds.put(R.id.ad_avatar, 5);
        sViewsWithIds.put(R.id.ad_title, 6);
        sViewsWithIds.put(R.id.ad_price, 7);
        sViewsWithIds.put(R.id.ad_buy, 8);
        sViewsWithIds.put(R.id.label, 9);
        sViewsWithIds.put(R.id.nickname, 10);
        sViewsWithIds.put(R.id.title, 11);
        sViewsWithIds.put(R.id.title_expand_text, 12);
        sViewsWithIds.put(R.id.large_ad_info_layout, 13);
        sViewsWithIds.put(R.id.large_ad_label_title, 14);
        sViewsWithIds.put(R.id.large_ad_label_desc, 15);
        sViewsWithIds.put(R.id.countdown_layout, 16);
        sViewsWithIds.put(R.id.countdown_hour, 17);
        sViewsWithIds.put(R.id.countdown_minute, 18);
        sViewsWithIds.put(R.id.countdown_seconds, 19);
        sViewsWithIds.put(R.id.large_ad_info_close, 20);
        sViewsWithIds.put(R.id.large_ad_avatar, 21);
        sViewsWithIds.put(R.id.large_ad_title, 22);
        sViewsWithIds.put(R.id.flex_layout, 23);
        sViewsWithIds.put(R.id.large_ad_price, 24);
        sViewsWithIds.put(R.id.large_ad_buy, 25);
        sViewsWithIds.put(R.id.avatar_group, 26);
        sViewsWithIds.put(R.id.avatar, 27);
        sViewsWithIds.put(R.id.follow, 28);
        sViewsWithIds.put(R.id.shareToWeChat, 29);
        sViewsWithIds.put(R.id.wechatShareCount, 30);
        sViewsWithIds.put(R.id.shareToWeTimeline, 31);
        sViewsWithIds.put(R.id.timelineShareCount, 32);
        sViewsWithIds.put(R.id.like_group, 33);
        sViewsWithIds.put(R.id.like_icon, 34);
        sViewsWithIds.put(R.id.like_text, 35);
        sViewsWithIds.put(R.id.comment_group, 36);
        sViewsWithIds.put(R.id.comment_icon, 37);
        sViewsWithIds.put(R.id.comment_text, 38);
        sViewsWithIds.put(R.id.share_group, 39);
        // avatar3, avatar2 and avatar1 are registered in that order, so slot 40 feeds the field
        // avatar3 and slot 42 feeds avatar1.
        sViewsWithIds.put(R.id.avatar3, 40);
        sViewsWithIds.put(R.id.avatar2, 41);
        sViewsWithIds.put(R.id.avatar1, 42);
        sViewsWithIds.put(R.id.share_count, 43);
        sViewsWithIds.put(R.id.share_wx_friends, 44);
        sViewsWithIds.put(R.id.share_wx_friends_icon, 45);
        sViewsWithIds.put(R.id.share_wx_friends_text, 46);
        sViewsWithIds.put(R.id.share_wx_circle, 47);
        sViewsWithIds.put(R.id.share_wx_circle_icon, 48);
        sViewsWithIds.put(R.id.share_wx_circle_text, 49);
        sViewsWithIds.put(R.id.complete_group, 50);
        sViewsWithIds.put(R.id.little_share_tips_text2, 51);
        sViewsWithIds.put(R.id.replay_for_complete, 52);
        sViewsWithIds.put(R.id.share_wx_circle_for_complete, 53);
        sViewsWithIds.put(R.id.share_wx_friends_for_complete, 54);
        sViewsWithIds.put(R.id.complete_group_guild_bg, 55);
        sViewsWithIds.put(R.id.complete_group_guild_ic_shou, 56);
        sViewsWithIds.put(R.id.complete_group_guild_text, 57);
        sViewsWithIds.put(R.id.complete_group_guild_share, 58);
        sViewsWithIds.put(R.id.little_share_tips_group, 59);
        sViewsWithIds.put(R.id.little_share_tips_text, 60);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LittleVideoViewpagerTtItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and fills a 61-entry array, slot 0 for the root and 1 to 60
        // by the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 61, sIncludes, sViewsWithIds));
    }
    private LittleVideoViewpagerTtItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent's parameter order, not slot order: the first argument,
        // adAvatar, is slot 5 and the second, adBuy, slot 8. A slot whose view has another type
        // fails here with a ClassCastException.
        super(bindingComponent, root, 0
            , (cn.callerio.news.basic.widget.CircleImageView) bindings[5]
            , (cn.callerio.news.basic.widget.roundview.RoundTextView) bindings[8]
            , (cn.callerio.news.basic.widget.roundview.RoundConstraintLayout) bindings[4]
            , (cn.callerio.news.view.JdTextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (cn.callerio.news.basic.widget.CircleImageView) bindings[27]
            , (cn.callerio.news.basic.widget.CircleImageView) bindings[42]
            , (cn.callerio.news.basic.widget.CircleImageView) bindings[41]
            , (cn.callerio.news.basic.widget.CircleImageView) bindings[40]
            , (android.widget.FrameLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[36]
            , (com.airbnb.lottie.LottieAnimationView) bindings[37]
            , (android.widget.TextView) bindings[38]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[50]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[55]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[56]
            , (cn.callerio.news.basic.widget.roundview.RoundTextView) bindings[58]
            , (android.widget.TextView) bindings[57]
            , (cn.callerio.news.basic.widget.roundview.RoundTextView) bindings[17]
            , (android.widget.LinearLayout) bindings[16]
            , (cn.callerio.news.basic.widget.roundview.RoundTextView) bindings[18]
            , (cn.callerio.news.basic.widget.roundview.RoundTextView) bindings[19]
            , (com.google.android.flexbox.FlexboxLayout) bindings[23]
            , (com.airbnb.lottie.LottieAnimationView) bindings[28]
            , (cn.callerio.news.basic.widget.roundview.RoundTextView) bindings[9]
            , (cn.callerio.news.basic.widget.CircleImageView) bindings[21]
            , (cn.callerio.news.basic.widget.roundview.RoundTextView) bindings[25]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (cn.callerio.news.view.JdTextView) bindings[24]
            , (android.widget.TextView) bindings[22]
            , (android.widget.LinearLayout) bindings[33]
            , (com.airbnb.lottie.LottieAnimationView) bindings[34]
            , (android.widget.TextView) bindings[35]
            , (android.widget.LinearLayout) bindings[59]
            , (android.widget.TextView) bindings[60]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[52]
            , (android.widget.TextView) bindings[43]
            , (android.widget.LinearLayout) bindings[39]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.LinearLayout) bindings[47]
            , (android.widget.LinearLayout) bindings[53]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[48]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[49]
            , (android.widget.LinearLayout) bindings[44]
            , (android.widget.LinearLayout) bindings[54]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[45]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[46]
            , (android.widget.TextView) bindings[32]
            , (cn.callerio.news.view.ExpandTextView) bindings[11]
            , (cn.callerio.news.basic.widget.roundview.RoundTextView) bindings[12]
            , (android.widget.LinearLayout) bindings[3]
            , (cn.callerio.news.ui.littlevideo.LittleVideoTTPlayer) bindings[1]
            , (android.widget.TextView) bindings[30]
            );
        // Slot 0 is the root ConstraintLayout, kept only in this class.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag so that setRootTag can then store this binding on root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and requests the first binding pass.
        invalidateAll();
    }

    /**
     * Called from the constructor and by callers that want every view rebound; requestRebind then
     * schedules the pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used; any non-zero value means a pass is pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flag under the same lock that invalidateAll and executeBindings write it with,
        // so the answer reflects their last write.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every variableId and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With 0 local fields nothing is observed, so no change ever schedules a rebind through
        // this method.
        return false;
    }

    @Override
    protected void executeBindings() {
        // No view values are set; resetting the flag to 0 is the pass's whole effect and makes
        // hasPendingBindings false again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
