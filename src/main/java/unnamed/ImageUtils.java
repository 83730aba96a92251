/*
 * Static Android image helpers that encode bitmaps to PNG, scale, center-crop, rotate and round
 * bitmaps, composite drawables, and draw a bitmap into a target rectangle by tiling, stretching or
 * fitting. They also decode image files with power-of-two subsampling and EXIF rotation, and
 * resolve content and document Uris to file paths through content resolver queries.
 * decodeRotatedFile chains getExifRotation, decodeSampledFile and rotateBitmap, and drawWithMode
 * dispatches on the MODE_ constants to the draw helpers. getPathFromUri delegates to getRealPath,
 * which picks a branch with the Uri predicates and reads the path with getDataColumn. No state is
 * shared between calls, and each method times itself and prints the elapsed milliseconds only when
 * they exceed a fixed threshold.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Holds no mutable state: every member is static, and the methods pass data only through their
 * arguments and return values.
 */
public class ImageUtils {
    /**
     * Log tag for scaleBitmap's Log.i calls, computed once when the class loads.
     */
    private static final String TAG = StringCipher.decrypt("");

    /**
     * Returns the lossless PNG encoding of the whole bitmap, or null if encoding throws; a null
     * bitmap also ends up as null, because the NullPointerException is caught with the other
     * exceptions and bytes is never assigned.
     */
    public static byte[] toPngBytes(Bitmap bitmap) {
        long startTime = System.currentTimeMillis();
        ByteArrayOutputStream stream = null;
        byte[] bytes = null;
        try {
            stream = new ByteArrayOutputStream();
            // PNG is lossless, so Android ignores the quality argument here; 100 only fills the
            // parameter.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            bytes = stream.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing a ByteArrayOutputStream has no effect on its buffer, so the bytes copied out
            // above stay valid.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616521L) {
            System.out.println(elapsed + "");
        }
        return bytes;
    }

