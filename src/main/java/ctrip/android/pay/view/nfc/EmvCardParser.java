/*
 * Reads a contactless payment card through an IProvider by exchanging APDU commands, and collects
 * what it finds in one string map. readEmvCard first selects the payment directory named by PPSE
 * and stores the label and application ID from its reply. Only if the ID was stored does it select
 * that application and read records 1 and 2. Record 1 is searched for track-2-equivalent data,
 * which gives "cardNumber" and "expireDate". Record 2's primitive tags are stored under their hex
 * tag names, with tag 5F20 stored as text under "holderName". Every step writes into the same map,
 * which readEmvCard returns.
 */
package ctrip.android.pay.view.nfc;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.view.nfc.command.APDUCommand;
import ctrip.android.pay.view.nfc.command.APDURequest;
import ctrip.android.pay.view.nfc.enums.EmvTags;
import ctrip.android.pay.view.nfc.enums.TagValueTypeEnum;
import ctrip.android.pay.view.nfc.exception.CommunicationException;
import ctrip.android.pay.view.nfc.model.TLV;
import ctrip.android.pay.view.nfc.util.TLVUtils;
import ctrip.android.pay.view.nfc.util.TransactionUtils;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmvCardParser {

    private static final byte[] PPSE = "2PAY.SYS.DDF01".getBytes();

    /**
     * Groups: up to 19 digits of card number, the "D" separator, four expiry digits, an optional
     * three digits, then the rest. For the hex "6212345678901234D2512101...", group 1 is
     * "6212345678901234" and group 2 is "2512".
     */
    private static final Pattern TRACK2_PATTERN = Pattern.compile("([0-9]{1,19})D([0-9]{4})([0-9]{3})?(.*)");

    /**
     * Grows over the parser's lifetime and is never cleared, so a reused parser would return
     * values left from an earlier card; readEmvCard hands out this same map, not a copy.
     */
    private HashMap<String, String> mCardFiled = new HashMap<>();

    private final IProvider provider;

    public EmvCardParser(IProvider provider) {
        this.provider = provider;
    }

    public HashMap<String, String> readEmvCard() throws CommunicationException {
        if (ASMUtils.getInterface("9586bc60a6712ec8ee1823e187d4aaaa", 1) != null) {
            return (HashMap<String, String>) ASMUtils.getInterface("9586bc60a6712ec8ee1823e187d4aaaa", 1).accessFunc(1, new Object[0], this);
        }

        // When the directory reply yields no application ID, the application is never selected and
        // the map holds only what readWithPSE stored.
        if (readWithPSE()) {
            readWithAID();
        }
        return mCardFiled;
    }

    private boolean readWithPSE() throws CommunicationException {
        if (ASMUtils.getInterface("9586bc60a6712ec8ee1823e187d4aaaa", 2) != null) {
            return (boolean) ASMUtils.getInterface("9586bc60a6712ec8ee1823e187d4aaaa", 2).accessFunc(2, new Object[0], this);
        }

        APDURequest apduRequest = new APDURequest(APDUCommand.SELECT, PPSE);
        byte[] response = provider.transceive(apduRequest.toBytes());
        // A failed status leaves the map untouched and returns false, so readEmvCard stops after
        // this step.
        if (TransactionUtils.isSucceed(response)) {
            response = TransactionUtils.removeSuccessTag(response);
            List<TLV> tlvs = TLVUtils.loopAllTag(response);
            TLVUtils.setCardValue(mCardFiled, tlvs, EmvTags.APPLICATION_LABEL, TagValueTypeEnum.TEXT);
            // Only the result of storing the application ID decides the return value; a missing
            // label does not stop the read.
            return TLVUtils.setCardValue(mCardFiled, tlvs, EmvTags.AID_CARD, TagValueTypeEnum.BINARY);
        }
        return false;
    }

    private void readWithAID() throws CommunicationException {
        if (ASMUtils.getInterface("9586bc60a6712ec8ee1823e187d4aaaa", 3) != null) {
            ASMUtils.getInterface("9586bc60a6712ec8ee1823e187d4aaaa", 3).accessFunc(3, new Object[0], this);
            return;
        }

        // The key is the hex form of the AID_CARD tag bytes; the stored hex string is turned back
        // into bytes to build the SELECT command.
        APDURequest apduRequest = new APDURequest(APDUCommand.SELECT, TransactionUtils.fromString(mCardFiled.get(TransactionUtils.toHex(EmvTags.AID_CARD.getTagBytes()))));
        byte[] response = provider.transceive(apduRequest.toBytes());
        if (TransactionUtils.isSucceed(response)) {
            readTrack(1);
            readTrack(2);
        }
    }

    private void readTrack(int n) throws CommunicationException {
        if (ASMUtils.getInterface("9586bc60a6712ec8ee1823e187d4aaaa", 4) != null) {
            ASMUtils.getInterface("9586bc60a6712ec8ee1823e187d4aaaa", 4).accessFunc(4, new Object[]{n}, this);
            return;
        }

        // Reads record n; a failed status is skipped silently, so a failure on record 1 does not
        // keep record 2 from being read.
        APDURequest apduRequest = new APDURequest(APDUCommand.READ_RECORD, n, 12, 0);
        byte[] response = provider.transceive(apduRequest.toBytes());
        if (TransactionUtils.isSucceed(response)) {
            response = TransactionUtils.removeSuccessTag(response);
            if (n == 1) {
                extractTrack1Data(response);
            } else {
                extractTrack2Data(response);
            }
        }
    }

    private void extractTrack2Data(byte[] data) {
        if (ASMUtils.getInterface("9586bc60a6712ec8ee1823e187d4aaaa", 5) != null) {
            ASMUtils.getInterface("9586bc60a6712ec8ee1823e187d4aaaa", 5).accessFunc(5, new Object[]{data}, this);
            return;
        }

        List<TLV> tlvs = TLVUtils.loopAllTag(data);
        for (TLV tlv : tlvs) {
            // Constructed tags are skipped, so only primitive tags are stored; a tag that appears
            // again overwrites the earlier value.
            if (!tlv.getTag().isConstructed()) {
                if (TransactionUtils.toHex(tlv.getTag().getTagBytes()).equals("5F20")) {
                    mCardFiled.put("holderName", new String(tlv.getValueBytes()));
                } else {
                    mCardFiled.put(TransactionUtils.toHex(tlv.getTag().getTagBytes()), TransactionUtils.toHex(tlv.getValueBytes()));
                }
            }
        }
    }

    private void extractTrack1Data(byte[] data) {
        if (ASMUtils.getInterface("9586bc60a6712ec8ee1823e187d4aaaa", 6) != null) {
            ASMUtils.getInterface("9586bc60a6712ec8ee1823e187d4aaaa", 6).accessFunc(6, new Object[]{data}, this);
            return;
        }

        List<TLV> tlvs = TLVUtils.loopAllTag(data);
        // When the tag is absent, or its hex does not match TRACK2_PATTERN, no card number or
        // expiry is stored and NFCPresenter reports an error.
        byte[] track2Data = TLVUtils.getTagValue(tlvs, EmvTags.TRACK_2_EQV_DATA);
        if (track2Data != null) {
            String trackRawData = TransactionUtils.toHex(track2Data);
            Matcher matcher = TRACK2_PATTERN.matcher(trackRawData);
            if (matcher.find()) {
                mCardFiled.put("cardNumber", matcher.group(1));
                mCardFiled.put("expireDate", matcher.group(2));
            }
        }
    }
}
