package ctrip.business.handle;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;
import ctrip.business.handle.utils.SerializerUtils;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okio.ByteString;

/**
 * Encodes request/response beans for SOTP.
 * <p>
 * serialize/deserialize: the fields marked @SerializeField in index order, each as its
 * SerializeType says (see {@link SerializeWriter}): Int4/Int10/Int20 as digits of that width,
 * Dynamic/Dynamic10 as a 4/10-digit byte length and the bytes, Code2/Code4/Date/DateTime and a
 * String Default as fixed-width text, Boolean as '1'/'0', Decimal2/Decimal6 as the value in
 * hundredths/millionths in 20 digits, Price as priceValue in 20 digits, Enum as its value in 10
 * digits, List as a 4-digit count and the items, NullableClass as '1' and the bean or '0'.
 * <p>
 * writeMessage/readMessage: protobuf wire format from @ProtoBufferField tags.
 */
public class Serialize {

    private static final Map<Class<?>, List<Field>> sotpFields = new ConcurrentHashMap<>();
    private static final Map<Class<?>, Map<Integer, Field>> pbFields = new ConcurrentHashMap<>();

    // ---------------------------------------------------------------- SOTP text encoding

    public static byte[] serialize(CtripBusinessBean bean, String charsetName) throws Exception {
        SerializeWriter writer = new SerializeWriter(256);
        writeBean(writer, bean, charsetName);
        return writer.toByteArr();
    }

    public static Object deserialize(byte[] data, Class<?> cls, String charsetName) throws Exception {
        SerializeReader reader = new SerializeReader(data);
        return readBean(reader, cls, charsetName);
    }

