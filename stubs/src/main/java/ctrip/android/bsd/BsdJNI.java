package ctrip.android.bsd;

import org.apache.commons.compress.compressors.bzip2.BZip2CompressorInputStream;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

/**
 * Stand-in for the app's native bsdiff library (libbsd.so behind BsdJNI.bspatch): applies a
 * BSDIFF40 patch in plain Java, the same file format the native bspatch reads.
 */
public class BsdJNI {

    /** Writes oldFile patched with patchFile to newFile (which may be oldFile). 0 on success. */
    public static int bspatch(String oldFile, String newFile, String patchFile) {
        try {
            byte[] oldData = Files.readAllBytes(new File(oldFile).toPath());
            byte[] patch = Files.readAllBytes(new File(patchFile).toPath());
            if (patch.length < 32 || !"BSDIFF40".equals(new String(patch, 0, 8, "US-ASCII"))) return -1;
            long ctrlLen = offtin(patch, 8);
            long diffLen = offtin(patch, 16);
            long newSize = offtin(patch, 24);
            if (ctrlLen < 0 || diffLen < 0 || newSize < 0 || 32 + ctrlLen + diffLen > patch.length) return -1;

            InputStream ctrl = block(patch, 32, (int) ctrlLen);
            DataInputStream diff = new DataInputStream(block(patch, 32 + (int) ctrlLen, (int) diffLen));
            DataInputStream extra = new DataInputStream(block(patch, 32 + (int) (ctrlLen + diffLen),
                    patch.length - 32 - (int) (ctrlLen + diffLen)));

            byte[] newData = new byte[(int) newSize];
            byte[] ctrlBuf = new byte[24];
            int oldPos = 0;
            int newPos = 0;
            while (newPos < newSize) {
                new DataInputStream(ctrl).readFully(ctrlBuf);
                long addLen = offtin(ctrlBuf, 0);
                long copyLen = offtin(ctrlBuf, 8);
                long seek = offtin(ctrlBuf, 16);
                if (addLen < 0 || newPos + addLen > newSize) return -1;
                diff.readFully(newData, newPos, (int) addLen);
                for (int i = 0; i < addLen; i++) {
                    if (oldPos + i >= 0 && oldPos + i < oldData.length) {
                        newData[newPos + i] += oldData[oldPos + i];
                    }
                }
                newPos += addLen;
                oldPos += addLen;
                if (copyLen < 0 || newPos + copyLen > newSize) return -1;
                extra.readFully(newData, newPos, (int) copyLen);
                newPos += copyLen;
                oldPos += seek;
            }
            try (FileOutputStream out = new FileOutputStream(newFile)) {
                out.write(newData);
            }
            return 0;
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }
    }

    private static InputStream block(byte[] data, int offset, int length) throws IOException {
        return new BZip2CompressorInputStream(new ByteArrayInputStream(data, offset, length));
    }

    /** bsdiff's sign-magnitude little-endian 64-bit integer. */
    private static long offtin(byte[] buf, int offset) {
        long y = buf[offset + 7] & 0x7F;
        for (int i = 6; i >= 0; i--) {
            y = (y << 8) | (buf[offset + i] & 0xFF);
        }
        return (buf[offset + 7] & 0x80) != 0 ? -y : y;
    }
}
