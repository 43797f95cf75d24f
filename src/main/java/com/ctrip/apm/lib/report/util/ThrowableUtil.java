/*
 * Joins a list of strings into one block of text, one element per line, in list order. The public
 * method only forwards to the private builder, and each of the two methods may first be redirected
 * to an ASMUtils handler.
 */
package com.ctrip.apm.lib.report.util;

import com.miderel.patchdispatcher.ASMUtils;

import java.util.List;

public class ThrowableUtil {

    /**
     * Parse the list to String
     */
    public static String parseStackTraceElements(List<String> reversedLeakReferenceFromRefToGcRoot) {
        if (ASMUtils.getInterface("0d83460be0fa906f192df55f4caa88d1", 1) != null)
            return (String) ASMUtils.getInterface("0d83460be0fa906f192df55f4caa88d1", 1).accessFunc(1, new Object[]{reversedLeakReferenceFromRefToGcRoot}, null);
        return getStackTraceString(reversedLeakReferenceFromRefToGcRoot);
    }

    private static String getStackTraceString(List<String> reversedLeakReferenceFromRefToGcRoot) {
        if (ASMUtils.getInterface("0d83460be0fa906f192df55f4caa88d1", 2) != null)
            return (String) ASMUtils.getInterface("0d83460be0fa906f192df55f4caa88d1", 2).accessFunc(2, new Object[]{reversedLeakReferenceFromRefToGcRoot}, null);
        // Null and empty lists both give an empty string, not null, so callers can use the result
        // directly.
        if (reversedLeakReferenceFromRefToGcRoot == null || reversedLeakReferenceFromRefToGcRoot.isEmpty()) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (String traceElement : reversedLeakReferenceFromRefToGcRoot) {
            if (traceElement == null) {
                // A null element still takes its own line, shown as the (empty) placeholder.
                stringBuilder.append("(empty)");
            } else {
                stringBuilder.append(traceElement);
            }
            // Every element, including the last, ends with a newline: a list of "a" and null
            // becomes a\n(empty)\n.
            stringBuilder.append("\n");
        }
        return stringBuilder.toString();
    }

}
