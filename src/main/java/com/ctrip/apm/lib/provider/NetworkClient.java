package com.ctrip.apm.lib.provider;

public interface NetworkClient {
    /** Posts body to url; true when the server answered with success. */
    boolean request(String url, String contentType, byte[] body);
}
