/*
 * Maps integer bit-flag values to and from enum constants that implement IEnum, where each
 * constant carries an int from getValue(). getEnumArrByValue splits a combined value into powers
 * of two with to2nValueList, then resolves each power with getEnumByValue. serialzeEnumArrayToInt
 * ORs constants back into one int, and isContainEnum tests a single flag. Each method first asks
 * ASMUtils for a handler under this class key and its own index; if one is returned, the boxed
 * arguments go to it and its result is used instead of the local body.
 */
package ctrip.business.util;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.enumclass.IEnum;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public class EnumUtil {
    /**
     * allValue：本身的枚举的值；
     * value：代表一个枚举的值；
     * 返回：allValue是否包含value或者值相等；
     *      true代表包含；
     *      false代表不包含；
     */
    public static boolean isContainEnum(int allValue, IEnum value) {
        if (ASMUtils.getInterface("a5f6dc1f58ac0b3d5176ccfd21e0c338", 1) != null) {
            return (Boolean) ASMUtils.getInterface("a5f6dc1f58ac0b3d5176ccfd21e0c338", 1).
                    accessFunc(1, new Object[]{
                        new Integer(allValue), value
                    }, null);
        }
            // True only when every bit of the enum's value is set in allValue: allValue 6 with
            // value 2 gives 6&2=2, true; value 1 gives 6&1=0, false. An enum value of 0 always
            // matches.
            return (allValue & value.getValue()) == value.getValue();
    }
    
    /**
     * 通过value值来获取返回的枚举；
     * @param value
     *            的值
     * @param enumClass
     *            代表一个枚举类型，该枚举必须实现IEnum接口
     * @return null如果没有找到枚举 或者 enumClass不是枚举类型；
     * @throw 如果反射出现错误；
     */
    public static IEnum getEnumByValue(int value, Class<?> enumClass) {
        if (ASMUtils.getInterface("a5f6dc1f58ac0b3d5176ccfd21e0c338", 2) != null) {
            return (IEnum) ASMUtils.getInterface("a5f6dc1f58ac0b3d5176ccfd21e0c338", 2).
                    accessFunc(2, new Object[]{
                        new Integer(value), enumClass
                    }, null);
        }
            // Non-enum classes return null here, before asSubclass is reached, so that cast cannot
            // fail below.
            if (!enumClass.isEnum()) {
                return null;
            }
            try {
                // Linear scan over all constants: the first whose getValue equals value wins, so
                // duplicate values resolve to the earliest declared. A constant that does not
                // implement IEnum throws ClassCastException, which is rethrown wrapped in a
                // RuntimeException.
                for (Object item : EnumSet.allOf(enumClass.asSubclass(Enum.class))) {
                    IEnum chClass = (IEnum) item;
                    if (chClass.getValue() == value) {
                        return chClass;
                    }
                }
            }
            catch (Exception e) {
                throw new RuntimeException(e);
            }
            return null;
    }
    
    /**
     * 通过value值来获取返回的枚举组；
     * @param value
     *            的值
     * @param enumClass
     *            代表一个枚举类型，该枚举必须实现IEnum接口
     * @return enumClass不是枚举类型时返回null，否则返回长度大于或等于0的数组
     * @throw 如果反射出现错误；
     */
    public static IEnum[] getEnumArrByValue(int value, Class<?> enumClass) {
        if (ASMUtils.getInterface("a5f6dc1f58ac0b3d5176ccfd21e0c338", 3) != null) {
            return (IEnum[]) ASMUtils.getInterface("a5f6dc1f58ac0b3d5176ccfd21e0c338", 3).
                    accessFunc(3, new Object[]{
                        new Integer(value), enumClass
                    }, null);
        }
            if (!enumClass.isEnum()) {
                return null;
            }
            // Value 6 splits into [2, 4]. Bits with no matching constant are dropped silently, so
            // the result can be shorter than the number of set bits.
            List<Integer> listValues = to2nValueList(value);
            List<IEnum> listResults = new ArrayList<IEnum>();
            for (int i = 0; i < listValues.size(); i++) {
                IEnum ie = getEnumByValue(listValues.get(i), enumClass);
                if (null != ie) {
                    listResults.add(ie);
                }
            }
            // The array's runtime component type is enumClass rather than IEnum, so callers can
            // cast the result to the concrete enum array type.
            IEnum ieArray[] = (IEnum[])Array.newInstance(enumClass, listResults.size());
            for (int i = 0; i < ieArray.length; i++) {
                ieArray[i] = listResults.get(i);
            }
        return ieArray;
    }
    
    /**
     * 把一个int值依据二进制类型拆分出枚举的值；
     * 例如：1110转成二进制 位上为1代表：0010 0100 1000，1二进制上位的值为2的X次方。;
     * @param value
     */
    public static List<Integer> to2nValueList(int value) {
        if (ASMUtils.getInterface("a5f6dc1f58ac0b3d5176ccfd21e0c338", 4) != null) {
            return (List<Integer>) ASMUtils.getInterface("a5f6dc1f58ac0b3d5176ccfd21e0c338", 4).
                    accessFunc(4, new Object[]{
                        new Integer(value)
                    }, null);
        }
        // Reversing the binary string puts the least significant bit at index 0, so position i
        // stands for 2^i. Example: 13 is "1101", reversed "1011", giving [1, 4, 8]; 0 gives "0"
        // and an empty list.
        String bits= Integer.toBinaryString(value);       
        StringBuffer sb=new StringBuffer(bits);     
        bits = sb.reverse().toString();        
        int len = bits.length();       
        List<Integer> listResults = new ArrayList<Integer>(10); 
        for(int i=0;i<len;i++) {  
            if (Integer.parseInt("" + bits.charAt(i)) == 1) {    
                listResults.add((int) Math.pow(2, i));
            }  
        }  
        return listResults;
    }
    
    /**
     * 把一个枚举数组转成int值
     * @param enumarrays
     * @return enumarrays是null，将返回0；enumarrays中元素是null将抛NullPointerException
     */
    public static int serialzeEnumArrayToInt(IEnum[] enumarrays) {
        if(ASMUtils.getInterface("a5f6dc1f58ac0b3d5176ccfd21e0c338", 5) != null) {
            return (Integer) ASMUtils.getInterface("a5f6dc1f58ac0b3d5176ccfd21e0c338", 5).accessFunc(5, new Object[]{enumarrays},null);
        }
        // Constants are ORed rather than added, so repeated or overlapping values count once: 2, 2
        // and 4 give 6, not 8.
        int value = 0;
        if (null == enumarrays) {
            return value;
        }
        for (IEnum e : enumarrays) {
            value |= e.getValue();
        }
        return value;
    }
}
