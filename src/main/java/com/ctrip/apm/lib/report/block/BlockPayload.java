package com.ctrip.apm.lib.report.block;

import com.google.gson.annotations.Expose;

/** Body posted to the block collector: the gzipped, Base64-encoded block JSON. */
public class BlockPayload {
    @Expose
    public String payload;

    public BlockPayload(String payload) {
        this.payload = payload;
    }
}
