package com.ixnotia.android.cricitch.app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Screenshots of a screen for sharing: the view drawn into a bitmap, and that bitmap written to
 * one PNG file on the external storage, replaced by each new screenshot.
 */
public class ScreenshotUtil {

    /** Null when the view has not been laid out yet. */
    public static Bitmap capture(ViewGroup view) {
        // createBitmap rejects a zero width or height, so an unmeasured view returns null instead
        // of throwing.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static String saveToFile(Bitmap bitmap) throws IOException {
        // Fixed name: every save overwrites the previous screenshot.
        File file = new File(Environment.getExternalStorageDirectory(), "cricitch_screenshot.png");
        FileOutputStream out = new FileOutputStream(file);
        try {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            // Closed in finally so the file is released even when compress throws.
            out.close();
        }
        return file.getAbsolutePath();
    }
}
