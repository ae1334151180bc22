package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for android-gif-drawable (its native decoder cannot load on the JVM): a drawable of the
 * GIF's first frame, decoded with BitmapFactory; no animation. Throws IOException, as the library
 * does, when the data cannot be decoded.
 */
public class GifDrawable extends BitmapDrawable {
    public GifDrawable(File file) throws IOException {
        super(Resources.getSystem(), check(BitmapFactory.decodeFile(file.getPath())));
    }

    public GifDrawable(byte[] bytes) throws IOException {
        super(Resources.getSystem(), check(BitmapFactory.decodeByteArray(bytes, 0, bytes.length)));
    }

    private static Bitmap check(Bitmap bitmap) throws IOException {
        if (bitmap == null) {
            throw new IOException("cannot decode GIF");
        }
        return bitmap;
    }
}