    static List<Field> sotpFieldsOf(Class<?> cls) {
        List<Field> list = sotpFields.get(cls);
        if (list == null) {
            list = new ArrayList<>();
            for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (f.isAnnotationPresent(SerializeField.class) && !Modifier.isStatic(f.getModifiers())) {
                        f.setAccessible(true);
                        list.add(f);
                    }
                }
            }
            Collections.sort(list, new Comparator<Field>() {
                @Override
                public int compare(Field a, Field b) {
                    return Integer.compare(a.getAnnotation(SerializeField.class).index(), b.getAnnotation(SerializeField.class).index());
                }
            });
            sotpFields.put(cls, list);
        }
        return list;
    }

    private static void writeBean(SerializeWriter w, Object bean, String cs) throws Exception {
        for (Field f : sotpFieldsOf(bean.getClass())) {
            SerializeField sf = f.getAnnotation(SerializeField.class);
            try {
                writeValue(w, f.get(bean), f.getType(), f.getGenericType(), sf.type(), sf.length(), cs);
            } catch (RuntimeException e) {
                throw new IllegalArgumentException(bean.getClass().getSimpleName() + "." + f.getName() + ": " + e.getMessage(), e);
            }
        }
    }

    private static Object readBean(SerializeReader r, Class<?> cls, String cs) throws Exception {
        Object bean = cls.newInstance();
        for (Field f : sotpFieldsOf(cls)) {
            SerializeField sf = f.getAnnotation(SerializeField.class);
            Object value = readValue(r, f.getType(), f.getGenericType(), sf.type(), sf.length(), cs);
            if (value != null || !f.getType().isPrimitive()) {
                f.set(bean, value);
            }
        }
        return bean;
    }

    private static int fixedWidth(SerializeType type, int length) {
        switch (type) {
            case Int4:
                return 4;
            case Int10:
                return 10;
            case Int20:
                return 20;
            case Code2:
                return 2;
            case Code4:
                return 4;
            case Date:
                return length > 0 ? length : 8;
            case DateTime:
                return length > 0 ? length : 14;
            default:
                return length;
        }
    }

    private static void writeValue(SerializeWriter w, Object value, Class<?> cls, Type generic, SerializeType type, int length, String cs) throws Exception {
        switch (type) {
            case Int4:
            case Int10:
            case Int20:
                w.writeLong(toLong(value), fixedWidth(type, length));
                break;
            case Dynamic:
                w.writeDynamicString(toText(value), 4, cs);
                break;
            case Dynamic10:
                w.writeDynamicString(toText(value), 10, cs);
                break;
            case Code2:
            case Code4:
            case Date:
            case DateTime:
                w.writeString(toText(value), fixedWidth(type, length), cs);
                break;
            case Boolean:
                w.writeBoolean(value != null && (Boolean) value);
                break;
            case Decimal2:
                w.writeLong(SerializerUtils.toScaledLong(toText(value), 2), 20);
                break;
            case Decimal6:
                w.writeLong(SerializerUtils.toScaledLong(toText(value), 6), 20);
                break;
            case Price:
                w.writeLong(value == null ? 0 : ((PriceType) value).priceValue, 20);
                break;
            case Enum:
                w.writeLong(value == null ? 0 : enumValue(value), 10);
                break;
            case List: {
                List<?> list = (List<?>) value;
                int n = list == null ? 0 : list.size();
                w.writeInt(n, 4);
                Class<?> item = itemClass(generic);
                for (int i = 0; i < n; i++) {
                    writeItem(w, list.get(i), item, cs);
                }
                break;
            }
            case NullableClass:
                w.writeBoolean(value != null);
                if (value != null) {
                    writeBean(w, value, cs);
                }
                break;
            default:
                if (CtripBusinessBean.class.isAssignableFrom(cls)) {
                    writeValue(w, value, cls, generic, SerializeType.NullableClass, length, cs);
                } else if (isNumber(cls)) {
                    w.writeLong(toLong(value), length > 0 ? length : 10);
                } else if (cls == boolean.class || cls == Boolean.class) {
                    w.writeBoolean(value != null && (Boolean) value);
                } else if (length > 0) {
                    w.writeString(toText(value), length, cs);
                } else {
                    w.writeDynamicString(toText(value), 4, cs);
                }
        }
    }

    private static Object readValue(SerializeReader r, Class<?> cls, Type generic, SerializeType type, int length, String cs) throws Exception {
        switch (type) {
            case Int4:
            case Int10:
            case Int20:
                return fromLong(r.readLong(fixedWidth(type, length)), cls);
            case Dynamic:
                return fromText(r.readDynamicString(4, cs), cls);
            case Dynamic10:
                return fromText(r.readDynamicString(10, cs), cls);
            case Code2:
            case Code4:
            case Date:
            case DateTime:
                return fromText(r.readString(fixedWidth(type, length), cs), cls);
            case Boolean:
                return r.readBoolean();
            case Decimal2:
                return SerializerUtils.toDecimalString(r.readLong(20), 2);
            case Decimal6:
                return SerializerUtils.toDecimalString(r.readLong(20), 6);
            case Price:
                return new PriceType(r.readLong(20));
            case Enum:
                return enumOf(cls, r.readLong(10));
            case List: {
                int n = r.readInt(4);
                ArrayList<Object> list = new ArrayList<>(n);
                Class<?> item = itemClass(generic);
                for (int i = 0; i < n; i++) {
                    list.add(readItem(r, item, cs));
                }
                return list;
            }
            case NullableClass:
                return r.readBoolean() ? readBean(r, cls, cs) : null;
            default:
                if (CtripBusinessBean.class.isAssignableFrom(cls)) {
                    return readValue(r, cls, generic, SerializeType.NullableClass, length, cs);
                } else if (isNumber(cls)) {
                    return fromLong(r.readLong(length > 0 ? length : 10), cls);
                } else if (cls == boolean.class || cls == Boolean.class) {
                    return r.readBoolean();
                } else if (length > 0) {
                    return r.readString(length, cs);
                }
                return r.readDynamicString(4, cs);
        }
    }

    private static void writeItem(SerializeWriter w, Object item, Class<?> cls, String cs) throws Exception {
        if (CtripBusinessBean.class.isAssignableFrom(cls)) {
            writeBean(w, item, cs);
        } else if (cls == String.class) {
            w.writeDynamicString((String) item, 4, cs);
        } else if (cls == Long.class) {
            w.writeLong(toLong(item), 20);
        } else if (isNumber(cls)) {
            w.writeLong(toLong(item), 10);
        } else if (cls == Boolean.class) {
            w.writeBoolean(item != null && (Boolean) item);
        } else if (cls == PriceType.class) {
            w.writeLong(item == null ? 0 : ((PriceType) item).priceValue, 20);
        } else if (cls.isEnum()) {
            w.writeLong(item == null ? 0 : enumValue(item), 10);
        } else {
            throw new IllegalArgumentException("no SOTP encoding for list item " + cls.getName());
        }
    }

    private static Object readItem(SerializeReader r, Class<?> cls, String cs) throws Exception {
        if (CtripBusinessBean.class.isAssignableFrom(cls)) {
            return readBean(r, cls, cs);
        } else if (cls == String.class) {
            return r.readDynamicString(4, cs);
        } else if (cls == Long.class) {
            return r.readLong(20);
        } else if (isNumber(cls)) {
            return fromLong(r.readLong(10), cls);
        } else if (cls == Boolean.class) {
            return r.readBoolean();
        } else if (cls == PriceType.class) {
            return new PriceType(r.readLong(20));
        } else if (cls.isEnum()) {
            return enumOf(cls, r.readLong(10));
        }
        throw new IllegalArgumentException("no SOTP encoding for list item " + cls.getName());
    }

    // ---------------------------------------------------------------- protobuf

    private static final int VARINT = 0, FIXED64 = 1, LENGTH_DELIMITED = 2, FIXED32 = 5;

    public static byte[] writeMessage(CtripBusinessBean bean) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeMessageTo(out, bean);
        return out.toByteArray();
    }

    public static <T extends CtripBusinessBean> T readMessage(byte[] data, Class<?> cls) throws Exception {
        @SuppressWarnings("unchecked")
        T bean = (T) readMessageFrom(data, 0, data == null ? 0 : data.length, cls);
        return bean;
    }

    static Map<Integer, Field> pbFieldsOf(Class<?> cls) {
        Map<Integer, Field> map = pbFields.get(cls);
        if (map == null) {
            map = new HashMap<>();
            for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    ProtoBufferField pf = f.getAnnotation(ProtoBufferField.class);
                    if (pf != null && !Modifier.isStatic(f.getModifiers()) && !map.containsKey(pf.tag())) {
                        f.setAccessible(true);
                        map.put(pf.tag(), f);
                    }
                }
            }
            pbFields.put(cls, map);
        }
        return map;
    }

    private static void writeMessageTo(ByteArrayOutputStream out, Object bean) throws Exception {
        List<Integer> tags = new ArrayList<>(pbFieldsOf(bean.getClass()).keySet());
        Collections.sort(tags);
        for (Integer tag : tags) {
            Field f = pbFieldsOf(bean.getClass()).get(tag);
            ProtoBufferField pf = f.getAnnotation(ProtoBufferField.class);
            Object value = f.get(bean);
            if (value == null) {
                continue;
            }
            if (pf.label() == ProtoBufferField.Label.PACKED) {
                ByteArrayOutputStream packed = new ByteArrayOutputStream();
                for (Object item : (List<?>) value) {
                    if (item != null) {
                        writeScalar(packed, pf.type(), item);
                    }
                }
                writeDelimited(out, tag, packed.toByteArray());
            } else if (pf.label() == ProtoBufferField.Label.REPEATED) {
                for (Object item : (List<?>) value) {
                    if (item != null) {
                        writePbValue(out, tag, pf.type(), item);
                    }
                }
            } else {
                writePbValue(out, tag, pf.type(), value);
            }
        }
    }

    private static void writePbValue(ByteArrayOutputStream out, int tag, ProtoBufferField.Datatype type, Object value) throws Exception {
        switch (type) {
            case STRING:
                writeDelimited(out, tag, value.toString().getBytes("UTF-8"));
                break;
            case BYTES:
                writeDelimited(out, tag, value instanceof ByteString ? ((ByteString) value).toByteArray() : (byte[]) value);
                break;
            case MESSAGE:
                ByteArrayOutputStream nested = new ByteArrayOutputStream();
                writeMessageTo(nested, value);
                writeDelimited(out, tag, nested.toByteArray());
                break;
            case DOUBLE:
            case FIXED64:
            case SFIXED64:
                writeVarint(out, (tag << 3) | FIXED64);
                writeScalar(out, type, value);
                break;
            case FLOAT:
            case FIXED32:
            case SFIXED32:
                writeVarint(out, (tag << 3) | FIXED32);
                writeScalar(out, type, value);
                break;
            default:
                writeVarint(out, tag << 3);
                writeScalar(out, type, value);
        }
    }

    private static long varintOf(ProtoBufferField.Datatype type, Object value) {
        switch (type) {
            case BOOL:
                return (Boolean) value ? 1 : 0;
            case Price:
                return ((PriceType) value).priceValue;
            case ENUM:
                return value instanceof Enum ? enumValue(value) : toLong(value);
            case INT32:
                return (int) toLong(value);
            case UINT32:
                return toLong(value) & 0xffffffffL;
            case SINT32: {
                int n = (int) toLong(value);
                return ((n << 1) ^ (n >> 31)) & 0xffffffffL;
            }
            case SINT64: {
                long n = toLong(value);
                return (n << 1) ^ (n >> 63);
            }
            default:
                return toLong(value);
        }
    }

    private static void writeFixed(ByteArrayOutputStream out, long bits, int bytes) {
        for (int i = 0; i < bytes; i++) {
            out.write((int) (bits >>> (8 * i)) & 0xff);
        }
    }

    private static void writeDelimited(ByteArrayOutputStream out, int tag, byte[] bytes) {
        writeVarint(out, (tag << 3) | LENGTH_DELIMITED);
        writeVarint(out, bytes.length);
        out.write(bytes, 0, bytes.length);
    }

    static void writeVarint(ByteArrayOutputStream out, long value) {
        while ((value & ~0x7FL) != 0) {
            out.write((int) ((value & 0x7F) | 0x80));
            value >>>= 7;
        }
        out.write((int) value);
    }

    @SuppressWarnings("unchecked")
    private static Object readMessageFrom(byte[] data, int start, int end, Class<?> cls) throws Exception {
        Object bean = cls.newInstance();
        Map<Integer, Field> fields = pbFieldsOf(cls);
        int[] pos = {start};
        while (pos[0] < end) {
            long key = readVarint(data, pos);
            int tag = (int) (key >>> 3);
            int wire = (int) (key & 7);
            Field f = fields.get(tag);
            Object value;
            switch (wire) {
                case VARINT:
                    value = readVarint(data, pos);
                    break;
                case FIXED64:
                    value = readFixed(data, pos, 8);
                    break;
                case LENGTH_DELIMITED: {
                    int len = (int) readVarint(data, pos);
                    value = new int[]{pos[0], pos[0] + len};
                    pos[0] += len;
                    break;
                }
                case FIXED32:
                    value = (int) readFixed(data, pos, 4);
                    break;
                default:
                    throw new IllegalStateException("unknown wire type " + wire + " for tag " + tag);
            }
            if (pos[0] > end) {
                throw new IllegalStateException("truncated protobuf message");
            }
            if (f == null) {
                continue;
            }
            ProtoBufferField pf = f.getAnnotation(ProtoBufferField.class);
            boolean repeated = pf.label() == ProtoBufferField.Label.REPEATED || pf.label() == ProtoBufferField.Label.PACKED;
            Class<?> target = repeated ? itemClass(f.getGenericType()) : f.getType();
            if (repeated && wire == LENGTH_DELIMITED && isScalar(pf.type())) {
                // a packed repeated scalar
                int[] range = (int[]) value;
                int[] p = {range[0]};
                List<Object> list = listOf(bean, f);
                while (p[0] < range[1]) {
                    list.add(readPackedItem(data, p, pf.type(), target));
                }
                continue;
            }
            Object converted;
            if (value instanceof int[]) {
                int[] range = (int[]) value;
                if (pf.type() == ProtoBufferField.Datatype.MESSAGE) {
                    converted = readMessageFrom(data, range[0], range[1], target);
                } else if (pf.type() == ProtoBufferField.Datatype.BYTES) {
                    byte[] bytes = java.util.Arrays.copyOfRange(data, range[0], range[1]);
                    converted = target == ByteString.class ? ByteString.of(bytes) : bytes;
                } else {
                    converted = new String(data, range[0], range[1] - range[0], "UTF-8");
                }
            } else if (pf.type() == ProtoBufferField.Datatype.DOUBLE) {
                converted = Double.longBitsToDouble((Long) value);
            } else if (pf.type() == ProtoBufferField.Datatype.FLOAT) {
                converted = Float.intBitsToFloat((Integer) value);
            } else {
                converted = pbScalar(pf.type(), ((Number) value).longValue(), target);
            }
            if (repeated) {
                listOf(bean, f).add(converted);
            } else {
                f.set(bean, converted);
            }
        }
        return bean;
    }

    private static boolean isScalar(ProtoBufferField.Datatype type) {
        return type != ProtoBufferField.Datatype.STRING && type != ProtoBufferField.Datatype.BYTES
                && type != ProtoBufferField.Datatype.MESSAGE;
    }

    private static void writeScalar(ByteArrayOutputStream out, ProtoBufferField.Datatype type, Object item) {
        switch (type) {
            case DOUBLE:
                writeFixed(out, Double.doubleToLongBits(((Number) item).doubleValue()), 8);
                break;
            case FLOAT:
                writeFixed(out, Float.floatToIntBits(((Number) item).floatValue()), 4);
                break;
            case FIXED64:
            case SFIXED64:
                writeFixed(out, toLong(item), 8);
                break;
            case FIXED32:
            case SFIXED32:
                writeFixed(out, toLong(item), 4);
                break;
            default:
                writeVarint(out, varintOf(type, item));
        }
    }

    private static long readFixed(byte[] data, int[] p, int bytes) {
        long bits = 0;
        for (int i = 0; i < bytes; i++) {
            bits |= (data[p[0] + i] & 0xffL) << (8 * i);
        }
        p[0] += bytes;
        return bits;
    }

    private static Object readPackedItem(byte[] data, int[] p, ProtoBufferField.Datatype type, Class<?> target) {
        switch (type) {
            case DOUBLE:
                return Double.longBitsToDouble(readFixed(data, p, 8));
            case FLOAT:
                return Float.intBitsToFloat((int) readFixed(data, p, 4));
            case FIXED64:
            case SFIXED64:
                return pbScalar(type, readFixed(data, p, 8), target);
            case FIXED32:
            case SFIXED32:
                return pbScalar(type, (int) readFixed(data, p, 4), target);
            default:
                return pbScalar(type, readVarint(data, p), target);
        }
    }

    private static Object pbScalar(ProtoBufferField.Datatype type, long raw, Class<?> target) {
        switch (type) {
            case BOOL:
                return raw != 0;
            case Price:
                return new PriceType(raw);
            case ENUM:
                return target.isEnum() ? enumOf(target, raw) : fromLong(raw, target);
            case INT32:
            case SFIXED32:
                return fromLong((int) raw, target);
            case SINT32:
                return fromLong((int) ((raw >>> 1) ^ -(raw & 1)), target);
            case SINT64:
                return fromLong((raw >>> 1) ^ -(raw & 1), target);
            default:
                return fromLong(raw, target);
        }
    }

    @SuppressWarnings("unchecked")
    private static List<Object> listOf(Object bean, Field f) throws IllegalAccessException {
        List<Object> list = (List<Object>) f.get(bean);
        if (list == null) {
            list = new ArrayList<>();
            f.set(bean, list);
        }
        return list;
    }

    static long readVarint(byte[] data, int[] pos) {
        long result = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            byte b = data[pos[0]++];
            result |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return result;
            }
        }
        throw new IllegalStateException("malformed varint");
    }

    // ---------------------------------------------------------------- helpers

    private static boolean isNumber(Class<?> cls) {
        return cls == int.class || cls == long.class || cls == short.class || cls == byte.class
                || cls == Integer.class || cls == Long.class || cls == Short.class || cls == Byte.class;
    }

    private static long toLong(Object value) {
        if (value == null) {
            return 0;
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        String text = value.toString().trim();
        return text.length() == 0 ? 0 : Long.parseLong(text);
    }

    private static Object fromLong(long value, Class<?> cls) {
        if (cls == int.class || cls == Integer.class) {
            return (int) value;
        } else if (cls == short.class || cls == Short.class) {
            return (short) value;
        } else if (cls == byte.class || cls == Byte.class) {
            return (byte) value;
        } else if (cls == String.class) {
            return String.valueOf(value);
        } else if (cls == boolean.class || cls == Boolean.class) {
            return value != 0;
        }
        return value;
    }

    private static String toText(Object value) {
        return value == null ? "" : value.toString();
    }

    private static Object fromText(String text, Class<?> cls) {
        if (cls == String.class || cls == Object.class) {
            return text;
        }
        return fromLong(text.trim().length() == 0 ? 0 : Long.parseLong(text.trim()), cls);
    }

    static long enumValue(Object constant) {
        try {
            Method m = constant.getClass().getMethod("getValue");
            return ((Number) m.invoke(constant)).longValue();
        } catch (NoSuchMethodException e) {
            return ((Enum<?>) constant).ordinal();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static Object enumOf(Class<?> cls, long value) {
        Object[] constants = cls.getEnumConstants();
        if (constants == null) {
            throw new IllegalArgumentException(cls.getName() + " is not an enum");
        }
        for (Object c : constants) {
            if (enumValue(c) == value) {
                return c;
            }
        }
        return null;
    }

    private static Class<?> itemClass(Type generic) {
        if (generic instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) generic).getActualTypeArguments()[0];
            if (arg instanceof Class) {
                return (Class<?>) arg;
            }
            if (arg instanceof ParameterizedType) {
                return (Class<?>) ((ParameterizedType) arg).getRawType();
            }
        }
        return String.class;
    }
}
