/*
 * Saves a bitmap into the app-private "gallery" directory under a timestamped name and returns the
 * absolute path, or null when writing fails. A successful write also leaves the file in the static
 * file field for other code to read.
 */
package com.wellaren.coloring.games.preschool;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.format.Time;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

public class CapturePhotoUtils {

    public static Uri url;
    public static File file;
    public static Uri uriToImage;
    public static final String insertImage(Context context, Bitmap bitmap) {
        //get current time
        Time now = new Time(Time.getCurrentTimezone());
        now.setToNow();
        // Time.month is zero-based, hence the +1: May is 4 and formats as "05".
        String date = now.year + String.format(Locale.US, "%02d%02d", now.month+1, now.monthDay);
        int hours = now.hour;
        int minutes = now.minute;
        int seconds = now.second;
        // Date and time parts are padded to two digits, so 9:05:07 on 3 May 2024 gives
        // "20240503_090507".
        String timestamp = date+"_"+String.format(Locale.US, "%02d%02d%02d", hours, minutes, seconds);
        ContextWrapper cw = new ContextWrapper(context);
        // app-private "gallery" directory
        File directory = cw.getDir("gallery", Context.MODE_PRIVATE);
        // Names have one-second resolution, so two saves within the same second reuse the name and
        // the second write replaces the first file.
        File mypath=new File(directory,timestamp+".jpeg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(mypath);
            // Use the compress method on the BitMap object to write image to the OutputStream
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            file=mypath;
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            // On failure the stream is still closed, and the static file field keeps whatever it
            // held before.
            try {
                if (fos != null) fos.close();
            } catch (IOException ignored) {
            }
            return null;
        }
    }


}
