// Stand-in for Android-PickerView's com.contrarywind.view.WheelView (not served): a vertical wheel
// that draws its items around the selected one and is turned by dragging.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends View {

    public enum DividerType { FILL, WRAP, CIRCLE }

    private static final int ITEMS_VISIBLE = 7;

    private final Paint paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintDivider = new Paint(Paint.ANTI_ALIAS_FLAG);
    private WheelAdapter<?> adapter;
    private OnItemSelectedListener listener;
    private DividerType dividerType = DividerType.FILL;
    private String label;
    private boolean centerLabel = true;
    private boolean cyclic;
    private float lineSpacingMultiplier = 1.6f;
    private int textXOffset;
    private int currentItem;
    private float dragOffset;
    private float lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paintOuter.setColor(0xFFA8A8A8);
        paintCenter.setColor(0xFF2A2A2A);
        paintDivider.setColor(0xFFD5D5D5);
        paintDivider.setStyle(Paint.Style.STROKE);
        setTextSize(20);
    }

    public void setAdapter(WheelAdapter<?> adapter) {
        this.adapter = adapter;
        requestLayout();
        invalidate();
    }

    public int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    public void setCurrentItem(int item) {
        currentItem = item;
        dragOffset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setTextSize(float sp) {
        float px = getResources().getDisplayMetrics().density * sp;
        paintOuter.setTextSize(px);
        paintCenter.setTextSize(px);
        requestLayout();
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void isCenterLabel(boolean centerLabel) {
        this.centerLabel = centerLabel;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setTextXOffset(int textXOffset) {
        this.textXOffset = textXOffset;
    }

    public void setTypeface(Typeface typeface) {
        paintOuter.setTypeface(typeface);
        paintCenter.setTypeface(typeface);
    }

    public void setDividerColor(int color) {
        paintDivider.setColor(color);
    }

    public void setDividerType(DividerType dividerType) {
        this.dividerType = dividerType;
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        this.lineSpacingMultiplier = lineSpacingMultiplier;
        requestLayout();
    }

    public void setTextColorOut(int color) {
        paintOuter.setColor(color);
    }

    public void setTextColorCenter(int color) {
        paintCenter.setColor(color);
    }

    private float itemHeight() {
        return paintCenter.getTextSize() * lineSpacingMultiplier;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (itemHeight() * ITEMS_VISIBLE), heightMeasureSpec));
    }

    private String textAt(int index, boolean center) {
        int count = getItemsCount();
        if (cyclic && count > 0) {
            index = ((index % count) + count) % count;
        }
        if (index < 0 || index >= count) {
            return null;
        }
        String text = String.valueOf(adapter.getItem(index));
        return label != null && (center || !centerLabel) ? text + label : text;
    }

    /**
     * This stub draws the items flat at even spacing. Android-PickerView's WheelView instead bends
     * them onto a drum, so items shrink toward the top and bottom edges.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        for (int i = -ITEMS_VISIBLE / 2 - 1; i <= ITEMS_VISIBLE / 2 + 1; i++) {
            String text = textAt(currentItem + i, i == 0);
            if (text == null) {
                continue;
            }
            Paint paint = i == 0 ? paintCenter : paintOuter;
            float x = (getWidth() - paint.measureText(text)) / 2f + textXOffset;
            float y = centerY + i * h + dragOffset - (paint.ascent() + paint.descent()) / 2f;
            canvas.drawText(text, x, y, paint);
        }
        float top = centerY - h / 2f, bottom = centerY + h / 2f;
        if (dividerType == DividerType.CIRCLE) {
            canvas.drawCircle(getWidth() / 2f, centerY, h / 2f, paintDivider);
        } else {
            float left = 0, right = getWidth();
            if (dividerType == DividerType.WRAP) {
                float w = paintCenter.measureText(String.valueOf(textAt(currentItem, true)));
                left = (getWidth() - w) / 2f - 12;
                right = (getWidth() + w) / 2f + 12;
            }
            canvas.drawLine(left, top, right, top, paintDivider);
            canvas.drawLine(left, bottom, right, bottom, paintDivider);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset += event.getY() - lastY;
                lastY = event.getY();
                float h = itemHeight();
                while (Math.abs(dragOffset) >= h / 2f) {
                    int step = dragOffset > 0 ? -1 : 1;
                    int next = currentItem + step;
                    if (!cyclic && (next < 0 || next >= getItemsCount())) {
                        dragOffset = 0;
                        break;
                    }
                    currentItem = cyclic ? ((next % getItemsCount()) + getItemsCount()) % getItemsCount() : next;
                    dragOffset += step * h;
                }
                invalidate();
                return true;
            // On release this stub snaps straight back and reports the current item at once, with
            // no fling or settling animation. Android-PickerView's WheelView keeps scrolling with
            // inertia and reports the item only after the wheel settles.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragOffset = 0;
                invalidate();
                if (listener != null) {
                    listener.onItemSelected(currentItem);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
