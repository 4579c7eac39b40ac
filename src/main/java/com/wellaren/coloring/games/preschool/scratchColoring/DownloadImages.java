/*
 * Resolves scratch-card image files in an app-private directory named by pic_directory, which the
 * activity also reads, and holds an optional listener for download results. checkifImageExists
 * maps a file name to an absolute path or null. saveBitmapToInternalStorage writes a PNG into the
 * same directory. The private onDownload and onNetworkError forward to the listener only when
 * addOnResponseListener has set one.
 */
package com.wellaren.coloring.games.preschool.scratchColoring;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class DownloadImages {

    /**
     * Public and static so ScratchColoringActivity opens the same directory through getDir;
     * changing it moves where both classes look for images.
     */
    public static String pic_directory = "scratchBook";
    private final String txt_file = "0.txt";
    private final String img_file = "";
    private String file_url = "https://coloring-studio.example/wp-content/uploads/ColoringPreschool/";
    Context context;
    /**
     * Stays null until addOnResponseListener is called, so both forwarding methods check for null
     * before calling it.
     */
    OnResponseListener responseListener;
    int pendingCount;

    interface OnResponseListener {
         void onDownload(ScratchItem scratchItem);

         void onNetworkError();
    }

    public DownloadImages(Context context) {
        this.context = context;
        checkTotalServerImages();
    }

    private void checkTotalServerImages() {
    }


    /**
     * Each remote URL is file_url + pic_directory + "/" + name, so "3.png" becomes file_url
     * followed by "scratchBook/3.png".
     */
    private void startDownload(String imgName1, String imgName2) {
        String image_url1 = file_url + pic_directory + "/" + imgName1;
        String image_url2 = file_url + pic_directory + "/" + imgName2;
        Log.d("Download_Testing", "startDownload: " + image_url1);
        Log.d("Download_Testing", "startDownload: " + image_url2);
        checkifImageExists(imgName1);
        checkifImageExists(imgName2);
    }

    public void addOnResponseListener(OnResponseListener onResponseListener) {
        responseListener = onResponseListener;
    }

    private void onDownload(ScratchItem scratchItem) {
        if (null != responseListener) {
            responseListener.onDownload(scratchItem);
        }
    }

    /**
     * getDir creates the directory if it does not exist yet, so a first run gives an empty
     * directory and a null result rather than an error.
     */
    public String checkifImageExists(String imgName) {
        ContextWrapper cw = new ContextWrapper(context);
        File directory = cw.getDir(pic_directory, Context.MODE_PRIVATE);
        File file = new File(directory, imgName);
        Log.d("ImagesActivity", " string " + file);
        if (file.exists()) {
            return file.getAbsolutePath();
        } else {
            return null;
        }

    }

    private void onNetworkError() {
        if (null != responseListener) {
            responseListener.onNetworkError();
        }
    }

    /**
     * Writes into the same directory that checkifImageExists reads, replacing any file with the
     * same name; returns its absolute path, or null if opening or writing throws IOException.
     */
    private String saveBitmapToInternalStorage(Bitmap bitmap, String imgName) {
        ContextWrapper cw = new ContextWrapper(context);

        File directory_user = cw.getDir(pic_directory, Context.MODE_PRIVATE);

        File file = new File(directory_user, imgName);

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);

            // Use the compress method on the BitMap object to write image to the OutputStream
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            // Flushing and closing before the path is returned means the file is complete by the
            // time a caller decodes it.
            fos.flush();
            fos.close();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
