package com.ctrip.lib.speechrecognizer.utils;

import java.io.File;
import java.util.Comparator;

/**
 * Newest file first (by last modification), so a sorted list keeps the latest at the front.
 */
public class FileComparator implements Comparator<File> {
    @Override
    public int compare(File a, File b) {
        return Long.compare(b.lastModified(), a.lastModified());
    }
}
