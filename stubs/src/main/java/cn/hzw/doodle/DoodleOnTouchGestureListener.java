// Stand-in for the Doodle image-editing library (cn.hzw.doodle), which the registry does not serve.
package cn.hzw.doodle;

import android.view.MotionEvent;

import cn.hzw.doodle.core.IDoodle;
import cn.hzw.doodle.core.IDoodleSelectableItem;

/**
 * Turns touches on a DoodleView into drawing: a drag with a stroke pen (brush, eraser, mosaic,
 * copy) draws a stroke; a tap with the text or bitmap pen asks the selection listener to create
 * an item there. Tracks the selected item.
 */
public class DoodleOnTouchGestureListener {

    private final DoodleView doodle;
    private final ISelectionListener selectionListener;
    private IDoodleSelectableItem selectedItem;
    private boolean supportScaleItem = true;
    private DoodleView.Stroke stroke;

    public DoodleOnTouchGestureListener(DoodleView doodle, ISelectionListener selectionListener) {
        this.doodle = doodle;
        this.selectionListener = selectionListener;
    }

    public IDoodleSelectableItem getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(IDoodleSelectableItem item) {
        IDoodleSelectableItem old = selectedItem;
        selectedItem = item;
        if (selectionListener != null) {
            if (old != null && old != item) {
                selectionListener.onSelectedItem(doodle, old, false);
            }
            if (item != null && item != old) {
                selectionListener.onSelectedItem(doodle, item, true);
            }
        }
    }

    public void setSupportScaleItem(boolean supportScaleItem) {
        this.supportScaleItem = supportScaleItem;
    }

    boolean onTouchEvent(MotionEvent event) {
        float x = doodle.toPictureX(event.getX());
        float y = doodle.toPictureY(event.getY());
        boolean itemPen = doodle.getPen() == DoodlePen.TEXT || doodle.getPen() == DoodlePen.BITMAP;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stroke = itemPen ? null : doodle.startStroke(x, y);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (stroke != null) {
                    stroke.moveTo(x, y);
                    doodle.invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (itemPen && selectionListener != null) {
                    selectionListener.onCreateSelectableItem(doodle, x, y);
                }
                stroke = null;
                return true;
            default:
                stroke = null;
                return true;
        }
    }

    /** Told when an item is selected or unselected, and where a new item should be created. */
    public interface ISelectionListener {
        void onSelectedItem(IDoodle doodle, IDoodleSelectableItem selectableItem, boolean selected);

        void onCreateSelectableItem(IDoodle doodle, float x, float y);
    }
}
