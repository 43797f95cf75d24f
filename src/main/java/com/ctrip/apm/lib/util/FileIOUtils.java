package com.ctrip.apm.lib.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;

public class FileIOUtils {

    public static String readFile2String(File file) {
        byte[] bytes = readFile2BytesByChannel(file);
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    public static byte[] readFile2BytesByChannel(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try (FileChannel channel = new RandomAccessFile(file, "r").getChannel()) {
            ByteBuffer buffer = ByteBuffer.allocate((int) channel.size());
            while (buffer.hasRemaining() && channel.read(buffer) >= 0) {
                // keep reading until the buffer is full
            }
            return buffer.array();
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean writeFileFromString(File file, String content, boolean append) {
        if (content == null) {
            return false;
        }
        return writeFileFromBytesByChannel(file, content.getBytes(StandardCharsets.UTF_8), append);
    }

    public static boolean writeFileFromBytesByChannel(File file, byte[] bytes, boolean append) {
        if (bytes == null || !FileUtils.createOrExistsFile(file)) {
            return false;
        }
        try (FileChannel channel = new FileOutputStream(file, append).getChannel()) {
            ByteBuffer buffer = ByteBuffer.wrap(bytes);
            while (buffer.hasRemaining()) {
                channel.write(buffer);
            }
            channel.force(true);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
