/*
 * Concrete binding that finds the layout's views once, hands them to the abstract parent, and
 * tracks whether a rebind is pending. A static table gives each view id a slot in the array built
 * by mapBindings, and the private constructor casts those slots to the parent's field types. The
 * layout declares no variables or observables, so binding work is empty. Dirty flags, guarded by
 * the instance lock, are the only mutable state: invalidateAll sets them, executeBindings clears
 * them, and hasPendingBindings reports whether they are nonzero.
 */
package cn.callerio.news.databinding;

import android.view.View;

import cn.callerio.news.R;

public class InUserCalendarViewBindingImpl extends InUserCalendarViewBinding {

    /**
     * The layout has no included sub-layouts, so there is nothing for mapBindings to expand.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its index in the bindings array; index 0 is left for the root, which
     * has no entry here.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // For example, cr_popSelect gets slot 1, and bindings[1] later becomes crPopSelect.
        sViewsWithIds.put(R.id.cr_popSelect, 1);
        sViewsWithIds.put(R.id.cr_day, 2);
        sViewsWithIds.put(R.id.cr_lunarV, 3);
        sViewsWithIds.put(R.id.cr_lunar, 4);
        sViewsWithIds.put(R.id.cr_weekday, 5);
        sViewsWithIds.put(R.id.cr_t1, 6);
        sViewsWithIds.put(R.id.cr_t2, 7);
        sViewsWithIds.put(R.id.cr_week, 8);
        sViewsWithIds.put(R.id.cr_calendar, 9);
        sViewsWithIds.put(R.id.cr_line, 10);
        sViewsWithIds.put(R.id.cr_jiv, 11);
        sViewsWithIds.put(R.id.cr_ji, 12);
        sViewsWithIds.put(R.id.cr_ji_detail, 13);
        sViewsWithIds.put(R.id.cr_xg, 14);
        sViewsWithIds.put(R.id.cr_xg_detail, 15);
        sViewsWithIds.put(R.id.calendar_bottom, 16);
        sViewsWithIds.put(R.id.cr_m1, 17);
        sViewsWithIds.put(R.id.cr_img1, 18);
        sViewsWithIds.put(R.id.cr_txt1, 19);
        sViewsWithIds.put(R.id.cr_m2, 20);
        sViewsWithIds.put(R.id.cr_img2, 21);
        sViewsWithIds.put(R.id.cr_txt2, 22);
        sViewsWithIds.put(R.id.cr_m3, 23);
        sViewsWithIds.put(R.id.cr_img3, 24);
        sViewsWithIds.put(R.id.cr_txt3, 25);
        sViewsWithIds.put(R.id.cr_m4, 26);
        sViewsWithIds.put(R.id.cr_img4, 27);
        sViewsWithIds.put(R.id.cr_txt4, 28);
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    public InUserCalendarViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 29 slots cover the root at index 0 plus the 28 ids numbered 1 to 28.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }

    private InUserCalendarViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, so bindings[16] comes first because
        // calendarBottom is the parent's first view parameter.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[16]
                , (com.necer.calendar.WeekCalendar) bindings[9]
                , (android.widget.TextView) bindings[2]
                , (android.widget.ImageView) bindings[18]
                , (android.widget.ImageView) bindings[21]
                , (android.widget.ImageView) bindings[24]
                , (android.widget.ImageView) bindings[27]
                , (android.widget.RelativeLayout) bindings[12]
                , (android.widget.TextView) bindings[13]
                , (android.widget.RelativeLayout) bindings[11]
                , (android.widget.ImageView) bindings[10]
                , (android.widget.TextView) bindings[4]
                , (android.widget.RelativeLayout) bindings[3]
                , (android.widget.LinearLayout) bindings[17]
                , (android.widget.LinearLayout) bindings[20]
                , (android.widget.LinearLayout) bindings[23]
                , (android.widget.LinearLayout) bindings[26]
                , (android.widget.FrameLayout) bindings[1]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[22]
                , (android.widget.TextView) bindings[25]
                , (android.widget.TextView) bindings[28]
                , (com.necer.view.WeekBar) bindings[8]
                , (android.widget.TextView) bindings[5]
                , (android.widget.RelativeLayout) bindings[14]
                , (android.widget.TextView) bindings[15]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag before setRootTag links this binding to root, so later bind calls
        // on that view can find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, since a single flag bit is all this binding uses.
            mDirtyFlags = 0x1L;
        }
        // Called outside the lock so scheduling does not hold the monitor.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero means an invalidation has not yet been consumed by executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The value is ignored and true is returned for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no field change ever schedules a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the flags, because there are no expressions to push into views.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
