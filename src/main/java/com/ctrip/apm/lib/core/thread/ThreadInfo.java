/*
 * Captures a point-in-time copy of a Java thread's identity, status and stack as public fields,
 * each marked @Expose so Gson includes them when it filters on that annotation. convert builds one
 * copy per non-null thread in a list, and toString prints every field for logs.
 */
package com.ctrip.apm.lib.core.thread;

import androidx.annotation.Keep;

import cn.hikyson.godeye.core.utils.StacktraceUtil;

import com.google.gson.annotations.Expose;
import com.miderel.patchdispatcher.ASMUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public class ThreadInfo implements Serializable {
    @Expose
    public long id;
    @Expose
    public String name;
    @Expose
    public String state;
    @Expose
    public boolean deamon;
    @Expose
    public int priority;
    @Expose
    public boolean isAlive;
    @Expose
    public boolean isInterrupted;
    @Expose
    public List<String> stackTraceElements;

    /**
     * Each value is read from the thread once, here, so later changes to the thread are not
     * reflected. state holds the enum name, for example RUNNABLE, and getStackTrace gives an empty
     * array for a thread that has not started or has ended.
     */
    public ThreadInfo(Thread thread) {

        this.id = thread.getId();
        this.name = thread.getName();
        this.state = String.valueOf(thread.getState());
        this.deamon = thread.isDaemon();
        this.priority = thread.getPriority();
        this.isAlive = thread.isAlive();
        this.isInterrupted = thread.isInterrupted();
        this.stackTraceElements = StacktraceUtil.getStack(thread.getStackTrace());

    }

    /**
     * Keeps input order and skips null entries, so three threads with one null yield two
     * ThreadInfo objects; a null list throws NullPointerException. When ASMUtils.getInterface
     * returns a handler, its accessFunc result is returned instead and the loop never runs.
     */
    public static List<ThreadInfo> convert(List<Thread> allThreads) {
        if (ASMUtils.getInterface("76125f46d074e0c6b1536badcf601be4", 1) != null)
            return (List<ThreadInfo>) ASMUtils.getInterface("76125f46d074e0c6b1536badcf601be4", 1).accessFunc(1, new Object[]{allThreads}, null);
        List<ThreadInfo> result = new ArrayList<>();
        for (Thread thread : allThreads) {
            if (thread == null) {
                continue;
            }
            ThreadInfo threadInfo = new ThreadInfo(thread);
            result.add(threadInfo);
        }
        return result;
    }

    @Override
    public String toString() {
        if (ASMUtils.getInterface("76125f46d074e0c6b1536badcf601be4", 2) != null)
            return (String) ASMUtils.getInterface("76125f46d074e0c6b1536badcf601be4", 2).accessFunc(2, new Object[0], this);
        return "ThreadInfo{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", state='" + state + '\'' +
                ", deamon=" + deamon +
                ", priority=" + priority +
                ", isAlive=" + isAlive +
                ", isInterrupted=" + isInterrupted +
                ", stackTraceElements=" + stackTraceElements +
                '}';
    }
}
