package com.ctrip.testsdk.entity;

/**
 * A message received from the test platform: the "message" part of a frame.
 */
public class ReceiverEntity {
}
