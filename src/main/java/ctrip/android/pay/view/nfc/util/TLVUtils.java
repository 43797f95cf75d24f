/*
 * Parses BER-TLV card data into a flat list of TLV elements and looks values up by tag. loopAllTag
 * reads elements in sequence: readTagIdBytes takes the tag, readLength the length, and getNextTLV
 * the value. When a tag is constructed, its value is parsed again and its children are appended
 * right after the parent, which gives a depth-first order. getTagValue and setCardValue then
 * search that list by tag bytes and store a match in a map keyed by the tag's hex.
 */
package ctrip.android.pay.view.nfc.util;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.view.nfc.enums.TagValueTypeEnum;
import ctrip.android.pay.view.nfc.model.ITag;
import ctrip.android.pay.view.nfc.model.TLV;
import ctrip.android.pay.view.nfc.model.TagImpl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class TLVUtils {
    private static byte[] readTagIdBytes(ByteArrayInputStream input) {
        if (ASMUtils.getInterface("7220978b123980dfb5704c063ac31cf2", 1) != null)
            return (byte[]) ASMUtils.getInterface("7220978b123980dfb5704c063ac31cf2", 1).accessFunc(1, new Object[]{input}, null);
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        // TAG = XX1X XXXX
        byte firstByte = (byte) input.read();
        int id = 0;
        bo.write(firstByte);
        // When the low five bits are all set, the tag continues in further bytes, and each
        // following byte with bit 0x80 set is followed by yet another. For example, 9F 36 reads
        // 9F, then reads 36, whose top bit is clear, and stops with two bytes.
        if ((firstByte & 0x1F) == 0x1F) {    //  => sur plusieurs octets: xxx1 1111  xxxx xxxx
            do {
                id = input.read();
                // Reaching the end of the stream ends the tag early, keeping the bytes read so
                // far.
                if (id < 0) { // fin
                    break;
                }
                bo.write((byte) id);
            } while ((id & 0x80) != 0);
        }
        return bo.toByteArray();
    }
    private static TLV getNextTLV(ByteArrayInputStream input) {
        if (ASMUtils.getInterface("7220978b123980dfb5704c063ac31cf2", 2) != null)
            return (TLV) ASMUtils.getInterface("7220978b123980dfb5704c063ac31cf2", 2).accessFunc(2, new Object[]{input}, null);
        byte[] idBytes = readTagIdBytes(input);
        // The length is clamped to the bytes left, so a declared length longer than the data
        // truncates the value instead of overrunning.
        int length = Math.min(readLength(input), input.available());
        byte[] tlvValue = new byte[length];
        if (length > 0) {
            input.read(tlvValue, 0, length);
        }
        return new TLV(new TagImpl(idBytes), tlvValue);
    }
    private static int readLength(ByteArrayInputStream input) {
        int first = input.read();
        if (first < 0) {
            return 0;
        }
        // In the short form, a first byte below 0x80 is the length itself; for example, 0x0A gives
        // 10.
        if ((first & 0x80) == 0) {
            return first;
        }
        // In the long form, the low seven bits count the big-endian length bytes that follow. For
        // example, 81 C8 gives 200, and 82 01 00 gives 256.
        int count = first & 0x7F;
        long length = 0;
        for (int i = 0; i < count; i++) {
            int b = input.read();
            if (b < 0) {
                break;
            }
            // Capping at Integer.MAX_VALUE keeps the later int cast from turning an oversized
            // length negative.
            length = Math.min((length << 8) | b, Integer.MAX_VALUE);
        }
        return (int) length;
    }
    public static List<TLV> loopAllTag(byte[] data) {
        if (ASMUtils.getInterface("7220978b123980dfb5704c063ac31cf2", 3) != null)
            return (List<TLV>) ASMUtils.getInterface("7220978b123980dfb5704c063ac31cf2", 3).accessFunc(3, new Object[]{data}, null);
        List<TLV> list = new ArrayList<>();
        if (data != null) {
            ByteArrayInputStream input = new ByteArrayInputStream(data);
            TLV tlv;
            // Each element consumes at least its first tag byte, so the stream shrinks on every
            // pass and the loop ends.
            while (input.available() > 0) {
                tlv = getNextTLV(input);
                list.add(tlv);
                // A constructed tag's value holds nested elements, so they are parsed recursively
                // and added after the parent, while the parent itself stays in the list.
                if (tlv.getTag().isConstructed()) { // parcour la tag qui contient des autre tag
                    list.addAll(loopAllTag(tlv.getValueBytes()));
                }
            }
        }
        return list;
    }
    public static byte[] getTagValue(List<TLV> list, ITag tag) {
        if (ASMUtils.getInterface("7220978b123980dfb5704c063ac31cf2", 4) != null)
            return (byte[]) ASMUtils.getInterface("7220978b123980dfb5704c063ac31cf2", 4).accessFunc(4, new Object[]{list, tag}, null);
        byte[] result = null;
        if (list != null) {
            for (TLV tlv : list) {
                // Tags are compared by content, and the loop does not stop at a hit, so the last
                // matching element in the list wins; null means no element matched.
                if (Arrays.equals(tlv.getTag().getTagBytes(), tag.getTagBytes())) {
                    result = tlv.getValueBytes();
                }
            }
        }
        return result;
    }
    public static boolean setCardValue(HashMap<String, String> resultCard, List<TLV> list, ITag tag, TagValueTypeEnum valueTypeEnum) {
        if (ASMUtils.getInterface("7220978b123980dfb5704c063ac31cf2", 5) != null)
            return (boolean) ASMUtils.getInterface("7220978b123980dfb5704c063ac31cf2", 5).accessFunc(5, new Object[]{resultCard, list, tag, valueTypeEnum}, null);
        boolean result = false;
        byte[] value = TLVUtils.getTagValue(list, tag);
        if (value != null) {
            result = true;
            // TEXT decodes the value with the platform default charset, while BINARY and every
            // other type store the value as uppercase hex.
            switch (valueTypeEnum) {
                case BINARY:
                    resultCard.put(TransactionUtils.toHex(tag.getTagBytes()), TransactionUtils.toHex(value));
                    break;
                case TEXT:
                    resultCard.put(TransactionUtils.toHex(tag.getTagBytes()), new String(value));
                    break;
                default:
                    resultCard.put(TransactionUtils.toHex(tag.getTagBytes()), TransactionUtils.toHex(value));
                    break;
            }
        }
        return result;
    }
}
