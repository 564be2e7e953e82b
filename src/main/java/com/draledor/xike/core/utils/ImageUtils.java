package com.draledor.xike.core.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Photos picked or taken for H5 pages and forms: paths of content uris, decoding with
 * down-sampling and EXIF rotation, Base64 for upload, saving to the gallery.
 */
public class ImageUtils {

    /**
     * JPEG (quality 100) as Base64 without line breaks; null for a null bitmap.
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        return toBase64(bitmap, 100);
    }

    /**
     * Like bitmapToBase64 with JPEG quality 60, for full-size camera photos.
     */
    public static String bitmapToBase64_Camera(Bitmap bitmap) {
        return toBase64(bitmap, 60);
    }

    private static String toBase64(Bitmap bitmap, int quality) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Path of the photo in uri, or else in data.getData(); null when there is neither.
     */
    public static String getPhotoPath(Context context, Uri uri, Intent data) {
        if (uri == null && data != null) {
            uri = data.getData();
        }
        return getImageAbsolutePath(context, uri);
    }

    /**
     * A file path for the image at uri: the path of a file uri, the media store's path, or else
     * a copy in the cache folder. null when the image cannot be read.
     */
    public static String getImageAbsolutePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            // not a media-store uri: copy it below
        }
        File copy = new File(context.getCacheDir(), "image_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return null;
            }
            FileUtils.copy(in, out);
            return copy.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Bitmap getBitmapFromUri(Context context, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Bitmap getbitMap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * The photo at path turned upright by its EXIF orientation.
     */
    public static Bitmap getPhotoBitmap(String path) {
        return rotateBitmap(getbitMap(path), readPictureDegree(path));
    }

    /**
     * The image at path scaled so its longer side is at most maxSide pixels.
     */
    public static Bitmap createImageThumbnailScale(String path, int maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = sampleSize(options, maxSide);
        options.inJustDecodeBounds = false;
        return fit(BitmapFactory.decodeFile(path, options), maxSide);
    }

    public static Bitmap createImageThumbnailScale(Context context, Uri uri, int maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        try {
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inSampleSize = sampleSize(options, maxSide);
            options.inJustDecodeBounds = false;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return fit(BitmapFactory.decodeStream(in, null, options), maxSide);
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static int sampleSize(BitmapFactory.Options options, int maxSide) {
        int longer = Math.max(options.outWidth, options.outHeight);
        int size = 1;
        while (longer / (size * 2) >= maxSide) {
            size *= 2;
        }
        return size;
    }

    private static Bitmap fit(Bitmap bitmap, int maxSide) {
        if (bitmap == null || Math.max(bitmap.getWidth(), bitmap.getHeight()) <= maxSide) {
            return bitmap;
        }
        float scale = (float) maxSide / Math.max(bitmap.getWidth(), bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    /**
     * Scales bitmap down until it takes at most maxBytes of memory.
     */
    public static Bitmap scaleBitmapToFixedSize(Bitmap bitmap, int maxBytes) {
        if (bitmap == null || bitmap.getByteCount() <= maxBytes) {
            return bitmap;
        }
        double scale = Math.sqrt((double) maxBytes / bitmap.getByteCount());
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                Math.max(1, (int) (bitmap.getHeight() * scale)), true);
    }

    /**
     * Rotation in degrees recorded in the photo's EXIF data (0 if none).
     */
    public static int readPictureDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        if (bitmap == null || degree % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Adds bitmap to the gallery; its content uri as text, or null when it fails.
     */
    public static String saveImageToGallery(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        return MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                "IMG_" + System.currentTimeMillis(), null);
    }

    /**
     * Saves what view shows to the gallery; true when it was saved.
     */
    public static boolean savePicture(Context context, View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return false;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return saveImageToGallery(context, bitmap) != null;
    }

    /**
     * Tells the media scanner about a picture just written (file, saved at path).
     */
    public static void inforMedia(Context context, File file, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path != null ? path : file.getPath()}, null, null);
    }
}
