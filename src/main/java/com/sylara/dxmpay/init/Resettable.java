package com.sylara.dxmpay.init;

import java.io.Serializable;

/**
 * A config module's data, cached by serialization, that can go back to its defaults.
 */
public interface Resettable extends Serializable {
    void reset();
}
