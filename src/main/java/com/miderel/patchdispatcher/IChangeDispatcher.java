package com.miderel.patchdispatcher;

/**
 * Implemented by a patch class: runs the patched body of method {@code methodIndex}.
 */
public interface IChangeDispatcher {
    Object accessFunc(int methodIndex, Object[] args, Object receiver);
}
