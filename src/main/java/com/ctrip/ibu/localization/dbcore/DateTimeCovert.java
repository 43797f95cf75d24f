/*
 * Converts between Joda DateTime entity properties and Long column values for greenDAO, storing an
 * instant as milliseconds since the epoch and rebuilding a DateTime from those milliseconds on
 * read. Each direction first defers to an ASMUtils handler when one exists.
 */
package com.ctrip.ibu.localization.dbcore;

import com.miderel.patchdispatcher.ASMUtils;

import org.greenrobot.greendao.converter.PropertyConverter;
import org.joda.time.DateTime;

public class DateTimeCovert implements PropertyConverter<DateTime, Long> {

    @Override
    public DateTime convertToEntityProperty(final Long databaseValue) {
        if (ASMUtils.getInterface("f9127049908c9c3ea20ad79522ed53e2", 1) != null) {
            return (DateTime) ASMUtils
                    .getInterface("f9127049908c9c3ea20ad79522ed53e2", 1).accessFunc(1, new Object[] { databaseValue }, this);
        }
        return new DateTime(databaseValue);
    }

    @Override
    public Long convertToDatabaseValue(final DateTime entityProperty) {
        if (ASMUtils.getInterface("f9127049908c9c3ea20ad79522ed53e2", 2) != null) {
            return (Long) ASMUtils
                    .getInterface("f9127049908c9c3ea20ad79522ed53e2", 2).accessFunc(2, new Object[] { entityProperty }, this);
        }
        // Only the instant is stored, not the time zone, so a value read back is in the default
        // zone of the new DateTime.
        return entityProperty.getMillis();
    }
}
