package com.uuzuche.lib_zxing.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.camera2.CameraManager;

import com.draledor.xike.core.utils.ImageUtils;
import com.draledor.xike.newcore.app.coreinit.CoreApplication;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * Draws QR codes with zxing: the text's code in the given colour on white, at the given size,
 * with the logo (when given) over its centre at a fifth of the width. Null when the text can't
 * be encoded. Reads codes from pictures with zxing, and switches the camera's torch.
 */
public class CodeUtils {

    public static Bitmap createImage(String text, int w, int h, Bitmap logo) {
        return createImage(text, w, h, logo, Color.BLACK);
    }

    public static Bitmap createImage(String text, int w, int h, Bitmap logo, int color) {
        return createImage(text, w, h, logo, "UTF-8", color);
    }

    public static Bitmap createImage(String text, int w, int h, Bitmap logo, String charset, int color) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, charset);
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, w, h, hints);
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = matrix.get(x, y) ? color : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        if (logo != null) {
            int side = w / 5;
            int left = (w - side) / 2;
            int top = (h - side) / 2;
            new Canvas(bitmap).drawBitmap(logo, null, new Rect(left, top, left + side, top + side), null);
        }
        return bitmap;
    }

    /**
     * Decodes the code in the picture at path; answers the callback with the picture and the text,
     * or with a failure when the picture can't be read or holds no code.
     */
    public static void analyzeBitmap(String path, CaptureFragment.AnalyzeCallback analyzeCallback) {
        Bitmap bitmap = ImageUtils.createImageThumbnailScale(path, 800);
        if (bitmap == null) {
            analyzeCallback.onAnalyzeFailed();
            return;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        try {
            String text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
            analyzeCallback.onAnalyzeSuccess(bitmap, text);
        } catch (Exception e) {
            analyzeCallback.onAnalyzeFailed();
        }
    }

    /**
     * Switches the torch of the first camera on or off; nothing happens without one.
     */
    public static void isLightEnable(boolean isEnable) {
        CameraManager manager = (CameraManager) CoreApplication.context.getSystemService(Context.CAMERA_SERVICE);
        try {
            String[] ids = manager.getCameraIdList();
            if (ids.length > 0) {
                manager.setTorchMode(ids[0], isEnable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
