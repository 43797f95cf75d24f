package ctrip.android.pay.view.nfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ctrip.android.pay.view.nfc.exception.CommunicationException;
import ctrip.android.pay.view.nfc.util.TransactionUtils;

import org.junit.Test;

public class EmvCardParserTest {

    /** A contactless card: answers SELECT PPSE, SELECT AID and READ RECORD 1/2 like an EMV card. */
    private static final class FakeCard implements IProvider {
        final List<String> commands = new ArrayList<>();
        boolean failSelectAid;

        @Override
        public byte[] transceive(byte[] command) throws CommunicationException {
            String hex = TransactionUtils.toHex(command);
            commands.add(hex);
            if (hex.startsWith("00A40400") && hex.contains(TransactionUtils.toHex("2PAY.SYS.DDF01".getBytes()))) {
                // FCI template 6F { 84 name, A5 { BF0C { 61 { 4F AID, 50 label } } } }
                return TransactionUtils.fromString("6F2B840E325041592E5359532E4444463031A519BF0C1661144F07A0000003330101500955504943726564697490 00");
            }
            if (hex.startsWith("00A40400")) {
                return TransactionUtils.fromString(failSelectAid ? "6A82" : "6F00 9000");
            }
            if (hex.startsWith("00B2010C")) {
                // 70 { 57 track 2: PAN D YYMM service code ... }
                return TransactionUtils.fromString("701257106221234567890123D25122010000000F9000");
            }
            if (hex.startsWith("00B2020C")) {
                // 70 { 5F20 holder name "ZHANG/SAN" }
                return TransactionUtils.fromString("700C5F20095A48414E472F53414E9000");
            }
            return TransactionUtils.fromString("6A83");
        }
    }

    @Test
    public void readsCardNumberExpiryAndHolderFromTheEmvRecords() throws Exception {
        FakeCard card = new FakeCard();
        HashMap<String, String> fields = new EmvCardParser(card).readEmvCard();

        assertEquals("6221234567890123", fields.get("cardNumber"));
        assertEquals("2512", fields.get("expireDate"));
        assertEquals("ZHANG/SAN", fields.get("holderName"));
        assertEquals("UPICredit", fields.get("50"));
        assertEquals("A0000003330101", fields.get("4F"));
        assertEquals(4, card.commands.size());
    }

    @Test
    public void aRefusedApplicationSelectLeavesNoCardNumber() throws Exception {
        FakeCard card = new FakeCard();
        card.failSelectAid = true;
        HashMap<String, String> fields = new EmvCardParser(card).readEmvCard();

        assertEquals("A0000003330101", fields.get("4F"));
        assertFalse(fields.containsKey("cardNumber"));
        assertEquals(2, card.commands.size());
        assertTrue(TransactionUtils.isSucceed(TransactionUtils.fromString("01 9000")));
        assertFalse(TransactionUtils.isSucceed(TransactionUtils.fromString("9000")));
    }
}
