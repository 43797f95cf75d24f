package com.ctrip.ibu.localization.cfg;

/**
 * Shark server environment; the name is also the suffix of the per-environment database names.
 */
public enum SharkEnvType {
    PROD,
    FAT,
    UAT
}
