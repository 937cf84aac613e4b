/*
 * Opens ImageDoodleActivity under Robolectric with the intent a screen capture produces: a
 * DoodleParams under "key_doodle_params" naming the saved image. One test writes a JPEG to the
 * cache directory, checks that the editor adds exactly one view to doodle_container, and taps
 * save. The other goes through ImageDoodleActivity.launch with a bitmap and builds the editor from
 * the intent that launch started.
 */
package com.ralrara.framework.activity.firstpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.ViewGroup;

import com.ralrara.framework.activity.NyApplication;
import com.solbefen.Backend;
import com.solbefen.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.hzw.doodle.DoodleParams;

/** Doodling on a screenshot: the intent the capture service or ImageDoodleActivity.launch builds (the shot saved as a file, DoodleParams). */
@RunWith(RobolectricTestRunner.class)
public class ImageDoodleJobTest {

    @Before
    public void setUp() {
        Backend.start();
        NyApplication.getInstance().initMainProcess();
    }

    private static Intent captured(String path) {
        DoodleParams params = new DoodleParams();
        params.mImagePath = path;
        // An empty save path flagged as a directory. The save test expects these params to
        // succeed, finishing the activity with the success toast.
        params.mSavePath = "";
        params.mSavePathIsDir = true;
        return new Intent(RuntimeEnvironment.getApplication(), ImageDoodleActivity.class).putExtra("key_doodle_params", params);
    }

    @Test
    public void screenshotOpensInTheDoodleEditorAndSaves() throws Exception {
        // A 64 by 96 solid blue bitmap compressed as JPEG at quality 90 gives the editor a real
        // image file to decode from mImagePath.
        Bitmap shot = Bitmap.createBitmap(64, 96, Bitmap.Config.ARGB_8888);
        shot.eraseColor(Color.BLUE);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ImageDoodleActivity a = Robolectric.buildActivity(ImageDoodleActivity.class, captured(file.getPath())).setup().get();
        ViewGroup container = a.findViewById(R.id.doodle_container);
        assertEquals(1, container.getChildCount());
        a.findViewById(R.id.save_btn).performClick();
        // Runs queued main-looper work so the save's finish and toast have happened before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
        assertEquals("保存成功，请在图库查看", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void screenCaptureOnOlderAndroidOpensTheShotInTheEditor() {
        android.app.Activity article = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // The intent launch started is read back from the calling activity's shadow and replayed,
        // so the editor gets the bitmap however launch packs it.
        ImageDoodleActivity.launch(article, Bitmap.createBitmap(64, 96, Bitmap.Config.ARGB_8888));
        Intent next = shadowOf(article).getNextStartedActivity();
        ImageDoodleActivity a = Robolectric.buildActivity(ImageDoodleActivity.class, next).setup().get();
        assertEquals(1, ((ViewGroup) a.findViewById(R.id.doodle_container)).getChildCount());
    }
}
