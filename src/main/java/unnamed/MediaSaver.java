/*
 * Saves images and videos into the shared DCIM area, in a folder named after the app's package.
 * saveBitmap and saveVideo pick a path by OS version. Below Android Q they write a File directly
 * under the public DCIM directory and ask MediaScannerConnection to index it. From Q on they
 * insert a MediaStore row through the ContentResolver, write the bytes to the returned Uri, and
 * then update that row. saveImageFile decodes a path into a Bitmap and sends it through
 * saveBitmap, and most failures are printed and reported as false rather than thrown.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import androidx.annotation.RequiresApi;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

public class MediaSaver {
    /**
     * Tag passed to every Log.d call in this class.
     */
    private static final String logTag = unnamed.StringCipher.decrypt("");

    /**
     * Streams the file's bytes into the MediaStore item at uri, then deletes the source, so a
     * successful call moves the file. It returns without copying or deleting when the device or
     * the app's target SDK is below Q.
     */
    private static void copyFileToUri(Context context, ContentResolver contentResolver, File file, Uri uri) throws IOException {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q){
            return;
        }

        if (context.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.Q){
            return;
        }
        var fos = contentResolver.openOutputStream(uri);
        Files.copy(file.toPath(), fos);
        fos.close();
        // The delete runs only after the stream is closed, so the source is removed only once its
        // bytes have been handed to the provider.
        file.delete();
    }

    /**
     * A null bitmap returns false without touching storage; otherwise the OS version picks the
     * file-based or the MediaStore path.
     */
    public static boolean saveBitmap(Context context, Bitmap bitmap){
        if (bitmap == null) return false;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q){
            return saveBitmapLegacy(context,bitmap);
        }

        return saveBitmapToMediaStore(context,bitmap);
   }

    /**
     * Writes a JPEG at quality 100 to DCIM/<package>/<current millis><suffix>, where the suffix
     * comes from StringCipher.decrypt, so two saves in the same millisecond target the same file.
     */
    private static boolean saveBitmapLegacy(Context context, Bitmap bitmap){

        File prefPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File imageFile = new File(prefPath, context.getPackageName()+ File.separator + System.currentTimeMillis() + unnamed.StringCipher.decrypt(""));
        OutputStream fOut = null;
        boolean saved = false;

        try {
            // mkdirs creates the package folder on the first save; later saves find it already
            // present.
            if (!imageFile.exists()){
                imageFile.getParentFile().mkdirs();
                imageFile.createNewFile();
            }

            fOut =  new BufferedOutputStream(new FileOutputStream(imageFile));
            // The result is compress's own boolean, so a false return from the encoder is reported
            // even when no exception is thrown.
            saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);

            // The caller's Bitmap is unusable after this; an IOException thrown earlier skips the
            // recycle and leaves it intact.
            if (!bitmap.isRecycled()){
                bitmap.recycle();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if(fOut != null){
                try {
                    fOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The scan is requested whether or not the write succeeded, and its callback only logs the
        // scanned path and the Uri it received.
        MediaScannerConnection.scanFile(context, new String[]{imageFile.getAbsolutePath()}, new String[]{unnamed.StringCipher.decrypt("")}, (path, uri) -> Log.d(logTag, unnamed.StringCipher.decrypt("")  + path + " " + uri));
        return saved;
    }

    /**
     * Logs the source path, then chooses the legacy copy or the MediaStore insert by OS version.
     */
    public static boolean saveVideo(Context context, String src){
        Log.d(logTag, unnamed.StringCipher.decrypt("") + src + unnamed.StringCipher.decrypt(""));

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q){
            return copyVideoLegacy(context, src);
        }

        return saveVideoToMediaStore(context, src);
    }

    /**
     * The copy keeps the source's file name under DCIM/<package>, and FileOutputStream truncates
     * any existing file of that name there.
     */
    private static boolean copyVideoLegacy(Context context, String srcPath){
        File prefPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);

        File src = new File(srcPath);
        File destPath = new File(prefPath, context.getPackageName()+ File.separator + src.getName());
        FileInputStream in = null;
        BufferedOutputStream out = null;

        boolean saved;

        try {
            in = new FileInputStream(src);
            out = new BufferedOutputStream(new FileOutputStream(destPath));

            int offset = 0;
            byte[] buffer = new byte[1024];
            // read returns -1 at end of stream, which ends the loop; a 2500-byte file is written
            // as chunks of 1024, 1024 and 452 bytes.
            while ((offset = in.read(buffer)) > 0) {
                out.write(buffer, 0, offset);
            }

            // Because this sits inside the try, any exception during the copy skips the scan and
            // leaves saved false.
            MediaScannerConnection.scanFile(context, new String[]{destPath.getAbsolutePath()}, new String[]{unnamed.StringCipher.decrypt("")}, (path, uri) -> Log.d(logTag, unnamed.StringCipher.decrypt("") + path + " " + uri));

            saved = true;
        } catch (Exception e) {
            e.printStackTrace();
            saved = false;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return saved;
    }

    /**
     * The relative DCIM/<package> entry is added only on Q and later; the other entries come from
     * the file name, a fixed string, the timestamps argument and the file length, with timestamps
     * stored in whatever unit the caller passes.
     */
    public static ContentValues buildVideoValues(Context ctx, File videoFile, long timestamps){
        ContentValues videos = new ContentValues();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            videos.put(unnamed.StringCipher.decrypt(""), Environment.DIRECTORY_DCIM + File.separator + ctx.getPackageName());
        }
        videos.put(unnamed.StringCipher.decrypt(""), videoFile.getName());
        videos.put(unnamed.StringCipher.decrypt(""), videoFile.getName());
        videos.put(unnamed.StringCipher.decrypt(""), unnamed.StringCipher.decrypt(""));
        videos.put(unnamed.StringCipher.decrypt(""), timestamps);
        videos.put(unnamed.StringCipher.decrypt(""), timestamps);
        videos.put(unnamed.StringCipher.decrypt(""), timestamps);
        videos.put(unnamed.StringCipher.decrypt(""), videoFile.length());
        return videos;
    }

    public static boolean saveImageFile(Context ctx, String filePath){
        Log.d(logTag, unnamed.StringCipher.decrypt("") + filePath + unnamed.StringCipher.decrypt(""));

        try {
            // BitmapFactory.decodeFile returns null for a missing or undecodable file, which
            // saveBitmap turns into false.
            return saveBitmap(ctx, BitmapFactory.decodeFile(filePath));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    private static boolean saveBitmapToMediaStore(Context context, Bitmap bitmap) {
        // Uses the external images collection when the storage state equals the string from
        // StringCipher.decrypt, and the internal one otherwise.
        Uri volume = Environment.getExternalStorageState().equals(unnamed.StringCipher.decrypt("")) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.INTERNAL_CONTENT_URI;
        ContentValues values = buildImageValues(context);
        ContentResolver resolver = context.getContentResolver();

        Uri uri = resolver.insert(volume, values);

        // insert returns null when the provider creates no row, so nothing is written.
        if (uri == null) return false;

        OutputStream stream = null;
        try {
            stream = resolver.openOutputStream(uri);

            // The method returns true once compress returns, whatever boolean compress gives.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);

            // Clearing first makes the update change only this one entry instead of rewriting
            // every field given at insert time.
            values.clear();
            values.put(unnamed.StringCipher.decrypt(""), 0);
            resolver.update(uri, values, null, null);

            return true;
        } catch (Exception e) {
            // Removes the row inserted above so a failed write leaves no entry behind.
            resolver.delete(uri, null, null);
            e.printStackTrace();
            return false;
        } finally {
            if(stream != null){
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static ContentValues buildImageValues(Context ctx) {
        ContentValues values = new ContentValues();

        // Each System.currentTimeMillis call here is separate, so the stored times can differ by a
        // few milliseconds.
        values.put(unnamed.StringCipher.decrypt(""), System.currentTimeMillis() + unnamed.StringCipher.decrypt(""));
        values.put(unnamed.StringCipher.decrypt(""), unnamed.StringCipher.decrypt(""));
        values.put(unnamed.StringCipher.decrypt(""), Environment.DIRECTORY_DCIM + File.separator + ctx.getPackageName());
        values.put(unnamed.StringCipher.decrypt(""), 1);

        values.put(unnamed.StringCipher.decrypt(""), System.currentTimeMillis());
        values.put(unnamed.StringCipher.decrypt(""), System.currentTimeMillis());
        values.put(unnamed.StringCipher.decrypt(""), System.currentTimeMillis());
        return values;
    }

    private static boolean saveVideoToMediaStore(Context context, String file){
        try {
            ContentResolver resolver = context.getContentResolver();
            File original = new File(file);

            Uri volume = Environment.getExternalStorageState().equals(unnamed.StringCipher.decrypt("")) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Video.Media.INTERNAL_CONTENT_URI;
            ContentValues values = buildVideoValues(context, original, System.currentTimeMillis());
            Uri uri1 = resolver.insert(volume, values);

            // From here on, the source file is deleted if the copy succeeds, so a later exception
            // still returns false after the move.
            copyFileToUri(context, resolver,original,uri1);

            values.clear();
            values.put(unnamed.StringCipher.decrypt(""), 0);
            resolver.update(uri1, values, null, null);

            // The broadcast carries the new item's Uri as its data, with an action string from
            // StringCipher.decrypt.
            Intent intent = new Intent(unnamed.StringCipher.decrypt(""), uri1);
            context.sendBroadcast(intent);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
