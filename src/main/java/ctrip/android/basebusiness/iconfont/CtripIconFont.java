package ctrip.android.basebusiness.iconfont;

import android.content.Context;
import android.graphics.Typeface;
import android.util.SparseArray;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Icon fonts kept as raw resources: each is copied once to the cache directory, loaded as a
 * Typeface and kept by its resource id.
 */
public class CtripIconFont {

    private static final CtripIconFont INSTANCE = new CtripIconFont();

    private final SparseArray<Typeface> mTypefaces = new SparseArray<>();

    public static CtripIconFont instance() {
        return INSTANCE;
    }

    /**
     * The typeface of the font in res/raw with this id, or null when there is no such font.
     */
    public synchronized Typeface parseIconFont(Context context, int fontRawId) {
        if (fontRawId == 0) {
            return null;
        }
        Typeface typeface = mTypefaces.get(fontRawId);
        if (typeface != null) {
            return typeface;
        }
        File file = new File(context.getCacheDir(), "iconfont_" + fontRawId + ".ttf");
        try {
            if (!file.exists()
                    || file.lastModified() < new File(context.getApplicationInfo().sourceDir).lastModified()) {
                InputStream in = context.getResources().openRawResource(fontRawId);
                OutputStream out = null;
                try {
                    out = new FileOutputStream(file);
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                } finally {
                    in.close();
                    if (out != null) {
                        out.close();
                    }
                }
            }
            typeface = Typeface.createFromFile(file);
        } catch (IOException | RuntimeException e) {
            file.delete();
            return null;
        }
        mTypefaces.put(fontRawId, typeface);
        return typeface;
    }
}
