/*
 * Collects one finished Task's timing, network state, address, outcome and retry history into
 * public string fields, then renders them as a pipe-delimited line. buildCommExpLog fills the
 * fields from the task, NetworkStateUtil, AppInfoConfig and CommConfig's client-ID provider, and
 * toString joins them in a fixed order. Both methods first ask ASMUtils for a dispatcher and, when
 * one is returned, return its result instead of running their own body.
 */
package ctrip.business.comm;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.util.NetworkStateUtil;

import java.util.List;

public class CommExpLogModel {

    /**
     * Every field starts as an empty string, so anything the builder leaves unset, such as expInfo
     * with no exception, renders as an empty segment rather than "null".
     */
    public String startDate = "";

    public String endDate = "";

    public String netType = "";

    public String hasNet = "";

    public String businessCode = "";

    public String messageNumber = "";

    public String sendertoken = "";

    public String ip = "";

    public String port = "";

    public String version = "";

    public String isCanceled = "";

    public String commResult = "";

    public String failType = "";

    public String expInfo = "";

    public String commVersion = "";

    public String reSendStr = "";

    public String clientid = "";

    public String clientToken = "";

    public String userid = "";

    public String toString() {

        if (ASMUtils.getInterface("fa89a09f8cd7ad92ac8e070213ae5f36", 1) != null) {
            return (String) ASMUtils.getInterface("fa89a09f8cd7ad92ac8e070213ae5f36", 1).accessFunc(1, new Object[0],
                    this);
        }

        // A literal "1" comes first, then the nineteen fields in declaration order, each followed
        // by "|". Readers that split by position depend on this order, so inserting or moving a
        // field shifts every later column.
        return "1" + "|" + startDate + "|" + endDate + "|" + netType +
                "|" + hasNet + "|" + businessCode + "|" + messageNumber +
                "|" + sendertoken + "|" + ip + "|" + port + "|" + version +
                "|" + isCanceled + "|" + commResult + "|" + failType +
                "|" + expInfo + "|" + commVersion + "|" + reSendStr + "|" + clientid +
                "|" + clientToken + "|" + userid + "|";
    }

    public static CommExpLogModel buildCommExpLog(Task task) {

        if (ASMUtils.getInterface("fa89a09f8cd7ad92ac8e070213ae5f36", 2) != null) {
            return (CommExpLogModel) ASMUtils.getInterface("fa89a09f8cd7ad92ac8e070213ae5f36", 2).accessFunc(2, new Object[] { task }, null);
        }

        CommExpLogModel result = new CommExpLogModel();
        result.startDate = task.getStartTime();
        result.endDate = task.getEndTime();
        result.netType = NetworkStateUtil.getNetworkTypeInfo();
        // Booleans are stored as "1" or "0", here and for isCanceled and commResult.
        result.hasNet = NetworkStateUtil.checkNetworkState() ? "1" : "0";
        result.businessCode = task.getBusinessCode();
        result.messageNumber = task.getSerialNumberString();
        result.sendertoken = task.getToken();
        result.ip = task.getIpForLog();
        result.port = task.getPortString();
        result.version = AppInfoConfig.getAppInnerVersionCode();
        result.isCanceled = task.isCanceled() ? "1" : "0";
        result.commResult = task.isSuccess() ? "1" : "0";
        result.failType = task.getFailTypeCode();

        Exception exception = task.getException();
        if (exception != null) {
            result.expInfo = exception.toString();
        }

        result.commVersion = "1";

        StringBuilder sb = new StringBuilder();
        List<Task.TaskExpTraceModel> taskTraceList = task.getTaskTraceList();
        // Each retry trace becomes "[port,failType];" and the last semicolon is removed below, so
        // traces (8080,2) and (80,0) give "[8080,2];[80,0]", and an empty list gives an empty
        // string.
        for (Task.TaskExpTraceModel exp : taskTraceList) {
            sb.append("[");
            sb.append(exp.portForLog);
            sb.append(",");
            sb.append(exp.failTypeCode);
            sb.append("]");
            sb.append(";");
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }

        result.reSendStr = sb.toString();
        result.clientid = AppInfoConfig.getClientId();
        
        // clientToken keeps its empty default when CommConfig has no client-ID provider.
        if (CommConfig.getInstance().getClientIDProvider() != null) {
            result.clientToken = CommConfig.getInstance().getClientIDProvider().getClientIDCreateByClient();
        }

        result.userid = AppInfoConfig.getUserId();

        return result;
    }
}
