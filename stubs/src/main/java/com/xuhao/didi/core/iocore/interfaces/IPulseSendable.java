/*
 * Stand-in for OkSocket (com.xuhao.didi, not served): the members the app calls. Frames are an
 * int32 big-endian length and the body.
 */
package com.xuhao.didi.core.iocore.interfaces;

public interface IPulseSendable extends ISendable {
}
