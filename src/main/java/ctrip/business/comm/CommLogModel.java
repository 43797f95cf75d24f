/*
 * Builds a record of one request or response payload for a Task and turns it into a JSONObject.
 * buildCommDataLogRequest and buildCommDataLogResponse decode the bean's head prefix, head and
 * body bytes with the bean's charset. They pass the three strings to buildDataLogForServer, which
 * uses the setters to stamp the task's token, business code and address, the current thread, the
 * calling method, the time and the client IDs. getJSONObject reads every value back through the
 * getters. Each method first asks ASMUtils for a dispatcher under its own index and, when one is
 * returned, routes the call there and skips its own body.
 */
package ctrip.business.comm;

import com.miderel.patchdispatcher.ASMUtils;
import com.miderel.patchdispatcher.IChangeDispatcher;

import ctrip.foundation.config.AppInfoConfig;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class CommLogModel {
    /**
     * Tag used for charset decoding failures logged through CommLogUtil.d, so those messages
     * appear only while CommLogUtil.isLogOpen() is true.
     */
    private static final String data_log_tag = "data_log";

    /**
     * Only the two client-ID fields start as empty strings; the rest stay null until a setter
     * runs, which decides which keys getJSONObject writes.
     */
    private String client_id = "";
    private String client_id_createByClient = "";
    /**
     * Boxed so that an instance without it set serializes with no key; buildDataLogForServer sets
     * it to 1.
     */
    private Integer platform_code;
    private String ip;
    private String port;
    private String token;
    private String service_code;
    private String thread_id;
    private String caller_info;
    /**
     * Holds 1 for a request record and 2 for a response record, as passed by the two public
     * builders.
     */
    private Integer log_type;
    /**
     * The head prefix, head and body hold the payload already decoded to text, not the raw bytes.
     */
    private String data_headPrefix;
    private String data_head;
    private String data_body;
    /**
     * buildDataLogForServer sets this to System.currentTimeMillis()/1000, and integer division
     * truncates, so 1999 ms becomes 1.
     */
    private long occur_time;// seconds

    /**
     * Every accessor follows one pattern: it looks up a dispatcher for its own index, odd for
     * getters and even for setters from 1 to 28. When one exists, the accessor passes the
     * arguments and this instance to accessFunc and returns or casts its result; otherwise it
     * reads or writes the field directly.
     */
    public Integer getPlatform_code() {

        if (ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 1) != null) {
            return (Integer) ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 1).accessFunc(1, new Object[0],
                    this);
        }

        return platform_code;
    }

    public void setPlatform_code(Integer platform_code) {
        if (ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 2) != null) {
            ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 2).accessFunc(2, new Object[] { platform_code },
                    this);
            return;
        }
        this.platform_code = platform_code;
    }

    public String getIp() {
        if (ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 3) != null) {
            return (String) ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 3).accessFunc(3, new Object[0],
                    this);
        }

        return ip;
    }

    public void setIp(String ip) {
        if (ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 4) != null) {
            ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 4).accessFunc(4, new Object[] { ip }, this);
            return;
        }
        this.ip = ip;
    }

    public String getPort() {
        if (ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 5) != null) {
            return (String) ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 5).accessFunc(5, new Object[0],
                    this);
        }

        return port;
    }

    public void setPort(String port) {
        if (ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 6) != null) {
            ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 6).accessFunc(6, new Object[] { port }, this);
            return;
        }
        this.port = port;
    }

    public String getToken() {
        if (ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 7) != null) {
            return (String) ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 7).accessFunc(7, new Object[0],
                    this);
        }

        return token;
    }

    public void setToken(String token) {
        if (ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 8) != null) {
            ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 8).accessFunc(8, new Object[] { token }, this);
            return;
        }
        this.token = token;
    }

    public String getService_code() {
        if (ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 9) != null) {
            return (String) ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 9).accessFunc(9, new Object[0],
                    this);
        }

        return service_code;
    }

    public void setService_code(String service_code) {
        if (ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 10) != null) {
            ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 10).accessFunc(10, new Object[] { service_code },
                    this);
            return;
        }
        this.service_code = service_code;
    }

    public String getThread_id() {
        if (ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 11) != null) {
            return (String) ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 11).accessFunc(11, new Object[0],
                    this);
        }

        return thread_id;
    }

    public void setThread_id(String thread_id) {
        if (ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 12) != null) {
            ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 12).accessFunc(12, new Object[] { thread_id },
                    this);
            return;
        }
        this.thread_id = thread_id;
    }

    public String getCaller_info() {
        if (ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 13) != null) {
            return (String) ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 13).accessFunc(13, new Object[0],
                    this);
        }

        return caller_info;
    }

    public void setCaller_info(String caller_info) {
        if (ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 14) != null) {
            ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 14).accessFunc(14, new Object[] { caller_info },
                    this);
            return;
        }
        this.caller_info = caller_info;
    }

    public Integer getLog_type() {
        if (ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 15) != null) {
            return (Integer) ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 15).accessFunc(15, new Object[0],
                    this);
        }

        return log_type;
    }

    public void setLog_type(Integer log_type) {
        if (ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 16) != null) {
            ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 16).accessFunc(16, new Object[] { log_type },
                    this);
            return;
        }
        this.log_type = log_type;
    }

    public String getData_headPrefix() {
        if (ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 17) != null) {
            return (String) ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 17).accessFunc(17, new Object[0],
                    this);
        }

        return data_headPrefix;
    }

    public void setData_headPrefix(String data_headPrefix) {
        if (ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 18) != null) {
            ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 18).accessFunc(18, new Object[] { data_headPrefix },
                    this);
            return;
        }
        this.data_headPrefix = data_headPrefix;
    }

    public String getData_head() {
        if (ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 19) != null) {
            return (String) ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 19).accessFunc(19, new Object[0],
                    this);
        }

        return data_head;
    }

    public void setData_head(String data_head) {
        if (ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 20) != null) {
            ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 20).accessFunc(20, new Object[] { data_head },
                    this);
            return;
        }
        this.data_head = data_head;
    }

    public String getData_body() {
        if (ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 21) != null) {
            return (String) ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 21).accessFunc(21, new Object[0],
                    this);
        }

        return data_body;
    }

    public void setData_body(String data_body) {
        if (ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 22) != null) {
            ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 22).accessFunc(22, new Object[] { data_body },
                    this);
            return;
        }
        this.data_body = data_body;
    }

    public long getOccur_time() {
        if (ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 23) != null) {
            // The dispatcher's result is cast to Long and unboxed, so for this getter it must
            // return a Long.
            return (Long) ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 23).accessFunc(23, new Object[0],
                    this);
        }

        return occur_time;
    }

    public void setOccur_time(long occur_time) {
        if (ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 24) != null) {
            ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 24)
                    .accessFunc(24, new Object[] { new Long(occur_time) }, this);
            return;
        }
        this.occur_time = occur_time;
    }

    public String getClient_id() {
        if (ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 25) != null) {
            return (String) ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 25).accessFunc(25, new Object[0],
                    this);
        }

        return client_id;
    }

    public void setClient_id(String client_id) {
        if (ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 26) != null) {
            ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 26).accessFunc(26, new Object[] { client_id },
                    this);
            return;
        }
        this.client_id = client_id;
    }

    public String getClient_id_createByClient() {
        if (ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 27) != null) {
            return (String) ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 27).accessFunc(27, new Object[0],
                    this);
        }

        return client_id_createByClient;
    }

    public void setClient_id_createByClient(String client_id_createByClient) {
        if (ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 28) != null) {
            ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 28).accessFunc(28, new Object[] { client_id_createByClient },
                    this);
            return;
        }
        this.client_id_createByClient = client_id_createByClient;
    }

    public JSONObject getJSONObject() {
        if (ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 29) != null) {
            return (JSONObject) ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 29).accessFunc(29, new Object[0],
                    this);
        }

        // Values are read through the getters, so a dispatcher on any getter also changes what
        // gets serialized. With org.json, putting a null value removes the key, so fields that are
        // still null are left out. On a fresh instance the client IDs are empty strings and
        // occur_time is a primitive, so those keys appear.
        JSONObject result = new JSONObject();
        try {
            result.put("client_id", getClient_id());
            result.put("client_id_createByClient", getClient_id_createByClient());
            result.put("platform_code", getPlatform_code());
            result.put("ip", getIp());
            result.put("port", getPort());
            result.put("token", getToken());
            result.put("service_code", getService_code());
            result.put("thread_id", getThread_id());
            result.put("caller_info", getCaller_info());
            result.put("log_type", getLog_type());
            result.put("data_headPrefix", getData_headPrefix());
            result.put("data_head", getData_head());
            result.put("data_body", getData_body());
            result.put("occur_time", getOccur_time());

        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Returning from finally hands back the object even after a JSONException, holding the
            // keys that were put before the failing one.
            return result;
        }
    }


    public static CommLogModel buildCommDataLogRequest(Task task, RequestDataBean requestDataBean) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 30);
        if (dispatcher != null)
            return (CommLogModel) ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 30).accessFunc(30,
                    new Object[] { task, requestDataBean }, null);
        // A null bean gives null, which CommLogUtil.writeCommLog logs as "{}".
        if (requestDataBean == null)
            return null;

        // The request bean's bytes and charset are read straight from its fields, while the
        // response builder below uses getters.
        byte[] body = requestDataBean.body;
        byte[] head = requestDataBean.head;
        byte[] headPrefix = requestDataBean.headPrefix;
        String charsetName = requestDataBean.charsetName;

        CommLogModel commLogModel = null;
        try {
            // All three arrays are decoded with the bean's single charset name. An unknown name
            // throws UnsupportedEncodingException at the first decode, which is logged under
            // data_log_tag and leaves the method returning null.
            String headPrefixString = new String(headPrefix, charsetName);
            String headString = new String(head, charsetName);
            String bodyString = new String(body, charsetName);

            // log type 1: request
            commLogModel = buildDataLogForServer(task, headPrefixString, headString, bodyString, 1);
        } catch (UnsupportedEncodingException e) {
            CommLogUtil.d(data_log_tag, "UnsupportedEncodingException:" + e);
        }
        return commLogModel;
    }

    public static CommLogModel buildCommDataLogResponse(Task task, ResponseDataBean responseDataBean) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 31);
        if (dispatcher != null)
            return (CommLogModel) ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 31).accessFunc(31,
                    new Object[] { task, responseDataBean }, null);
        if (responseDataBean == null)
            return null;

        // Apart from reading through getters and recording log type 2, this works like the request
        // builder, including returning null for a null bean or an unsupported charset.
        byte[] headPrefix = responseDataBean.getHeadPrefixData();
        byte[] head = responseDataBean.getHeadData();
        byte[] body = responseDataBean.getBodyData();
        String charsetName = responseDataBean.getCharsetName();

        CommLogModel commLogModel = null;
        try {
            String headPrefixString = new String(headPrefix, charsetName);
            String headString = new String(head, charsetName);
            String bodyString = new String(body, charsetName);

            // log type 2: response
            commLogModel = buildDataLogForServer(task, headPrefixString, headString, bodyString, 2);
        } catch (UnsupportedEncodingException e) {
            CommLogUtil.d(data_log_tag, "UnsupportedEncodingException:" + e);
        }
        return commLogModel;
    }

    /**
     * Copies logType into the record unchanged. It must be called directly by the method that
     * caller_info should name, because getCallerInfor walks up a fixed number of stack frames.
     */
    private static CommLogModel buildDataLogForServer(Task task, String headPrefix, String head, String body, int logType) {
        if (ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 32) != null) {
            return (CommLogModel) ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 32).accessFunc(32, new Object[] { task, headPrefix, head, body, new Integer(logType) }, null);
        }

        CommLogModel commLogModel = new CommLogModel();
        // The platform code is the constant 1 for every record built here.
        commLogModel.setPlatform_code(1);
        commLogModel.setToken(task.getToken());
        commLogModel.setService_code(task.getBusinessCode());
        // Records the id of the thread running the builder, which is the caller's thread, as a
        // decimal string.
        commLogModel.setThread_id(Thread.currentThread().getId() + "");//long
        // Depth 2 skips getCallerInfor at frame 0 and this method at frame 1. That leaves the
        // method that called buildDataLogForServer, normally buildCommDataLogRequest or
        // buildCommDataLogResponse.
        commLogModel.setCaller_info(getCallerInfor(2));
        commLogModel.setLog_type(logType);
        commLogModel.setData_headPrefix(headPrefix);
        commLogModel.setData_head(head);
        commLogModel.setData_body(body);
        commLogModel.setOccur_time(System.currentTimeMillis()/1000);
        // The IP and port come from the same task getters CommExpLogModel uses, so a task's data
        // records and exception line report the same address.
        commLogModel.setIp(task.getIpForLog());
        commLogModel.setPort(task.getPortString());
        commLogModel.setClient_id(AppInfoConfig.getClientId());


        // client_id_createByClient keeps its empty default when CommConfig has no client-ID
        // provider.
        if (CommConfig.getInstance().getClientIDProvider() != null) {
            commLogModel.setClient_id_createByClient(CommConfig.getInstance().getClientIDProvider().getClientIDCreateByClient());
        }


        return commLogModel;
    }

    /**
     * Returns "#" + class name + "." + method name + "()|:" + line number for the stack frame at
     * the given depth, counting this method as frame 0. An example is
     * "#ctrip.business.comm.CommLogModel.buildCommDataLogRequest()|:N". A trace with fewer than
     * depth + 1 frames throws ArrayIndexOutOfBoundsException.
     */
    private static String getCallerInfor(int depth) {
        if (ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 33) != null) {
            return (String) ASMUtils.getInterface("1cf4e7803e95ec4aea1bab58b2bc5eac", 33).accessFunc(33, new Object[] { new Integer(depth) }, null);
        }

        // The Throwable is created here, so frame 0 of its stack trace is this method itself.
        StackTraceElement element = new Throwable().fillInStackTrace().getStackTrace()[depth];
        String result = "#" + element.getClassName() + "." + element.getMethodName() + "()" + "|" + ":" + element.getLineNumber();

        return result;
    }

}
