/*
 * Defines the upload message as Wire protobuf types: a Package holds a repeated list of SubPack
 * parts under tag 1, and each SubPack bundles one Common block with eight repeated record lists
 * under tags 2 through 9. Each message is built through its nested Builder, whose fluent setters
 * fill public fields and whose build() passes them to a private constructor that calls the public
 * one and then records the builder. Every equals, hashCode, setter and build first asks
 * ASMUtils.getInterface for a handler keyed by a fixed string and a per-method index, and returns
 * that handler's accessFunc result when one exists. Hash codes are cached in the inherited
 * hashCode field after the first computation.
 */
package com.ctrip.ubt.protobuf;

import com.miderel.patchdispatcher.ASMUtils;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * web上传数据格式
 */
public final class Package extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * Empty-list default for the repeated part field.
     */
    public static final List<SubPack> DEFAULT_PART = Collections.emptyList();

    /**
     * One part of the upload: a Common block plus repeated record lists; tags 4 and 9 both carry
     * UserTrace records, kept apart as the trace and privateTrace fields.
     */
    public static final class SubPack extends Message {

      private static final long serialVersionUID = 0L;

      /**
       * Empty-list defaults, one per repeated field; DEFAULT_TRACE and DEFAULT_PRIVATETRACE share
       * the UserTrace element type.
       */
      public static final List<PageView> DEFAULT_PV = Collections.emptyList();
      public static final List<Monitor> DEFAULT_MONITOR = Collections.emptyList();
      public static final List<UserTrace> DEFAULT_TRACE = Collections.emptyList();
      public static final List<UserMetric> DEFAULT_METRIC = Collections.emptyList();
      public static final List<UserAction> DEFAULT_ACTION = Collections.emptyList();
      public static final List<Hybrid> DEFAULT_HYBRID = Collections.emptyList();
      public static final List<Malfunction> DEFAULT_MALFUNCTION = Collections.emptyList();
      public static final List<UserTrace> DEFAULT_PRIVATETRACE = Collections.emptyList();

      /**
       * 公共基础信息
       */
      @ProtoField(tag = 1)
      public final Common common;

      /**
       * PageView 页面切换信息
       */
      @ProtoField(tag = 2, label = Message.Label.REPEATED, messageType = PageView.class)
      public final List<PageView> pv;

      /**
       * Monitor 性能监控数据
       */
      @ProtoField(tag = 3, label = Message.Label.REPEATED, messageType = Monitor.class)
      public final List<Monitor> monitor;

      /**
       * 用户日志（可见埋点、后台埋点、打点）
       */
      @ProtoField(tag = 4, label = Message.Label.REPEATED, messageType = UserTrace.class)
      public final List<UserTrace> trace;

      /**
       * 用户指标数据（百分比、计数、摇一摇、网络速度、网络类型、位置信息）
       */
      @ProtoField(tag = 5, label = Message.Label.REPEATED, messageType = UserMetric.class)
      public final List<UserMetric> metric;

      /**
       * 用户动作（滑动、点击、键盘输入、翻页）
       */
      @ProtoField(tag = 6, label = Message.Label.REPEATED, messageType = UserAction.class)
      public final List<UserAction> action;

      /**
       * Hybrid 日志 跳转信息
       */
      @ProtoField(tag = 7, label = Message.Label.REPEATED, messageType = Hybrid.class)
      public final List<Hybrid> hybrid;

      /**
       * Malfunction 功能故障
       */
      @ProtoField(tag = 8, label = Message.Label.REPEATED, messageType = Malfunction.class)
      public final List<Malfunction> malfunction;

      /**
       * 用户日志（私有）
       */
      @ProtoField(tag = 9, label = Message.Label.REPEATED, messageType = UserTrace.class)
      public final List<UserTrace> privateTrace;

      /**
       * common is stored as passed, while each list goes through the inherited immutableCopyOf
       * helper and the field holds that helper's result.
       */
      public SubPack(Common common, List<PageView> pv, List<Monitor> monitor, List<UserTrace> trace, List<UserMetric> metric, List<UserAction> action, List<Hybrid> hybrid, List<Malfunction> malfunction, List<UserTrace> privateTrace) {
        this.common = common;
        this.pv = immutableCopyOf(pv);
        this.monitor = immutableCopyOf(monitor);
        this.trace = immutableCopyOf(trace);
        this.metric = immutableCopyOf(metric);
        this.action = immutableCopyOf(action);
        this.hybrid = immutableCopyOf(hybrid);
        this.malfunction = immutableCopyOf(malfunction);
        this.privateTrace = immutableCopyOf(privateTrace);
      }

      /**
       * Builder path: this(...) must be the first statement, so setBuilder on the inherited
       * Message can only run after all fields are assigned.
       */
      private SubPack(Builder builder) {
        this(builder.common, builder.pv, builder.monitor, builder.trace, builder.metric, builder.action, builder.hybrid, builder.malfunction, builder.privateTrace);
        setBuilder(builder);
      }

      @Override
      public boolean equals(Object other) {
        // If ASMUtils.getInterface returns a handler for this key and index 1, its accessFunc
        // receives the other object and this, and its result, cast to boolean, is returned instead
        // of the comparison below.
        if (ASMUtils.getInterface("bf3d074fc462b87ff4cb756dbcb45839",1)!=null){
          return (boolean)ASMUtils.getInterface("bf3d074fc462b87ff4cb756dbcb45839",1).accessFunc(1,new Object[]{other},this);
        }
        // Identity short-cut, then a type check that rejects null and any non-SubPack; the fields
        // are then compared pairwise with the inherited equals helper, stopping at the first
        // mismatch.
        if (other == this) return true;
        if (!(other instanceof SubPack)) return false;
        SubPack o = (SubPack) other;
        return equals(common, o.common)
            && equals(pv, o.pv)
            && equals(monitor, o.monitor)
            && equals(trace, o.trace)
            && equals(metric, o.metric)
            && equals(action, o.action)
            && equals(hybrid, o.hybrid)
            && equals(malfunction, o.malfunction)
            && equals(privateTrace, o.privateTrace);
      }

      @Override
      public int hashCode() {
        // Same dispatch as in equals, with index 2 and no arguments.
        if (ASMUtils.getInterface("bf3d074fc462b87ff4cb756dbcb45839",2)!=null){
          return (int)ASMUtils.getInterface("bf3d074fc462b87ff4cb756dbcb45839",2).accessFunc(2,new Object[0],this);
        }
        // A cached nonzero value is returned as is; zero means not yet computed, so an instance
        // whose hash really comes out as zero recomputes it on every call.
        int result = hashCode;
        if (result != 0) return result;
        // Combines fields in declaration order with multiplier 37; a null common adds 0 but a null
        // list adds 1. With every field null the steps run 0, 1, 38, 1407 and so on, and int
        // overflow simply wraps.
        result = common != null ? common.hashCode() : 0;
        result = result * 37 + (pv != null ? pv.hashCode() : 1);
        result = result * 37 + (monitor != null ? monitor.hashCode() : 1);
        result = result * 37 + (trace != null ? trace.hashCode() : 1);
        result = result * 37 + (metric != null ? metric.hashCode() : 1);
        result = result * 37 + (action != null ? action.hashCode() : 1);
        result = result * 37 + (hybrid != null ? hybrid.hashCode() : 1);
        result = result * 37 + (malfunction != null ? malfunction.hashCode() : 1);
        result = result * 37 + (privateTrace != null ? privateTrace.hashCode() : 1);
        // Stores the result in the inherited hashCode field for later calls.
        hashCode = result;
        return result;
      }

      /**
       * Mutable holder for SubPack fields; the fields are public, so direct assignment bypasses
       * the checkForNulls step in the list setters.
       */
      public static final class Builder extends Message.Builder<SubPack> {

        public Common common;
        public List<PageView> pv;
        public List<Monitor> monitor;
        public List<UserTrace> trace;
        public List<UserMetric> metric;
        public List<UserAction> action;
        public List<Hybrid> hybrid;
        public List<Malfunction> malfunction;
        public List<UserTrace> privateTrace;

        public Builder() {
        }

        /**
         * super(message) runs first; a null message leaves every field null, otherwise common is
         * taken by reference and each list is passed through copyOf rather than assigned directly.
         */
        public Builder(SubPack message) {
          super(message);
          if (message == null) return;
          this.common = message.common;
          this.pv = copyOf(message.pv);
          this.monitor = copyOf(message.monitor);
          this.trace = copyOf(message.trace);
          this.metric = copyOf(message.metric);
          this.action = copyOf(message.action);
          this.hybrid = copyOf(message.hybrid);
          this.malfunction = copyOf(message.malfunction);
          this.privateTrace = copyOf(message.privateTrace);
        }

        /**
         * Each setter first offers the call to the handler for this key with its own index, 1
         * through 9 in field order, returning whatever Builder it yields; otherwise it assigns and
         * returns this for chaining.
         */
        public Builder common(Common common) {
          if (ASMUtils.getInterface("4e397f5d4d567484e04105e3ddfe17ce",1)!=null){
            return (Builder)ASMUtils.getInterface("4e397f5d4d567484e04105e3ddfe17ce",1).accessFunc(1,new Object[]{common},this);
          }
          this.common = common;
          return this;
        }

        public Builder pv(List<PageView> pv) {
          if (ASMUtils.getInterface("4e397f5d4d567484e04105e3ddfe17ce",2)!=null){
            return (Builder)ASMUtils.getInterface("4e397f5d4d567484e04105e3ddfe17ce",2).accessFunc(2,new Object[]{pv},this);
          }
          // List setters pass the argument through checkForNulls before storing it, while common
          // is stored as given.
          this.pv = checkForNulls(pv);
          return this;
        }

        public Builder monitor(List<Monitor> monitor) {
          if (ASMUtils.getInterface("4e397f5d4d567484e04105e3ddfe17ce",3)!=null){
            return (Builder)ASMUtils.getInterface("4e397f5d4d567484e04105e3ddfe17ce",3).accessFunc(3,new Object[]{monitor},this);
          }
          this.monitor = checkForNulls(monitor);
          return this;
        }

        public Builder trace(List<UserTrace> trace) {
          if (ASMUtils.getInterface("4e397f5d4d567484e04105e3ddfe17ce",4)!=null){
            return (Builder)ASMUtils.getInterface("4e397f5d4d567484e04105e3ddfe17ce",4).accessFunc(4,new Object[]{trace},this);
          }
          this.trace = checkForNulls(trace);
          return this;
        }

        public Builder metric(List<UserMetric> metric) {
          if (ASMUtils.getInterface("4e397f5d4d567484e04105e3ddfe17ce",5)!=null){
            return (Builder)ASMUtils.getInterface("4e397f5d4d567484e04105e3ddfe17ce",5).accessFunc(5,new Object[]{metric},this);
          }
          this.metric = checkForNulls(metric);
          return this;
        }

        public Builder action(List<UserAction> action) {
          if (ASMUtils.getInterface("4e397f5d4d567484e04105e3ddfe17ce",6)!=null){
            return (Builder)ASMUtils.getInterface("4e397f5d4d567484e04105e3ddfe17ce",6).accessFunc(6,new Object[]{action},this);
          }
          this.action = checkForNulls(action);
          return this;
        }

        public Builder hybrid(List<Hybrid> hybrid) {
          if (ASMUtils.getInterface("4e397f5d4d567484e04105e3ddfe17ce",7)!=null){
            return (Builder)ASMUtils.getInterface("4e397f5d4d567484e04105e3ddfe17ce",7).accessFunc(7,new Object[]{hybrid},this);
          }
          this.hybrid = checkForNulls(hybrid);
          return this;
        }

        public Builder malfunction(List<Malfunction> malfunction) {
          if (ASMUtils.getInterface("4e397f5d4d567484e04105e3ddfe17ce",8)!=null){
            return (Builder)ASMUtils.getInterface("4e397f5d4d567484e04105e3ddfe17ce",8).accessFunc(8,new Object[]{malfunction},this);
          }
          this.malfunction = checkForNulls(malfunction);
          return this;
        }

        public Builder privateTrace(List<UserTrace> privateTrace) {
          if (ASMUtils.getInterface("4e397f5d4d567484e04105e3ddfe17ce",9)!=null){
            return (Builder)ASMUtils.getInterface("4e397f5d4d567484e04105e3ddfe17ce",9).accessFunc(9,new Object[]{privateTrace},this);
          }
          this.privateTrace = checkForNulls(privateTrace);
          return this;
        }

        @Override
        public SubPack build() {
          // Index 10 is the build hook; without a handler the private constructor builds from the
          // builder's current fields.
          if (ASMUtils.getInterface("4e397f5d4d567484e04105e3ddfe17ce",10)!=null){
            return (SubPack)ASMUtils.getInterface("4e397f5d4d567484e04105e3ddfe17ce",10).accessFunc(10,new Object[0],this);
          }
          return new SubPack(this);
        }
      }
    }

    /**
     * Builder for the outer Package with the single part list; its copy constructor and setter
     * follow the SubPack.Builder pattern, with handler index 1 for part and 2 for build under
     * their own key.
     */
    public static final class Builder extends Message.Builder<Package> {

      public List<SubPack> part;

      public Builder() {
      }

      public Builder(Package message) {
        super(message);
        if (message == null) return;
        this.part = copyOf(message.part);
      }

      public Builder part(List<SubPack> part) {
        if (ASMUtils.getInterface("18489e7a60d7bac5efb3f4976653e5a7",1)!=null){
          return (Builder)ASMUtils.getInterface("18489e7a60d7bac5efb3f4976653e5a7",1).accessFunc(1,new Object[]{part},this);
        }
        this.part = checkForNulls(part);
        return this;
      }

      @Override
      public Package build() {
        if (ASMUtils.getInterface("18489e7a60d7bac5efb3f4976653e5a7",2)!=null){
          return (Package)ASMUtils.getInterface("18489e7a60d7bac5efb3f4976653e5a7",2).accessFunc(2,new Object[0],this);
        }
        return new Package(this);
      }
    }

    /**
     * web上传数据格式
     */
    @ProtoField(tag = 1, label = Message.Label.REPEATED, messageType = SubPack.class)
    public final List<SubPack> part;

    /**
     * part goes through immutableCopyOf; the private builder constructor below delegates here and
     * then records the builder with setBuilder.
     */
    public Package(List<SubPack> part) {
      this.part = immutableCopyOf(part);
    }

    private Package(Builder builder) {
      this(builder.part);
      setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
      // Handler indices 1 and 2 under this class's key cover equals and hashCode, the same scheme
      // as in SubPack.
      if (ASMUtils.getInterface("a8fb3364822d9e0ed3b9ccd881a0e544",1)!=null){
        return (boolean)ASMUtils.getInterface("a8fb3364822d9e0ed3b9ccd881a0e544",1).accessFunc(1,new Object[]{other},this);
      }
      if (other == this) return true;
      if (!(other instanceof Package)) return false;
      Package o = (Package) other;
      // Only part decides equality, compared through the inherited equals helper.
      return equals(part, o.part);
    }

    @Override
    public int hashCode() {
      if (ASMUtils.getInterface("a8fb3364822d9e0ed3b9ccd881a0e544",2)!=null){
        return (int)ASMUtils.getInterface("a8fb3364822d9e0ed3b9ccd881a0e544",2).accessFunc(2,new Object[0],this);
      }
      int result = hashCode;
      if (result != 0) return result;
      // A null part contributes 1, and by the List.hashCode contract an empty list also hashes to
      // 1, so a null and an empty part get the same hash.
      result = part != null ? part.hashCode() : 1;
      hashCode = result;
      return result;
    }
  }
