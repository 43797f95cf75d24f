// Stand-in for the GodEye (AndroidGodEye) device-monitoring SDK, which is not served: called members only.
package cn.hikyson.godeye.core.utils;

import java.util.ArrayList;
import java.util.List;

public class StacktraceUtil {
    public static List<String> getStack(StackTraceElement[] elements) {
        List<String> stack = new ArrayList<>();
        if (elements != null) {
            for (StackTraceElement element : elements) {
                stack.add(String.valueOf(element));
            }
        }
        return stack;
    }
}
