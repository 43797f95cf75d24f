package ctrip.business.handle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import ctrip.business.CtripBusinessBean;
import ctrip.business.enumclass.IEnum;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class SerializeTest {

    public enum Kind implements IEnum {
        NULL(0), Add(1), Update(4);

        private int value;

        Kind(int value) {
            this.value = value;
        }

        @Override
        public void setValue(int value) {
            this.value = value;
        }

        @Override
        public int getValue() {
            return value;
        }
    }

    public static class Item extends CtripBusinessBean {
        @SerializeField(index = 0, type = SerializeType.Int4)
        @ProtoBufferField(tag = 1, type = ProtoBufferField.Datatype.INT32)
        public int id;

        @SerializeField(index = 1, type = SerializeType.Dynamic)
        @ProtoBufferField(tag = 2, type = ProtoBufferField.Datatype.STRING)
        public String name = "";
    }

    public static class Order extends CtripBusinessBean {
        @SerializeField(index = 1, type = SerializeType.Dynamic)
        @ProtoBufferField(tag = 2, type = ProtoBufferField.Datatype.STRING)
        public String title = "";

        @SerializeField(index = 0, type = SerializeType.Int10)
        @ProtoBufferField(tag = 1, type = ProtoBufferField.Datatype.INT32)
        public int count;

        @SerializeField(index = 2, type = SerializeType.Int20)
        @ProtoBufferField(tag = 3, type = ProtoBufferField.Datatype.INT64)
        public long orderId;

        @SerializeField(index = 3, type = SerializeType.Code4)
        public String currency = "";

        @SerializeField(index = 4, type = SerializeType.Date)
        public String date = "";

        @SerializeField(index = 5, type = SerializeType.Boolean)
        @ProtoBufferField(tag = 4, type = ProtoBufferField.Datatype.BOOL)
        public boolean paid;

        @SerializeField(index = 6, type = SerializeType.Decimal2)
        public String rate = "";

        @SerializeField(index = 7, type = SerializeType.Price)
        @ProtoBufferField(tag = 5, type = ProtoBufferField.Datatype.Price)
        public PriceType amount = new PriceType();

        @SerializeField(index = 8, type = SerializeType.Enum)
        @ProtoBufferField(tag = 6, type = ProtoBufferField.Datatype.ENUM)
        public Kind kind = Kind.NULL;

        @SerializeField(index = 9, type = SerializeType.List)
        @ProtoBufferField(tag = 7, label = ProtoBufferField.Label.REPEATED, type = ProtoBufferField.Datatype.MESSAGE)
        public ArrayList<Item> items = new ArrayList<>();

        @SerializeField(index = 10, type = SerializeType.List)
        @ProtoBufferField(tag = 8, label = ProtoBufferField.Label.REPEATED, type = ProtoBufferField.Datatype.STRING)
        public ArrayList<String> tags = new ArrayList<>();

        @SerializeField(index = 11, type = SerializeType.NullableClass)
        @ProtoBufferField(tag = 9, type = ProtoBufferField.Datatype.MESSAGE)
        public Item main;

        @SerializeField(index = 12, type = SerializeType.NullableClass)
        public Item spare;

        @SerializeField(index = 13, type = SerializeType.Dynamic10)
        public String note = "";
    }

    public static class Track extends CtripBusinessBean {
        @ProtoBufferField(tag = 1, label = ProtoBufferField.Label.PACKED, type = ProtoBufferField.Datatype.DOUBLE)
        public ArrayList<Double> points = new ArrayList<>();
    }

    private static Item item(int id, String name) {
        Item item = new Item();
        item.id = id;
        item.name = name;
        return item;
    }

    private static Order order() {
        Order o = new Order();
        o.title = "北京 hotel";
        o.count = -42;
        o.orderId = 12345678901234L;
        o.currency = "CNY";
        o.date = "20240131";
        o.paid = true;
        o.rate = "12.5";
        o.amount = new PriceType(99900);
        o.kind = Kind.Update;
        o.items.add(item(1, "a"));
        o.items.add(item(2, "b"));
        o.tags.addAll(Arrays.asList("x", "yz"));
        o.main = item(7, "main");
        o.note = "n";
        return o;
    }

    @Test
    public void sotpFieldsAreWrittenInIndexOrderWithTheirWidths() throws Exception {
        Item item = item(5, "ab");
        assertEquals("00050002ab", new String(Serialize.serialize(item, "UTF-8"), "UTF-8"));

        Order o = new Order();
        o.count = 3;
        o.title = "t";
        String text = new String(Serialize.serialize(o, "UTF-8"), "UTF-8");
        // count (Int10) comes first because its index is 0, though declared after title
        assertTrue(text, text.startsWith("00000000030001t"));
    }

    @Test
    public void sotpRoundTripKeepsEveryType() throws Exception {
        for (String charset : new String[]{"UTF-8", "GBK"}) {
            Order back = (Order) Serialize.deserialize(Serialize.serialize(order(), charset), Order.class, charset);
            assertEquals("北京 hotel", back.title);
            assertEquals(-42, back.count);
            assertEquals(12345678901234L, back.orderId);
            assertEquals("CNY", back.currency);
            assertEquals("20240131", back.date);
            assertTrue(back.paid);
            assertEquals("12.50", back.rate);
            assertEquals(99900, back.amount.priceValue);
            assertEquals(Kind.Update, back.kind);
            assertEquals(2, back.items.size());
            assertEquals("b", back.items.get(1).name);
            assertEquals(Arrays.asList("x", "yz"), back.tags);
            assertEquals(7, back.main.id);
            assertNull(back.spare);
            assertEquals("n", back.note);
        }
    }

    @Test
    public void valuesTooWideForTheirFieldAreRejected() throws Exception {
        Item item = item(12345, "");
        try {
            Serialize.serialize(item, "UTF-8");
            fail("Int4 took 12345");
        } catch (IllegalArgumentException expected) {
            assertTrue(expected.getMessage(), expected.getMessage().contains("Item.id"));
        }
        Order o = new Order();
        o.currency = "EURO1";
        try {
            Serialize.serialize(o, "UTF-8");
            fail("Code4 took 5 characters");
        } catch (IllegalArgumentException expected) {
        }
        try {
            Serialize.deserialize("0005".getBytes(), Item.class, "UTF-8");
            fail("a truncated body was read");
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void protobufUsesTheWireFormat() throws Exception {
        Item item = item(150, "testing");
        // the protobuf documentation's examples: field 1 = 150, field 2 = "testing"
        byte[] expected = {0x08, (byte) 0x96, 0x01, 0x12, 0x07, 't', 'e', 's', 't', 'i', 'n', 'g'};
        assertArrayEquals(expected, Serialize.writeMessage(item));

        Order back = Serialize.readMessage(Serialize.writeMessage(order()), Order.class);
        assertEquals(-42, back.count);
        assertEquals(12345678901234L, back.orderId);
        assertTrue(back.paid);
        assertEquals(99900, back.amount.priceValue);
        assertEquals(Kind.Update, back.kind);
        assertEquals("b", back.items.get(1).name);
        assertEquals(Arrays.asList("x", "yz"), back.tags);
        assertEquals("main", back.main.name);
        // fields without a tag are not sent
        assertEquals("", back.currency);

        // tags the bean does not know are skipped
        byte[] withUnknown = {0x08, 0x05, 0x18, 0x01, 0x22, 0x01, 'z', 0x12, 0x01, 'q'};
        Item read = Serialize.readMessage(withUnknown, Item.class);
        assertEquals(5, read.id);
        assertEquals("q", read.name);
    }

    @Test
    public void packedDoublesRoundTrip() throws Exception {
        Track track = new Track();
        track.points.addAll(Arrays.asList(31.25, -121.5));
        Track back = Serialize.readMessage(Serialize.writeMessage(track), Track.class);
        assertEquals(Arrays.asList(31.25, -121.5), back.points);
    }
}
