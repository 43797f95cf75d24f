/*
 * Helpers for copying and searching bean lists, logging bean properties through reflection, and
 * slicing, joining and converting byte arrays. The clone helpers build a new list from each
 * element's clone() result. printList passes each element to printJavaBean, which reads the
 * element's public getters and logs one line per bean. The byte helpers use System.arraycopy
 * slices and four-byte big-endian ints. Each public method first asks ASMUtils for a handler under
 * this class key and its own index; if one is found, that handler's result is returned instead of
 * running the body.
 */
package ctrip.business.util;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.ViewModel;
import ctrip.business.comm.CommLogUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 列表及byte数组的工具方法；
 */
public class ListUtil {
    /**
     * Log tag shared by every CommLogUtil.d call in this class.
     */
    private final static String comm_list_util_tag = "comm_list_util";
    /**
     * 复制列表list，对每个对象调用clone()生成新的列表；
     *             克隆失败的对象会被跳过并记录日志；
     *             list为null时返回空列表
     */
    public static <T extends CtripBusinessBean> ArrayList<T> cloneList(ArrayList<T> srcList) {
        if (ASMUtils.getInterface("fff5040adf2295c2007d874f95ceec6f", 1) != null) {
            return (ArrayList<T>) ASMUtils.getInterface("fff5040adf2295c2007d874f95ceec6f", 1).
                    accessFunc(1, new Object[]{
                        srcList
                    }, null);
        }
            if (srcList == null) {
                return new ArrayList<T>();
            }
            
            // Presized to the source length; the result is shorter when some clones fail. A null
            // element throws NullPointerException, which is not caught.
            ArrayList<T> list = new ArrayList<T>(srcList.size());
            for (T b : srcList) {
                try {
                    // Only CloneNotSupportedException is caught; any other exception from clone()
                    // propagates and abandons the whole copy.
                    list.add((T) b.clone());
                } catch (CloneNotSupportedException e) {
                    CommLogUtil.d(comm_list_util_tag, "Exception: " + e);
                }
            }
            return list;
    }
    
    /**
     * 在多个列表中查找第一个与compareModel相等的对象，找不到返回null
     */
    public static <T> T getCompareModel(T compareModel, ArrayList<T>... dataList) {
        if (ASMUtils.getInterface("fff5040adf2295c2007d874f95ceec6f", 2) != null) {
            return (T) ASMUtils.getInterface("fff5040adf2295c2007d874f95ceec6f", 2).
                    accessFunc(2, new Object[]{
                                            compareModel, dataList
                                        }, null);
        }
        // Lists are searched in argument order, each in iteration order, so the first equal
        // element of the earliest list is returned. That element is the list's own instance, not
        // compareModel. A null list, or a null element on which equals is called, throws
        // NullPointerException.
        int dataListLen = dataList.length;
        for (int index = 0; index < dataListLen; index ++) {
            ArrayList<T> d = dataList[index];
            for (T m: d) {
                if (m.equals(compareModel)) {
                    return m;
                }
            }
        }
        return null;
    }
    
    /**
     * 复制列表list，对每个对象调用clone()生成新的列表；
     *             克隆失败的对象会被跳过并记录日志；
     *             list为null时返回空列表
     */
    public static <T extends ViewModel> ArrayList<T> cloneViewModelList(ArrayList<T> srcList) {
        if (ASMUtils.getInterface("fff5040adf2295c2007d874f95ceec6f", 3) != null) {
            return (ArrayList<T>) ASMUtils.getInterface("fff5040adf2295c2007d874f95ceec6f", 3).
                    accessFunc(3, new Object[]{
                        srcList
                    }, null);
        }
        if (srcList == null) {
            return new ArrayList<T>();
        }
        
        // Same steps as cloneList, applied to ViewModel elements instead of CtripBusinessBean
        // ones.
        ArrayList<T> list = new ArrayList<T>(srcList.size());
        for (T b : srcList) {
            try {
                list.add((T) b.clone());
            } catch (CloneNotSupportedException e) {
                CommLogUtil.d(comm_list_util_tag, "Exception: " + e);
            }
        }
        return list;
    }
    
