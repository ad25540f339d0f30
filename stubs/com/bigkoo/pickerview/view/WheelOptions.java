// Stand-in for Android-PickerView's com.bigkoo.pickerview.view.WheelOptions (not served): three
// linked wheels (options1..3 inside the given view); turning one wheel refills the wheels after it.
package com.bigkoo.pickerview.view;

import android.graphics.Typeface;
import android.view.View;
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;
import java.util.List;

public class WheelOptions<T> {
    private final WheelView wv1, wv2, wv3;
    private final WheelView[] wheels;
    private final boolean isRestoreItem;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;

    public WheelOptions(View view, boolean isRestoreItem) {
        this.isRestoreItem = isRestoreItem;
        wv1 = find(view, "options1");
        wv2 = find(view, "options2");
        wv3 = find(view, "options3");
        wheels = new WheelView[]{wv1, wv2, wv3};
    }

    private static WheelView find(View view, String name) {
        return view.findViewById(view.getResources().getIdentifier(name, "id", view.getContext().getPackageName()));
    }

    /**
     * Null second or third lists fail here with a NullPointerException, whereas Android-PickerView
     * checks for null and hides the wheel whose list is missing.
     */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        wv1.setAdapter(new ArrayWheelAdapter<>(options1Items));
        wv1.setOnItemSelectedListener(index -> {
            fillOption2(index, isRestoreItem ? 0 : wv2.getCurrentItem());
            fillOption3(index, wv2.getCurrentItem(), isRestoreItem ? 0 : wv3.getCurrentItem());
        });
        wv2.setOnItemSelectedListener(index -> fillOption3(wv1.getCurrentItem(), index, isRestoreItem ? 0 : wv3.getCurrentItem()));
        fillOption2(0, 0);
        fillOption3(0, 0, 0);
    }

    private void fillOption2(int opt1, int item) {
        List<T> items = options2Items.get(opt1);
        wv2.setAdapter(new ArrayWheelAdapter<>(items));
        wv2.setCurrentItem(Math.min(item, items.size() - 1));
    }

    private void fillOption3(int opt1, int opt2, int item) {
        List<T> items = options3Items.get(opt1).get(opt2);
        wv3.setAdapter(new ArrayWheelAdapter<>(items));
        wv3.setCurrentItem(Math.min(item, items.size() - 1));
    }

    public void setCurrentItems(int option1, int option2, int option3) {
        wv1.setCurrentItem(option1);
        fillOption2(option1, option2);
        fillOption3(option1, wv2.getCurrentItem(), option3);
    }

    public int[] getCurrentItems() {
        return new int[]{wv1.getCurrentItem(), wv2.getCurrentItem(), wv3.getCurrentItem()};
    }

    public void setTextContentSize(int size) {
        for (WheelView w : wheels) w.setTextSize(size);
    }

    /**
     * Null labels are passed straight to the wheels, whereas the library skips a null label and
     * keeps the wheel's existing one.
     */
    public void setLabels(String label1, String label2, String label3) {
        wv1.setLabel(label1);
        wv2.setLabel(label2);
        wv3.setLabel(label3);
    }

    public void setTextXOffset(int x1, int x2, int x3) {
        wv1.setTextXOffset(x1);
        wv2.setTextXOffset(x2);
        wv3.setTextXOffset(x3);
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        wv1.setCyclic(cyclic1);
        wv2.setCyclic(cyclic2);
        wv3.setCyclic(cyclic3);
    }

    public void setTypeface(Typeface font) {
        for (WheelView w : wheels) w.setTypeface(font);
    }

    public void setDividerColor(int color) {
        for (WheelView w : wheels) w.setDividerColor(color);
    }

    public void setDividerType(WheelView.DividerType type) {
        for (WheelView w : wheels) w.setDividerType(type);
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        for (WheelView w : wheels) w.setLineSpacingMultiplier(lineSpacingMultiplier);
    }

    public void setTextColorOut(int color) {
        for (WheelView w : wheels) w.setTextColorOut(color);
    }

    public void setTextColorCenter(int color) {
        for (WheelView w : wheels) w.setTextColorCenter(color);
    }

    public void isCenterLabel(boolean isCenterLabel) {
        for (WheelView w : wheels) w.isCenterLabel(isCenterLabel);
    }
}
