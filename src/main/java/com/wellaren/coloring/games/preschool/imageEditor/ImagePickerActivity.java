/*
 * Runs one pick as a short-lived activity. onCreate reads the options from the intent and launches
 * the camera or the gallery, onActivityResult hands the returned image to cropImage, and every
 * path ends in setResultOk or setResultCancelled, both of which finish. cameraFile links the
 * camera launch to its result, and both the camera shots and the crops sit in one cache folder
 * that clearCache empties. showImagePickerOptions is a static dialog that only reports the choice
 * to a listener and does not start this activity.
 */
package com.wellaren.coloring.games.preschool.imageEditor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import com.wellaren.coloring.games.preschool.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Gets a picture from the camera (option 0) or the gallery (option 1), crops it to the requested
 * aspect ratio, scales it within the maximum size, writes it to the cache and returns its Uri in
 * the extra "path".
 */
public class ImagePickerActivity extends Activity {
    private static final String TAG = "ImagePickerActivity";
    /**
     * These are the intent extra keys. Keys must match exactly, so callers should use these
     * constants rather than retyping the strings.
     */
    public static final String INTENT_IMAGE_PICKER_OPTION = "image_picker_option";
    public static final String INTENT_ASPECT_RATIO_X = "aspect_ratio_x";
    public static final String INTENT_ASPECT_RATIO_Y = "aspect_ratio_Y";
    public static final String INTENT_LOCK_ASPECT_RATIO = "lock_aspect_ratio";
    public static final String INTENT_SET_BITMAP_MAX_WIDTH_HEIGHT = "set_bitmap_max_width_height";
    public static final String INTENT_BITMAP_MAX_WIDTH = "max_width";
    public static final String INTENT_BITMAP_MAX_HEIGHT = "max_height";

    /**
     * These are also the values of INTENT_IMAGE_PICKER_OPTION: 0 asks for the camera, and anything
     * else opens the gallery.
     */
    public static final int REQUEST_IMAGE_CAPTURE = 0;
    public static final int REQUEST_GALLERY_IMAGE = 1;
    /**
     * One folder under the app cache holds both camera shots and crops, and it is what clearCache
     * empties.
     */
    private static final String CACHE_DIR = "camera";

    private boolean lockAspectRatio = false, setBitmapMaxWidthHeight = false;
    /**
     * These defaults apply when the starting intent lacks the matching extras.
     */
    private int aspectRatioX = 16, aspectRatioY = 9, bitmapMaxWidth = 1000, bitmapMaxHeight = 1000;
    /**
     * Set only on the camera path and read back when the camera returns; it stays null on the
     * gallery path.
     */
    private File cameraFile;

    public interface PickerOptionListener {
        void onTakeCameraSelected();

        void onChooseGallerySelected();

        void onCancelSelected();
    }

