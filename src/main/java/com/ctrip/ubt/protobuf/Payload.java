/*
 * Defines a protobuf message that carries one event segment. It holds a PayloadMeta block and ten
 * event fields marked ONE_OF, of which the Builder setters keep at most one set. Callers fill a
 * Builder. build() passes it to a private constructor, which forwards the fields to the public
 * constructor and then calls setBuilder. equals and hashCode compare or hash every field, and
 * hashCode caches its result in the inherited hashCode field. Each public method first asks
 * ASMUtils.getInterface for an object under this class's key and the method's index; if one is
 * returned, its accessFunc result replaces the method body.
 */
package com.ctrip.ubt.protobuf;

import com.miderel.patchdispatcher.ASMUtils;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * Packs one event segment: a shared meta block plus exactly one of the event fields.
 */
public final class Payload extends Message {

  /**
   * Fixed at 0L, so the serialized form is tied only to the field layout below.
   */
  private static final long serialVersionUID = 0L;

  /**
   * Tag 1 sits outside the ONE_OF group, so Builder.payload_meta never clears an event field and
   * the event setters never clear this one.
   */
  @ProtoField(tag = 1)
  public final PayloadMeta payload_meta;// meta

  /**
   * Tags 2 to 10 form the ONE_OF group; the tag numbers, not the Java names, are what go on the
   * wire.
   */
  @ProtoField(tag = 2, label = Message.Label.ONE_OF)
  public final PageView pv; // PageView

  @ProtoField(tag = 3, label = Message.Label.ONE_OF)
  public final Monitor monitor; // Monitor

  @ProtoField(tag = 4, label = Message.Label.ONE_OF)
  public final UserTrace trace; // Trace

  @ProtoField(tag = 5, label = Message.Label.ONE_OF)
  public final UserMetric metric; // Metric

  @ProtoField(tag = 6, label = Message.Label.ONE_OF)
  public final UserAction action; // Action

  @ProtoField(tag = 7, label = Message.Label.ONE_OF)
  public final Hybrid hybrid; // Hybrid

  @ProtoField(tag = 8, label = Message.Label.ONE_OF)
  public final Malfunction malfunction; // Malfunction

  /**
   * Same UserTrace type as trace, but under tag 9, so a decoder tells the two apart only by tag.
   */
  @ProtoField(tag = 9, label = Message.Label.ONE_OF)
  public final UserTrace privateTrace;

  @ProtoField(tag = 10, label = Message.Label.ONE_OF)
  public final Exposure exposure; // exposure

  /**
   * Stores all ten values exactly as given, with no ONE_OF check, so a caller can build a Payload
   * with several event fields set; only the Builder setters keep them exclusive.
   */
  public Payload(PayloadMeta payload_meta, PageView pv, Monitor monitor, UserTrace trace, UserMetric metric, UserAction action, Hybrid hybrid, Malfunction malfunction, UserTrace privateTrace, Exposure exposure) {
    this.payload_meta = payload_meta;
    this.pv = pv;
    this.monitor = monitor;
    this.trace = trace;
    this.metric = metric;
    this.action = action;
    this.hybrid = hybrid;
    this.malfunction = malfunction;
    this.privateTrace = privateTrace;
    this.exposure = exposure;
  }

  private Payload(Builder builder) {
    this(builder.payload_meta, builder.pv, builder.monitor, builder.trace, builder.metric, builder.action, builder.hybrid, builder.malfunction, builder.privateTrace, builder.exposure);
    // Runs after this(...) because Java requires the delegating constructor call first, so the
    // builder reaches the Message base only once every field is assigned.
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    // Index 1 selects equals under this key; the hook gets the argument array and this, and its
    // Boolean result is returned unboxed.
    if (ASMUtils.getInterface("3377e52a5b0e1a229fd95b8c31c84726", 1) != null) {
      return (Boolean) ASMUtils.getInterface("3377e52a5b0e1a229fd95b8c31c84726", 1).accessFunc(1, new Object[]{other}, this);
    }
    // Same-instance check skips the field-by-field walk.
    if (other == this) return true;
    if (!(other instanceof Payload)) return false;
    Payload o = (Payload) other;
    // Compares all ten fields through the inherited two-argument equals, so two payloads with the
    // same event in different ONE_OF slots (trace versus privateTrace) are not equal.
    return equals(payload_meta, o.payload_meta)
      && equals(pv, o.pv)
      && equals(monitor, o.monitor)
      && equals(trace, o.trace)
      && equals(metric, o.metric)
      && equals(action, o.action)
      && equals(hybrid, o.hybrid)
      && equals(malfunction, o.malfunction)
      && equals(privateTrace, o.privateTrace)
      && equals(exposure, o.exposure);
  }

