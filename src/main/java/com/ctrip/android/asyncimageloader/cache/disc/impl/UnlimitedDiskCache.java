package com.ctrip.android.asyncimageloader.cache.disc.impl;

import com.ctrip.android.asyncimageloader.cache.disc.naming.Md5FileNameGenerator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Keeps every downloaded image as a file in one directory, without a size limit.
 */
public class UnlimitedDiskCache {

    private final File cacheDir;
    private Md5FileNameGenerator fileNameGenerator = new Md5FileNameGenerator();

    public UnlimitedDiskCache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public void setFileNameGenerator(Md5FileNameGenerator fileNameGenerator) {
        this.fileNameGenerator = fileNameGenerator;
    }

    public File getDirectory() {
        return cacheDir;
    }

    /**
     * The file of this url, whether it is there yet or not.
     */
    public File get(String imageUri) {
        return new File(cacheDir, fileNameGenerator.generate(imageUri));
    }

    public boolean contains(String imageUri) {
        return get(imageUri).exists();
    }

    public boolean save(String imageUri, InputStream in) throws IOException {
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            return false;
        }
        File target = get(imageUri);
        File tmp = new File(target.getPath() + ".tmp");
        OutputStream out = new FileOutputStream(tmp);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            out.close();
        }
        return tmp.renameTo(target);
    }

    public boolean remove(String imageUri) {
        return get(imageUri).delete();
    }

    public void clear() {
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
