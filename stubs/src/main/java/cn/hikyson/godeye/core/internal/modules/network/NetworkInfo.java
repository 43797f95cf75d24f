// Stand-in for the GodEye (AndroidGodEye) device-monitoring SDK, which is not served: called members only.
package cn.hikyson.godeye.core.internal.modules.network;

import java.io.Serializable;
import java.util.Map;

/** One finished request as the app reports it; T is the request/response content. */
public class NetworkInfo<T> implements Serializable {
    public String summary;
    public boolean isSuccessful;
    public String message;
    public Map<String, Object> extraInfo;
    public NetworkTime networkTime;
    public T networkContent;

    @Override
    public String toString() {
        return "NetworkInfo{summary='" + summary + "', isSuccessful=" + isSuccessful + ", message='" + message
                + "', networkTime=" + networkTime + ", extraInfo=" + extraInfo + ", networkContent=" + networkContent + '}';
    }
}
