package com.ctrip.fx.ubt.missile.client;

import java.util.Map;

/**
 * Hook around an instrumented method: before gets the receiver and arguments and returns a
 * context, after gets that context, the receiver, the result and the arguments.
 */
public interface MethodWrapper {
    Map<String, Object> before(Object target, Object... args);

    void after(Map<String, Object> context, Object target, Object result, Object... args);
}
