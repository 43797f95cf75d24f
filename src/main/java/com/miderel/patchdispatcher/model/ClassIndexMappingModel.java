package com.miderel.patchdispatcher.model;

/**
 * Class name to the class key that its instrumented methods pass to ASMUtils.getInterface.
 */
public class ClassIndexMappingModel {
    public String className = "";
    public String classIndex = "";

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getClassIndex() {
        return classIndex;
    }

    public void setClassIndex(String classIndex) {
        this.classIndex = classIndex;
    }
}
