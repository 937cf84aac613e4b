// Stand-in for the Doodle image-editing library (cn.hzw.doodle), which the registry does not serve.
package cn.hzw.doodle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import cn.hzw.doodle.core.IDoodle;
import cn.hzw.doodle.core.IDoodleColor;
import cn.hzw.doodle.core.IDoodleItem;
import cn.hzw.doodle.core.IDoodlePen;
import cn.hzw.doodle.core.IDoodleShape;

/**
 * Shows a picture fitted into the view and the strokes drawn on it. Touches go to the touch
 * detector set with setDefaultTouchDetector. undo() takes back the last item (it can be redone
 * until a new item is added); save() renders the picture with its items and hands it to the
 * listener's onSaved. onReady is called once the view has its size.
 */
public class DoodleView extends FrameLayout implements IDoodle {

    private final Bitmap bitmap;
    private final IDoodleListener listener;
    private final List<IDoodleItem> items = new ArrayList<>();
    private final List<IDoodleItem> redoItems = new ArrayList<>();

    private IDoodlePen pen = DoodlePen.BRUSH;
    private IDoodleShape shape = DoodleShape.HAND_WRITE;
    private IDoodleColor color = new DoodleColor(Color.RED);
    private float size;
    /**
     * Edit mode is only stored and read back here and does not change how touches are handled,
     * while the Doodle library's view lets items be selected and moved in edit mode.
     */
    private boolean editMode;
    private boolean ready;
    private DoodleTouchDetector touchDetector;
    /**
     * The magnifier, drawing-outside and min/max scale settings below are stored but never read,
     * so this view never zooms or shows a magnifier, unlike the library's view, which does both.
     */
    private float zoomerScale;
    private boolean zoomerEnabled;
    private boolean drawableOutside;
    private float minScale;
    private float maxScale;

    private float fitScale = 1f;
    private float fitX;
    private float fitY;

    public DoodleView(Context context, Bitmap bitmap, boolean optimizeDrawing, IDoodleListener listener) {
        super(context);
        setWillNotDraw(false);
        this.bitmap = bitmap;
        this.listener = listener;
        this.size = 6 * getUnitSize();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w == 0 || h == 0) {
            return;
        }
        fitScale = Math.min(w / (float) bitmap.getWidth(), h / (float) bitmap.getHeight());
        fitX = (w - bitmap.getWidth() * fitScale) / 2;
        fitY = (h - bitmap.getHeight() * fitScale) / 2;
        if (!ready) {
            ready = true;
            if (listener != null) {
                listener.onReady(this);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.translate(fitX, fitY);
        canvas.scale(fitScale, fitScale);
        canvas.drawBitmap(bitmap, 0, 0, null);
        for (IDoodleItem item : items) {
            item.draw(canvas);
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchDetector != null) {
            return touchDetector.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    public void setDefaultTouchDetector(DoodleTouchDetector detector) {
        this.touchDetector = detector;
    }

    /** The picture with every item drawn on it. */
    public Bitmap getDoodleBitmap() {
        Bitmap out = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(out);
        for (IDoodleItem item : items) {
            item.draw(canvas);
        }
        return out;
    }

    @Override
    public void save() {
        Bitmap out = getDoodleBitmap();
        if (listener != null) {
            listener.onSaved(this, out, new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

    public void addItem(IDoodleItem item) {
        items.add(item);
        redoItems.clear();
        invalidate();
    }

    public void clear() {
        items.clear();
        redoItems.clear();
        invalidate();
    }

    @Override
    public boolean undo() {
        if (items.isEmpty()) {
            return false;
        }
        redoItems.add(items.remove(items.size() - 1));
        invalidate();
        return true;
    }

    public int getRedoItemCount() {
        return redoItems.size();
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void enableZoomer(boolean enabled) {
        this.zoomerEnabled = enabled;
    }

    @Override
    public float getUnitSize() {
        return getResources().getDisplayMetrics().density;
    }

    @Override
    public float getSize() {
        return size;
    }

    @Override
    public void setSize(float size) {
        this.size = size;
    }

    @Override
    public IDoodlePen getPen() {
        return pen;
    }

    @Override
    public void setPen(IDoodlePen pen) {
        this.pen = pen;
    }

    @Override
    public void setShape(IDoodleShape shape) {
        this.shape = shape;
    }

    @Override
    public IDoodleColor getColor() {
        return color;
    }

    @Override
    public void setColor(IDoodleColor color) {
        this.color = color;
    }

    @Override
    public void setZoomerScale(float scale) {
        this.zoomerScale = scale;
    }

    @Override
    public void setIsDrawableOutside(boolean drawableOutside) {
        this.drawableOutside = drawableOutside;
    }

    @Override
    public void setDoodleMinScale(float minScale) {
        this.minScale = minScale;
    }

    @Override
    public void setDoodleMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    float toPictureX(float x) {
        return (x - fitX) / fitScale;
    }

    float toPictureY(float y) {
        return (y - fitY) / fitScale;
    }

    /** Starts a stroke with the current pen, colour and size at a picture point. */
    Stroke startStroke(float x, float y) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(size / fitScale);
        // The mosaic and copy pens fall through to a plain coloured stroke here, whereas the
        // library draws mosaic tiles or copies part of the picture.
        if (pen == DoodlePen.ERASER) {
            // Erasing paints the original picture back over the strokes.
            paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        } else if (color instanceof DoodleColor) {
            paint.setColor(((DoodleColor) color).color);
        }
        // Arrow, circle and rectangle shapes all become a straight line in this stub, whereas the
        // library draws the real arrow, circle or rectangle, hollow or filled.
        Stroke stroke = new Stroke(paint, shape != DoodleShape.HAND_WRITE);
        stroke.start(x, y);
        addItem(stroke);
        return stroke;
    }

    /** A free-hand path, or a straight line from start to end for the other shapes. */
    static class Stroke implements IDoodleItem {
        private final Paint paint;
        private final boolean straight;
        private final Path path = new Path();
        private float startX;
        private float startY;

        Stroke(Paint paint, boolean straight) {
            this.paint = paint;
            this.straight = straight;
        }

        void start(float x, float y) {
            startX = x;
            startY = y;
            path.moveTo(x, y);
        }

        void moveTo(float x, float y) {
            if (straight) {
                path.reset();
                path.moveTo(startX, startY);
            }
            path.lineTo(x, y);
        }

        @Override
        public void draw(Canvas canvas) {
            canvas.drawPath(path, paint);
        }
    }
}
