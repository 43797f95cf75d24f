/*
 * Holds a protobuf message of nine optional scalar fields, tagged 1 to 9 in order. They are four
 * unsigned 64-bit numbers, three strings, an unsigned 32-bit number and a boolean. Values are
 * collected on the nested Builder, whose build passes the builder to the private constructor. That
 * constructor forwards every field to the public constructor and then registers the builder with
 * the base class. equals compares all nine fields, and hashCode caches a 37-based combination of
 * them in the inherited hashCode field.
 */
package com.ctrip.ubt.protobuf;

import com.miderel.patchdispatcher.ASMUtils;
import com.miderel.patchdispatcher.IChangeDispatcher;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

// Each method first defers to an installed hotfix patch, if any.
public final class Exposure extends com.squareup.wire.Message
{

  private static final long serialVersionUID = 0L;

  /**
   * Neither constructor applies these defaults, so a field left unset stays null and readers must
   * fall back to these values themselves.
   */
  public static final Long DEFAULT_SEQUENCE = Long.valueOf(0L);
  public static final Long DEFAULT_TS = Long.valueOf(0L);
  public static final Long DEFAULT_SID = Long.valueOf(0L);
  public static final Long DEFAULT_PVID = Long.valueOf(0L);
  public static final String DEFAULT_PAGE = "";
  public static final String DEFAULT_KEY = "";
  public static final String DEFAULT_DATA = "";
  public static final Integer DEFAULT_DURATION = Integer.valueOf(0);
  public static final Boolean DEFAULT_REALTIME = Boolean.valueOf(false);

  /**
   * UINT64 values are held in a signed Long, so a wire value above Long.MAX_VALUE reads back as
   * negative.
   */
  @ProtoField(tag=1, type=Message.Datatype.UINT64)
  public final Long sequence;

  @ProtoField(tag=2, type=Message.Datatype.UINT64)
  public final Long ts;

  @ProtoField(tag=3, type=Message.Datatype.UINT64)
  public final Long sid;

  @ProtoField(tag=4, type=Message.Datatype.UINT64)
  public final Long pvid;

  @ProtoField(tag=5, type=Message.Datatype.STRING)
  public final String page;

  @ProtoField(tag=6, type=Message.Datatype.STRING)
  public final String key;

  @ProtoField(tag=7, type=Message.Datatype.STRING)
  public final String data;

  /**
   * UINT32 is held in a signed Integer, so values above Integer.MAX_VALUE read back as negative.
   */
  @ProtoField(tag=8, type=Message.Datatype.UINT32)
  public final Integer duration;

  @ProtoField(tag=9, type=Message.Datatype.BOOL)
  public final Boolean realtime;

  /**
   * Each argument is assigned as given, with no defaulting or validation, so any of the nine
   * fields may be null.
   */
  public Exposure(Long sequence, Long ts, Long sid, Long pvid, String page, String key, String data, Integer duration, Boolean realtime)
  {
    this.sequence = sequence;
    this.ts = ts;
    this.sid = sid;
    this.pvid = pvid;
    this.page = page;
    this.key = key;
    this.data = data;
    this.duration = duration;
    this.realtime = realtime;
  }

  /**
   * All nine builder fields are forwarded in declaration order. setBuilder comes after this(...)
   * because that call must be first.
   */
  private Exposure(Builder builder)
  {
    this(builder.sequence, builder.ts, builder.sid, builder.pvid, builder.page, builder.key, builder.data, builder.duration, builder.realtime);
    setBuilder(builder);
  }

  public boolean equals(Object other)
  {
    // Under this class's key, index 1 selects equals and index 2 selects hashCode. The object that
    // accessFunc returns is cast and unboxed directly.
    IChangeDispatcher localIncrementalChange = ASMUtils.getInterface("5a17450990a7b106a26fb1c690a05702", 1);
    if (localIncrementalChange != null) {
      return ((Boolean)localIncrementalChange.accessFunc(1, new Object[] { other }, this)).booleanValue();
    }
    if (other == this)
      return true;
    if (!(other instanceof Exposure))
      return false;
    Exposure o = (Exposure)other;
    // The fields are checked in tag order and the check stops at the first difference. Two
    // messages whose fields are all null compare equal.
    return (equals(this.sequence, o.sequence)) && (equals(this.ts, o.ts)) && (equals(this.sid, o.sid)) && (equals(this.pvid, o.pvid)) && (equals(this.page, o.page)) && (equals(this.key, o.key)) && (equals(this.data, o.data)) && (equals(this.duration, o.duration)) && (equals(this.realtime, o.realtime));
  }

  public int hashCode()
  {
    IChangeDispatcher localIncrementalChange = ASMUtils.getInterface("5a17450990a7b106a26fb1c690a05702", 2);
    if (localIncrementalChange != null) {
      return ((Integer)localIncrementalChange.accessFunc(2, new Object[0], this)).intValue();
    }
    // The cache is filled only when the computed value is nonzero. With every field null each step
    // yields 0, so the hash is 0 and is recomputed on every call.
    int result = this.hashCode;
    if (result == 0)
    {
      // Each step multiplies the running total by 37 and adds the next field's hash, or 0 if the
      // field is null. For example, sequence 1 and ts 2 with the rest null give 1*37+2 = 39, which
      // is then multiplied by 37 seven more times.
      result = this.sequence != null ? this.sequence.hashCode() : 0;
      result = result * 37 + (this.ts != null ? this.ts.hashCode() : 0);
      result = result * 37 + (this.sid != null ? this.sid.hashCode() : 0);
      result = result * 37 + (this.pvid != null ? this.pvid.hashCode() : 0);
      result = result * 37 + (this.page != null ? this.page.hashCode() : 0);
      result = result * 37 + (this.key != null ? this.key.hashCode() : 0);
      result = result * 37 + (this.data != null ? this.data.hashCode() : 0);
      result = result * 37 + (this.duration != null ? this.duration.hashCode() : 0);
      result = result * 37 + (this.realtime != null ? this.realtime.hashCode() : 0);
      this.hashCode = result;
    }
    return result;
  }

