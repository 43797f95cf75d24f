/*
 * Keeps one long sequence number in a file, stored as the file's first 8 bytes, and guards access
 * with an exclusive file lock. The constructor opens the file read-write and keeps its
 * RandomAccessFile and FileChannel in fields that all later calls share. Callers take lock, then
 * write or read, then pass the returned lock to unLock. getNewChannel closes and reopens both
 * handles on the same File, and close releases them. Each method other than the constructor first
 * asks ASMUtils for a handler and, when one is returned, hands the call to it instead of running
 * its own body.
 */
package com.ctrip.ubt.mobile.util;

import com.miderel.patchdispatcher.ASMUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

public class MsgSequenceNumFile {
    /**
     * Channel and file handle opened from lockFile; both stay null if opening fails, and close
     * sets them back to null.
     */
    private FileChannel channel = null;
    private RandomAccessFile raf = null;
    private File lockFile = null;

    /**
     * Creates the file when missing, or replaces a directory of that name with an empty file, then
     * opens it read-write; IO failures are only logged, leaving channel null so that lock returns
     * null.
     */
    public MsgSequenceNumFile(String filePath){
        try {
            lockFile = new File(filePath);
            if (!lockFile.exists()) {
                lockFile.createNewFile();
            }else if (lockFile.isDirectory()) {
                lockFile.delete();
                lockFile.createNewFile();
            }

            raf = new RandomAccessFile(lockFile, "rw");
            channel = raf.getChannel();

        } catch (IOException e) {
            LogCatUtil.e("UBTMobileAgent", e.getMessage(),e);
        }
    }

    public FileLock lock(){
        if (ASMUtils.getInterface("d57422df89d90d42694ff8cf43253989", 1) != null) {
            return (FileLock) ASMUtils.getInterface("d57422df89d90d42694ff8cf43253989", 1)
                    .accessFunc(1, new Object[0], this);
        }
        FileLock lock = null;
        if(channel != null)
            try{
                // Blocks until an exclusive lock on the whole file is obtained; any failure is
                // logged and null is returned, which unLock accepts.
                lock = channel.lock();
            }catch (Exception e){
                LogCatUtil.e("UBTMobileAgent",e.getMessage(),e);
            }

        return lock;

    }

    public void unLock(FileLock lock){
        if (ASMUtils.getInterface("d57422df89d90d42694ff8cf43253989", 2) != null) {
            ASMUtils.getInterface("d57422df89d90d42694ff8cf43253989", 2).accessFunc(2, new Object[]{lock}, this);
            return;
        }
        if(lock != null)
            try {
                lock.release();
            } catch (IOException e) {
                LogCatUtil.e("UBTMobileAgent",e.getMessage(),e);
            }
    }

    public int write(long seqNum){
        if (ASMUtils.getInterface("d57422df89d90d42694ff8cf43253989", 3) != null) {
            return (Integer) ASMUtils.getInterface("d57422df89d90d42694ff8cf43253989", 3)
                    .accessFunc(3, new Object[]{seqNum}, this);
        }
        // Stores the value as 8 big-endian bytes (ByteBuffer's default order) at offset 0,
        // overwriting the previous number; for example 5 becomes 00 00 00 00 00 00 00 05.
        ByteBuffer buf = ByteBuffer.allocate(8);
        buf.clear();
        buf.putLong(seqNum);
        int size = 0;
        try {
            channel.position(0);
            // flip sets the limit to 8 and the position to 0 so the whole long is written.
            buf.flip();
            size = channel.write(buf);
            // force(false) pushes the content to storage without file metadata, so the value is on
            // storage when write returns.
            channel.force(false);
            LogCatUtil.i("UBTMobileAgent","write seqNum:" + seqNum + " size: " +size);
        } catch (Throwable e) {
            LogCatUtil.e("UBTMobileAgent",e.getMessage(),e);
        }
        // Returns the bytes written, normally 8, or 0 when any throwable, including one from a
        // null channel, was caught.
        return size;
    }

    public long read(){
        if (ASMUtils.getInterface("d57422df89d90d42694ff8cf43253989", 4) != null) {
            return (Long) ASMUtils.getInterface("d57422df89d90d42694ff8cf43253989", 4)
                    .accessFunc(4, new Object[0], this);
        }
        ByteBuffer buf = ByteBuffer.allocate(8);
        buf.clear();
        int readSize = 0;
        try {
            channel.position(0);
            readSize = channel.read(buf);
        }catch (Throwable e){
            LogCatUtil.e("UBTMobileAgent",e.getMessage(),e);
            // -1 signals a read failure, distinct from the 0 returned below.
            return -1;
        }
        // A new empty file makes channel.read return -1, and a short file gives fewer than 8
        // bytes; both return 0, so a fresh file starts the sequence at 0.
        if(readSize != 8)
            return 0;

        buf.flip();

        return buf.getLong();
    }

    public void getNewChannel(){
        if (ASMUtils.getInterface("d57422df89d90d42694ff8cf43253989", 5) != null) {
            ASMUtils.getInterface("d57422df89d90d42694ff8cf43253989", 5).accessFunc(5, new Object[0], this);
            return;
        }
        // Closes the current handles first so the old descriptor, and any lock held through it, is
        // not left open; reopening uses the same lockFile without recreating it.
        close();
        try {
            raf = new RandomAccessFile(lockFile, "rw");
            channel = raf.getChannel();
        } catch (Throwable e) {
            LogCatUtil.e("UBTMobileAgent",e.getMessage(),e);
        }
    }



    public void close(){
        if (ASMUtils.getInterface("d57422df89d90d42694ff8cf43253989", 6) != null) {
            ASMUtils.getInterface("d57422df89d90d42694ff8cf43253989", 6).accessFunc(6, new Object[0], this);
            return;
        }
        // Closes the channel before the RandomAccessFile and nulls each field, so repeated close
        // calls do nothing, and a later read or write fails into its catch block and returns -1 or
        // 0.
        if(channel != null){
            try {
                channel.close();
            } catch (IOException e) {
                LogCatUtil.e("UBTMobileAgent",e.getMessage(),e);
            }
            channel = null;
        }

        if(raf != null){
            try{
                raf.close();
            } catch (IOException e) {
                LogCatUtil.e("UBTMobileAgent",e.getMessage(),e);
            }
            raf = null;
        }
    }
}
