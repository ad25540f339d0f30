/*
 * Concrete binding for the draw-feed ad page. It maps view ids to slots in an array, casts each
 * slot to its view type and hands the views to the parent constructor. The layout has no variables
 * and no observable fields. The dirty flags therefore only record whether a rebind is pending, and
 * executeBindings just clears them.
 */
package cn.callerio.news.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.callerio.news.R;

public class LittleVideoViewpagerMediaItemBindingImpl extends LittleVideoViewpagerMediaItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id's number is its index in the array that mapBindings returns. Index 0 is left for
        // the root, so the nine ids take 1 to 9.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.draw_feed_template, 1);
        sViewsWithIds.put(R.id.draw_feed_material, 2);
        sViewsWithIds.put(R.id.draw_feed_material_player, 3);
        sViewsWithIds.put(R.id.draw_feed_material_video, 4);
        sViewsWithIds.put(R.id.draw_feed_material_picture, 5);
        sViewsWithIds.put(R.id.draw_feed_material_icon, 6);
        sViewsWithIds.put(R.id.draw_feed_material_title, 7);
        sViewsWithIds.put(R.id.draw_feed_material_desc, 8);
        sViewsWithIds.put(R.id.draw_feed_material_action, 9);
    }

    public LittleVideoViewpagerMediaItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the array size: the root plus the nine ids above. Adding a view id means raising
        // this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private LittleVideoViewpagerMediaItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each index must match the id table. For example, bindings[2] is draw_feed_material, so
        // it becomes the drawFeedMaterial argument.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (cn.callerio.news.ui.littlevideo.LittleVideoTTPlayer) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[1]
            );
        // Clearing the root's tag removes the layout tag that mapBindings used to find the root.
        // setRootTag then stores this binding on the root view.
        this.drawFeedContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the single flag meaning everything must rebind. The field starts as all
                // ones, so hasPendingBindings stays true until the first executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no variables there is nothing to set, so clearing the flags just marks the
            // pending rebind as done.
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
