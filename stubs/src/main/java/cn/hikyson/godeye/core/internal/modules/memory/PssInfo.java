// Stand-in for the GodEye (AndroidGodEye) device-monitoring SDK, which is not served: called members only.
package cn.hikyson.godeye.core.internal.modules.memory;

import java.io.Serializable;

/** This process's proportional set size, in KB. */
public class PssInfo implements Serializable {
    public int totalPssKb;
    public int dalvikPssKb;
    public int nativePssKb;
    public int otherPssKb;
}
