package newx.component.image;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import newx.util.FileUtils;
import newx.util.SysUtils;

/**
 * 图片管理工具类
 *
 * @see AsyncImageLoader
 */
public class ImageManager {
    private static String TAG = "ImageManager";

    /**
     * Bitmap转为字节数组
     *
     * @param bitmap
     * @return
     */
    public static byte[] Bitmap2Bytes(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 JPEG; transparency is lost.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * 计算加载Bitmap时的缩放比例
     *
     * @param options
     *            Options对象
     * @param reqWidth
     *            所需图片宽度
     * @param reqHeight
     *            所需图片高度
     * @return 缩放比例
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth,
                                             int reqHeight) {
        // 原图片（等待加载）大小
        final int height = options.outHeight;
        final int width = options.outWidth;
        // 将要加载的图片目标大小
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            // 保持等比例缩放的最小比例
            final int heightRatio = Math.round((float) height
                    / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);

            // Takes the smaller ratio so neither side ends below the request. For 2000x1000 into
            // 200x200 the ratios are 5 and 10, giving 5.
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;

            // This offers some additional logic in case the image has a strange
            // aspect ratio. For example, a panorama may have a much larger
            // width than height. In these cases the total pixels might still
            // end up being too large to fit into memory. So we should be more
            // aggressive with sample down the image (=larger inSampleSize).

            final float totalPixels = width * height;

            // Anything more than 2x the requested pixels we'll sample down
            // further.
            final float totalReqPixelsCap = reqWidth * reqHeight * 2;

            // Continuing that example, 2,000,000/25 = 80,000 is above the 80,000 cap? No, they are
            // equal, so the loop stops at 5.
            while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
                inSampleSize++;
            }
        }
        return inSampleSize;
    }

    /**
     * Precedence is stream, then path, then resources; the first non-null source wins.
     */
    private static Bitmap decodeBitmap(BitmapFactory.Options opts, InputStream is,
                                       String externalFilePath, Resources res, int resid) {
        Bitmap bitmap = null;
        if (is != null) {
            bitmap = BitmapFactory.decodeStream(is, null, opts);
        }
        else if (externalFilePath != null) {
            bitmap = BitmapFactory.decodeFile(externalFilePath, opts);
        }
        else if (res != null) {
            bitmap = BitmapFactory.decodeResource(res, resid, opts);
        }
        else {
            Log.e(TAG, "Unable to decode image because the argument is null.");
        }
        return bitmap;
    }

    private static Bitmap decodeScaled(InputStream is, String path,
                                       Resources res, int resid, int targetW, int targetH) {
        if (targetW <= 0 || targetH <= 0) {
            Log.e(TAG, "Cannot scale image because the targetW/targetH <= 0");
            return null;
        }

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only pass: fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        // 第一次加载bitmap获得其实际大小，bitmap内存空间为空
        BitmapFactory.decodeResource(res, resid, options);
        // Stream input is read into memory once so that each pass decodes from the start.
        final byte[] data = FileUtils.toByteArray(is);
        decodeBitmap(options, data != null ? new ByteArrayInputStream(data) : null, path, res, resid);

        // Calculate inSampleSize
        options.inJustDecodeBounds = false;
        options.inSampleSize = calculateInSampleSize(options, targetW, targetH);
        // inPurgeable is honoured only on older platforms.
        options.inPurgeable = true;
        // 第二次加载，bitmap分配内存空间
        return decodeBitmap(options, data != null ? new ByteArrayInputStream(data) : null, path, res, resid);
    }

    @SuppressLint("NewApi")
    public static int getBitmapSize(Bitmap bitmap) {
        if (SysUtils.hasHoneycombMR1()) {
            return bitmap.getByteCount();
        }
        // Pre HC-MR1
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    /**
     * 从资源中获取bitmap缩放成指定大小
     *
     * @return bitmap
     */
    public static Bitmap scaleImage(Resources res, int resid, int targetW,
                                    int targetH) {
        return decodeScaled(null, null, res, resid, targetW, targetH);
    }

    /**
     * InputStream读取并缩放到指定大小
     *
     * @return bitmap
     */
    public static Bitmap scaleImage(InputStream is, int targetW, int targetH) {
        return decodeScaled(is, null, null, 0, targetW, targetH);
    }

    /**
     * 从磁盘文件中获取bitmap缩放成指定大小
     *
     * @return bitmap
     */
    public static Bitmap scaleImage(String path, int targetW, int targetH) {
        return decodeScaled(null, path, null, 0, targetW, targetH);
    }

}
