/*
 * Builds an "operation:table" monitoring key from SQL text by matching SELECT ... FROM table and
 * INSERT INTO table ( forms. Empty input or any other statement gives an empty string.
 */
package com.ctrip.ibu.localization.dbcore;

import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * sql 监控，根据sql生成对应的监控key
 */
public class SqlMonitorKeyGen {

    public static String getKey(String sql) {
        if (ASMUtils.getInterface("4897ce2317a7077a5ac4e1bd44a92758", 1) != null) {
            return (String) ASMUtils.getInterface("4897ce2317a7077a5ac4e1bd44a92758", 1).accessFunc(1, new Object[]{sql}, null);
        }
        if (TextUtils.isEmpty(sql)) {
            return "";
        }

        // The pattern needs whitespace after the table name and all-upper or all-lower keywords.
        // For example, select * from "user" where id=? gives group 1 "select" and group 3 "user",
        // so the key is select:user.
        Pattern selectPattern = Pattern.compile("(SELECT|select).*(FROM|from)\\s+\"?(\\w+)\"?(\\s+)\\.*");
        Matcher selectMatcher = selectPattern.matcher(sql);
        if (selectMatcher.find()) {
            return buildKey(selectMatcher.group(1), selectMatcher.group(3));
        }

        // The INSERT INTO "Entry" (a) VALUES(?) statement yields INSERT:Entry, with the keyword's
        // case kept as written.
        Pattern insertPattern = Pattern.compile("(INSERT|insert)\\s+(INTO|into)\\s+\"?(\\w+)\"?\\s*\\(\\.*");
        Matcher insertMatcher = insertPattern.matcher(sql);
        if (insertMatcher.find()) {
            return buildKey(insertMatcher.group(1), insertMatcher.group(3));
        }

        return "";

    }

    private static String buildKey(String op, String tableName){
        if (ASMUtils.getInterface("4897ce2317a7077a5ac4e1bd44a92758", 2) != null) {
            return (String) ASMUtils.getInterface("4897ce2317a7077a5ac4e1bd44a92758", 2).accessFunc(2, new Object[]{op, tableName}, null);
        }
        if(TextUtils.isEmpty(op) || TextUtils.isEmpty(tableName)){
            return "";
        }
        return op + ":" + tableName;
    }


}
