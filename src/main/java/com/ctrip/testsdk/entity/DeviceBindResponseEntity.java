package com.ctrip.testsdk.entity;

/**
 * The platform's answer to a device bind: the id it gave this device.
 */
public class DeviceBindResponseEntity extends ReceiverEntity {
    public boolean success;
    public long deviceId;
}