  @Override
  public int hashCode() {
    // Index 2 selects hashCode under this key, called with an empty argument array.
    if (ASMUtils.getInterface("3377e52a5b0e1a229fd95b8c31c84726", 2) != null) {
      return (Integer) ASMUtils.getInterface("3377e52a5b0e1a229fd95b8c31c84726", 2).accessFunc(2, new Object[0], this);
    }
    // The inherited hashCode field acts as a cache, and 0 means not yet computed. A payload whose
    // fields are all null hashes to 0 and is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = payload_meta != null ? payload_meta.hashCode() : 0;
      // Each step multiplies by 37 and adds the next field's hash, so field order changes the
      // result. With only pv set to an object hashing to 5, the result is 0*37+5=5, then 5*37^8
      // after the remaining eight null fields.
      result = result * 37 + (pv != null ? pv.hashCode() : 0);
      result = result * 37 + (monitor != null ? monitor.hashCode() : 0);
      result = result * 37 + (trace != null ? trace.hashCode() : 0);
      result = result * 37 + (metric != null ? metric.hashCode() : 0);
      result = result * 37 + (action != null ? action.hashCode() : 0);
      result = result * 37 + (hybrid != null ? hybrid.hashCode() : 0);
      result = result * 37 + (malfunction != null ? malfunction.hashCode() : 0);
      result = result * 37 + (privateTrace != null ? privateTrace.hashCode() : 0);
      result = result * 37 + (exposure != null ? exposure.hashCode() : 0);
      // Written only after the full loop, so a reader in another thread sees either 0 or the final
      // value.
      hashCode = result;
    }
    return result;
  }

  /**
   * Shared meta block for the segment: three string ids, two repeated MapFieldEntry lists and a
   * repeated list of routing keys.
   */
  public static final class PayloadMeta extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * Defaults for unset fields; the list defaults are immutable empty lists.
     */
    public static final String DEFAULT_APPID = "";
    public static final String DEFAULT_VID = "";
    public static final String DEFAULT_CID = "";
    public static final List<MapFieldEntry> DEFAULT_AGENT = Collections.emptyList();
    public static final List<MapFieldEntry> DEFAULT_CUSTVARS = Collections.emptyList();
    public static final List<String> DEFAULT_ROUTING_KEYS = Collections.emptyList();

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String appid;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String vid;

    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String cid;

    @ProtoField(tag = 4, label = Message.Label.REPEATED, messageType = MapFieldEntry.class)
    public final List<MapFieldEntry> agent;

    @ProtoField(tag = 5, label = Message.Label.REPEATED, messageType = MapFieldEntry.class)
    public final List<MapFieldEntry> custvars;

    @ProtoField(tag = 6, label = Message.Label.REPEATED, type = Message.Datatype.STRING)
    public final List<String> routing_keys;

    public PayloadMeta(String appid, String vid, String cid, List<MapFieldEntry> agent, List<MapFieldEntry> custvars, List<String> routing_keys) {
      this.appid = appid;
      this.vid = vid;
      this.cid = cid;
      // Lists pass through immutableCopyOf before being stored, so the message does not hold the
      // caller's list object directly.
      this.agent = immutableCopyOf(agent);
      this.custvars = immutableCopyOf(custvars);
      this.routing_keys = immutableCopyOf(routing_keys);
    }

    /**
     * Follows the same order as the outer class: fields first, then setBuilder.
     */
    private PayloadMeta(Builder builder) {
      this(builder.appid, builder.vid, builder.cid, builder.agent, builder.custvars, builder.routing_keys);
      setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
      // Key and index work as in the outer equals but under this class's own key.
      if (ASMUtils.getInterface("b9e14966be577c2452348408d8bea1cf", 1) != null) {
        return (Boolean) ASMUtils.getInterface("b9e14966be577c2452348408d8bea1cf", 1).accessFunc(1, new Object[]{other}, this);
      }
      if (other == this) return true;
      if (!(other instanceof PayloadMeta)) return false;
      PayloadMeta o = (PayloadMeta) other;
      // The lists are compared with equals, so element order matters.
      return equals(appid, o.appid)
        && equals(vid, o.vid)
        && equals(cid, o.cid)
        && equals(agent, o.agent)
        && equals(custvars, o.custvars)
        && equals(routing_keys, o.routing_keys);
    }

    @Override
    public int hashCode() {
      if (ASMUtils.getInterface("b9e14966be577c2452348408d8bea1cf", 2) != null) {
        return (Integer) ASMUtils.getInterface("b9e14966be577c2452348408d8bea1cf", 2).accessFunc(2, new Object[0], this);
      }
      // Uses the same cache-on-nonzero rule as the outer hashCode.
      int result = hashCode;
      if (result == 0) {
        result = appid != null ? appid.hashCode() : 0;
        result = result * 37 + (vid != null ? vid.hashCode() : 0);
        result = result * 37 + (cid != null ? cid.hashCode() : 0);
        // Null lists add 1, not 0. An empty list also hashes to 1, so null and empty give the same
        // number. With every field null or empty: 0, 0, 0, then 0*37+1=1, 1*37+1=38, 38*37+1=1407.
        result = result * 37 + (agent != null ? agent.hashCode() : 1);
        result = result * 37 + (custvars != null ? custvars.hashCode() : 1);
        result = result * 37 + (routing_keys != null ? routing_keys.hashCode() : 1);
        hashCode = result;
      }
      return result;
    }

    /**
     * Mutable staging object for PayloadMeta; fields are public and can be set directly or through
     * the chaining setters.
     */
    public static final class Builder extends Message.Builder<PayloadMeta> {

      public String appid;
      public String vid;
      public String cid;
      public List<MapFieldEntry> agent;
      public List<MapFieldEntry> custvars;
      public List<String> routing_keys;

      public Builder() {
        super();
      }

      public Builder(PayloadMeta message) {
        super(message);
        // A null source leaves every field unset, the same as the no-argument constructor.
        if (message == null) return;
        this.appid = message.appid;
        this.vid = message.vid;
        this.cid = message.cid;
        // Lists are taken through copyOf, while the three strings are plain reference copies.
        this.agent = copyOf(message.agent);
        this.custvars = copyOf(message.custvars);
        this.routing_keys = copyOf(message.routing_keys);
      }

      /**
       * Each setter returns this for chaining. Hook indices 1 to 7 under this key map to appid,
       * vid, cid, agent, custvars, routing_keys and build, in that order.
       */
      public Builder appid(String appid) {
        if (ASMUtils.getInterface("9b1bc91a0fd243518209010b55a0345f", 1) != null) {
          return (Builder) ASMUtils.getInterface("9b1bc91a0fd243518209010b55a0345f", 1).accessFunc(1, new Object[]{appid}, this);
        }
        this.appid = appid;
        return this;
      }

      public Builder vid(String vid) {
        if (ASMUtils.getInterface("9b1bc91a0fd243518209010b55a0345f", 2) != null) {
          return (Builder) ASMUtils.getInterface("9b1bc91a0fd243518209010b55a0345f", 2).accessFunc(2, new Object[]{vid}, this);
        }
        this.vid = vid;
        return this;
      }

      public Builder cid(String cid) {
        if (ASMUtils.getInterface("9b1bc91a0fd243518209010b55a0345f", 3) != null) {
          return (Builder) ASMUtils.getInterface("9b1bc91a0fd243518209010b55a0345f", 3).accessFunc(3, new Object[]{cid}, this);
        }
        this.cid = cid;
        return this;
      }

      public Builder agent(List<MapFieldEntry> agent) {
        if (ASMUtils.getInterface("9b1bc91a0fd243518209010b55a0345f", 4) != null) {
          return (Builder) ASMUtils.getInterface("9b1bc91a0fd243518209010b55a0345f", 4).accessFunc(4, new Object[]{agent}, this);
        }
        // Lists set through the setter pass through checkForNulls; assigning the public field
        // directly skips that step.
        this.agent = checkForNulls(agent);
        return this;
      }

      public Builder custvars(List<MapFieldEntry> custvars) {
        if (ASMUtils.getInterface("9b1bc91a0fd243518209010b55a0345f", 5) != null) {
          return (Builder) ASMUtils.getInterface("9b1bc91a0fd243518209010b55a0345f", 5).accessFunc(5, new Object[]{custvars}, this);
        }
        this.custvars = checkForNulls(custvars);
        return this;
      }

      public Builder routing_keys(List<String> routing_keys) {
        if (ASMUtils.getInterface("9b1bc91a0fd243518209010b55a0345f", 6) != null) {
          return (Builder) ASMUtils.getInterface("9b1bc91a0fd243518209010b55a0345f", 6).accessFunc(6, new Object[]{routing_keys}, this);
        }
        this.routing_keys = checkForNulls(routing_keys);
        return this;
      }

      @Override
      public PayloadMeta build() {
        if (ASMUtils.getInterface("9b1bc91a0fd243518209010b55a0345f", 7) != null) {
          return (PayloadMeta) ASMUtils.getInterface("9b1bc91a0fd243518209010b55a0345f", 7).accessFunc(7, new Object[0], this);
        }
        // Each call makes a new PayloadMeta from the builder's current fields, so the builder can
        // be changed and built again.
        return new PayloadMeta(this);
      }
    }
  }

  /**
   * Mutable staging object for Payload; its event setters keep the ONE_OF rule by clearing the
   * other nine event fields.
   */
  public static final class Builder extends Message.Builder<Payload> {

    /**
     * Public fields bypass the ONE_OF clearing, so assigning two of them directly leads to a
     * Payload with two events set.
     */
    public PayloadMeta payload_meta;
    public PageView pv;
    public Monitor monitor;
    public UserTrace trace;
    public UserMetric metric;
    public UserAction action;
    public Hybrid hybrid;
    public Malfunction malfunction;
    public UserTrace privateTrace;
    public Exposure exposure;

    public Builder() {
      super();
    }

    public Builder(Payload message) {
      super(message);
      // A null source leaves every field unset.
      if (message == null) return;
      // Nested messages are shared by reference. A source that already had several event fields
      // set keeps all of them here.
      this.payload_meta = message.payload_meta;
      this.pv = message.pv;
      this.monitor = message.monitor;
      this.trace = message.trace;
      this.metric = message.metric;
      this.action = message.action;
      this.hybrid = message.hybrid;
      this.malfunction = message.malfunction;
      this.privateTrace = message.privateTrace;
      this.exposure = message.exposure;
    }

    /**
     * Hook indices 1 to 11 under this key map to payload_meta, the nine event setters in tag
     * order, and build.
     */
    public Builder payload_meta(PayloadMeta payload_meta) {
      if (ASMUtils.getInterface("9f6f69ee8576807dec13600216d98938", 1) != null) {
        return (Builder) ASMUtils.getInterface("9f6f69ee8576807dec13600216d98938", 1).accessFunc(1, new Object[]{payload_meta}, this);
      }
      this.payload_meta = payload_meta;
      return this;
    }

    public Builder pv(PageView pv) {
      if (ASMUtils.getInterface("9f6f69ee8576807dec13600216d98938", 2) != null) {
        return (Builder) ASMUtils.getInterface("9f6f69ee8576807dec13600216d98938", 2).accessFunc(2, new Object[]{pv}, this);
      }
      // The last event setter called wins. For example, pv(a) then monitor(b) leaves pv null and
      // monitor b, and passing null clears the whole group.
      this.pv = pv;
      this.monitor = null;
      this.trace = null;
      this.metric = null;
      this.action = null;
      this.hybrid = null;
      this.malfunction = null;
      this.privateTrace = null;
      this.exposure = null;
      return this;
    }

    public Builder monitor(Monitor monitor) {
      if (ASMUtils.getInterface("9f6f69ee8576807dec13600216d98938", 3) != null) {
        return (Builder) ASMUtils.getInterface("9f6f69ee8576807dec13600216d98938", 3).accessFunc(3, new Object[]{monitor}, this);
      }
      // Clears the other nine event fields, the same pattern as pv.
      this.monitor = monitor;
      this.pv = null;
      this.trace = null;
      this.metric = null;
      this.action = null;
      this.hybrid = null;
      this.malfunction = null;
      this.privateTrace = null;
      this.exposure = null;
      return this;
    }

    public Builder trace(UserTrace trace) {
      if (ASMUtils.getInterface("9f6f69ee8576807dec13600216d98938", 4) != null) {
        return (Builder) ASMUtils.getInterface("9f6f69ee8576807dec13600216d98938", 4).accessFunc(4, new Object[]{trace}, this);
      }
      this.trace = trace;
      this.pv = null;
      this.monitor = null;
      this.metric = null;
      this.action = null;
      this.hybrid = null;
      this.malfunction = null;
      this.privateTrace = null;
      this.exposure = null;
      return this;
    }

    public Builder metric(UserMetric metric) {
      if (ASMUtils.getInterface("9f6f69ee8576807dec13600216d98938", 5) != null) {
        return (Builder) ASMUtils.getInterface("9f6f69ee8576807dec13600216d98938", 5).accessFunc(5, new Object[]{metric}, this);
      }
      this.metric = metric;
      this.pv = null;
      this.monitor = null;
      this.trace = null;
      this.action = null;
      this.hybrid = null;
      this.malfunction = null;
      this.privateTrace = null;
      this.exposure = null;
      return this;
    }

    public Builder action(UserAction action) {
      if (ASMUtils.getInterface("9f6f69ee8576807dec13600216d98938", 6) != null) {
        return (Builder) ASMUtils.getInterface("9f6f69ee8576807dec13600216d98938", 6).accessFunc(6, new Object[]{action}, this);
      }
      this.action = action;
      this.pv = null;
      this.monitor = null;
      this.trace = null;
      this.metric = null;
      this.hybrid = null;
      this.malfunction = null;
      this.privateTrace = null;
      this.exposure = null;
      return this;
    }

    public Builder hybrid(Hybrid hybrid) {
      if (ASMUtils.getInterface("9f6f69ee8576807dec13600216d98938", 7) != null) {
        return (Builder) ASMUtils.getInterface("9f6f69ee8576807dec13600216d98938", 7).accessFunc(7, new Object[]{hybrid}, this);
      }
      this.hybrid = hybrid;
      this.pv = null;
      this.monitor = null;
      this.trace = null;
      this.metric = null;
      this.action = null;
      this.malfunction = null;
      this.privateTrace = null;
      this.exposure = null;
      return this;
    }

    public Builder malfunction(Malfunction malfunction) {
      if (ASMUtils.getInterface("9f6f69ee8576807dec13600216d98938", 8) != null) {
        return (Builder) ASMUtils.getInterface("9f6f69ee8576807dec13600216d98938", 8).accessFunc(8, new Object[]{malfunction}, this);
      }
      this.malfunction = malfunction;
      this.pv = null;
      this.monitor = null;
      this.trace = null;
      this.metric = null;
      this.action = null;
      this.hybrid = null;
      this.privateTrace = null;
      this.exposure = null;
      return this;
    }

    /**
     * privateTrace and trace share a type but are separate slots, and setting one clears the
     * other.
     */
    public Builder privateTrace(UserTrace privateTrace) {
      if (ASMUtils.getInterface("9f6f69ee8576807dec13600216d98938", 9) != null) {
        return (Builder) ASMUtils.getInterface("9f6f69ee8576807dec13600216d98938", 9).accessFunc(9, new Object[]{privateTrace}, this);
      }
      this.privateTrace = privateTrace;
      this.pv = null;
      this.monitor = null;
      this.trace = null;
      this.metric = null;
      this.action = null;
      this.hybrid = null;
      this.malfunction = null;
      this.exposure = null;
      return this;
    }

    public Builder exposure(Exposure exposure) {
      if (ASMUtils.getInterface("9f6f69ee8576807dec13600216d98938", 10) != null) {
        return (Builder) ASMUtils.getInterface("9f6f69ee8576807dec13600216d98938", 10).accessFunc(10, new Object[]{exposure}, this);
      }
      // Exposure is the last slot of the group, so the clearing list here runs up to privateTrace.
      this.exposure = exposure;
      this.pv = null;
      this.monitor = null;
      this.trace = null;
      this.metric = null;
      this.action = null;
      this.hybrid = null;
      this.malfunction = null;
      this.privateTrace = null;
      return this;
    }

    @Override
    public Payload build() {
      // Index 11 selects build; the hook's result is cast to Payload and returned in place of a
      // new instance.
      if (ASMUtils.getInterface("9f6f69ee8576807dec13600216d98938", 11) != null) {
        return (Payload) ASMUtils.getInterface("9f6f69ee8576807dec13600216d98938", 11).accessFunc(11, new Object[0], this);
      }
      // Does not check that payload_meta or any event field is set, so an empty Builder yields a
      // Payload with all fields null.
      return new Payload(this);
    }
  }
}