  /**
   * Each setter stores its argument unchanged and returns this for chaining. Under the builder's
   * own key the dispatch indices run 1 to 9 for the setters in declared order and 10 for build.
   */
  public static final class Builder extends Message.Builder<Exposure>
  {
    public Long sequence;
    public Long ts;
    public Long sid;
    public Long pvid;
    public String page;
    public String key;
    public String data;
    public Integer duration;
    public Boolean realtime;

    public Builder()
    {
    }

    /**
     * Copies all nine fields from an existing message so it can be changed and rebuilt. The base
     * constructor receives the message first.
     */
    public Builder(Exposure message)
    {
      super(message);
      // A null message yields a builder with every field null.
      if (message == null)
        return;
      this.sequence = message.sequence;
      this.ts = message.ts;
      this.sid = message.sid;
      this.pvid = message.pvid;
      this.page = message.page;
      this.key = message.key;
      this.data = message.data;
      this.duration = message.duration;
      this.realtime = message.realtime;
    }

    public Builder sequence(Long sequence)
    {
      // Index 1 under the builder's key. When a patch answers, its return value replaces this
      // builder as the result that callers chain on.
      IChangeDispatcher localIncrementalChange = ASMUtils.getInterface("17d772931c524efc4a0f2eaa5e6a2a62", 1);
      if (localIncrementalChange != null) {
        return (Builder)localIncrementalChange.accessFunc(1, new Object[] { sequence }, this);
      }
      this.sequence = sequence;
      return this;
    }

    public Builder ts(Long ts)
    {
      IChangeDispatcher localIncrementalChange = ASMUtils.getInterface("17d772931c524efc4a0f2eaa5e6a2a62", 2);
      if (localIncrementalChange != null) {
        return (Builder)localIncrementalChange.accessFunc(2, new Object[] { ts }, this);
      }
      this.ts = ts;
      return this;
    }

    public Builder sid(Long sid)
    {
      IChangeDispatcher localIncrementalChange = ASMUtils.getInterface("17d772931c524efc4a0f2eaa5e6a2a62", 3);
      if (localIncrementalChange != null) {
        return (Builder)localIncrementalChange.accessFunc(3, new Object[] { sid }, this);
      }
      this.sid = sid;
      return this;
    }

    public Builder pvid(Long pvid)
    {
      IChangeDispatcher localIncrementalChange = ASMUtils.getInterface("17d772931c524efc4a0f2eaa5e6a2a62", 4);
      if (localIncrementalChange != null) {
        return (Builder)localIncrementalChange.accessFunc(4, new Object[] { pvid }, this);
      }
      this.pvid = pvid;
      return this;
    }

    public Builder page(String page)
    {
      IChangeDispatcher localIncrementalChange = ASMUtils.getInterface("17d772931c524efc4a0f2eaa5e6a2a62", 5);
      if (localIncrementalChange != null) {
        return (Builder)localIncrementalChange.accessFunc(5, new Object[] { page }, this);
      }
      this.page = page;
      return this;
    }

    public Builder key(String key)
    {
      IChangeDispatcher localIncrementalChange = ASMUtils.getInterface("17d772931c524efc4a0f2eaa5e6a2a62", 6);
      if (localIncrementalChange != null) {
        return (Builder)localIncrementalChange.accessFunc(6, new Object[] { key }, this);
      }
      this.key = key;
      return this;
    }

    public Builder data(String data)
    {
      IChangeDispatcher localIncrementalChange = ASMUtils.getInterface("17d772931c524efc4a0f2eaa5e6a2a62", 7);
      if (localIncrementalChange != null) {
        return (Builder)localIncrementalChange.accessFunc(7, new Object[] { data }, this);
      }
      this.data = data;
      return this;
    }

    public Builder duration(Integer duration)
    {
      IChangeDispatcher localIncrementalChange = ASMUtils.getInterface("17d772931c524efc4a0f2eaa5e6a2a62", 8);
      if (localIncrementalChange != null) {
        return (Builder)localIncrementalChange.accessFunc(8, new Object[] { duration }, this);
      }
      this.duration = duration;
      return this;
    }

    /**
     * Storing null here is allowed, and the message then carries null rather than the false
     * default.
     */
    public Builder realtime(Boolean realtime)
    {
      IChangeDispatcher localIncrementalChange = ASMUtils.getInterface("17d772931c524efc4a0f2eaa5e6a2a62", 9);
      if (localIncrementalChange != null) {
        return (Builder)localIncrementalChange.accessFunc(9, new Object[] { realtime }, this);
      }
      this.realtime = realtime;
      return this;
    }

    /**
     * Under the builder's key, index 10 is the last one, after the nine setters.
     */
    public Exposure build()
    {
      IChangeDispatcher localIncrementalChange = ASMUtils.getInterface("17d772931c524efc4a0f2eaa5e6a2a62", 10);
      if (localIncrementalChange != null) {
        return (Exposure)localIncrementalChange.accessFunc(10, new Object[0], this);
      }
      // No field is checked for presence, so anything never set reaches the message as null.
      return new Exposure(this);
    }
  }
}
