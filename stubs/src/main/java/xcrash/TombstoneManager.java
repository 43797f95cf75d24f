// Stand-in for the xCrash SDK (not served): tombstone files written by the Java crash handler.
package xcrash;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TombstoneManager {

    public static final String JAVA_SUFFIX = ".java.xcrash";

    /** Appends text to an existing tombstone file. */
    public static boolean appendFormatContent(String logPath, String content) {
        if (logPath == null || content == null) {
            return false;
        }
        File file = new File(logPath);
        if (!file.isFile()) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(file, true)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** The Java tombstones in the log directory, oldest first. */
    public static File[] getJavaTombstones() {
        String dir = XCrash.getLogDir();
        if (dir == null) {
            return new File[0];
        }
        File[] files = new File(dir).listFiles((d, name) -> name.startsWith("tombstone_") && name.endsWith(JAVA_SUFFIX));
        if (files == null) {
            return new File[0];
        }
        Arrays.sort(files);
        return files;
    }

    public static boolean deleteTombstone(String path) {
        return path != null && new File(path).delete();
    }

    static void trim(int max) {
        List<File> files = new ArrayList<>(Arrays.asList(getJavaTombstones()));
        while (max > 0 && files.size() > max) {
            files.remove(0).delete();
        }
    }
}
