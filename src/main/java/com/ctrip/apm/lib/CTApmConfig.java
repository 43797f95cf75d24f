/*
 * Holds the APM settings handed to CTApm.init as plain public fields: mode, module config, logger,
 * tracer, event callbacks, report app id and a debug monitor port. The nested builder collects the
 * same fields through chained setters, and build copies them across one by one. copy makes a
 * second config from an existing one. Each method first checks ASMUtils.getInterface for a handler
 * and returns that handler's accessFunc result when one is present. The class is Serializable and
 * marked @Keep, so code shrinking keeps it and its members under their declared names.
 */
package com.ctrip.apm.lib;

import androidx.annotation.Keep;

import com.ctrip.apm.lib.config.ModuleConfig;
import com.ctrip.apm.lib.event.EventCallbacks;
import com.miderel.patchdispatcher.ASMUtils;

import io.reactivex.annotations.Nullable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public class CTApmConfig implements Serializable {

    public CTApmMode cTApmMode;
    public ModuleConfig apmModuleConfig;
    public Log4Apm.Logger logger;
    public Log4Apm.Tracer tracer;

    //是否禁止在callback列表里自动添加回调，根据cTApmMode
    public boolean disableAutoAddEventCallbacksByCTApmMode;
    /**
     * May be null here; copy turns a null list into an empty one, while build passes null through.
     */
    @Nullable
    public List<EventCallbacks> eventCallbacks;

    public String reportAppId;
    /**
     * A primitive, so an unset port is 0 rather than null.
     */
    public int debugMonitorPort;

    /**
     * Makes a shallow copy: mode, module config, logger and tracer are shared with from.
     * eventCallbacks gets a new ArrayList holding the same callback objects, so adding to or
     * removing from one list leaves the other as it was. On this path a null list becomes an empty
     * one, so the copy's list is not null. A null from throws NullPointerException on the first
     * field read.
     */
    public static CTApmConfig copy(CTApmConfig from) {
        if (ASMUtils.getInterface("3e7072d17146775b21433579b7016f90", 1) != null) {
            return (CTApmConfig) ASMUtils.getInterface("3e7072d17146775b21433579b7016f90", 1).accessFunc(1, new Object[]{from}, null);
        } else {
            CTApmConfig cTApmConfig = new CTApmConfig();
            cTApmConfig.cTApmMode = from.cTApmMode;
            cTApmConfig.apmModuleConfig = from.apmModuleConfig;
            cTApmConfig.logger = from.logger;
            cTApmConfig.tracer = from.tracer;
            cTApmConfig.disableAutoAddEventCallbacksByCTApmMode = from.disableAutoAddEventCallbacksByCTApmMode;
            if (from.eventCallbacks != null) {
                cTApmConfig.eventCallbacks = new ArrayList<>(from.eventCallbacks);
            } else {
                cTApmConfig.eventCallbacks = new ArrayList<>();
            }
            cTApmConfig.reportAppId = from.reportAppId;
            cTApmConfig.debugMonitorPort = from.debugMonitorPort;
            return cTApmConfig;
        }
    }

    /**
     * Has the same fields as CTApmConfig, and its constructor is private, so instances come from
     * aCTApmConfig. Fields left unset keep Java defaults: null, false or 0.
     */
    public static final class CTApmConfigBuilder {
        public CTApmMode cTApmMode;
        public ModuleConfig apmModuleConfig;
        public Log4Apm.Logger logger;
        public Log4Apm.Tracer tracer;
        public boolean disableAutoAddEventCallbacksByCTApmMode;
        public List<EventCallbacks> eventCallbacks;
        public String reportAppId;
        public int debugMonitorPort;

        private CTApmConfigBuilder() {
        }

        /**
         * On the plain path each call makes a new builder, so separate chains share no state.
         */
        public static CTApmConfigBuilder aCTApmConfig() {
            if (ASMUtils.getInterface("ca6df70525bd70b23448f374532917d2", 1) != null) {
                return (CTApmConfigBuilder) ASMUtils.getInterface("ca6df70525bd70b23448f374532917d2", 1).accessFunc(1, new Object[0], null);
            } else {
                return new CTApmConfigBuilder();
            }
        }

        /**
         * Each setter stores its argument and returns this so calls chain, for example
         * aCTApmConfig().logger(l).reportAppId(id).build().
         */
        public CTApmConfigBuilder cTApmMode(CTApmMode cTApmMode) {
            if (ASMUtils.getInterface("ca6df70525bd70b23448f374532917d2", 2) != null) {
                return (CTApmConfigBuilder) ASMUtils.getInterface("ca6df70525bd70b23448f374532917d2", 2).accessFunc(2, new Object[]{cTApmMode}, this);
            } else {
                this.cTApmMode = cTApmMode;
                return this;
            }
        }

        public CTApmConfigBuilder apmModuleConfig(ModuleConfig apmModuleConfig) {
            if (ASMUtils.getInterface("ca6df70525bd70b23448f374532917d2", 3) != null) {
                return (CTApmConfigBuilder) ASMUtils.getInterface("ca6df70525bd70b23448f374532917d2", 3).accessFunc(3, new Object[]{apmModuleConfig}, this);
            } else {
                this.apmModuleConfig = apmModuleConfig;
                return this;
            }
        }

        public CTApmConfigBuilder logger(Log4Apm.Logger logger) {
            if (ASMUtils.getInterface("ca6df70525bd70b23448f374532917d2", 4) != null) {
                return (CTApmConfigBuilder) ASMUtils.getInterface("ca6df70525bd70b23448f374532917d2", 4).accessFunc(4, new Object[]{logger}, this);
            } else {
                this.logger = logger;
                return this;
            }
        }

        public CTApmConfigBuilder tracer(Log4Apm.Tracer tracer) {
            if (ASMUtils.getInterface("ca6df70525bd70b23448f374532917d2", 5) != null) {
                return (CTApmConfigBuilder) ASMUtils.getInterface("ca6df70525bd70b23448f374532917d2", 5).accessFunc(5, new Object[]{tracer}, this);
            } else {
                this.tracer = tracer;
                return this;
            }
        }

        public CTApmConfigBuilder disableAutoAddEventCallbacksByCTApmMode(boolean disableAutoAddEventCallbacksByCTApmMode) {
            if (ASMUtils.getInterface("ca6df70525bd70b23448f374532917d2", 6) != null) {
                // For the handler, the boolean travels as a Byte, 1 for true and 0 for false,
                // because accessFunc takes an Object array.
                return (CTApmConfigBuilder) ASMUtils.getInterface("ca6df70525bd70b23448f374532917d2", 6).accessFunc(6, new Object[]{new Byte(disableAutoAddEventCallbacksByCTApmMode ? (byte) 1 : (byte) 0)}, this);
            } else {
                this.disableAutoAddEventCallbacksByCTApmMode = disableAutoAddEventCallbacksByCTApmMode;
                return this;
            }
        }

        /**
         * The list is kept by reference and build passes that same reference on, so later changes
         * to the caller's list show in the built config.
         */
        public CTApmConfigBuilder eventCallbacks(List<EventCallbacks> eventCallbacks) {
            if (ASMUtils.getInterface("ca6df70525bd70b23448f374532917d2", 7) != null) {
                return (CTApmConfigBuilder) ASMUtils.getInterface("ca6df70525bd70b23448f374532917d2", 7).accessFunc(7, new Object[]{eventCallbacks}, this);
            } else {
                this.eventCallbacks = eventCallbacks;
                return this;
            }
        }

        public CTApmConfigBuilder reportAppId(String reportAppId) {
            if (ASMUtils.getInterface("ca6df70525bd70b23448f374532917d2", 8) != null) {
                return (CTApmConfigBuilder) ASMUtils.getInterface("ca6df70525bd70b23448f374532917d2", 8).accessFunc(8, new Object[]{reportAppId}, this);
            } else {
                this.reportAppId = reportAppId;
                return this;
            }
        }

        public CTApmConfigBuilder debugMonitorPort(int debugMonitorPort) {
            if (ASMUtils.getInterface("ca6df70525bd70b23448f374532917d2", 9) != null) {
                // The int is boxed as an Integer to fit the handler's Object array.
                return (CTApmConfigBuilder) ASMUtils.getInterface("ca6df70525bd70b23448f374532917d2", 9).accessFunc(9, new Object[]{new Integer(debugMonitorPort)}, this);
            } else {
                this.debugMonitorPort = debugMonitorPort;
                return this;
            }
        }

        /**
         * Unlike copy, build keeps a null eventCallbacks as null and checks nothing. A builder
         * with nothing set yields a config whose fields are all null, false or 0.
         */
        public CTApmConfig build() {
            if (ASMUtils.getInterface("ca6df70525bd70b23448f374532917d2", 10) != null) {
                return (CTApmConfig) ASMUtils.getInterface("ca6df70525bd70b23448f374532917d2", 10).accessFunc(10, new Object[0], this);
            } else {
                CTApmConfig cTApmConfig = new CTApmConfig();
                cTApmConfig.logger = this.logger;
                cTApmConfig.disableAutoAddEventCallbacksByCTApmMode = this.disableAutoAddEventCallbacksByCTApmMode;
                cTApmConfig.reportAppId = this.reportAppId;
                cTApmConfig.debugMonitorPort = this.debugMonitorPort;
                cTApmConfig.tracer = this.tracer;
                cTApmConfig.eventCallbacks = this.eventCallbacks;
                cTApmConfig.cTApmMode = this.cTApmMode;
                cTApmConfig.apmModuleConfig = this.apmModuleConfig;
                return cTApmConfig;
            }
        }
    }


}
