/*
 * Pairs a method name with an integer index; equals and hashCode use only the index, so entries
 * with different names but the same index count as duplicates in sets and map keys.
 */
package com.miderel.patchdispatcher.model;

/**
 * Method索引映射信息
 */
public class MethodIndexMappingModel {
    /**
     * Defaults to an empty string, so the no-argument constructor never leaves it null.
     */
    public String MethodName = "";
    public int index;

    public MethodIndexMappingModel() {
    }

    public MethodIndexMappingModel(String name, int index) {
        this.MethodName = name;
        this.index = index;
    }

    public String getMethodName() {
        return MethodName;
    }

    public void setMethodName(String methodName) {
        this.MethodName = methodName;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof MethodIndexMappingModel) {
            return this.getIndex() == ((MethodIndexMappingModel) o).getIndex();
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return index;
    }
}
