/*
 * Connects the clock packet layout's inflated views to the abstract binding's fields. The static
 * table gives each of the 27 ids a slot from 1 to 27. The public constructor has mapBindings fill
 * a 28-element array from the view tree, and the private constructor casts each slot into the
 * matching superclass argument. Construction ends with invalidateAll, which sets the dirty flag
 * and requests a rebind; executeBindings later just clears the flag.
 */
package cn.callerio.news.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.callerio.news.R;

/** This layout declares no variables, so binding does no work beyond tracking the dirty flag. */
public class FragmentClockPacketBindingImpl extends FragmentClockPacketBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers follow the same alphabetical order as the superclass constructor's
        // arguments, so slot n feeds the n-th view argument. Adding an id means extending this
        // table, the array size and the cast list together.
        sViewsWithIds.put(R.id.backIcon, 1);
        sViewsWithIds.put(R.id.bottomTaskLayout, 2);
        sViewsWithIds.put(R.id.clockPacketHistoryIv, 3);
        sViewsWithIds.put(R.id.clockPacketLoginPacketHandIcon, 4);
        sViewsWithIds.put(R.id.clockPacketRewardDesc, 5);
        sViewsWithIds.put(R.id.clockPacketRewardTitle, 6);
        sViewsWithIds.put(R.id.clockPacketStrategyIcon, 7);
        sViewsWithIds.put(R.id.clockPlayImage, 8);
        sViewsWithIds.put(R.id.countDownView, 9);
        sViewsWithIds.put(R.id.currentTimeText, 10);
        sViewsWithIds.put(R.id.fake1TimeText, 11);
        sViewsWithIds.put(R.id.fake2TimeText, 12);
        sViewsWithIds.put(R.id.kkzTaskBtn, 13);
        sViewsWithIds.put(R.id.kkzTaskDesc, 14);
        sViewsWithIds.put(R.id.kkzTaskProgress, 15);
        sViewsWithIds.put(R.id.kkzTaskRecycleView, 16);
        sViewsWithIds.put(R.id.kkzTaskSubTitle, 17);
        sViewsWithIds.put(R.id.kkzTaskTitle, 18);
        sViewsWithIds.put(R.id.kkzTaskTitleLayout, 19);
        sViewsWithIds.put(R.id.lastTimeText, 20);
        sViewsWithIds.put(R.id.marqueeView, 21);
        sViewsWithIds.put(R.id.multipleStatusView, 22);
        sViewsWithIds.put(R.id.nextTimeText, 23);
        sViewsWithIds.put(R.id.searchLayout, 24);
        sViewsWithIds.put(R.id.searchTaskRecycleView, 25);
        sViewsWithIds.put(R.id.searchTaskSubTitle, 26);
        sViewsWithIds.put(R.id.searchTaskTitle, 27);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentClockPacketBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 28 is one root slot plus 27 id slots; the array must be larger than the highest slot,
        // 27.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    /**
     * Needed because bindings[21] is cast to the raw SimpleMarqueeView and handed to a parameter
     * typed SimpleMarqueeView<String>.
     */
    @SuppressWarnings("unchecked")
    private FragmentClockPacketBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (cn.callerio.news.view.TaskCountDownView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (cn.callerio.news.view.TaskProgressView) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (com.gongwen.marqueen.SimpleMarqueeView) bindings[21]
            , (cn.callerio.news.view.MultipleStatusView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.LinearLayout) bindings[24]
            , (androidx.recyclerview.widget.RecyclerView) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[27]
            );
        // Slot 0 holds the root LinearLayout, which is kept in this private reference because no
        // public field names it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's plain tag is cleared first; setRootTag then stores this binding on the root
        // under the library's own key.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding as needing a first pass, so hasPendingBindings reports true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flag drops from all ones to a single bit; the all-ones starting value only
                // lasts until the constructor reaches this call.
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
        // Accepts any variable id and stores nothing.
        return true;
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
