// Stand-in for App Inventor's runtime, which loads this extension: only what BrineRen calls.
package com.google.appinventor.components.runtime.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;

import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.ReplForm;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class MediaUtil {

    private MediaUtil() {
    }

    /**
     * Decodes the app's asset of that name: from the APK in a built app, from
     * <external storage>/AppInventor/assets/ in the companion.
     */
    public static BitmapDrawable getBitmapDrawable(Form form, String path) throws IOException {
        // This stub only opens the path as an asset name, unlike App Inventor's MediaUtil, which
        // also accepts web addresses and file paths.
        InputStream in = form instanceof ReplForm
            ? new FileInputStream(Environment.getExternalStorageDirectory().getPath() + "/AppInventor/assets/" + path)
            : form.getAssets().open(path);
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("Cannot decode " + path);
            }
            return new BitmapDrawable(form.getResources(), bitmap);
        } finally {
            in.close();
        }
    }
}
