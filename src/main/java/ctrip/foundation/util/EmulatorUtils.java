package ctrip.foundation.util;

import android.os.Build;

import java.io.File;
import java.util.Locale;

/**
 * Tells an emulator from a device by the build fields that emulator images carry and by the
 * qemu device files.
 */
public class EmulatorUtils {

    private static final String[] QEMU_FILES = {"/dev/socket/qemud", "/dev/qemu_pipe", "/system/lib/libc_malloc_debug_qemu.so",
            "/sys/qemu_trace", "/system/bin/qemu-props"};

    private static Boolean isEmulator;

    public static synchronized boolean isEmulator() {
        if (isEmulator == null) {
            isEmulator = checkBuild() || checkQemuFiles();
        }
        return isEmulator;
    }

    private static boolean checkBuild() {
        String fingerprint = lower(Build.FINGERPRINT);
        String model = lower(Build.MODEL);
        String manufacturer = lower(Build.MANUFACTURER);
        String brand = lower(Build.BRAND);
        String device = lower(Build.DEVICE);
        String product = lower(Build.PRODUCT);
        String hardware = lower(Build.HARDWARE);
        return fingerprint.startsWith("generic") || fingerprint.startsWith("unknown")
                || fingerprint.contains("emulator")
                || model.contains("google_sdk") || model.contains("emulator") || model.contains("android sdk built for")
                || manufacturer.contains("genymotion")
                || (brand.startsWith("generic") && device.startsWith("generic"))
                || product.contains("sdk_gphone") || product.equals("google_sdk") || product.contains("vbox86p")
                || hardware.contains("goldfish") || hardware.contains("ranchu") || hardware.contains("vbox86");
    }

    private static boolean checkQemuFiles() {
        for (String path : QEMU_FILES) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    private static String lower(String value) {
        return value == null ? "" : value.toLowerCase(Locale.US);
    }
}
