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
import cn.hzw.doodle.e_2;
import cn.hzw.doodle.l_2;

import com.solbefen.R;
import com.blankj.utilcode.util.ImageUtils;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.util.LogUtil;
import com.ralrara.framework.util.ShareHelper;

import java.io.ByteArrayOutputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import u0.f_2;
import u0.g_2;

public class ImageDoodleActivity extends BaseFragmentActivity {

    public static final String IMAGE_PATH_KEY = "key_image_path";
    public static final String DOODLE_PARAMS_KEY = "key_doodle_params";
    public static final int INVALID_CODE = -111;

    private String imagePath;
    private u0.a_2 doodle;
    private DoodleView doodleView;
    private DoodleParams params;
    private FrameLayout doodleContainer;
    private e_2 doodleController;

    // Default size for each pen type
    private Map<u0.e_2, Float> penSizes = new HashMap<>();
    @BindView(R.id.back_btn)
    ImageView mBackImageView;
    @BindView(R.id.title_tv)
    TextView mTitleTextView;
    @BindView(R.id.undo_btn)
    TextView mUndoBtn;
    @BindView(R.id.share_btn)
    TextView mShareBtn;

    /**
     * Encodes the bitmap as JPEG at quality 100 so it can travel in the Intent as a byte array.
     * JPEG keeps no alpha, so transparent pixels do not survive the trip.
     */
    public static void launch(Context context, Bitmap bitmap) {
        Intent intent = new Intent(context, ImageDoodleActivity.class);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        intent.putExtra("picture", baos.toByteArray());
        context.startActivity(intent);
    }

