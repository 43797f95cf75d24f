package ctrip.crn.instance;

/** What CRN tracks about one React instance: its id, the bundle in use and its error counts. */
public class CRNInstanceInfo {
    public String instanceID;
    public String businessURL;
    public String inUseProductName;
    public String inUseProductPkgId;
    public boolean isUnbundle;
    public int countJSFatalError;
    public int countNativeFatalError;
    public int countLogFatalError;
    public long commonInstanceLoadFinishTime;
    public long enterViewTime;
    public JSExecutorType executorType = JSExecutorType.JSC;
}
