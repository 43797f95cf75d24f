/*
 * Lets greenDAO store a list of strings in one text column by joining the elements with commas and
 * splitting them again on read.
 */
package com.ctrip.ibu.localization.dbcore;

import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * ["USD", "RMB"] is stored as "USD,RMB" in db
 */

public class ToManyStringConvert implements PropertyConverter<List<String>, String> {

    private static final String CURRENCY_SPLIT_SYMBOL = ",";

    @Override
    public List<String> convertToEntityProperty(String databaseValue) {
        if (ASMUtils.getInterface("ed117a0e230c87591fe59caa2ce6414d", 1) != null) {
            return (List<String>) ASMUtils.getInterface("ed117a0e230c87591fe59caa2ce6414d", 1).accessFunc(1, new Object[]{databaseValue}, this);
        }
        // A null or empty column reads back as null rather than an empty list, so an empty list
        // that was saved as "" returns as null.
        if (TextUtils.isEmpty(databaseValue)) {
            return null;
        } else {
            // Arrays.asList gives a fixed-size list. String.split drops trailing empty strings, so
            // "USD," reads back as [USD].
            return Arrays.asList(databaseValue.split(CURRENCY_SPLIT_SYMBOL));
        }
    }

    @Override
    public String convertToDatabaseValue(List<String> entityProperty) {
        if (ASMUtils.getInterface("ed117a0e230c87591fe59caa2ce6414d", 2) != null) {
            return (String) ASMUtils.getInterface("ed117a0e230c87591fe59caa2ce6414d", 2).accessFunc(2, new Object[]{entityProperty}, this);
        }
        StringBuilder sb = new StringBuilder();

        // Elements are not escaped, so ["a,b"] is stored as "a,b" and reads back as [a, b].
        if (entityProperty != null && !entityProperty.isEmpty()) {
            for (int i = 0; i < entityProperty.size(); i++) {
                sb.append(entityProperty.get(i));
                // The separator goes only between elements, so [USD, RMB] becomes "USD,RMB" with
                // no trailing comma.
                if (i != entityProperty.size() - 1) {
                    sb.append(CURRENCY_SPLIT_SYMBOL);
                }
            }
        }
        return sb.toString();
    }
}
