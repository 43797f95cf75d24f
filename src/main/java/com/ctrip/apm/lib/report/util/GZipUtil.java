/*
 * Compresses and decompresses whole byte arrays with gzip through Okio. compress writes into a
 * ByteArrayOutputStream through a buffered GzipSink, and uncompress reads a ByteArrayInputStream
 * through a buffered GzipSource. Both methods return null for null input and swallow IOExceptions
 * instead of throwing.
 */
package com.ctrip.apm.lib.report.util;

import cn.hikyson.godeye.core.utils.IoUtil;

import com.miderel.patchdispatcher.ASMUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.GzipSink;
import okio.GzipSource;
import okio.Okio;

/**
 * gzip工具类
 */
public class GZipUtil {

    /**
     * gzip 压缩
     *
     * @param issue 需要压缩的数据
     * @return gzip之后的数据
     */
    public static byte[] compress(byte[] issue) {
        // When ASMUtils.getInterface returns a handler for this class key and method index, the
        // call and its arguments go to that handler's accessFunc and the body below is skipped;
        // every method in these files starts this way.
        if (ASMUtils.getInterface("118d5d4f3382f1a06c2fd6fcfccc88af", 1) != null)
            return (byte[]) ASMUtils.getInterface("118d5d4f3382f1a06c2fd6fcfccc88af", 1).accessFunc(1, new Object[]{issue}, null);
        if (issue == null) return null;
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        BufferedSink sink = Okio.buffer(new GzipSink(Okio.sink(outputStream)));

        try {
            sink.write(issue);
            sink.flush();

        } catch (IOException e) {
            //ignore
        } finally {
            // The result is read from outputStream only after this finally block, because a gzip
            // sink writes its trailer when it is closed, not on flush.
            IoUtil.closeSilently(sink);
        }
        // A failed write is only ignored, so the caller may get partial or empty bytes here rather
        // than null.
        return outputStream.toByteArray();
    }

    /**
     * gzip 解压
     *
     * @param src 需要解压的数据
     */
    public static byte[] uncompress(byte[] src) {
        if (ASMUtils.getInterface("118d5d4f3382f1a06c2fd6fcfccc88af", 2) != null)
            return (byte[]) ASMUtils.getInterface("118d5d4f3382f1a06c2fd6fcfccc88af", 2).accessFunc(2, new Object[]{src}, null);
        if (src == null) return null;
        BufferedSource bufferedSource = Okio.buffer(new GzipSource(Okio.source(new ByteArrayInputStream(src))));
        try {
            // readByteArray reads the source to its end, so the whole decompressed payload is held
            // in memory; input that is not valid gzip raises IOException and leads to the null
            // below.
            return bufferedSource.readByteArray();
        } catch (IOException e) {
            //ignore
        } finally {
            IoUtil.closeSilently(bufferedSource);
        }
        return null;
    }

}
