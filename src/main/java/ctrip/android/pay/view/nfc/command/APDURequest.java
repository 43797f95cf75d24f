package ctrip.android.pay.view.nfc.command;

import com.miderel.patchdispatcher.ASMUtils;

/**
 * Represent an APDU Request.<br/>
 * A APDU Request is composed of :<br/>
 * - CLA/INS/P1/P2 is mandatory<br/>
 * - Lc (Data length) and data depending on command<br/>
 * - one optional trailing Le byte<br/>
 */
public class APDURequest {

    private int mCLA = 0;
    private int mINS = 0;
    private int mP1 = 0;
    private int mP2 = 0;
    private int mLc = 0;
    private byte[] mData = new byte[]{};
    private int mLe = 0;
    private boolean mLeUsed = false;

    /**
     * Constructs APDURequest for commands with Le field
     */
    public APDURequest(APDUCommand command, int p1, int p2, int le) {
        // Only CLA and INS come from the command. P1/P2 passed in here replace the command's own
        // values, and no data is sent.
        mCLA = command.getCLA();
        mINS = command.getINS();
        mP1 = p1;
        mP2 = p2;
        mLe = le;
        mLeUsed = true;
    }

    /**
     * Constructs APDURequest for commands with Lc field
     */
    public APDURequest(APDUCommand command, byte[] data) {
        mCLA = command.getCLA();
        mINS = command.getINS();
        mP1 = command.getP1();
        mP2 = command.getP2();
        // Null or empty data leaves Lc at 0, and toBytes then emits the four header bytes only.
        // This constructor never appends Le.
        mLc = (data == null) ? 0 : data.length;
        mData = data;
        mLeUsed = false;
    }

    /**
     * @return the request as a byte array.
     */
    public byte[] toBytes() {
        if (ASMUtils.getInterface("a1b09d1040bce884e06f9004a87942b9", 1) != null)
            return (byte[]) ASMUtils.getInterface("a1b09d1040bce884e06f9004a87942b9", 1).accessFunc(1, new Object[0], this);
        int k = 4;
        // Examples: SELECT with a 7-byte name gives 4 + 1 + 7 = 12 bytes. READ_RECORD with Le
        // gives 4 + 1 = 5 bytes.
        int dataLength = (mData == null || mData.length == 0) ? k : 1 + k + mData.length; // +1 for Lc byte
        if (mLeUsed) {
            dataLength += 1;
        }
        byte[] request = new byte[dataLength];
        request[0] = (byte) mCLA; // CLA
        request[1] = (byte) mINS; // INS
        request[2] = (byte) mP1; // P1
        request[3] = (byte) mP2; // P2
        if (mData != null && mData.length != 0) {
            request[4] = (byte) mLc; // LC
            System.arraycopy(mData, 0, request, 5, mData.length); // Data Command
            // k moves to the first byte after the data, so Le always lands last.
            k = 5 + mData.length;
        }
        if (mLeUsed) {
            // The slot is still zero, so this acts as an assignment. Le is a single byte, and
            // values above 255 keep only the low byte.
            request[k] += (byte) mLe;
        }
        return request;
    }
}