    /**
     *  返回大小为底部的图片
     * @param context context used for the display metrics
     * @param bottom drawable drawn first, defines the size
     * @param top drawable drawn over it
     * @return the combined drawable
     */
    public static Drawable overlayDrawables(Context context, Drawable bottom, Drawable top) {
        long startTime = System.currentTimeMillis();
        // Create an empty bitmap the size of the bottom
        int height = bottom.getIntrinsicHeight();
        int width = bottom.getIntrinsicWidth();

        // The canvas size comes only from the bottom drawable; a drawable with no intrinsic size
        // reports -1, and Bitmap.createBitmap throws for a non-positive width or height.
        Bitmap overlayed = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(overlayed);

        int top_height = top.getIntrinsicHeight();
        int top_width = top.getIntrinsicWidth();

        bottom.setBounds(0, 0, width, height);
        bottom.draw(canvas);

        // The top drawable keeps its own intrinsic size and is anchored at the origin, not scaled
        // to the bottom; for example, a 64x64 top over a 48x48 bottom shows only its top-left
        // 48x48 area, and the bitmap edge clips the rest.
        top.setBounds(0, 0, top_width, top_height);
        top.draw(canvas);

        // The one-argument constructor does not know the screen density, which is why the target
        // density is set afterwards; this makes the intrinsic size of the returned drawable match
        // the display.
        BitmapDrawable bd = new BitmapDrawable(overlayed);
        // Set the density from the display metrics after creation.
        bd.setTargetDensity(context.getResources().getDisplayMetrics());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616521L) {
            System.out.println(elapsed + "");
        }
        return bd;
    }

    /**
     *  居中裁剪图片
     * @param bmp OriImg
     * @param width 宽
     * @param height 高
     * @return new Img
     */
    public static Bitmap cropCenter(Bitmap bmp, int width, int height) {
        long startTime = System.currentTimeMillis();
        // A null input comes back as null, with no new bitmap.
        if (bmp == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616521L) {
                System.out.println(elapsed + "");
            }
            return bmp;
        }
        int w = bmp.getWidth();
        int h = bmp.getHeight();
        // When the size already matches, the same instance is returned, not a copy, so a caller
        // must not recycle the input and keep using the result.
        if (w == width && h == height) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616521L) {
                System.out.println(elapsed + "");
            }
            return bmp;
        }

        Matrix m = new Matrix();
        //确定比例
        float f_width = (float) width;
        float f_height = (float) height;
        float f_w = (float) w;
        float f_h = (float) h;
        // The scale starts as the height ratio and switches to the width ratio if that would leave
        // the width short, so the scaled image covers the target on both axes. For example,
        // 400x300 to 200x200 gives scale 200/300 = 0.667 and a scaled width of 266.7, which is not
        // short, so the scale stays.
        float scale = f_height / f_h;
        float scale_w = f_w * scale;
        if (scale_w < f_width) {
            scale = f_width / f_w;
        }
        m.postScale(scale, scale);
        // Overshoot past the target on each axis; at most one of them is positive after the scale
        // choice above. In the 400x300 example, check_w = 66.7 and check_h = 0.
        float check_w = f_w * scale - f_width;
        float check_h = f_h * scale - f_height;
        // When the scaled image overshoots, it is scaled into a temporary bitmap and a
        // target-sized window is cut from its middle; otherwise the scaled image already equals
        // the target, as with 100x50 to 200x100 at scale 2.
        if ((check_w > 0) || (check_h > 0)) {
            Bitmap temp = Bitmap.createBitmap(bmp, 0, 0, w, h, m, true);
            int tempX = 0;
            int tempY = 0;
            if (check_w > 0) {
                // The cast binds before the division, so 66.7 becomes 66 and the offset is 33,
                // which centers the crop horizontally.
                tempX = (int) check_w / 2;
            }
            if (check_h > 0) {
                tempY = (int) check_h / 2;
            }
            Bitmap newBM = Bitmap.createBitmap(temp, tempX, tempY, width, height);
            bmp = newBM;
        } else {
            // Reached when both overshoots are zero or negative, so scaling alone gives the target
            // size.
            bmp = Bitmap.createBitmap(bmp, 0, 0, w, h, m, true);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616521L) {
            System.out.println(elapsed + "");
        }
        return bmp;

    }

    /**
     *  旋转图片
     * @param angle 角度
     * @param bitmap 原图
     * @return 新图
     */
    public static Bitmap rotateBitmap(int angle, Bitmap bitmap) {
        long startTime = System.currentTimeMillis();
        Matrix m = new Matrix();
        // postRotate turns by the given degrees about the origin. createBitmap then sizes the
        // result to the bounding box of the rotated image and shifts it to start at (0,0), so a
        // 400x300 bitmap turned by 90 becomes 300x400.
        m.postRotate(angle);
        // The filter argument asks for bilinear filtering, which smooths angles that are not
        // multiples of 90; a null bitmap throws here, because its size is read for the call.
        Bitmap withoutBorders = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616521L) {
            System.out.println(elapsed + "");
        }
        return withoutBorders;
    }

    /**
     * 缩放图片
     * @param width 图片宽度
     * @param height 图片高度
     * @return 缩放后的图片
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        long startTime = System.currentTimeMillis();
        Bitmap result = null;
        // A null input is logged and returns null, before any size is read.
        if (bitmap == null) {
            Log.i(TAG, StringCipher.decrypt(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616521L) {
                System.out.println(elapsed + "");
            }
            return null;
        }
        // Equal size returns the same instance rather than a filtered copy.
        if (width == bitmap.getWidth() && height == bitmap.getHeight()) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616521L) {
                System.out.println(elapsed + "");
            }
            return bitmap;
        }

        // OutOfMemoryError is an Error, not an Exception, so it needs its own catch. Both failure
        // paths, including the IllegalArgumentException that createScaledBitmap throws for a zero
        // or negative size, leave result null.
        try {
            result = Bitmap.createScaledBitmap(bitmap, width, height, true);
        } catch (OutOfMemoryError e) {
            Log.i(TAG, StringCipher.decrypt(""));
        } catch (Exception e) {
            Log.i(TAG, StringCipher.decrypt(""));
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616521L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Scales the bitmap by the given ratio in both directions.
     */
    public static Bitmap scaleBitmapByRatio(Bitmap bitmap, float ratio) {
        long startTime = System.currentTimeMillis();
        // The bitmap must be non-null, because its size is read here before scaleBitmap's own null
        // check. Sizes are truncated, so 333x200 at ratio 0.5 gives 166x100, and a 3x3 bitmap at
        // 0.2 gives 0x0, which scaleBitmap turns into null.
        Bitmap result = scaleBitmap(bitmap, (int) (bitmap.getWidth() * ratio), (int) (bitmap.getHeight() * ratio));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616521L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Draws into the rectangle only for BitmapDrawable and NinePatchDrawable; any other drawable
     * type, a null or recycled bitmap, or a mode outside the three constants draws nothing.
     */
    public static void drawWithMode(Canvas canvas, Drawable drawable, int mode, int left, int top, int right, int bottom, Paint paint) {
        long startTime = System.currentTimeMillis();
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bd = (BitmapDrawable) drawable;
            Bitmap bFixBound = bd.getBitmap();
            if (bFixBound != null && !bFixBound.isRecycled()) {
                switch (mode) {
                    case MODE_TILE:
                        drawBitmapTiled(canvas, bFixBound, left, top, right, bottom, paint);
                        break;
                    case MODE_STRETCH:
                        drawBitmapStretched(canvas, bFixBound, left, top, right, bottom, paint);
                        break;
                    // MODE_FIT goes to drawBitmapInside, which letterboxes the whole bitmap, not
                    // to drawBitmapFitCenter, which crops.
                    case MODE_FIT:
                        drawBitmapInside(canvas, bFixBound, left, top, right, bottom, paint);
                        break;
                }
            }
        } else if (drawable instanceof NinePatchDrawable) {
            // A nine-patch ignores both mode and paint: it stretches by its own patch rules to
            // fill the bounds.
            drawable.setBounds(left, top, right, bottom);
            drawable.draw(canvas);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616521L) {
            System.out.println(elapsed + "");
        }
    }


    /**
     * These values serve as switch case labels in drawWithMode, so they must stay compile-time
     * constants with distinct values.
     */
    public static final int MODE_TILE = 0;
    public static final int MODE_STRETCH = 1;
    public static final int MODE_FIT = 2;


    public static Bitmap decodeSampledFile(String path, int width, int height) {
        long startTime = System.currentTimeMillis();
        Bitmap bitmap = null;
        try {
            File file = new File(path);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass decodes only the header: it returns no bitmap but fills outWidth and
            // outHeight for the sample-size loop.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(new FileInputStream(file), null, options);
            int sampleSize = 1;
            // Doubles the sample size while the image halved once more would still cover both
            // requested sizes, so the decoded image is never smaller than requested unless the
            // source already is. For example, 4000x3000 to 1000x700 goes 1 to 2 (2000x1500), then
            // 2 to 4 (1000x750), and stops because 500 is under 1000.
            while ((options.outWidth / sampleSize / (2)) >= width &&
                    (options.outHeight / sampleSize / (2)) >= height) {
                sampleSize *= 2;
            }
            BitmapFactory.Options newOpts = new BitmapFactory.Options();
            newOpts.inSampleSize = sampleSize;
            // The second pass decodes a fresh stream with the chosen sample size. If the header
            // could not be read, outWidth stays -1, integer division makes the test 0 >= width
            // false for a positive width, and this decode returns null.
            bitmap = BitmapFactory.decodeStream(new FileInputStream(file),
                    null, newOpts);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616521L) {
                System.out.println(elapsed + "");
            }
            return null;
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616521L) {
            System.out.println(elapsed + "");
        }
        return bitmap;

    }


    public static int getExifRotation(String path) {
        long startTime = System.currentTimeMillis();
        int angle = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            // The orientation attribute defaults to ORIENTATION_NORMAL when absent; normal,
            // flipped and transposed values all fall to the default branch and give 0.
            int exifRotation = exifInterface.getAttributeInt(StringCipher.decrypt(""), ExifInterface.ORIENTATION_NORMAL);
            switch (exifRotation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    angle = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    angle = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    angle = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Logs the computed angle through AdLogger before returning.
        AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt("") + angle);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616521L) {
            System.out.println(elapsed + "");
        }
        return angle;

    }


    public static Bitmap decodeRotatedFile(String path, int width, int height) {
        long startTime = System.currentTimeMillis();
        int rotate = 0;
        try {
            // The angle is read before decoding, and sampling works on the stored, unrotated
            // dimensions, so for a 90-degree photo the requested width limits the stored width,
            // which becomes the height after rotation.
            rotate = getExifRotation(path);
            Bitmap original = decodeSampledFile(path, width, height);
            if (rotate != 0) {
                // Returns a new rotated bitmap; the sampled original is not recycled here.
                Bitmap rotateBitmap = rotateBitmap(rotate, original);
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1779188616521L) {
                    System.out.println(elapsed + "");
                }
                return rotateBitmap;
            } else {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1779188616521L) {
                    System.out.println(elapsed + "");
                }
                return original;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616521L) {
            System.out.println(elapsed + "");
        }
        return null;
    }


    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is the one whose document ids are numeric row ids.
     */
    public static boolean isNumericIdDocumentUri(Uri uri) {
        long startTime = System.currentTimeMillis();
        // equals is called on the decrypted constant, so a Uri with a null authority gives false
        // instead of throwing.
        boolean matches = StringCipher.decrypt("").equals(uri.getAuthority());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616521L) {
            System.out.println(elapsed + "");
        }
        return matches;
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is the external storage one.
     */
    public static boolean isExternalStorageUri(Uri uri) {
        long startTime = System.currentTimeMillis();
        // Same authority test as above against a different constant; null authority gives false.
        boolean matches = StringCipher.decrypt("").equals(uri.getAuthority());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616521L) {
            System.out.println(elapsed + "");
        }
        return matches;
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is the media one.
     */
    public static boolean isMediaUri(Uri uri) {
        long startTime = System.currentTimeMillis();
        // Same authority test against another constant; null authority gives false.
        boolean matches = StringCipher.decrypt("").equals(uri.getAuthority());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616521L) {
            System.out.println(elapsed + "");
        }
        return matches;
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is the one whose last path segment is the path.
     */
    public static boolean isLastSegmentPathUri(Uri uri) {
        long startTime = System.currentTimeMillis();
        // Same authority test against another constant; null authority gives false.
        boolean matches = StringCipher.decrypt("").equals(uri.getAuthority());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616521L) {
            System.out.println(elapsed + "");
        }
        return matches;
    }

    /**
     * The annotation only tells lint that API-19 calls appear here; the runtime guard is the
     * SDK_INT check inside.
     */
    @TargetApi(19)
    public static String getRealPath(Context context, Uri fileUri) {
        long startTime = System.currentTimeMillis();
        String realPath;
        // Document Uris are handled only inside this block; if none of the three authority
        // predicates matches, control skips the scheme branches and reaches the final null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, fileUri)) {
            if (isExternalStorageUri(fileUri)) {
                String docId = DocumentsContract.getDocumentId(fileUri);
                // The document id is split on a decrypted separator: the first part names a
                // storage type and the second part is the path within it.
                String[] split = docId.split(StringCipher.decrypt(""));
                String type = split[0];
                // A non-matching type falls out of the block to the final null; a matching type
                // joins the external storage directory, a separator and the rest of the id.
                if (StringCipher.decrypt("").equalsIgnoreCase(type)) {
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1779188616521L) {
                        System.out.println(elapsed + "");
                    }
                    return Environment.getExternalStorageDirectory() + StringCipher.decrypt("") + split[1];
                }
            } else if (isNumericIdDocumentUri(fileUri)) {
                String id = DocumentsContract.getDocumentId(fileUri);
                // The document id is parsed as a long and appended as a row id to a decrypted base
                // Uri; an id that is not numeric throws NumberFormatException out of this method.
                Uri contentUri = ContentUris.withAppendedId(Uri.parse(StringCipher.decrypt("")), Long.valueOf(id));
                realPath = getDataColumn(context, contentUri, null, null);
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1779188616521L) {
                    System.out.println(elapsed + "");
                }
                return realPath;
            } else if (isMediaUri(fileUri)) {
                String docId = DocumentsContract.getDocumentId(fileUri);
                String[] split = docId.split(StringCipher.decrypt(""));
                String type = split[0];
                Uri contentUri = null;
                // The type part selects the external images, video or audio table, in that order
                // of decrypted names.
                if (StringCipher.decrypt("").equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if (StringCipher.decrypt("").equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if (StringCipher.decrypt("").equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                // The filter comes from a decrypted string, and the id part of the document id is
                // its single argument.
                String selection = StringCipher.decrypt("");
                String[] selectionArgs = new String[]{
                        split[1]
                };
                realPath = getDataColumn(context, contentUri, selection, selectionArgs);
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1779188616521L) {
                    System.out.println(elapsed + "");
                }
                return realPath;
            }
        } else if (StringCipher.decrypt("").equalsIgnoreCase(fileUri.getScheme())) {
            // For this authority, the last path segment already is the path, so no query is made.
            if (isLastSegmentPathUri(fileUri)) {
                String lastPathSegment = fileUri.getLastPathSegment();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1779188616521L) {
                    System.out.println(elapsed + "");
                }
                return lastPathSegment;
            }

            realPath = getDataColumn(context, fileUri, null, null);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616521L) {
                System.out.println(elapsed + "");
            }
            return realPath;
        } else if (StringCipher.decrypt("").equalsIgnoreCase(fileUri.getScheme())) {
            realPath = fileUri.getPath();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616521L) {
                System.out.println(elapsed + "");
            }
            return realPath;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616521L) {
            System.out.println(elapsed + "");
        }
        return null;
    }

    public static String getPathFromUri(Context context, Uri uri) {
        long startTime = System.currentTimeMillis();
        // From KitKat on, all work goes to getRealPath; the older branch below queries the Uri
        // directly.
        boolean onKitKatOrAbove = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        String realPath;
        if (onKitKatOrAbove) {
            realPath = getRealPath(context, uri);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616521L) {
                System.out.println(elapsed + "");
            }
            return realPath;
        } else {
            if (uri != null) {
                String uriStr = uri.toString();
                // Skips the first ten characters of the Uri string and returns null if the rest
                // starts with a decrypted prefix, without querying.
                if (uriStr.substring(10, uriStr.length()).startsWith(StringCipher.decrypt(""))) {
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1779188616521L) {
                        System.out.println(elapsed + "");
                    }
                    return null;
                }

            }
            // A one-column projection; the path is read from the first row only.
            String[] projection = {StringCipher.decrypt("")};
            Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
            String picturePath = null;
            if (cursor != null) {
                cursor.moveToFirst();
                picturePath = cursor.getString(cursor.getColumnIndex(projection[0]));
                cursor.close();
            }
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616521L) {
                System.out.println(elapsed + "");
            }
            return picturePath;
        }
    }

    /**
     * Get the value of the data column for this Uri.
     *
     * @param context       The context.
     * @param uri           The Uri to query.
     * @param selection     (Optional) Filter used in the query.
     * @param selectionArgs (Optional) Selection arguments used in the query.
     * @return The value of the column in the first row, or null if there is none.
     */
    public static String getDataColumn(Context context, Uri uri, String selection,
                                       String[] selectionArgs) {
        long startTime = System.currentTimeMillis();
        Cursor cursor = null;
        // The projection has one column, named by a decrypted constant.
        String column = StringCipher.decrypt("");
        String[] projection = {
                column
        };

        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                // The index is looked up by a separately decrypted name with the OrThrow variant,
                // so a name missing from the cursor raises IllegalArgumentException instead of
                // returning -1.
                int column_index = cursor.getColumnIndexOrThrow(StringCipher.decrypt(""));
                String string = cursor.getString(column_index);
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1779188616521L) {
                    System.out.println(elapsed + "");
                }
                return string;
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616521L) {
            System.out.println(elapsed + "");
        }
        return null;
    }

    public static void drawBitmapStretched(Canvas canvas, Bitmap bitmap, int left, int top, int right, int bottom, Paint paint) {
        long startTime = System.currentTimeMillis();
        // Each axis gets its own factor, so the aspect ratio can change: 100x50 into a 200x200
        // area scales by 2 horizontally and 4 vertically.
        float scaleX = (float) (right - left) / bitmap.getWidth();
        float scaleY = (float) (bottom - top) / bitmap.getHeight();
        canvas.save();
        // Translating before scaling keeps the left/top offset in unscaled pixels; in the other
        // order the offset would be multiplied by the scale. save and restore stop both transforms
        // from leaking into the caller's canvas.
        canvas.translate(left, top);
        canvas.scale(scaleX, scaleY);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        canvas.restore();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616521L) {
            System.out.println(elapsed + "");
        }
    }

    public static void drawBitmapTiled(Canvas canvas, Bitmap bitmap, int left, int top, int right, int bottom, Paint paint) {
        long startTime = System.currentTimeMillis();
        boolean optimizedMode = false;
        int bitmapWidth = bitmap.getWidth();
        int areaWidth = right - left;
        // Tiling with a repeating shader is used only when the bitmap fits within the area on both
        // axes; otherwise the bitmap is stretched to fill it.
        if (bitmapWidth <= areaWidth) {
            int bitmapHeight = bitmap.getHeight();
            int areaHeight = bottom - top;
            if (bitmapHeight <= areaHeight) {
                optimizedMode = true;
                Rect clipBounds = new Rect(0, 0, areaWidth, areaHeight);
                // The shader repeats in both directions from the canvas origin; the translate
                // below moves that origin to left/top, so tiles start at the area corner. A 30x30
                // tile in a 100x70 area shows three full columns and a 10-pixel partial one, and
                // two full rows and a 10-pixel partial one.
                BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                Shader oldShader = paint.getShader();
                paint.setShader(shader);
                canvas.save();
                canvas.translate(left, top);
                canvas.drawRect(clipBounds, paint);
                // The caller's shader goes back on the shared Paint, so later draws with the same
                // paint are not tiled.
                paint.setShader(oldShader);
                canvas.restore();
            }
        }

        if (!optimizedMode) {
            drawBitmapStretched(canvas, bitmap, left, top, right, bottom, paint);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616521L) {
            System.out.println(elapsed + "");
        }
    }

    public static void drawBitmapFitCenter(Canvas canvas, Bitmap bitmap, int left, int top, int right, int bottom, Paint paint) {
        long startTime = System.currentTimeMillis();
        if (bitmap == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616521L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        int areaWidth = right - left;
        int areaHeight = bottom - top;

        canvas.save();
        // Clipping to the area matters because this method fills the area and lets the overflow
        // hang outside.
        canvas.clipRect(left, top, right, bottom);

        // Compares aspect ratios by cross-multiplying, with no division. When the bitmap is
        // relatively wider than the area, it is scaled to the area height and its sides are
        // clipped: a 200x100 bitmap in a 100x100 area keeps scale 1 and is shifted 50 pixels left.
        if ((areaWidth * bitmapHeight) < (areaHeight * bitmapWidth)) {
            float sx = ((float) areaHeight) / bitmapHeight;
            canvas.translate(
                    left + (areaWidth - (int) (sx * bitmapWidth)) / 2,
                    top + (areaHeight - (int) (sx * bitmapHeight)) / 2);
            canvas.scale(sx, sx);
        } else {
            // Otherwise the bitmap is scaled to the area width and centered vertically, with top
            // and bottom clipped.
            float sy = ((float) areaWidth) / bitmapWidth;
            canvas.translate(
                    left + (areaWidth - (int) (sy * bitmapWidth)) / 2,
                    top + (areaHeight - (int) (sy * bitmapHeight)) / 2);
            canvas.scale(sy, sy);
        }
        canvas.drawBitmap(bitmap, 0, 0, paint);
        canvas.restore();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616521L) {
            System.out.println(elapsed + "");
        }
    }

    public static void drawBitmapInside(Canvas canvas, Bitmap bitmap, int left, int top, int right, int bottom, Paint paint) {
        long startTime = System.currentTimeMillis();
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        int areaWidth = right - left;
        int areaHeight = bottom - top;

        canvas.save();
        // A bitmap that fits is drawn at its own size, centered and never enlarged.
        if ((bitmapWidth <= areaWidth) && (bitmapHeight <= areaHeight)) {
            canvas.translate(
                    left + (areaWidth - bitmapWidth) / 2,
                    top + (areaHeight - bitmapHeight) / 2);
        } else {
            // The test is the reverse of drawBitmapFitCenter's, so the scale chosen is always the
            // one that keeps the whole bitmap inside. For example, a 200x400 bitmap in a 100x100
            // area gives 40000 > 20000, so sx = 0.25 and the bitmap is drawn 50x100, offset 25
            // pixels from the left.
            if ((areaWidth * bitmapHeight) > (areaHeight * bitmapWidth)) {
                float sx = ((float) areaHeight) / bitmapHeight;
                canvas.translate(
                        left + (areaWidth - (int) (sx * bitmapWidth)) / 2,
                        top + (areaHeight - (int) (sx * bitmapHeight)) / 2);
                canvas.scale(sx, sx);
            } else {
                float sy = ((float) areaWidth) / bitmapWidth;
                canvas.translate(
                        left + (areaWidth - (int) (sy * bitmapWidth)) / 2,
                        top + (areaHeight - (int) (sy * bitmapHeight)) / 2);
                canvas.scale(sy, sy);
            }
        }
        // No clip is set, because both branches keep the drawn bitmap within the area.
        canvas.drawBitmap(bitmap, 0, 0, paint);
        canvas.restore();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616521L) {
            System.out.println(elapsed + "");
        }
    }

    public static void setScaleMatrix(Matrix imgMatrix, int bitmapWidth, int bitmapHeight, int areaLeft, int areaTop, int areaRight, int areaBottom) {
        long startTime = System.currentTimeMillis();
        // setTranslate replaces anything the matrix held before; preScale then applies the scale
        // to points before the translation, so the offset itself is not scaled.
        imgMatrix.setTranslate(areaLeft, areaTop);
        // Each axis is stretched to the area size times 1.01, so the image overshoots by 1
        // percent: a 100x50 bitmap in a 200x100 area gets factors 2.02 and 2.02, which ends 2
        // pixels past the right and bottom edges.
        double scale = 1.01;
        imgMatrix.preScale((float) ((areaRight - areaLeft) * scale / bitmapWidth),
                (float) ((areaBottom - areaTop) * scale / bitmapHeight));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616521L) {
            System.out.println(elapsed + "");
        }

    }

    public static Bitmap createRoundedBitmap(Bitmap bmp, float radius, int width, int height) {
        long startTime = System.currentTimeMillis();
        if (bmp == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616521L) {
                System.out.println(elapsed + "");
            }
            // Null input returns null.
            return bmp;
        }
        int w = bmp.getWidth();
        int h = bmp.getHeight();
        Rect rect = new Rect(0, 0, w, h);

        // The source rectangle starts as the whole bitmap and is narrowed only when the size
        // differs, using the same cover-scale choice as cropCenter.
        if (w != width || h != height) {
            float scale = (float) height / h;
            float scale_w = (float) w * scale;
            if (scale_w < (float) width) {
                scale = (float) width / w;
            }

            if ((float) w * scale - (float) width > 0 || (float) h * scale - (float) height > 0) {
                float widthCut = 0;
                float heightCut = 0;
                int left = 0;
                int top = 0;
                // Cuts are measured in source pixels: the part of the source that does not fit
                // once the target is mapped back through the scale. For 400x300 to 200x200 the
                // scale is 0.667, widthCut = 400 - 300 = 100 and heightCut = 0, so the source
                // rectangle is (50,0,350,300).
                widthCut = (float) w - ((float) width / scale);
                heightCut = (float) h - ((float) height / scale);
                if (widthCut > 0) {
                    left = (int) widthCut / 2;
                }
                if (heightCut > 0) {
                    top = (int) heightCut / 2;
                }
                int right = w - left;
                int bottom = h - top;

                rect.set(left, top, right, bottom);
            }
        }
        // The output always has the requested size; the cropped source rectangle is scaled into it
        // when drawn.
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect rect2 = new Rect(0, 0, output.getWidth(), output.getHeight());
        final RectF rectF = new RectF(rect2);

        paint.setAntiAlias(true);
        // Starts from a fully transparent canvas, so only the rounded rectangle gets any alpha.
        canvas.drawARGB(0, 0, 0, 0);
        // The mask color never shows: under SRC_IN only its opaque alpha matters. Anti-aliasing
        // gives the corners partial alpha, so their edges blend smoothly.
        paint.setColor(0xff424242);
        canvas.drawRoundRect(rectF, radius, radius, paint);

        // The mask must be drawn before this mode is set; with SRC_IN active on a transparent
        // canvas, the mask itself would leave nothing behind.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // SRC_IN keeps the bitmap's pixels only where the rounded rectangle left alpha, which cuts
        // off the corners.
        canvas.drawBitmap(bmp, rect, rect2, paint);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616521L) {
            System.out.println(elapsed + "");
        }
        return output;
    }

    /**
     * Returns a copy of the bitmap with rounded corners, keeping its size.
     */
    public static Bitmap createRoundedCornerBitmap(Bitmap bmp, float radius) {
        long startTime = System.currentTimeMillis();
        if (bmp == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616521L) {
                System.out.println(elapsed + "");
            }
            return null;
        }
        // The output keeps the source size, and the source and destination rectangles are the
        // same, so no cropping or scaling happens, only corner masking.
        Bitmap output = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        canvas.drawRoundRect(rectF, radius, radius, paint);

        // As in createRoundedBitmap, the mode is set only after the mask is drawn, so the bitmap
        // is clipped to the rounded rectangle.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bmp, rect, rect, paint);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616521L) {
            System.out.println(elapsed + "");
        }
        return output;
    }

    public static Drawable overlayBottomRight(Context context, Drawable baseDrawable, Drawable overlayedDrawable) {
        long startTime = System.currentTimeMillis();
        // Create an empty bitmap the size of the base
        int height = baseDrawable.getIntrinsicHeight();
        int width = baseDrawable.getIntrinsicWidth();

        Bitmap overlayed = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(overlayed);

        int top_height = overlayedDrawable.getIntrinsicHeight();
        int top_width = overlayedDrawable.getIntrinsicWidth();

        // The base fills the whole canvas at its intrinsic size, as in overlayDrawables.
        baseDrawable.setBounds(0, 0, width, height);
        baseDrawable.draw(canvas);

        canvas.save();
        // Places the overlay in the top-right corner, inset by DensityUtil.dpToPx(5.0F) from the
        // right and top edges. With a 100-pixel-wide base, a 20-pixel overlay and a 10-pixel
        // inset, it starts at x = 70, y = 10; save and restore keep the translation from outliving
        // this draw.
        canvas.translate(width - top_width - DensityUtil.dpToPx(5.0F), DensityUtil.dpToPx(5.0F));

        overlayedDrawable.setBounds(0, 0, top_width, top_height);
        overlayedDrawable.draw(canvas);
        canvas.restore();

        // As in overlayDrawables, the one-argument constructor does not know the screen density,
        // which the next line supplies.
        BitmapDrawable bd = new BitmapDrawable(overlayed);
        // Set the density from the display metrics after creation.
        bd.setTargetDensity(context.getResources().getDisplayMetrics());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616521L) {
            System.out.println(elapsed + "");
        }
        return bd;
    }
}
