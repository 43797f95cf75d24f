package ctrip.business;

import ctrip.business.handle.PriceType;
import ctrip.business.handle.annotation.SerializeField;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Base of the SOTP request and response beans.
 */
public class CtripBusinessBean implements Serializable, Cloneable {

    /**
     * The service code of the request this bean belongs to, e.g. "31000101".
     */
    public String realServiceCode = "";

    /**
     * The charset the body was read with, and the body itself for JSON-encoded requests and responses.
     */
    private String charsetName = "";

    private String jsonBody;

    public String getRealServiceCode() {
        return realServiceCode;
    }

    public void setRealServiceCode(String realServiceCode) {
        this.realServiceCode = realServiceCode;
    }

    public String getCharsetName() {
        return charsetName;
    }

    public void setCharsetName(String charsetName) {
        this.charsetName = charsetName;
    }

    public String getJsonBody() {
        return jsonBody;
    }

    public void setJsonBody(String jsonBody) {
        this.jsonBody = jsonBody;
    }

    /**
     * The key under which a response to this request may be cached: the service code and the values of the
     * serialized fields in index order, so equal requests share one entry.
     */
    public String cacheKey() {
        StringBuilder key = new StringBuilder(String.valueOf(realServiceCode));
        appendFields(key, this);
        return key.toString();
    }

    private static void appendFields(StringBuilder key, Object bean) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = bean.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(SerializeField.class)) {
                    fields.add(field);
                }
            }
        }
        Collections.sort(fields, new Comparator<Field>() {
            @Override
            public int compare(Field a, Field b) {
                return a.getAnnotation(SerializeField.class).index() - b.getAnnotation(SerializeField.class).index();
            }
        });
        key.append('{');
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                appendValue(key, field.get(bean));
            } catch (IllegalAccessException e) {
                key.append('?');
            }
            key.append('|');
        }
        key.append('}');
    }

    private static void appendValue(StringBuilder key, Object value) {
        if (value instanceof CtripBusinessBean) {
            appendFields(key, value);
        } else if (value instanceof PriceType) {
            key.append(((PriceType) value).priceValue);
        } else if (value instanceof Collection) {
            key.append('[');
            for (Object item : (Collection<?>) value) {
                appendValue(key, item);
                key.append(',');
            }
            key.append(']');
        } else {
            key.append(value);
        }
    }

    @Override
    public CtripBusinessBean clone() throws CloneNotSupportedException {
        return (CtripBusinessBean) super.clone();
    }
}
