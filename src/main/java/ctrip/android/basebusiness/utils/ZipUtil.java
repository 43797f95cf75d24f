/*
 * Offers static helpers for zip archives on disk. hasEntry checks whether any entry under a name
 * prefix is a ".so" file. unzip extracts either every entry or only those under a sub prefix into
 * an output directory. Extraction streams entries in archive order, strips the prefix, skips
 * entries whose canonical path leaves the output directory, and overwrites existing files. Any
 * failure is printed and rethrown as an IOException. As in the other helpers, an interface
 * returned by ASMUtils takes over the call and skips the body.
 */
package ctrip.android.basebusiness.utils;

import com.miderel.patchdispatcher.ASMUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class ZipUtil {
    /**
     * The 8 KiB size is used for the input buffer, the output buffer and each copy chunk.
     */
    static int bufferSize = 8 * 1024;

    /**
     * Returns true at the first match, e.g. prefix "lib/arm" matches "lib/armeabi/liba.so"; the
     * finally block closes the archive on early return as well.
     */
    public static boolean hasEntry(String in, String prefixName) throws IOException {
        if (ASMUtils.getInterface("9fcda98f4bb3d62f02ac8ea1e45bc681", 1) != null) {
            return (Boolean) ASMUtils.getInterface("9fcda98f4bb3d62f02ac8ea1e45bc681", 1).accessFunc(1, new Object[]{in, prefixName}, null);
        }

        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(in);
            for (Enumeration entries = zipFile.entries(); entries.hasMoreElements();) {

                ZipEntry ze = (ZipEntry) entries.nextElement();
                String szName = ze.getName();
                // A null name becomes "", which never ends with ".so".
                szName = szName == null ? "" : szName;
                if (szName.startsWith(prefixName) && szName.endsWith(".so")) {
                    return true;
                }
            }
        } finally {
            if (zipFile != null) {
                zipFile.close();
            }
        }
        return false;
    }

    public static void unzip(String in, String out) throws IOException {

        if (ASMUtils.getInterface("9fcda98f4bb3d62f02ac8ea1e45bc681", 2) != null) {
            ASMUtils.getInterface("9fcda98f4bb3d62f02ac8ea1e45bc681", 2).accessFunc(2, new Object[]{in, out}, null);
            return;
        }

        // An empty sub makes every entry pass the startsWith filter and strips nothing.
        unzip(in, "", out);
    }

    public static void unzip(String in, String sub, String out) throws IOException {

        if (ASMUtils.getInterface("9fcda98f4bb3d62f02ac8ea1e45bc681", 3) != null) {
            ASMUtils.getInterface("9fcda98f4bb3d62f02ac8ea1e45bc681", 3).accessFunc(3, new Object[]{in, sub, out}, null);
            return;
        }

        int BUFFER = bufferSize;
        try {
            ZipEntry entry;
            File file = null;

            // The trailing slash makes out + child a path inside the output directory.
            if (!out.endsWith("/")) {
                out += "/";
            }
            file = new File(out);
            if (!file.isDirectory()) {
                file.mkdirs();
            }
            ZipInputStream zis = new ZipInputStream(new BufferedInputStream( new FileInputStream(in), BUFFER));
            boolean hasSubChilds = !sub.isEmpty();
            // entries must stay inside the output directory
            String outPath = file.getCanonicalPath() + File.separator;
            try {
                while ((entry = zis.getNextEntry()) != null) {
                    // Entries outside sub are skipped, and closeEntry moves past their data.
                    if (!entry.getName().startsWith(sub)) {
                        zis.closeEntry();
                        continue;
                    }
                    FileOutputStream fos = null;
                    BufferedOutputStream dest = null;
                    try {
                        // remove sub children
                        String child = entry.getName();
                        if (hasSubChilds) {
                            // E.g. sub "lib/armeabi/" and entry "lib/armeabi/liba.so" give
                            // "liba.so".
                            child = entry.getName().substring(sub.length(), entry.getName().length());
                            System.out.println("----sub:"+child);
                        }
                        String outFileName = out + child;
                        File outFile = new File(outFileName);
                        // Canonical paths resolve ".." and links, so an entry such as "../x" lands
                        // outside outPath and is skipped; the trailing separator stops a sibling
                        // like "out2" from passing as "out".
                        if (!outFile.getCanonicalPath().startsWith(outPath)) {
                            zis.closeEntry();
                            continue;
                        }
                        System.out.println("----------AcmeSO:"+ outFileName+"，"+outFile.exists()+","+outFile.canWrite());
                        // Directory entries only create the folder; the finally block then sees
                        // null streams.
                        if (entry.isDirectory()) {
                            if (!outFile.isDirectory()) {
                                outFile.mkdirs();
                            }
                            continue;
                        }

                        File outTemp = outFile.getParentFile();
                        if (null != outTemp) {
                            // if not dir, create it.
                            if (!outTemp.isDirectory()) {
                                outTemp.mkdirs();
                            }
                        }
                        // The delete result is only logged; opening the stream with append set to
                        // false truncates the file anyway.
                        if (outFile.exists()) {
                            System.out.println("----------AcmeSO: delete:"+outFile.delete());
                        }
                        fos = new FileOutputStream(outFile, false);
                        dest = new BufferedOutputStream(fos, BUFFER);

                        int count;
                        byte[] bytes = new byte[BUFFER];
                        // ZipInputStream returns -1 at the end of the current entry, not the end
                        // of the archive.
                        while ((count = zis.read(bytes, 0, BUFFER)) != -1) {
                            dest.write(bytes, 0, count);
                        }
                        zis.closeEntry();
                    } finally {
                        // The finally block flushes and closes even when the copy fails partway.
                        if (null != dest) {
                            dest.flush();
                            dest.close();
                        }
                        if (null != fos) {
                            fos.close();
                        }
                    }
                }
            } finally {
                // Closing the zip stream also closes the buffered and file streams beneath it.
                zis.close();
            }
        } catch(Exception exception) {
            exception.printStackTrace();
            // IOExceptions keep their type; any other exception is wrapped, so callers handle only
            // IOException.
            if (exception instanceof IOException) {
                throw (IOException) exception;
            }
            throw new IOException(exception);
        }

    }


}
