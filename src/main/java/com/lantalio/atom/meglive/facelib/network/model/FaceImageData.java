package com.lantalio.atom.meglive.facelib.network.model;

import java.io.Serializable;

/**
 * One face image kept after detection: its quality, the file holding it and the face rect.
 */
public class FaceImageData implements Serializable {
    private static final long serialVersionUID = 1L;
    public String quality;
    public String image;
    public String rect;
}
