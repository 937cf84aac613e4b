/*
 * Opens a picture in an editable doodle canvas where the user can draw with pens and shapes,
 * select drawn items, and undo, save or share the result. launch writes the caller's bitmap to a
 * cache JPEG and passes its path inside DoodleParams. onCreate inflates the layout, binds the
 * toolbar views and runs setupDoodle. setupDoodle decodes that file, builds a SelectableDoodleView
 * with a readiness and save listener, and wires a gesture controller. The controller's selection
 * listener swaps the current pen settings while an item is selected and restores them afterwards.
 */
package com.ralrara.framework.activity.firstpage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.hzw.doodle.DoodleColor;
import cn.hzw.doodle.DoodleParams;
import cn.hzw.doodle.DoodlePen;
import cn.hzw.doodle.DoodleShape;
import cn.hzw.doodle.DoodleTouchDetector;
import cn.hzw.doodle.DoodleView;
import cn.hzw.doodle.DoodleOnTouchGestureListener;
import cn.hzw.doodle.IDoodleListener;

import com.solbefen.R;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.PathUtils;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.util.LogUtil;
import com.ralrara.framework.util.ShareHelper;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import cn.hzw.doodle.core.IDoodle;
import cn.hzw.doodle.core.IDoodleColor;
import cn.hzw.doodle.core.IDoodleItem;
import cn.hzw.doodle.core.IDoodleItemListener;
import cn.hzw.doodle.core.IDoodlePen;
import cn.hzw.doodle.core.IDoodleSelectableItem;
import cn.hzw.doodle.core.IDoodleShape;

public class ImageDoodleActivity extends BaseFragmentActivity {

    public static final String IMAGE_PATH_KEY = "key_image_path";
    /**
     * DOODLE_PARAMS_KEY names both the intent extra written by launch and the saved-state entry
     * that holds the same DoodleParams.
     */
    public static final String DOODLE_PARAMS_KEY = "key_doodle_params";
    public static final int INVALID_CODE = -111;

    private String imagePath;
    private IDoodle doodle;
    private DoodleView doodleView;
    private DoodleParams params;
    private FrameLayout doodleContainer;
    /**
     * Assigned only after the doodle view is built; onReady, SelectableDoodleView.clear and
     * SelectableDoodleView.undo all read it.
     */
    private DoodleOnTouchGestureListener doodleController;

    // Default size for each pen type
    private Map<IDoodlePen, Float> penSizes = new HashMap<>();
    /**
     * These fields are filled when ButterKnife.bind runs in onCreate; back, undo and share also
     * route their clicks to onClick.
     */
    @BindView(R.id.back_btn)
    ImageView mBackImageView;
    @BindView(R.id.title_tv)
    TextView mTitleTextView;
    @BindView(R.id.undo_btn)
    TextView mUndoBtn;
    @BindView(R.id.share_btn)
    TextView mShareBtn;

    /**
     * Saves the bitmap as a JPEG in the cache and passes its path in the DoodleParams that
     * setupDoodle reads. JPEG keeps no alpha, so transparent pixels do not survive the trip.
     */
    public static void launch(Context context, Bitmap bitmap) {
        Intent intent = new Intent(context, ImageDoodleActivity.class);
        DoodleParams params = new DoodleParams();
        // The file name is the current time in milliseconds, so each launch writes a fresh cache
        // file.
        params.mImagePath = PathUtils.getCachePathExternalFirst() + "/" + System.currentTimeMillis() + ".jpg";
        ImageUtils.save(bitmap, params.mImagePath, Bitmap.CompressFormat.JPEG);
        // The whole DoodleParams travels as a Parcelable extra; only mImagePath is set here, so
        // every other field keeps the value from its no-argument constructor.
        intent.putExtra(DOODLE_PARAMS_KEY, params);
        context.startActivity(intent);
    }

