package com.ctrip.apm.lib.report.ctest;

/** One metric sample written, as a JSON line, to the CTest session result file. */
public class CTestPerformanceModel {
    public long time;
    public String type;
    public Object payload;

    public CTestPerformanceModel(long time, String type, Object payload) {
        this.time = time;
        this.type = type;
        this.payload = payload;
    }
}
