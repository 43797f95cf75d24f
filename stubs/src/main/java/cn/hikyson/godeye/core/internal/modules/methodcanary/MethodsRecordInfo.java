// Stand-in for the GodEye (AndroidGodEye) device-monitoring SDK, which is not served: called members only.
package cn.hikyson.godeye.core.internal.modules.methodcanary;

import java.io.Serializable;
import java.util.List;
/** Methods recorded between start and end. */
public class MethodsRecordInfo implements Serializable {
    public long start;
    public long end;
    public List<String> methodInfos;
}
