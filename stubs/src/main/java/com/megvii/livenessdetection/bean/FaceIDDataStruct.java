// Stand-in for the Megvii liveness result bundle (native SDK): the signed delta and the named images.
package com.megvii.livenessdetection.bean;

import java.util.HashMap;
import java.util.Map;

public class FaceIDDataStruct {
    public String delta;
    public Map<String, byte[]> images = new HashMap<>();
}
