/*
 * Stores and loads UTF-8 text in a named folder from getDir with MODE_PRIVATE, and read turns any
 * stream into a string, so the pixel picture asset goes through the same decoding. Failures are
 * printed and swallowed: saveData returns nothing either way, and getData returns an empty string.
 */
package com.wellaren.coloring.games.preschool.tools;

import android.content.Context;
import android.content.ContextWrapper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** Text files (JSON) in a folder of the app's private storage. */
public class JsonManager {

    /** Writes data to file in the private folder dir, replacing what was there. */
    public static void saveData(Context context, String file, String dir, String data) {
        // Takes file before dir, while getData takes dir before file.
        File folder = new ContextWrapper(context).getDir(dir, Context.MODE_PRIVATE);
        try (FileOutputStream out = new FileOutputStream(new File(folder, file))) {
            out.write(data.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Reads file from the private folder dir; gives "" when it is not there or can't be read. */
    public static String getData(Context context, String dir, String file) {
        File path = new File(new ContextWrapper(context).getDir(dir, Context.MODE_PRIVATE), file);
        if (!path.exists()) {
            return "";
        }
        try (FileInputStream in = new FileInputStream(path)) {
            return read(in);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /** The whole stream as UTF-8 text (a private file here, an asset for the pixel pictures). */
    public static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) >= 0; ) {
            out.write(buffer, 0, n);
        }
        // Decodes only once all bytes are gathered, so a multi-byte character split across two
        // 8192-byte reads still comes out whole.
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
