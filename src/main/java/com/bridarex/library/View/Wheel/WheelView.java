/*
 * A wheel picker that draws adapter item views onto its own canvas instead of adding them as
 * children. Each item is measured, laid out and drawn at an offset from the centred row. Touch
 * drags feed doScroll, which accumulates scrollingOffset. Whenever that offset passes half an item
 * height, doScroll moves currentItem through setCurrentItem, so listeners are notified during the
 * drag itself. On release, snapToItem animates the leftover offset back to zero. Item views and
 * the measured item height are cached, and invalidateWheel drops both when the adapter or its data
 * changes.
 */
package com.bridarex.library.View.Wheel;

import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import com.bridarex.library.View.Wheel.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件：当前条目居中显示，上下各显示 (visibleItems - 1) / 2 个条目。
 * 手指上下拖动时条目跟着移动，越过半个条目高度就换到下一个条目并通知 OnWheelChangedListener，
 * 松手后回弹对齐到最近的条目。
 */
public class WheelView extends View {
    /**
     * 没有条目可量时的条目高度 dp
     */
    private static final int DEF_ITEM_HEIGHT = 40;
    /**
     * 回弹对齐的时长 ms
     */
    private static final int SNAP_DURATION = 200;

    private WheelViewAdapter viewAdapter;
    private int currentItem = 0;
    private int visibleItems = 5;
    /**
     * 0 means not measured yet; getItemHeight fills it lazily and invalidateWheel resets it.
     */
    private int itemHeight = 0;
    /**
     * 拖动的偏移量，正数表示条目向下移动
     */
    private float scrollingOffset = 0;
    /**
     * Holds the Y of the previous touch event, so each move scrolls by the difference since the
     * last event, not since the down event.
     */
    private float lastTouchY;
    /**
     * Kept so that a new touch can cancel a running snap and continue from the current offset.
     */
    private ValueAnimator snapAnimator;

    /**
     * 按位置缓存的条目View，换适配器或数据改变时清空
     */
    private SparseArray<View> itemViews = new SparseArray<View>();
    private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private Paint linePaint;