    /**
     * 打印列表大小及列表中每个对象的属性值
     */
    public static void printList(ArrayList beanList) {
        if(ASMUtils.getInterface("fff5040adf2295c2007d874f95ceec6f", 4) != null) {
            ASMUtils.getInterface("fff5040adf2295c2007d874f95ceec6f", 4).accessFunc(4, new Object[]{beanList},null);
            return;
        }
        if (beanList == null) {
            CommLogUtil.d(comm_list_util_tag, "list is null!");
            return;
        }
        
        CommLogUtil.d(comm_list_util_tag, "list.size(): " + beanList.size());
        // A raw Iterator is used because beanList is an untyped ArrayList; a null element reaches
        // printJavaBean and fails at getClass.
        Iterator iter = beanList.iterator();
        while (iter.hasNext()) {
            printJavaBean(iter.next());
        }
    }
    
    public static void printJavaBean(Object javaBean) {
        if(ASMUtils.getInterface("fff5040adf2295c2007d874f95ceec6f", 5) != null) {
            ASMUtils.getInterface("fff5040adf2295c2007d874f95ceec6f", 5).accessFunc(5, new Object[]{javaBean},null);
            return;
        }
        // getMethods returns public methods, inherited ones included, in no fixed order, so the
        // order of logged properties can vary between runs.
        Class domainObjectClass = javaBean.getClass();
        Method[] methods = domainObjectClass.getMethods();
        List<String> listValues = new ArrayList<String>();
        for (int index = 0; index < methods.length; index++) {
            // Every public method whose name starts with get or is gets invoked with no arguments.
            // One that takes parameters throws IllegalArgumentException, which is printed and
            // skipped.
            if (methods[index].getName().startsWith("get") || methods[index].getName().startsWith("is")) {
                if ("getClass".equals(methods[index].getName())
                        || "getBusinessHandleBean".equals(methods[index].getName())) {//排除掉getClass和getBusinessHandleBean方法
                    continue;
                }
                Method getter = methods[index];
                try {
                    Object value = (Object) getter.invoke(javaBean); // invoke
                                                                     // getter
                    if (value instanceof ArrayList<?>) {
                        // Lists are logged by size only, for example getItems.size()=3, so their
                        // elements are not printed.
                        listValues.add(getter.getName() + ".size()=" + ((ArrayList<?>) value).size());
                    }
                    else {
                        listValues.add(getter.getName() + "=" + value);
                    }
                }
                catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        }
        StringBuilder log = new StringBuilder("--CtripBusinessBean value--:" + javaBean.getClass().getSimpleName() + " [");
        for (String sValue : listValues) {
            log.append(sValue + ",");
        }
        // Removes the comma after the last entry, giving for example "--CtripBusinessBean
        // value--:Foo [a=1,b=2]"; with no entries the line ends in "Foo []".
        if (!listValues.isEmpty()) {
            log.deleteCharAt(log.length() - 1);
        }
        log.append("]");
        CommLogUtil.d(comm_list_util_tag, log.toString());
    }
    
    /**
     * 两个byte数组相连；
     * @note byte1加上byte2；两者都为null或空时返回byte[0]，其中一个为null或空时返回另一个
     */
    public static byte[] combineByteArr(byte[] byte1, byte[] byte2) {
        if (ASMUtils.getInterface("fff5040adf2295c2007d874f95ceec6f", 6) != null) {
            return (byte[]) ASMUtils.getInterface("fff5040adf2295c2007d874f95ceec6f", 6).
                    accessFunc(6, new Object[]{
                        byte1, byte2
                    }, null);
        }
        // Zero-length arrays count as absent. A new array is built only when both inputs have
        // data; otherwise one of the input arrays itself is returned, not a copy.
        if ((byte1 == null || byte1.length <= 0) && (byte2 == null || byte2.length <= 0)) {
            return new byte[0];
        }
        if (byte1 == null || byte1.length <= 0) {
            return byte2;
        }
        if (byte2 == null || byte2.length <= 0) {
            return byte1;
        }
        // byte1 comes first: {1, 2} and {3} give {1, 2, 3}.
        byte[] retBytes = new byte[byte1.length + byte2.length];
        System.arraycopy(byte1, 0, retBytes, 0, byte1.length);
        System.arraycopy(byte2, 0, retBytes, byte1.length, byte2.length);
        return retBytes;
    }
    
    /**
     * newStartIndex位置之前的字符全部过滤掉；比如传过来的是3， 1 2 3 4 5 6 7 8 返回 4 5 6 7 8；
     * @return bytes为null或长度小于newStartIndex时返回byte[0]
     */
    public static byte[] subByteArr(byte[] bytes, int newStartIndex) {
        if (ASMUtils.getInterface("fff5040adf2295c2007d874f95ceec6f", 7) != null) {
            return (byte[]) ASMUtils.getInterface("fff5040adf2295c2007d874f95ceec6f", 7).
                    accessFunc(7, new Object[]{
                        bytes, new Integer(newStartIndex)
                    }, null);
        }
        // Example: with 8 bytes and index 3, elements 3 to 7 are copied into a 5-byte array. An
        // index equal to the length passes the check and yields an empty array.
        if (bytes == null || bytes.length < newStartIndex) {
            return new byte[0];
        }
        byte[] subByteArr = new byte[bytes.length - newStartIndex];
        System.arraycopy(bytes, newStartIndex, subByteArr, 0, subByteArr.length);
        return subByteArr;
    }
    
    /**
     * @note 找到bytes第subBytesStartIndex个字符，起始，往后subBytesLength个字符；不包括subBytesStartIndex+subBytesLength这个字符
     * @param bytes 源数组
     * @param subBytesStartIndex 起始索引
     * @param subBytesLength 长度
     * @return bytes为null或长度小于subBytesStartIndex时返回byte[0]
     */
    public static byte[] subByteArr(byte[] bytes, int subBytesStartIndex, int subBytesLength) {
        if (ASMUtils.getInterface("fff5040adf2295c2007d874f95ceec6f", 8) != null) {
            return (byte[]) ASMUtils.getInterface("fff5040adf2295c2007d874f95ceec6f", 8).
                    accessFunc(8, new Object[]{
                        bytes, new Integer(subBytesStartIndex), new Integer(subBytesLength)
                    }, null);
        }
        // Only the start index is checked against the length. start + subBytesLength must also fit
        // within bytes, or arraycopy throws IndexOutOfBoundsException. Example: start 2 and length
        // 3 copy elements 2, 3 and 4.
        if (bytes == null || bytes.length < subBytesStartIndex) {
            return new byte[0];
        }
        byte[] subByteArr = new byte[subBytesLength];
        System.arraycopy(bytes, subBytesStartIndex, subByteArr, 0, subBytesLength);
        return subByteArr;
    }
    
    /**
     * int转byte数组
     */
    public static byte[] toBytes(int i) {
        if(ASMUtils.getInterface("fff5040adf2295c2007d874f95ceec6f", 9) != null) {
            return (byte[]) ASMUtils.getInterface("fff5040adf2295c2007d874f95ceec6f", 9).accessFunc(9, new Object[]{
                new Integer(i)
            },null);
        }
      byte[] result = new byte[4];
      
      // Big-endian, most significant byte first: 0x01020304 becomes {1, 2, 3, 4}. Each (byte) cast
      // keeps only the low eight bits of its shifted value.
      result[0] = (byte) (i >> 24);
      result[1] = (byte) (i >> 16);
      result[2] = (byte) (i >> 8);
      result[3] = (byte) (i);
      
      return result;
    }
    
    /**
     * byte数组转int
     * @note byte数组长度必须为4
     */
    public static int fromByteArray(byte[] bytes) {
        if (ASMUtils.getInterface("fff5040adf2295c2007d874f95ceec6f", 10) != null) {
            return (Integer) ASMUtils.getInterface("fff5040adf2295c2007d874f95ceec6f", 10).
                    accessFunc(10, new Object[]{
                        bytes
                    }, null);
        }
        
             // Inverse of toBytes. The lower three bytes are masked with 0xFF so the sign
             // extension of negative bytes cannot set high bits; bytes[0] needs no mask because
             // shifting by 24 pushes its extension out. Arrays shorter than 4 throw
             // ArrayIndexOutOfBoundsException, and extra bytes are ignored.
             return bytes[0] << 24 |
             (bytes[1] & 0xFF) << 16 |
             (bytes[2] & 0xFF) << 8 |
             (bytes[3] & 0xFF) << 0;
    }
}
