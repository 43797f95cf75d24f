package com.lantalio.atom.meglive.facelib.network.model;

import java.io.Serializable;
import java.util.List;

/**
 * Result of a liveness run as the page returns it: code, message, the server's data and the kept
 * face images.
 */
public class CheckFaceResult implements Serializable {
    private static final long serialVersionUID = 1L;
    public String returnCode;
    public String returnMessage;
    public ResultData data;
    public List<FaceImageData> faceData;

    public static class ResultData implements Serializable {
        private static final long serialVersionUID = 1L;
        public String token;
        public String result;
        public String score;
        public String ext;
    }
}
