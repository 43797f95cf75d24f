package com.ctrip.apm.lib.report.block;

/** Body posted to the block collector: the gzipped, Base64-encoded block JSON. */
public class BlockPayload {
    public String payload;

    public BlockPayload(String payload) {
        this.payload = payload;
    }
}
