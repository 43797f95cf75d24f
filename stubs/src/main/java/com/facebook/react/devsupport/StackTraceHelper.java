// Stand-in for React Native (no JS engine runs on a JVM): plain Java with real collections.
package com.facebook.react.devsupport;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.devsupport.interfaces.StackFrame;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StackTraceHelper {
    private static final Pattern STACK_FRAME_PATTERN = Pattern.compile("^(?:(.*?)@)?(.*?):([0-9]+):([0-9]+)$");

    public static class StackFrameImpl implements StackFrame {
        private final String mFile;
        private final String mMethod;
        private final int mLine;
        private final int mColumn;
        private final String mFileName;

        StackFrameImpl(String file, String method, int line, int column) {
            mFile = file;
            mMethod = method;
            mLine = line;
            mColumn = column;
            mFileName = file != null ? new File(file).getName() : "";
        }

        @Override
        public String getFile() {
            return mFile;
        }

        @Override
        public String getMethod() {
            return mMethod;
        }

        @Override
        public int getLine() {
            return mLine;
        }

        @Override
        public int getColumn() {
            return mColumn;
        }

        @Override
        public String getFileName() {
            return mFileName;
        }

        @Override
        public String toString() {
            return mMethod + "@" + mFile + ":" + mLine + ":" + mColumn;
        }
    }

    public static StackFrame[] convertJsStackTrace(ReadableArray stack) {
        int size = stack != null ? stack.size() : 0;
        StackFrame[] result = new StackFrame[size];
        for (int i = 0; i < size; i++) {
            ReadableMap frame = stack.getMap(i);
            String method = frame.hasKey("methodName") ? frame.getString("methodName") : "(unknown)";
            String file = frame.hasKey("file") ? frame.getString("file") : null;
            int line = frame.hasKey("lineNumber") && !frame.isNull("lineNumber") ? frame.getInt("lineNumber") : -1;
            int column = frame.hasKey("column") && !frame.isNull("column") ? frame.getInt("column") : -1;
            result[i] = new StackFrameImpl(file, method, line, column);
        }
        return result;
    }

    public static StackFrame[] convertJsStackTrace(String stack) {
        List<StackFrame> result = new ArrayList<>();
        if (stack == null) {
            return new StackFrame[0];
        }
        for (String line : stack.split("\n")) {
            Matcher matcher = STACK_FRAME_PATTERN.matcher(line.trim());
            if (matcher.find()) {
                result.add(new StackFrameImpl(matcher.group(2),
                        matcher.group(1) == null ? "(unknown)" : matcher.group(1),
                        Integer.parseInt(matcher.group(3)), Integer.parseInt(matcher.group(4))));
            } else if (line.trim().length() > 0) {
                result.add(new StackFrameImpl(null, line.trim(), -1, -1));
            }
        }
        return result.toArray(new StackFrame[0]);
    }
}
