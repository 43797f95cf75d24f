package com.ctrip.ct.config;

import dalvik.system.DexFile;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.stream.Stream;

/**
 * On a JVM the app's "dex" is its class path: a DexFile opened on the APK lists the classes of the
 * class path directories. ARouter scans the APK this way for the route tables that the build
 * generates (com.alibaba.android.arouter.routes).
 */
@Implements(value = DexFile.class, isInAndroidSdk = false)
public class ShadowClassPathDexFile {

    private static List<String> classNames;

    @Implementation
    protected void __constructor__(String fileName) {
    }

    @Implementation
    protected void __constructor__(File file) {
    }

    @Implementation
    protected static DexFile loadDex(String sourcePathName, String outputPathName, int flags) throws IOException {
        return new DexFile(sourcePathName);
    }

    @Implementation
    protected Enumeration<String> entries() {
        return Collections.enumeration(classPathClasses());
    }

    @Implementation
    protected void close() {
    }

    private static synchronized List<String> classPathClasses() {
        if (classNames != null) {
            return classNames;
        }
        List<String> names = new ArrayList<>();
        try {
            Enumeration<URL> roots = ShadowClassPathDexFile.class.getClassLoader().getResources("");
            while (roots.hasMoreElements()) {
                URL root = roots.nextElement();
                if (!"file".equals(root.getProtocol())) {
                    continue;
                }
                Path dir = Paths.get(root.toURI());
                try (Stream<Path> files = Files.walk(dir)) {
                    files.filter(p -> p.toString().endsWith(".class"))
                            .map(p -> dir.relativize(p).toString())
                            .map(n -> n.substring(0, n.length() - ".class".length()).replace(File.separatorChar, '.'))
                            .forEach(names::add);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot list the class path", e);
        }
        classNames = Collections.unmodifiableList(names);
        return classNames;
    }
}
