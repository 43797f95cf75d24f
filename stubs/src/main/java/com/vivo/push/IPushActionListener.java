/*
 * Stand-in for the Vivo push SDK (not served): the state of a push switch request (0 = success).
 */
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