    /**
     * A data change drops cached views and height, then pulls currentItem back inside a shrunken
     * list. For example, at index 8 with data cut to 5 items, the wheel moves to index 4 and
     * notifies listeners.
     */
    private DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            invalidateWheel();
            if (viewAdapter != null && viewAdapter.getItemsCount() > 0 && currentItem >= viewAdapter.getItemsCount()) {
                setCurrentItem(viewAdapter.getItemsCount() - 1);
            }
        }
    };

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint = new Paint();
        linePaint.setColor(0xFFDDDDDD);
        // The divider stroke is 1 dp in pixels.
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    /**
     * 设置可见条目数量
     */
    public void setVisibleItems(int count) {
        // Changes both the requested height (item height times count) and how many rows onDraw
        // tries around the centre.
        visibleItems = count;
        requestLayout();
        invalidate();
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    /**
     * 设置适配器；当前位置保留，新数据没有那么多条时退到最后一条（会通知 OnWheelChangedListener）
     */
    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        // Unregisters from the old adapter, so its later data changes no longer reset this wheel.
        if (this.viewAdapter != null) {
            this.viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        this.viewAdapter = viewAdapter;
        if (this.viewAdapter != null) {
            this.viewAdapter.registerDataSetObserver(dataObserver);
        }
        invalidateWheel();
        // Applies the same clamp as the data observer to the new adapter. A null or empty adapter
        // leaves currentItem unchanged.
        if (viewAdapter != null && viewAdapter.getItemsCount() > 0 && currentItem >= viewAdapter.getItemsCount()) {
            setCurrentItem(viewAdapter.getItemsCount() - 1);
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        // Duplicates are not filtered, so the same listener added twice is notified twice.
        changingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * 设置当前条目，位置有变化时通知 OnWheelChangedListener；超出范围的位置不理会
     */
    public void setCurrentItem(int index) {
        // With no items nothing is stored, so an index set before the adapter arrives is dropped.
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        if (index < 0 || index >= viewAdapter.getItemsCount()) {
            return;
        }
        // Listeners get the old and new index only on a real change. They run synchronously,
        // including from doScroll in the middle of a drag.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
            invalidate();
        }
    }

    private void invalidateWheel() {
        // Clearing the height makes the next onMeasure measure the first item again, so a new item
        // layout can change the wheel's height.
        itemViews.clear();
        itemHeight = 0;
        requestLayout();
        invalidate();
    }

    /**
     * 条目高度：量第一个条目，没有条目时用默认高度
     */
    private int getItemHeight() {
        if (itemHeight != 0) {
            return itemHeight;
        }
        View item = getItemView(0);
        if (item != null) {
            // UNSPECIFIED in both directions gives the item's natural size; for the text adapter,
            // that is the text height plus its padding.
            item.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            itemHeight = item.getMeasuredHeight();
        }
        if (itemHeight == 0) {
            // The fallback applies when there are no items or the first item measures 0; for
            // example, 40 dp at density 2.0 gives 80 px, which is then cached.
            itemHeight = (int) (DEF_ITEM_HEIGHT * getResources().getDisplayMetrics().density);
        }
        return itemHeight;
    }

    private View getItemView(int index) {
        if (viewAdapter == null || index < 0 || index >= viewAdapter.getItemsCount()) {
            return null;
        }
        // Each index gets its own view, created once and reused across draws, because the adapter
        // is never given a convertView or a parent.
        View view = itemViews.get(index);
        if (view == null) {
            view = viewAdapter.getItem(index, null, null);
            itemViews.put(index, view);
        }
        return view;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // The requested height fits exactly visibleItems rows plus padding, for example 5 rows of
        // 80 px ask for 400 px. resolveSize still lets the parent's spec cap or fix the height.
        int height = resolveSize(getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom(),
                heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 条目按宽度排版，宽度变了要重新排
        itemViews.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int h = getItemHeight();
        int width = getWidth();
        // This is the top of the centred row, computed from the full view height; for example, 400
        // px tall with 80 px rows gives 160.
        float centerTop = (getHeight() - h) / 2f;

        if (viewAdapter != null) {
            // 多画上下各一个，拖动时边缘的条目也能露出来
            int half = visibleItems / 2 + 1;
            // With visibleItems 5, half is 3, so indices currentItem - 3 through currentItem + 3
            // are tried. Indices out of range return null and are skipped.
            for (int i = currentItem - half; i <= currentItem + half; i++) {
                View item = getItemView(i);
                if (item == null) {
                    continue;
                }
                // Measures and lays out again only when the size differs, so a cached view is laid
                // out once per width and item height.
                if (item.getWidth() != width || item.getHeight() != h) {
                    item.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
                    item.layout(0, 0, width, h);
                }
                canvas.save();
                // Row i sits (i - currentItem) rows from the centre row, shifted by the drag
                // offset. For example, i = currentItem + 1 with h 80 and offset -20 lands 60 px
                // below centerTop.
                canvas.translate(0, centerTop + (i - currentItem) * h + scrollingOffset);
                item.draw(canvas);
                canvas.restore();
            }
        }

        // 当前条目上下的分隔线
        canvas.drawLine(0, centerTop, width, centerTop, linePaint);
        // Both lines stay fixed while the items move underneath them.
        canvas.drawLine(0, centerTop + h, width, centerTop + h, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled or empty wheel falls back to plain View touch handling.
        if (!isEnabled() || viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (snapAnimator != null) {
                    snapAnimator.cancel();
                }
                lastTouchY = event.getY();
                if (getParent() != null) {
                    // Stops parents such as scroll containers from taking the vertical drag away
                    // from the wheel.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                doScroll(event.getY() - lastTouchY);
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // CANCEL snaps as well, so an interrupted drag still ends aligned to an item.
                snapToItem();
                break;
        }
        // Consuming every event keeps MOVE and UP arriving here for the rest of the gesture.
        return true;
    }

    /**
     * 按手指移动的距离滚动；偏移越过半个条目就换当前条目，到两端就停住
     */
    private void doScroll(float dy) {
        int h = getItemHeight();
        int count = viewAdapter.getItemsCount();
        // Math.round switches item once the offset passes half a row: with h 80, an offset of 39
        // stays on the same item and 41 moves one row.
        float offset = scrollingOffset + dy;
        // 向下拖（offset 为正）露出前面的条目
        int newItem = currentItem - Math.round(offset / h);
        if (newItem < 0) {
            newItem = 0;
        } else if (newItem > count - 1) {
            newItem = count - 1;
        }
        // Trace with h 80 at item 5: an offset of 50 gives newItem 4, and the offset becomes 50 -
        // 80 = -30. The rows therefore do not jump on screen while the index changes.
        offset += (newItem - currentItem) * h;
        // At the first or last item, any drag past the end is dropped, so the wheel cannot be
        // pulled beyond its ends.
        if (newItem == 0 && offset > 0 || newItem == count - 1 && offset < 0) {
            offset = 0;
        }
        setCurrentItem(newItem);
        scrollingOffset = offset;
        invalidate();
    }

    /**
     * 松手后把剩下不到半个条目的偏移回弹到 0，对齐当前条目
     */
    private void snapToItem() {
        // Nothing to animate when the wheel is already aligned.
        if (scrollingOffset == 0) {
            return;
        }
        // Only the offset animates toward 0, and it is at most half a row, for example -30 back to
        // 0 over 200 ms. currentItem already changed during the drag, so snapping never notifies
        // listeners.
        snapAnimator = ValueAnimator.ofFloat(scrollingOffset, 0);
        snapAnimator.setDuration(SNAP_DURATION);
        snapAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollingOffset = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        snapAnimator.start();
    }
}
