package com.zalrezo.gundam.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.Base64;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;

/**
 * 图片的缩放、裁剪、上传编码和图文混排
 */
public class ImageUtil {

    private static ImageUtil mImageUtil;

    private static final int SMALL_WIDTH = 480;
    private static final int SMALL_HEIGHT = 800;

    public static ImageUtil getInstance() {
        if (mImageUtil == null) {
            mImageUtil = new ImageUtil();
        }
        return mImageUtil;
    }

    /**
     * 按 480x800 压缩读取图片
     */
    public Bitmap getSmallBitmap(String filePath, Context context) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= SMALL_WIDTH
                && options.outHeight / (sample * 2) >= SMALL_HEIGHT) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * 取图片中间的正方形，并缩放到 edgeLength
     */
    public Bitmap centerSquareScaleBitmap(Bitmap bitmap, int edgeLength) {
        if (bitmap == null || edgeLength <= 0) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int edge = Math.min(w, h);
        Bitmap square = Bitmap.createBitmap(bitmap, (w - edge) / 2, (h - edge) / 2, edge, edge);
        return Bitmap.createScaledBitmap(square, edgeLength, edgeLength, true);
    }

    /**
     * 图片转成 WebP 的 Base64 字符串（上传用）
     */
    public String convertIconToStringForWebP(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.WEBP, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    /**
     * 在文字后面加一个图标
     */
    public void addSpannable(Context context, TextView textView, int drawableRes) {
        Drawable drawable = context.getResources().getDrawable(drawableRes);
        int size = (int) textView.getTextSize();
        drawable.setBounds(0, 0, size, size);
        SpannableString spannable = new SpannableString(textView.getText() + " ");
        spannable.setSpan(new ImageSpan(drawable), spannable.length() - 1, spannable.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
    }
}
