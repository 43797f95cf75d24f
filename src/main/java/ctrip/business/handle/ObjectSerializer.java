package ctrip.business.handle;

import ctrip.business.BusinessResponseEntity;
import ctrip.business.CtripBusinessBean;
import ctrip.business.comm.CommLogUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Turns beans into readable text for the debug log: the class name and every field, nested
 * beans and lists indented.
 */
public class ObjectSerializer {

    private static final String TAG = "ObjectSerializer";

    public static void dump(String title, Object object) {
        CommLogUtil.d(TAG, title + "\n" + toText(object));
    }

    public static void serialize(CtripBusinessBean request, BusinessResponseEntity response) {
        dump("request", request);
        dump("response", response == null ? null : response.getResponseBean());
    }

    public static String toText(Object object) {
        StringBuilder sb = new StringBuilder();
        append(sb, object, 0, new IdentityHashMap<Object, Boolean>());
        return sb.toString();
    }

    private static void append(StringBuilder sb, Object value, int depth, Map<Object, Boolean> seen) {
        if (value == null) {
            sb.append("null");
            return;
        }
        Class<?> cls = value.getClass();
        if (value instanceof CharSequence || value instanceof Number || value instanceof Boolean
                || value instanceof Character || cls.isEnum()) {
            sb.append(value);
            return;
        }
        if (value instanceof PriceType) {
            sb.append(((PriceType) value).priceValue);
            return;
        }
        if (seen.containsKey(value)) {
            sb.append("<cycle ").append(cls.getSimpleName()).append('>');
            return;
        }
        seen.put(value, Boolean.TRUE);
        if (value instanceof Collection) {
            sb.append('[');
            int i = 0;
            for (Object item : (Collection<?>) value) {
                sb.append('\n');
                indent(sb, depth + 1).append(i++).append(": ");
                append(sb, item, depth + 1, seen);
            }
            sb.append(']');
        } else if (value instanceof Map) {
            sb.append('{');
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                sb.append('\n');
                indent(sb, depth + 1).append(e.getKey()).append(": ");
                append(sb, e.getValue(), depth + 1, seen);
            }
            sb.append('}');
        } else {
            sb.append(cls.getSimpleName()).append(" {");
            for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers())) {
                        continue;
                    }
                    try {
                        f.setAccessible(true);
                        sb.append('\n');
                        indent(sb, depth + 1).append(f.getName()).append(" = ");
                        append(sb, f.get(value), depth + 1, seen);
                    } catch (Exception e) {
                        sb.append('?');
                    }
                }
            }
            sb.append('}');
        }
        seen.remove(value);
    }

    private static StringBuilder indent(StringBuilder sb, int depth) {
        for (int i = 0; i < depth; i++) {
            sb.append("  ");
        }
        return sb;
    }
}
