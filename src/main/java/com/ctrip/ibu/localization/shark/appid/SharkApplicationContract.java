package com.ctrip.ibu.localization.shark.appid;

/**
 * A component that looks its texts up under a Shark application id of its own.
 */
public interface SharkApplicationContract {

    void setSharkApplicationId(String sharkApplicationId);

    String getSharkApplicationId();

    /**
     * True when the id came from the sharkApplicationId XML attribute.
     */
    boolean sharkApplicationIdAttrEnable();

    String defaultSharkApplicationId();
}