    /**
     * Offers camera or gallery. Cancel and a dismiss by back or outside touch both report
     * onCancelSelected.
     */
    public static void showImagePickerOptions(Context context, final PickerOptionListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.img_picker_title));
        String[] options = {context.getString(R.string.img_picker_camera), context.getString(R.string.img_picker_gallery)};
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Item 0 is the camera; the only other item is the gallery.
                if (which == 0) {
                    listener.onTakeCameraSelected();
                } else {
                    listener.onChooseGallerySelected();
                }
            }
        });
        builder.setNegativeButton(context.getString(R.string.img_picker_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Dismissing does not fire the cancel listener below, so the listener hears
                // onCancelSelected only once.
                dialog.dismiss();
                listener.onCancelSelected();
            }
        });
        // A back press or a touch outside the dialog cancels it and lands here.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listener.onCancelSelected();
            }
        });
        builder.create().show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        aspectRatioX = intent.getIntExtra(INTENT_ASPECT_RATIO_X, aspectRatioX);
        aspectRatioY = intent.getIntExtra(INTENT_ASPECT_RATIO_Y, aspectRatioY);
        // Locking and the size limit stay off unless the caller turns them on, and the ratio and
        // limits only matter then.
        lockAspectRatio = intent.getBooleanExtra(INTENT_LOCK_ASPECT_RATIO, false);
        setBitmapMaxWidthHeight = intent.getBooleanExtra(INTENT_SET_BITMAP_MAX_WIDTH_HEIGHT, false);
        bitmapMaxWidth = intent.getIntExtra(INTENT_BITMAP_MAX_WIDTH, bitmapMaxWidth);
        bitmapMaxHeight = intent.getIntExtra(INTENT_BITMAP_MAX_HEIGHT, bitmapMaxHeight);

        // A missing option reads as -1 and, like any value other than 0, opens the gallery.
        if (intent.getIntExtra(INTENT_IMAGE_PICKER_OPTION, -1) == REQUEST_IMAGE_CAPTURE) {
            takeCameraImage();
        } else {
            chooseImageFromGallery();
        }
    }

    private void takeCameraImage() {
        // This only names the file; the camera app writes to it through the Uri below.
        cameraFile = new File(getCacheDir(this), System.currentTimeMillis() + "_camera.jpg");
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The file is passed as a Uri from getCacheImagePath, and read and write grants are added
        // to the intent.
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, getCacheImagePath(cameraFile));
        takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
    }

    private void chooseImageFromGallery() {
        Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(pickPhoto, REQUEST_GALLERY_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK, including backing out of the camera or the gallery, returns
        // cancelled and finishes.
        if (resultCode != RESULT_OK) {
            setResultCancelled();
            return;
        }
        switch (requestCode) {
            case REQUEST_IMAGE_CAPTURE:
                // The returned intent is ignored; the shot is read from cameraFile, which was
                // named before launch.
                cropImage(Uri.fromFile(cameraFile));
                break;
            case REQUEST_GALLERY_IMAGE:
                // The gallery can return no intent, and cropImage treats that as a failed pick.
                cropImage(data == null ? null : data.getData());
                break;
            default:
                setResultCancelled();
                break;
        }
    }

    /**
     * Cuts the largest centred part with the requested ratio, scales it down to fit the maximum
     * size when one is set, and writes it as a JPEG into the cache.
     */
    private void cropImage(Uri sourceUri) {
        Bitmap source = null;
        if (sourceUri != null) {
            // try-with-resources closes the stream. An image that cannot be decoded leaves source
            // null, which cancels below.
            try (InputStream in = getContentResolver().openInputStream(sourceUri)) {
                source = BitmapFactory.decodeStream(in);
            } catch (IOException | SecurityException e) {
                Log.e(TAG, "cropImage: " + e);
            }
        }
        if (source == null) {
            setResultCancelled();
            return;
        }
        int width = source.getWidth(), height = source.getHeight();
        // Without the lock, or with a ratio part of zero or less, the whole image is kept.
        if (lockAspectRatio && aspectRatioX > 0 && aspectRatioY > 0) {
            // The sides are cross-multiplied as longs so that large images cannot overflow the
            // comparison. For example, 4000x3000 at 16:9 compares 36000 with 48000, so the height
            // is cut to 4000*9/16 = 2250.
            if ((long) width * aspectRatioY > (long) height * aspectRatioX) {
                // Integer division rounds down, and the floor of 1 keeps the bitmap from being
                // empty for very thin images.
                width = Math.max(1, height * aspectRatioX / aspectRatioY);
            } else {
                height = Math.max(1, width * aspectRatioY / aspectRatioX);
            }
        }
        // The crop is centred: in the 4000x3000 example the band starts at y = (3000-2250)/2 =
        // 375.
        Bitmap result = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
        // Only scales down, never up, and keeps the ratio. For example, 4000x2250 with limits of
        // 1000x1000 gives scale 0.25 and a 1000x563 result.
        if (setBitmapMaxWidthHeight && (width > bitmapMaxWidth || height > bitmapMaxHeight)) {
            float scale = Math.min((float) bitmapMaxWidth / width, (float) bitmapMaxHeight / height);
            result = Bitmap.createScaledBitmap(result, Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)), true);
        }

        // The timestamped name differs from earlier crops unless two crops land in the same
        // millisecond.
        File out = new File(getCacheDir(this), System.currentTimeMillis() + "_crop.jpg");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            result.compress(Bitmap.CompressFormat.JPEG, 90, fos);
        } catch (IOException e) {
            Log.e(TAG, "cropImage: " + e);
            setResultCancelled();
            return;
        }
        // The camera original is removed only after the crop has been written; a failed write
        // leaves it in the cache.
        if (cameraFile != null) {
            cameraFile.delete();
        }
        setResultOk(Uri.fromFile(out));
    }

    private void setResultOk(Uri imagePath) {
        Intent intent = new Intent();
        // The extra holds the Uri itself, which is a Parcelable, not a path string.
        intent.putExtra("path", imagePath);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void setResultCancelled() {
        setResult(Activity.RESULT_CANCELED, new Intent());
        finish();
    }

    private Uri getCacheImagePath(File file) {
        return FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
    }

    private static File getCacheDir(Context context) {
        // Creates the folder on first use.
        File dir = new File(context.getCacheDir(), CACHE_DIR);
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }

    /**
     * Deletes the pictures this activity left in the cache.
     */
    public static void clearCache(Context context) {
        // listFiles returns null when the folder is missing, so clearing before any pick does
        // nothing; only files directly inside the folder are deleted.
        File[] files = new File(context.getCacheDir(), CACHE_DIR).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