    /**
     * One handler for all four buttons; the ViewBinding routes each click here, and the switch
     * picks the action by view id.
     */
    @OnClick({R.id.save_btn, R.id.undo_btn, R.id.share_btn, R.id.back_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.undo_btn:
                doodle.g();
                break;
            case R.id.save_btn:
                doodle.f();
                break;
            case R.id.share_btn:
                ShareHelper shareHelper = new ShareHelper();
                // Shares the bitmap as the doodle view currently renders it, so unsaved strokes
                // are included.
                shareHelper.shareImage(this, doodleView.getDoodleBitmap());
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the layout must be set before binding, and binding must finish before
        // setupDoodle. setupDoodle looks up doodle_container, and the doodle view later writes to
        // mUndoBtn.
        super.onCreate(savedInstanceState);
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
        params = savedInstanceState.getParcelable(DOODLE_PARAMS_KEY);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the parameters across recreation. setupDoodle reads the Intent only when params is
        // still null.
        outState.putParcelable(DOODLE_PARAMS_KEY, params);
    }

    public void setupDoodle() {
        // On a first launch params is null, so the Intent must carry a DoodleParams under
        // DOODLE_PARAMS_KEY.
        if (params == null) {
            params = getIntent().getExtras().getParcelable(DOODLE_PARAMS_KEY);
        }
        imagePath = params.a;
        Bitmap bitmap = ImageUtils.getBitmap(imagePath);
        // If the image at params.a cannot be decoded, the activity closes before any doodle view
        // is built.
        if (bitmap == null) {
            LogUtil.e("TAG", "bitmap is null!");
            finish();
            return;
        }
        doodleContainer = (FrameLayout) findViewById(R.id.doodle_container);

        // The anonymous l_2 is passed as the view's initListener, and b() below saves the result.
        doodleView = new SelectableDoodleView(this, bitmap, params.n,
                new l_2() {

                    @Override
                    public void a(u0.a_2 doodle) {
                        // Size precedence: params.i scaled by the unit size, then params.h as an
                        // absolute size, then the view's current size. The result is halved.
                        // Example: i = 6 and unit size 2 give 12, so the brush gets 6. A unit size
                        // of 0 leaves size at 0 and falls through to h.
                        float size = 0;
                        if (params.i > 0) {
                            // Reads the activity's doodle field rather than the parameter, so this
                            // must not run before doodle is assigned below.
                            size = params.i * ImageDoodleActivity.this.doodle.getUnitSize();
                        }
                        if (size <= 0) {
                            if (params.h > 0) {
                                size = params.h;
                            } else {
                                size = ImageDoodleActivity.this.doodle.getSize();
                            }
                        }
                        ImageDoodleActivity.this.doodle.setSize(size / 2);
                        DoodlePen pen = DoodlePen.BRUSH;
                        ImageDoodleActivity.this.doodle.setPen(pen);
                        ImageDoodleActivity.this.doodle.setShape(DoodleShape.HAND_WRITE);
                        ImageDoodleActivity.this.doodle.setColor(new DoodleColor(params.l));
                        // A zoomer scale of zero or less hides the zoomer button, but the scale is
                        // still passed on.
                        if (params.f <= 0) {
                            findViewById(R.id.btn_zoomer).setVisibility(View.GONE);
                        }
                        ImageDoodleActivity.this.doodle.setZoomerScale(params.f);

                        ImageDoodleActivity.this.doodleController.v(params.m);

                        // Default size for each pen type
                        penSizes.put(pen, ImageDoodleActivity.this.doodle.getSize());
                        // Defaults scale with the unit size. Example: unit size 3 gives mosaic and
                        // copy 60, text 54 and bitmap 240. Brush and eraser take the size set
                        // above.
                        penSizes.put(DoodlePen.MOSAIC, ImageDoodleActivity.this.doodle.getUnitSize() * 20);
                        penSizes.put(DoodlePen.COPY, ImageDoodleActivity.this.doodle.getUnitSize() * 20);
                        penSizes.put(DoodlePen.ERASER, ImageDoodleActivity.this.doodle.getSize());
                        penSizes.put(DoodlePen.TEXT, ImageDoodleActivity.this.doodle.getUnitSize() * 18);
                        penSizes.put(DoodlePen.BITMAP, ImageDoodleActivity.this.doodle.getUnitSize() * 80);

                    }

                    @Override
                    public void b(final u0.a_2 doodle, Bitmap bitmap,
                                  final Runnable runnable) {
                        try {
                            // The millisecond timestamp makes each saved file name distinct, for
                            // example "news1700000000000.jpg".
                            String formatString = System.currentTimeMillis() + ".jpg";
                            ShareHelper.saveImage(ImageDoodleActivity.this, bitmap, "news" + formatString);
                            Toast.makeText(ImageDoodleActivity.this, "保存成功，请在图库查看", Toast.LENGTH_SHORT).show();
                            ImageDoodleActivity.this.finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(-2, e.getMessage());
                        } finally {
                            // Runs on success and on failure alike, even though both paths have
                            // already called finish().
                            runnable.run();
                        }
                    }

                    // Every error code closes the editor; msg is not shown.
                    public void onError(int code, String msg) {
                        finish();
                    }
                });

        // The same view, held through its u0.a_2 type for the calls below.
        doodle = doodleView;
        doodleController = new e_2(doodleView, new e_2.c_2() {
            // These fields hold the pen, colour and size that were active before an item was
            // selected. They are null while nothing is selected.
            u0.e_2 savedPen = null;
            u0.b_2 savedColor = null;
            Float savedSize = null;
            u0.d_2 editListener = new u0.d_2() {
                @Override
                public void u(int state) {
                    doodleController.o();
                }
            };

            @Override
            public void a(u0.a_2 doodle, f_2 selectedItem, boolean hasSelectedPen) {
                if (hasSelectedPen) {
                    // Captured only on the first selection, so moving from one selected item to
                    // another still restores the original settings.
                    if (savedPen == null) {
                        savedPen = ImageDoodleActivity.this.doodle.getPen();
                    }
                    if (savedColor == null) {
                        savedColor = ImageDoodleActivity.this.doodle.getColor();
                    }
                    if (savedSize == null) {
                        savedSize = ImageDoodleActivity.this.doodle.getSize();
                    }

                    doodleView.setEditMode(true);
                    // While an item is selected, the pen takes on that item's pen, colour and
                    // size.
                    ImageDoodleActivity.this.doodle.setPen(selectedItem.getPen());
                    ImageDoodleActivity.this.doodle.setColor(selectedItem.getColor());
                    ImageDoodleActivity.this.doodle.setSize(selectedItem.getSize());
                    selectedItem.l(editListener);
                } else {
                    // The edit listener is detached before the restore check, so a deselected item
                    // no longer calls back.
                    selectedItem.e(editListener);
                    // Restore the previous pen once nothing is selected any more
                    if (doodleController.o() == null) {
                        if (savedPen != null) {
                            ImageDoodleActivity.this.doodle.setPen(savedPen);
                            // Reset to null so the next selection captures the settings afresh.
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
            public void b(u0.a_2 doodle, float x, float y) {
            }
        }) {
            @Override
            public void v(boolean enabled) {
                super.v(enabled);
            }
        };

        DoodleTouchDetector detector = new DoodleTouchDetector(getApplicationContext(), doodleController);
        doodleView.setDefaultTouchDetector(detector);

        doodle.setIsDrawableOutside(params.d);
        doodleContainer.addView(doodleView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        doodle.setDoodleMinScale(params.j);
        doodle.setDoodleMaxScale(params.k);
    }

    /**
     * Doodle view that maps each pen and shape to its toolbar button id, and keeps the undo button
     * colour in step with the redo count.
     */
    private class SelectableDoodleView extends DoodleView {

        private Map<u0.e_2, Integer> penButtonIds = new HashMap<>();
        private Map<g_2, Integer> shapeButtonIds;

        Boolean pendingEditMode;

        public SelectableDoodleView(Context context, Bitmap bitmap, boolean chearStack,
                                    l_2 initListener) {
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
         * Marks only the button whose id matches as selected and clears all the others. Every id
         * in the collection must exist in the layout.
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
        public void F(boolean editMode) {
            super.F(editMode);
        }

        @Override
        public void c(u0.c_2 item) {
            super.c(item);
        }

        @Override
        public void clear() {
            super.clear();
            // Drops any selection after clearing, so no removed item stays selected.
            ImageDoodleActivity.this.doodleController.t(null);
        }

        @Override
        public boolean g() {
            // The selection is cleared before undoing.
            ImageDoodleActivity.this.doodleController.t(null);
            boolean result = super.g();

            // The undo button turns black while redo items remain and gray when none are left.
            if (getRedoItemCount() > 0) {
                mUndoBtn.setTextColor(getResources().getColor(R.color.black));
            } else {
                mUndoBtn.setTextColor(getResources().getColor(R.color.gray_58585b));
            }
            return result;
        }

        @Override
        public void setColor(u0.b_2 color) {
            getPen();
            super.setColor(color);
        }

        @Override
        public void setEditMode(boolean editMode) {
            // super.setEditMode runs only when editMode differs from K().
            if (editMode == K()) {
                return;
            }
            super.setEditMode(editMode);
        }

        @Override
        public void setPen(u0.e_2 pen) {
            getPen();
            super.setPen(pen);
        }

        @Override
        public void setShape(g_2 shape) {
            super.setShape(shape);
        }

        @Override
        public void setSize(float size) {
            super.setSize(size);
        }
    }


}
