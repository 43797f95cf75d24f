package com.ctrip.ibu.localization.l10n.number.factory;

/**
 * A number builder that adds a unit of the given measurement type.
 */
public interface MeasurementContract<T extends MeasurementContract<T>> extends NumberContract<T> {

    T measurementType(String type);
}
