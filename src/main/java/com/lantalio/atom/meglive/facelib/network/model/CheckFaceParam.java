package com.lantalio.atom.meglive.facelib.network.model;

import java.io.Serializable;

/**
 * Body of the checkFace request.
 */
public class CheckFaceParam implements Serializable {
    private static final long serialVersionUID = 1L;
    public String token;
    public String delta;
    public String images;
    public String actions;
    public String ext;
    public String checkType;
    public String errCode;
}
