package com.ralrara.framework.util;

import android.graphics.Bitmap;

/**
 * QR code bitmaps (the share helper draws them).
 */
public class QrCodeUtils {

    public static Bitmap createQrCode(String content, int width, int height, Bitmap logo) {
        return ShareHelper.createQrCode(content, width, height, logo);
    }
}
