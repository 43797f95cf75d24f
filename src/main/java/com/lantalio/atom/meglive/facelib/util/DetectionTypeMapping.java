/*
 * Lookup table, filled once when the class loads, that turns a detection type's ordinal into a
 * small fixed number so switch code does not depend on the library's enum order.
 */
package com.lantalio.atom.meglive.facelib.util;

import com.megvii.livenessdetection.Detector;

// Maps each Detector.DetectionType to its case index in switch statements over detection types.
final class DetectionTypeMapping {
    /**
     * Sized to the enum, so any type not assigned below keeps the default entry 0.
     */
    static final int[] CASE_INDEX_BY_ORDINAL = new int[Detector.DetectionType.values().length];

    static {
        // Each assignment is guarded separately so a constant missing from the linked Detector
        // class skips only its own entry instead of failing class setup.
        try {
            CASE_INDEX_BY_ORDINAL[Detector.DetectionType.POS_PITCH.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_INDEX_BY_ORDINAL[Detector.DetectionType.POS_YAW_LEFT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_INDEX_BY_ORDINAL[Detector.DetectionType.POS_YAW_RIGHT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_INDEX_BY_ORDINAL[Detector.DetectionType.POS_YAW.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_INDEX_BY_ORDINAL[Detector.DetectionType.MOUTH.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_INDEX_BY_ORDINAL[Detector.DetectionType.BLINK.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
    }
}
