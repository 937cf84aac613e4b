package com.ralrara.framework.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class BitmapUtils {
    /**
     * Tries quality 100, then 90, 80 and so on until length/1024 is at most 400 or quality 0 has
     * been tried. Because of
     * integer division, up to 410623 bytes still passes. Returns a new bitmap decoded from the
     * JPEG.
     */
    public static Bitmap compressUnder400Kb(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 90;
        while (baos.toByteArray().length / 1024 > 400 && options >= 0) {  //循环判断如果压缩后图片是否大于400kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;//每次都减少10
        }
        return BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, null);
    }

    /**
     * Keeps the top rows starting at y 0 at full width. The converted height must not exceed the
     * bitmap height, or createBitmap throws.
     */
    public static Bitmap cropToHeight(Bitmap bitmap, int dp) {
        Bitmap bm = null;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int targetH = com.blankj.utilcode.util.SizeUtils.dp2px(dp);
        bm = Bitmap.createBitmap(bitmap, 0, 0,
                width, targetH, null, false);
        return bm;
    }
}