    /**
     * All four ids reach this method through the binding's debouncing click listeners and are told
     * apart by view id.
     */
    @OnClick({R.id.save_btn, R.id.undo_btn, R.id.share_btn, R.id.back_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.undo_btn:
                // On SelectableDoodleView this also drops the current selection and recolors the
                // undo button.
                doodle.undo();
                break;
            case R.id.save_btn:
                // The IDoodleListener.onSaved built in setupDoodle is where a saved bitmap is
                // stored and the activity closed.
                doodle.save();
                break;
            case R.id.share_btn:
                ShareHelper shareHelper = new ShareHelper();
                // Shares the bitmap currently drawn in the view, not the cache file written by
                // launch.
                shareHelper.showDoodleShareDialog(this, doodleView.getDoodleBitmap());
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the layout must exist before binding can find views, and binding must
        // precede setupDoodle because the view's undo writes to mUndoBtn.
        setContentView(R.layout.actvity_image_doodle);
        ButterKnife.bind(this);
        setupDoodle();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onRestoreInstanceState(savedInstanceState, persistentState);
        // Reads back the DoodleParams that onSaveInstanceState stored under the same key.
        params = savedInstanceState.getParcelable(DOODLE_PARAMS_KEY);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the current params under DOODLE_PARAMS_KEY so onRestoreInstanceState can read
        // them back.
        outState.putParcelable(DOODLE_PARAMS_KEY, params);
    }

    public void setupDoodle() {
        // Precondition: the launching intent must carry DoodleParams under DOODLE_PARAMS_KEY, as
        // launch provides. The line after this block dereferences params without a check.
        if (params == null) {
            params = getIntent().getExtras().getParcelable(DOODLE_PARAMS_KEY);
        }
        imagePath = params.mImagePath;
        Bitmap bitmap = ImageUtils.getBitmap(imagePath);
        // If the image at params.mImagePath cannot be decoded, the activity closes before any doodle view
        // is built.
        if (bitmap == null) {
            LogUtil.e("TAG", "bitmap is null!");
            finish();
            return;
        }
        // Reached only after a successful decode, so the container is looked up only when a doodle
        // view will be added.
        doodleContainer = (FrameLayout) findViewById(R.id.doodle_container);

        // The anonymous IDoodleListener is passed as the view's initListener, and onSaved() below saves the result.
        doodleView = new SelectableDoodleView(this, bitmap, params.mOptimizeDrawing,
                new IDoodleListener() {

                    // Reads the activity's doodle and doodleController fields rather than its own
                    // parameter. It must therefore run only after setupDoodle has assigned both.
                    @Override
                    public void onReady(IDoodle doodle) {
                        // Size precedence: params.mPaintUnitSize scaled by the unit size, then params.mPaintPixelSize as an
                        // absolute size, then the view's current size. The result is halved.
                        // Example: i = 6 and unit size 2 give 12, so the brush gets 6. A unit size
                        // of 0 leaves size at 0 and falls through to h.
                        float size = 0;
                        if (params.mPaintUnitSize > 0) {
                            size = params.mPaintUnitSize * ImageDoodleActivity.this.doodle.getUnitSize();
                        }
                        if (size <= 0) {
                            if (params.mPaintPixelSize > 0) {
                                size = params.mPaintPixelSize;
                            } else {
                                size = ImageDoodleActivity.this.doodle.getSize();
                            }
                        }
                        // The halving applies whichever source won. For example, mPaintPixelSize
                        // 10 with no unit size gives a brush of 5.
                        ImageDoodleActivity.this.doodle.setSize(size / 2);
                        DoodlePen pen = DoodlePen.BRUSH;
                        ImageDoodleActivity.this.doodle.setPen(pen);
                        ImageDoodleActivity.this.doodle.setShape(DoodleShape.HAND_WRITE);
                        ImageDoodleActivity.this.doodle.setColor(new DoodleColor(params.mPaintColor));
                        // A zoomer scale of zero or below hides the zoomer button, yet the value
                        // is still passed to setZoomerScale.
                        if (params.mZoomerScale <= 0) {
                            findViewById(R.id.btn_zoomer).setVisibility(View.GONE);
                        }
                        ImageDoodleActivity.this.doodle.setZoomerScale(params.mZoomerScale);

                        // This depends on doodleController, which setupDoodle creates only after
                        // the view constructor returns.
                        ImageDoodleActivity.this.doodleController.setSupportScaleItem(params.mSupportScaleItem);

                        // Default size for each pen type
                        penSizes.put(pen, ImageDoodleActivity.this.doodle.getSize());
                        // Mosaic, copy, text and bitmap sizes are multiples of the unit size,
                        // while brush and eraser take the halved size just set. With unit size 2,
                        // mosaic and copy get 40, text 36 and bitmap 160.
                        penSizes.put(DoodlePen.MOSAIC, ImageDoodleActivity.this.doodle.getUnitSize() * 20);
                        penSizes.put(DoodlePen.COPY, ImageDoodleActivity.this.doodle.getUnitSize() * 20);
                        penSizes.put(DoodlePen.ERASER, ImageDoodleActivity.this.doodle.getSize());
                        penSizes.put(DoodlePen.TEXT, ImageDoodleActivity.this.doodle.getUnitSize() * 18);
                        penSizes.put(DoodlePen.BITMAP, ImageDoodleActivity.this.doodle.getUnitSize() * 80);

                    }

                    @Override
                    public void onSaved(final IDoodle doodle, Bitmap bitmap,
                                  final Runnable runnable) {
                        try {
                            // Saved files are named "news" plus the current milliseconds plus
                            // ".jpg".
                            String formatString = System.currentTimeMillis() + ".jpg";
                            ShareHelper.saveBitmap(ImageDoodleActivity.this, bitmap, "news" + formatString);
                            Toast.makeText(ImageDoodleActivity.this, "保存成功，请在图库查看", Toast.LENGTH_SHORT).show();
                            // A successful save shows a toast and closes the activity; the finally
                            // block still runs afterwards.
                            ImageDoodleActivity.this.finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A failure while saving also ends in onError, which closes the
                            // activity.
                            onError(-2, e.getMessage());
                        } finally {
                            // Sitting in finally, runnable runs after both success and failure.
                            runnable.run();
                        }
                    }

                    // Not an override; it ignores code and msg and always finishes the activity.
                    public void onError(int code, String msg) {
                        finish();
                    }
                });

        // The same view, held through its IDoodle type for the calls below.
        doodle = doodleView;
        // On the first selection, the listener remembers the user's pen, color and size, then
        // shows the selected item's own values. Once no item remains selected, it puts the
        // remembered values back.
        doodleController = new DoodleOnTouchGestureListener(doodleView, new DoodleOnTouchGestureListener.ISelectionListener() {
            // These three fields are null exactly when there is nothing to restore. That is why
            // the size is a boxed Float.
            IDoodlePen savedPen = null;
            IDoodleColor savedColor = null;
            Float savedSize = null;
            IDoodleItemListener editListener = new IDoodleItemListener() {
                @Override
                public void onPropertyChanged(int state) {
                    doodleController.getSelectedItem();
                }
            };

            @Override
            public void onSelectedItem(IDoodle doodle, IDoodleSelectableItem selectedItem, boolean hasSelectedPen) {
                if (hasSelectedPen) {
                    // The null checks keep the first saved values while the selection moves from
                    // item to item. For example, with a brush at size 6, selecting a text item of
                    // size 36 and then a bitmap item still leaves 6 saved.
                    if (savedPen == null) {
                        savedPen = ImageDoodleActivity.this.doodle.getPen();
                    }
                    if (savedColor == null) {
                        savedColor = ImageDoodleActivity.this.doodle.getColor();
                    }
                    if (savedSize == null) {
                        savedSize = ImageDoodleActivity.this.doodle.getSize();
                    }

                    // Edit mode is switched on before the item's pen, color and size are copied
                    // into the view.
                    doodleView.setEditMode(true);
                    ImageDoodleActivity.this.doodle.setPen(selectedItem.getPen());
                    ImageDoodleActivity.this.doodle.setColor(selectedItem.getColor());
                    ImageDoodleActivity.this.doodle.setSize(selectedItem.getSize());
                    selectedItem.addItemListener(editListener);
                } else {
                    // Detaches the edit listener from the item losing selection, so its later
                    // property changes no longer reach this listener.
                    selectedItem.removeItemListener(editListener);
                    // Restore the previous pen once nothing is selected any more
                    if (doodleController.getSelectedItem() == null) {
                        if (savedPen != null) {
                            ImageDoodleActivity.this.doodle.setPen(savedPen);
                            savedPen = null;
                        }
                        if (savedColor != null) {
                            ImageDoodleActivity.this.doodle.setColor(savedColor);
                            savedColor = null;
                        }
                        if (savedSize != null) {
                            ImageDoodleActivity.this.doodle.setSize(savedSize);
                            savedSize = null;
                        }
                    }
                }
            }

            @Override
            public void onCreateSelectableItem(IDoodle doodle, float x, float y) {
            }
        }) {
            @Override
            public void setSupportScaleItem(boolean enabled) {
                super.setSupportScaleItem(enabled);
            }
        };

        // Touch events on the view go through this detector to doodleController, which reports
        // selections to the listener above.
        DoodleTouchDetector detector = new DoodleTouchDetector(getApplicationContext(), doodleController);
        doodleView.setDefaultTouchDetector(detector);

        // Applied before the view joins the container; the view fills the container at
        // match-parent size.
        doodle.setIsDrawableOutside(params.mIsDrawableOutside);
        doodleContainer.addView(doodleView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        // Zoom limits come straight from params.
        doodle.setDoodleMinScale(params.mMinScale);
        doodle.setDoodleMaxScale(params.mMaxScale);
    }

    /**
     * DoodleView subclass that ties toolbar state to the canvas. It drops the controller's
     * selection on clear and undo, recolors the undo button, and skips edit-mode calls that would
     * not change anything.
     */
    private class SelectableDoodleView extends DoodleView {

        /**
         * Maps each pen and shape to the id of its toolbar button, in the form updateSelection
         * takes.
         */
        private Map<IDoodlePen, Integer> penButtonIds = new HashMap<>();
        private Map<IDoodleShape, Integer> shapeButtonIds;

        Boolean pendingEditMode;

        public SelectableDoodleView(Context context, Bitmap bitmap, boolean chearStack,
                                    IDoodleListener initListener) {
            super(context, bitmap, chearStack, initListener);
            penButtonIds.put(DoodlePen.BRUSH, R.id.btn_pen_hand);
            penButtonIds.put(DoodlePen.MOSAIC, R.id.btn_pen_mosaic);
            penButtonIds.put(DoodlePen.COPY, R.id.btn_pen_copy);
            penButtonIds.put(DoodlePen.ERASER, R.id.btn_pen_eraser);
            penButtonIds.put(DoodlePen.TEXT, R.id.btn_pen_text);
            penButtonIds.put(DoodlePen.BITMAP, R.id.btn_pen_bitmap);

            shapeButtonIds = new HashMap<>();
            shapeButtonIds.put(DoodleShape.HAND_WRITE, R.id.btn_hand_write);
            shapeButtonIds.put(DoodleShape.ARROW, R.id.btn_arrow);
            shapeButtonIds.put(DoodleShape.LINE, R.id.btn_line);
            shapeButtonIds.put(DoodleShape.HOLLOW_CIRCLE, R.id.btn_holl_circle);
            shapeButtonIds.put(DoodleShape.FILL_CIRCLE, R.id.btn_fill_circle);
            shapeButtonIds.put(DoodleShape.HOLLOW_RECT, R.id.btn_holl_rect);
            shapeButtonIds.put(DoodleShape.FILL_RECT, R.id.btn_fill_rect);

            pendingEditMode = null;
        }

        /**
         * Selects the id equal to selectedButton and deselects every other id in allButtons. If no
         * id matches, all end up deselected.
         */
        private void updateSelection(Collection<Integer> allButtons, int selectedButton) {
            for (int id : allButtons) {
                if (id == selectedButton) {
                    findViewById(id).setSelected(true);
                } else {
                    findViewById(id).setSelected(false);
                }
            }
        }

        @Override
        public void enableZoomer(boolean editMode) {
            super.enableZoomer(editMode);
        }

        @Override
        public void addItem(IDoodleItem item) {
            super.addItem(item);
        }

        @Override
        public void clear() {
            super.clear();
            // Clearing the canvas also leaves the controller with no selected item.
            ImageDoodleActivity.this.doodleController.setSelectedItem(null);
        }

        @Override
        public boolean undo() {
            // The selection is reset before the undo changes the items.
            ImageDoodleActivity.this.doodleController.setSelectedItem(null);
            boolean result = super.undo();

            // Recomputed after every undo from getRedoItemCount: black while redo steps exist,
            // gray once there are none.
            if (getRedoItemCount() > 0) {
                mUndoBtn.setTextColor(getResources().getColor(R.color.black));
            } else {
                mUndoBtn.setTextColor(getResources().getColor(R.color.gray_58585b));
            }
            return result;
        }

        @Override
        public void setColor(IDoodleColor color) {
            getPen();
            super.setColor(color);
        }

        @Override
        public void setEditMode(boolean editMode) {
            // super.setEditMode runs only when editMode differs from isEditMode().
            if (editMode == isEditMode()) {
                return;
            }
            super.setEditMode(editMode);
        }

        @Override
        public void setPen(IDoodlePen pen) {
            getPen();
            super.setPen(pen);
        }

        @Override
        public void setShape(IDoodleShape shape) {
            super.setShape(shape);
        }

        @Override
        public void setSize(float size) {
            super.setSize(size);
        }
    }


}
