package com.lantalio.atom.meglive.facelib.util;

import com.megvii.livenessdetection.Detector;

// Maps each Detector.DetectionType to its case index in switch statements over detection types.
final class DetectionTypeMapping {
    static final int[] $SwitchMap$com$megvii$livenessdetection$Detector$DetectionType = new int[Detector.DetectionType.values().length];

    static {
        try {
            $SwitchMap$com$megvii$livenessdetection$Detector$DetectionType[Detector.DetectionType.POS_PITCH.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$megvii$livenessdetection$Detector$DetectionType[Detector.DetectionType.POS_YAW_LEFT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$megvii$livenessdetection$Detector$DetectionType[Detector.DetectionType.POS_YAW_RIGHT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$megvii$livenessdetection$Detector$DetectionType[Detector.DetectionType.POS_YAW.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$megvii$livenessdetection$Detector$DetectionType[Detector.DetectionType.MOUTH.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$megvii$livenessdetection$Detector$DetectionType[Detector.DetectionType.BLINK.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
    }
}
