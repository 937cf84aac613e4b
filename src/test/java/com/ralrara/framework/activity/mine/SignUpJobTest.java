/*
 * Follows a sign-up's payment voucher from the sign-up list to its upload. Setup sets a token,
 * answers the list, storage-authorization and voucher calls, and grants storage permissions;
 * openVoucherAndPick walks to the voucher screen and feeds it a freshly written PNG through the
 * picker's result listener. Whether the upload succeeds is set by TransferManager.accessUrlAnswer,
 * and only a success leads to the uploadPayVoucher request; tearDown resets that static state and
 * the picker's click timer so one test cannot affect the next.
 */
package com.ralrara.framework.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.android.core.HttpClient;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.solbefen.Backend;
import com.solbefen.R;
import com.tencent.cos.xml.transfer.TransferManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SignUpJobTest {

    @Before
    public void setUp() {
        Backend.start();
        HttpClient.getInstance(RuntimeEnvironment.getApplication()).setToken("token-1");
        Backend.json("baw-cos/signup/my/signup/lst/1", "{\"code\":0,\"data\":{\"arr\":[{\"signupInfoId\":55,"
                + "\"activityName\":\"Harbour run\",\"payStatus\":1,\"signupActivityId\":9}]}}");
        Backend.json("baw-cos/tencentcos/authorization", "{\"code\":0,\"data\":{\"bucket\":\"vouchers\",\"region\":\"ap-x\","
                + "\"startTime\":1,\"expiredTime\":2,\"credentials\":{\"tmpSecretId\":\"id\",\"tmpSecretKey\":\"key\",\"sessionToken\":\"t\"}}}");
        Backend.json("baw-cos/signup/uploadPayVoucher", "{\"code\":0}");
        // Both storage permissions are granted up front for the album picking done in
        // openVoucherAndPick.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() throws Exception {
        // The picker keeps its last click time in a static field; zeroing it keeps one test's taps
        // from counting as double taps in the next.
        java.lang.reflect.Field lastClick = com.luck.picture.lib.utils.DoubleUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0L);
        // Resets the upload answer to null, the failing case, and empties the recorded calls.
        TransferManager.accessUrlAnswer = null;
        TransferManager.CALLS.clear();
        HttpClient.getInstance(RuntimeEnvironment.getApplication()).clearCookies();
    }

    /** Opens the pay voucher screen of the listed sign-up and picks an image from the album. */
    private MyPayMarkActivity openVoucherAndPick() throws Exception {
        MySignUpActivity signUps = Robolectric.buildActivity(MySignUpActivity.class).setup().get();
        ViewGroup list = signUps.findViewById(R.id.rv_content);
        assertTrue(Backend.idleUntil(() -> Backend.texts(list).contains("Harbour run")));
        // The listed sign-up's pay-mark button starts MyPayMarkActivity, which is then built from
        // that same intent so it keeps the sign-up's extras.
        click(list.getChildAt(0).findViewById(R.id.tv_pay_mark));
        Intent open = shadowOf(signUps).getNextStartedActivity();
        assertEquals(MyPayMarkActivity.class.getName(), open.getComponent().getClassName());

        MyPayMarkActivity pay = Robolectric.buildActivity(MyPayMarkActivity.class, open).setup().get();
        click(pay.findViewById(R.id.tv_go));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The picker ignores a call within 600 ms of the device's start (its double-tap guard).
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        click(popup.getContentView().findViewById(R.id.upload_album_avatar));

        File image = new File(pay.getCacheDir(), "voucher.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A real 40 by 30 PNG is written so the chosen path points at a decodable image.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(image.getAbsolutePath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // Calls the picker's result listener directly, as if the user had chosen this file; the
        // operate button showing afterwards confirms the screen took it.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(picked);
        assertEquals(View.VISIBLE, pay.findViewById(R.id.btn_operate).getVisibility());
        return pay;
    }

    @Test
    public void pickedVoucherIsUploadedAndItsAddressPosted() throws Exception {
        TransferManager.accessUrlAnswer = "https://cos.example/vouchers/v.jpg";
        MyPayMarkActivity pay = openVoucherAndPick();
        click(pay.findViewById(R.id.btn_operate));

        assertTrue(Backend.idleUntil(() -> "上传凭证成功".equals(ShadowToast.getTextOfLatestToast())));
        Map<String, String> sent = Backend.requests("baw-cos/signup/uploadPayVoucher").get(0).params();
        // 55 is the signupInfoId from the list answer, and payVoucher is the address that
        // accessUrlAnswer supplied.
        assertEquals("55", sent.get("signupInfoId"));
        assertEquals("https://cos.example/vouchers/v.jpg", sent.get("payVoucher"));
        // The upload key starts with the bucket name from the authorization answer.
        assertTrue(TransferManager.CALLS.get(0).startsWith("upload:vouchers/"));
    }

    @Test
    public void failedUploadToastsAndPostsNothing() throws Exception {
        // accessUrlAnswer stays null here, so the upload fails: the retry toast appears and no
        // voucher request is sent.
        MyPayMarkActivity pay = openVoucherAndPick();
        click(pay.findViewById(R.id.btn_operate));

        assertTrue(Backend.idleUntil(() -> "上传失败，请重试！".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(Backend.requests("baw-cos/signup/uploadPayVoucher").isEmpty());
    }

    /** Taps the view as a user would; the main looper then runs what the tap posted. */
    private static void click(android.view.View view) {
        view.performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
