/*
 * Converts between objects and org.json JSONObject trees by reflection over public instance
 * fields. object2JsonObject writes numbers, booleans and strings as they are, enums by name, lists
 * as arrays, PriceType as its priceValue, and other objects recursively. jsonObject2Object
 * reverses this: it builds the instance with its no-argument constructor and fills fields from opt
 * lookups. Map and Set fields are skipped in both directions. getListItemType decides whether list
 * items are plain values or nested objects, and getEnumByName maps a stored name back to a
 * constant.
 */
package ctrip.android.pay.foundation.mock;

import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.handle.PriceType;
import ctrip.foundation.util.LogUtil;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtil {
    public static JSONObject object2JsonObject(Object object) {
        if (ASMUtils.getInterface("93dd7f652ee1313568c2ca9ca8647d10", 1) != null)
            return (JSONObject) ASMUtils.getInterface("93dd7f652ee1313568c2ca9ca8647d10", 1).accessFunc(1, new Object[]{object}, null);
        try {
            // A null object throws NullPointerException here; the exception is caught below, so
            // the result is null.
            Class objectClass = object.getClass();
            JSONObject jsonObject = new JSONObject();
            // getFields returns only public fields, inherited ones included, so private fields are
            // never written.
            Field[] fields = objectClass.getFields();
            for (Field field:fields) {
                // 不处理 public static final 的属性
                if (Modifier.isStatic(field.getModifiers())) continue;

                String fieldName = field.getName();
                Class fieldClass = field.getType();
                field.setAccessible(true);
                Object value = field.get(object);
                if (value == null) continue;

                // Values are put as they are. A null value is skipped, so null wrappers, strings,
                // enums, lists and objects are left out.
                if (fieldClass == int.class || fieldClass == Integer.class) {
                    jsonObject.put(fieldName, value);
                } else if (fieldClass == long.class || fieldClass == Long.class) {
                    jsonObject.put(fieldName, value);
                } else if (fieldClass == double.class || fieldClass == float.class
                        || fieldClass == Double.class || fieldClass == Float.class) {
                    jsonObject.put(fieldName, value);
                } else if (fieldClass == boolean.class || fieldClass == Boolean.class) {
                    jsonObject.put(fieldName, value);
                } else if (fieldClass == String.class) {
                    jsonObject.put(fieldName, value);
                } else if (fieldClass.isEnum()) {
                    // Enums are stored by constant name, which getEnumByName matches on the way
                    // back.
                    jsonObject.put(fieldName, (((Enum) value).name()));
                } else if (List.class.isAssignableFrom(fieldClass)) {
                    // If the element type is unknown (a raw List), String, a Number subtype or
                    // Boolean, items go in as they are. Any other item is converted recursively,
                    // and a failed item puts null into the array.
                    Class itemClass = getListItemType(field);
                    JSONArray array = new JSONArray();
                    int size = ((List) value).size();
                    for (int i = 0; i < size; i++) {
                        if (itemClass == null || itemClass == String.class
                                || Number.class.isAssignableFrom(itemClass)
                                || itemClass == Boolean.class) {
                            array.put(((List) value).get(i));
                        } else {
                            array.put(object2JsonObject(((List) value).get(i)));
                        }
                    }
                    jsonObject.put(field.getName(), array);
                } else if (Map.class.isAssignableFrom(fieldClass) || Set.class.isAssignableFrom(fieldClass)) {
                    // Map 与 Set 类型的字段不处理
                } else if (Object.class.isAssignableFrom(fieldClass)) {
                    // 处理PriceType字段
                    if (value instanceof PriceType) {
                        // PriceType is written as its priceValue number alone, not as a nested
                        // object.
                        jsonObject.put(fieldName, ((PriceType) value).priceValue);
                    }else {
                        jsonObject.put(fieldName, object2JsonObject(value));
                    }

                }
            }
            return jsonObject;
        } catch (Exception e) {
            // Any reflection or JSON error is logged, and the whole object, not just the one
            // field, comes back as null.
            LogUtil.d("", e);
        }
        return null;
    }


    public static <T> T jsonObject2Object(JSONObject jsonObject, Class<T> objectClass) {
        if (ASMUtils.getInterface("93dd7f652ee1313568c2ca9ca8647d10", 2) != null)
            return (T) ASMUtils.getInterface("93dd7f652ee1313568c2ca9ca8647d10", 2).accessFunc(2, new Object[]{jsonObject, objectClass}, null);

        try {
            // newInstance needs an accessible no-argument constructor. Without one, the exception
            // is caught and null is returned.
            T instance = objectClass.newInstance();
            objectClass.getDeclaredConstructors();

            Field[] fields = objectClass.getFields();
            for (Field field:fields) {
                // 不处理 public static final 的属性
                if (Modifier.isStatic(field.getModifiers())) continue;

                String fieldName = field.getName();
                Class fieldClass = field.getType();
                Object fieldValue = null;
                if (fieldClass == int.class || fieldClass == Integer.class) {
                    // optInt gives 0 for a missing or non-numeric key, so an Integer field gets 0,
                    // not null. The same holds for long and double, and optBoolean gives false.
                    fieldValue = jsonObject.optInt(fieldName);
                } else if (fieldClass == long.class || fieldClass == Long.class) {
                    fieldValue = jsonObject.optLong(fieldName);
                } else if (fieldClass == double.class || fieldClass == float.class
                        || fieldClass == Double.class || fieldClass == Float.class) {
                    // Read as a double and narrowed for float fields, so 1.5 becomes 1.5f. A
                    // missing key gives 0.
                    fieldValue = jsonObject.optDouble(fieldName, 0);
                    if (fieldClass == float.class || fieldClass == Float.class) {
                        fieldValue = ((Double) fieldValue).floatValue();
                    }
                } else if (fieldClass == boolean.class || fieldClass == Boolean.class) {
                    fieldValue = jsonObject.optBoolean(fieldName);
                } else if (fieldClass == String.class) {
                    // The null fallback keeps a missing string as null, so the field is left as it
                    // was.
                    fieldValue = jsonObject.optString(fieldName, null);
                } else if (fieldClass.isEnum()) {
                    String enumName = jsonObject.optString(fieldName);
                    // An empty or unmatched name gives null, which leaves the field unset.
                    fieldValue = getEnumByName(enumName, fieldClass);
                } else if (fieldClass.isArray()) {
                    JSONArray array = jsonObject.optJSONArray(fieldName);
                    if (array == null) continue;
                    Class<?> itemClass = fieldClass.getComponentType();
                    // The array is sized to the JSON array, and slots whose JSON value is null
                    // keep the component's default.
                    Object arrayInstance = Array.newInstance(itemClass, array.length());

                    for (int i = 0; i < array.length(); i++) {
                        if (itemClass == null || itemClass == String.class
                                || Number.class.isAssignableFrom(itemClass)
                                || itemClass == Boolean.class || itemClass.isPrimitive()) {

                            Object itemValue = array.opt(i);
                            if (itemValue != null) {
                                // Array.set unwraps and widens for primitive components, so an
                                // Integer fits a long[]. A Double in an int[] throws
                                // IllegalArgumentException, which makes the whole result null.
                                Array.set(arrayInstance, i, itemValue);
                            }
                        } else if (itemClass.isEnum()) {
                            String enumName = array.optString(i);
                            // Enum items are matched by name, and an unmatched name leaves the
                            // slot null.
                            Array.set(arrayInstance, i, getEnumByName(enumName, itemClass));
                        } else {
                            // Other items must be JSON objects. Anything else leaves the slot
                            // null.
                            JSONObject itemValue = array.optJSONObject(i);
                            if (itemValue != null) {
                                Array.set(arrayInstance, i, jsonObject2Object(itemValue, itemClass));
                            }
                        }
                    }

                    fieldValue = arrayInstance;
                } else if (List.class.isAssignableFrom(fieldClass)) {
                    Class<?> itemClass = getListItemType(field);
                    JSONArray array = jsonObject.optJSONArray(fieldName);
                    if (array != null) {
                        // Always an ArrayList. Plain items are added without conversion, so a JSON
                        // integer in a List<Long> stays an Integer.
                        List listInstance = new ArrayList();
                        for (int i = 0; i < array.length(); i++) {
                            if (itemClass == null || itemClass == String.class
                                    || Number.class.isAssignableFrom(itemClass)
                                    || itemClass == Boolean.class) {

                                Object itemValue = array.opt(i);
                                // Null items are skipped, so the list can be shorter than the JSON
                                // array.
                                if (itemValue != null) {
                                    listInstance.add(itemValue);
                                }
                            } else {
                                // Items that are not JSON objects are dropped.
                                JSONObject itemValue = array.optJSONObject(i);
                                if (itemValue != null) {
                                    listInstance.add(jsonObject2Object(itemValue, itemClass));
                                }
                            }
                        }
                        fieldValue = listInstance;
                    }
                } else if (Map.class.isAssignableFrom(fieldClass) || Set.class.isAssignableFrom(fieldClass)) {
                    // Map 与 Set 类型的字段不处理
                } else if (Object.class.isAssignableFrom(fieldClass)) {
                    JSONObject itemValue = jsonObject.optJSONObject(fieldName);
                    if (itemValue != null) {
                        // A nested object is converted recursively. If that conversion fails it
                        // returns null, and the field stays untouched.
                        fieldValue = jsonObject2Object(itemValue, fieldClass);
                    } else if (fieldClass == PriceType.class && jsonObject.opt(fieldName) instanceof Number) {
                        // PriceType is written as its priceValue alone, so a number is read back as one.
                        fieldValue = new PriceType(jsonObject.optLong(fieldName));
                    }
                }

                // Only non-null values are written, so missing strings, enums, lists and objects
                // keep their constructor defaults.
                if (fieldValue != null) {
                    field.setAccessible(true);
                    field.set(instance, fieldValue);
                }
            }
            return instance;
        } catch (Exception e) {
            LogUtil.d("", e);
        }
        return null;
    }

    private static Enum<?> getEnumByName(String enumName, Class<?> objectClass) {
        if (ASMUtils.getInterface("93dd7f652ee1313568c2ca9ca8647d10", 3) != null)
            return (Enum<?>) ASMUtils.getInterface("93dd7f652ee1313568c2ca9ca8647d10", 3).accessFunc(3, new Object[]{enumName, objectClass}, null);
        // A null or empty name returns null before any reflection.
        if (TextUtils.isEmpty(enumName)) {
            return null;
        }
        try {
            Method method = objectClass.getMethod("values");
            // Calls the enum's static values() by reflection; the receiver argument is ignored for
            // a static method. Matching below is exact and case-sensitive.
            Enum[] values = (Enum[]) method.invoke(objectClass);
            for (Enum value : values) {
                if (value.name().equals(enumName)) {
                    return value;
                }
            }
        } catch (Exception e) {
            LogUtil.d("", e);
        }
        return null;
    }

    private static Class<?> getListItemType(Field field) {
        if (ASMUtils.getInterface("93dd7f652ee1313568c2ca9ca8647d10", 4) != null)
            return (Class<?>) ASMUtils.getInterface("93dd7f652ee1313568c2ca9ca8647d10", 4).accessFunc(4, new Object[]{field}, null);
        //回去指定类型
        Type genericType = field.getGenericType();
        if (genericType instanceof ParameterizedType) {
            Type[] parameters = ((ParameterizedType) genericType).getActualTypeArguments();
            if (parameters != null && parameters.length > 0) {
                // Only the first type argument is used. A nested generic such as
                // List<List<String>> is not a Class, so the cast throws ClassCastException, which
                // the calling method catches.
                return (Class<?>) parameters[0];
            }
        }
        // A raw List field lands here, and callers then treat its items as plain values.
        return null;
    }
}
