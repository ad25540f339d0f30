/*
 * Builds the drama recommend home item binding from an inflated view tree. The id table gives the
 * nine tagged views slots 1 to 9 in a ten-slot array, and slot 0 holds the root FrameLayout. The
 * private constructor reorders the slots to match the superclass's alphabetical argument list.
 * Binding does nothing but clear the dirty flag, because the layout binds no variables.
 */
package cn.callerio.news.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.callerio.news.R;

public class ItemDramaVideoRecommendHomeBindingImpl extends ItemDramaVideoRecommendHomeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots follow this table's order rather than the field names, so the constructor has to
        // translate. For example, descText is slot 4 and favoriteBtn is slot 8, yet they are the
        // first two arguments.
        sViewsWithIds.put(R.id.rewardTipsLayout, 1);
        sViewsWithIds.put(R.id.rewardTipsText, 2);
        sViewsWithIds.put(R.id.titleText, 3);
        sViewsWithIds.put(R.id.descText, 4);
        sViewsWithIds.put(R.id.indexNumText, 5);
        sViewsWithIds.put(R.id.nextIndexLayout, 6);
        sViewsWithIds.put(R.id.indexText, 7);
        sViewsWithIds.put(R.id.favoriteBtn, 8);
        sViewsWithIds.put(R.id.moreBtn, 9);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ItemDramaVideoRecommendHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots cover the root plus the nine tagged views, whose highest slot is 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ItemDramaVideoRecommendHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast picks the slot whose id matches the parameter name. If the table is reordered
        // without updating these indices, a field such as titleText would be attached to the wrong
        // TextView with no error, since most slots share one type.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
