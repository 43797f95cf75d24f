/*
 * Defines one page-switch record as a Wire protobuf message: ten optional fields under tags 1 to
 * 10, mostly UINT64 ids and counters, two strings for the current and previous page, a repeated
 * MapFieldEntry list and a UINT32 realtime flag. Instances come from the nested Builder, whose
 * setters fill public fields and whose build() hands them to a private constructor that calls the
 * public one and records the builder. Equality, hashing, each setter and build first try a handler
 * from ASMUtils.getInterface keyed by a fixed string and a per-method index, returning its
 * accessFunc result when one exists. The hash is computed once and cached in the inherited
 * hashCode field.
 */
package com.ctrip.ubt.protobuf;

import com.miderel.patchdispatcher.ASMUtils;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * PageView 页面切换数据
 */
public final class PageView extends Message {

  private static final long serialVersionUID = 0L;

  /**
   * Defaults for the optional fields: zero for numbers, an empty string for both page names, an
   * empty list for extra_data, and 0 for realtime, which the field comment marks as non-realtime.
   */
  public static final Long DEFAULT_SEQUENCE = 0L;
  public static final Long DEFAULT_TS = 0L;
  public static final Long DEFAULT_SID = 0L;
  public static final Long DEFAULT_PVID = 0L;
  public static final String DEFAULT_PAGE = "";
  public static final Long DEFAULT_PREVPVID = 0L;
  public static final String DEFAULT_PREVPAGE = "";
  public static final Long DEFAULT_DURATION = 0L;
  public static final List<MapFieldEntry> DEFAULT_EXTRA_DATA = Collections.emptyList();
  public static final Integer DEFAULT_REALTIME = 0;

  /**
   * 序号 根据递增
   */
  @ProtoField(tag = 1, type = Message.Datatype.UINT64)
  public final Long sequence;

  /**
   * 时间戳
   */
  @ProtoField(tag = 2, type = Message.Datatype.UINT64)
  public final Long ts;

  /**
   * sid
   */
  @ProtoField(tag = 3, type = Message.Datatype.UINT64)
  public final Long sid;

  /**
   * 当前页面的 pvid
   */
  @ProtoField(tag = 4, type = Message.Datatype.UINT64)
  public final Long pvid;

  /**
   * 当前页面
   */
  @ProtoField(tag = 5, type = Message.Datatype.STRING)
  public final String page;

  /**
   * 上一个页面的 pvid
   */
  @ProtoField(tag = 6, type = Message.Datatype.UINT64)
  public final Long prevpvid;

  /**
   * 上一个页面
   */
  @ProtoField(tag = 7, type = Message.Datatype.STRING)
  public final String prevpage;

  /**
   * 时长
   */
  @ProtoField(tag = 8, type = Message.Datatype.UINT64)
  public final Long duration;

  /**
   * ubt内置参数
   */
  @ProtoField(tag = 9, label = Message.Label.REPEATED, messageType = MapFieldEntry.class)
  public final List<MapFieldEntry> extra_data;

  /**
   * 1 实时数据
   * 0 非实时
   */
  @ProtoField(tag = 10, type = Message.Datatype.UINT32)
  public final Integer realtime;

  /**
   * Scalars and strings are stored as given, nulls included, since every field is optional; only
   * extra_data goes through immutableCopyOf. The UINT64 fields are held in signed Longs, and
   * realtime in an Integer although its comment names only 1 and 0.
   */
  public PageView(Long sequence, Long ts, Long sid, Long pvid, String page, Long prevpvid, String prevpage, Long duration, List<MapFieldEntry> extra_data, Integer realtime) {
    this.sequence = sequence;
    this.ts = ts;
    this.sid = sid;
    this.pvid = pvid;
    this.page = page;
    this.prevpvid = prevpvid;
    this.prevpage = prevpage;
    this.duration = duration;
    this.extra_data = immutableCopyOf(extra_data);
    this.realtime = realtime;
  }

  /**
   * Passes all ten builder fields in declaration order, then calls setBuilder once the fields are
   * in place.
   */
  private PageView(Builder builder) {
    this(builder.sequence, builder.ts, builder.sid, builder.pvid, builder.page, builder.prevpvid, builder.prevpage, builder.duration, builder.extra_data, builder.realtime);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    // Handler index 1 under this class's key; when present it receives other and this, and its
    // result replaces the comparison.
    if (ASMUtils.getInterface("cf8aed50e2fc8064815836ae11ab3bc0",1)!=null){
      return (boolean)ASMUtils.getInterface("cf8aed50e2fc8064815836ae11ab3bc0",1).accessFunc(1,new Object[]{other},this);
    }
    // Identity short-cut, a type check that rejects null and other classes, then field-by-field
    // comparison in tag order through the inherited equals helper.
    if (other == this) return true;
    if (!(other instanceof PageView)) return false;
    PageView o = (PageView) other;
    return equals(sequence, o.sequence)
        && equals(ts, o.ts)
        && equals(sid, o.sid)
        && equals(pvid, o.pvid)
        && equals(page, o.page)
        && equals(prevpvid, o.prevpvid)
        && equals(prevpage, o.prevpage)
        && equals(duration, o.duration)
        && equals(extra_data, o.extra_data)
        && equals(realtime, o.realtime);
  }

  @Override
  public int hashCode() {
    // Same dispatch with index 2 and no arguments.
    if (ASMUtils.getInterface("cf8aed50e2fc8064815836ae11ab3bc0",2)!=null){
      return (int)ASMUtils.getInterface("cf8aed50e2fc8064815836ae11ab3bc0",2).accessFunc(2,new Object[0],this);
    }
    // Zero doubles as not yet computed, so a hash that truly equals zero is recomputed each call.
    int result = hashCode;
    if (result != 0) return result;
    // Chains fields with multiplier 37 in tag order; null scalars and strings add 0 but a null
    // extra_data adds 1. With every field null the result stays 0 through duration, becomes 1 at
    // extra_data and 37 after realtime.
    result = sequence != null ? sequence.hashCode() : 0;
    result = result * 37 + (ts != null ? ts.hashCode() : 0);
    result = result * 37 + (sid != null ? sid.hashCode() : 0);
    result = result * 37 + (pvid != null ? pvid.hashCode() : 0);
    result = result * 37 + (page != null ? page.hashCode() : 0);
    result = result * 37 + (prevpvid != null ? prevpvid.hashCode() : 0);
    result = result * 37 + (prevpage != null ? prevpage.hashCode() : 0);
    result = result * 37 + (duration != null ? duration.hashCode() : 0);
    result = result * 37 + (extra_data != null ? extra_data.hashCode() : 1);
    result = result * 37 + (realtime != null ? realtime.hashCode() : 0);
    hashCode = result;
    return result;
  }

  /**
   * Mutable, chainable holder for the ten fields; the copy constructor takes scalars and strings
   * as they are, passes extra_data through copyOf, and leaves everything null for a null message.
   */
  public static final class Builder extends Message.Builder<PageView> {

    public Long sequence;
    public Long ts;
    public Long sid;
    public Long pvid;
    public String page;
    public Long prevpvid;
    public String prevpage;
    public Long duration;
    public List<MapFieldEntry> extra_data;
    public Integer realtime;

    public Builder() {
    }

    public Builder(PageView message) {
      super(message);
      if (message == null) return;
      this.sequence = message.sequence;
      this.ts = message.ts;
      this.sid = message.sid;
      this.pvid = message.pvid;
      this.page = message.page;
      this.prevpvid = message.prevpvid;
      this.prevpage = message.prevpage;
      this.duration = message.duration;
      this.extra_data = copyOf(message.extra_data);
      this.realtime = message.realtime;
    }

    /**
     * Setters use handler indices 1 through 10 in tag order under this builder's key; with no
     * handler they assign the value and return this.
     */
    public Builder sequence(Long sequence) {
      if (ASMUtils.getInterface("d1eae0d47924ec8a459ca088ac44a020",1)!=null){
        return (Builder)ASMUtils.getInterface("d1eae0d47924ec8a459ca088ac44a020",1).accessFunc(1,new Object[]{sequence},this);
      }
      this.sequence = sequence;
      return this;
    }

    public Builder ts(Long ts) {
      if (ASMUtils.getInterface("d1eae0d47924ec8a459ca088ac44a020",2)!=null){
        return (Builder)ASMUtils.getInterface("d1eae0d47924ec8a459ca088ac44a020",2).accessFunc(2,new Object[]{ts},this);
      }
      this.ts = ts;
      return this;
    }

    public Builder sid(Long sid) {
      if (ASMUtils.getInterface("d1eae0d47924ec8a459ca088ac44a020",3)!=null){
        return (Builder)ASMUtils.getInterface("d1eae0d47924ec8a459ca088ac44a020",3).accessFunc(3,new Object[]{sid},this);
      }
      this.sid = sid;
      return this;
    }

    public Builder pvid(Long pvid) {
      if (ASMUtils.getInterface("d1eae0d47924ec8a459ca088ac44a020",4)!=null){
        return (Builder)ASMUtils.getInterface("d1eae0d47924ec8a459ca088ac44a020",4).accessFunc(4,new Object[]{pvid},this);
      }
      this.pvid = pvid;
      return this;
    }

    public Builder page(String page) {
      if (ASMUtils.getInterface("d1eae0d47924ec8a459ca088ac44a020",5)!=null){
        return (Builder)ASMUtils.getInterface("d1eae0d47924ec8a459ca088ac44a020",5).accessFunc(5,new Object[]{page},this);
      }
      this.page = page;
      return this;
    }

    public Builder prevpvid(Long prevpvid) {
      if (ASMUtils.getInterface("d1eae0d47924ec8a459ca088ac44a020",6)!=null){
        return (Builder)ASMUtils.getInterface("d1eae0d47924ec8a459ca088ac44a020",6).accessFunc(6,new Object[]{prevpvid},this);
      }
      this.prevpvid = prevpvid;
      return this;
    }

    public Builder prevpage(String prevpage) {
      if (ASMUtils.getInterface("d1eae0d47924ec8a459ca088ac44a020",7)!=null){
        return (Builder)ASMUtils.getInterface("d1eae0d47924ec8a459ca088ac44a020",7).accessFunc(7,new Object[]{prevpage},this);
      }
      this.prevpage = prevpage;
      return this;
    }

    public Builder duration(Long duration) {
      if (ASMUtils.getInterface("d1eae0d47924ec8a459ca088ac44a020",8)!=null){
        return (Builder)ASMUtils.getInterface("d1eae0d47924ec8a459ca088ac44a020",8).accessFunc(8,new Object[]{duration},this);
      }
      this.duration = duration;
      return this;
    }

    public Builder extra_data(List<MapFieldEntry> extra_data) {
      if (ASMUtils.getInterface("d1eae0d47924ec8a459ca088ac44a020",9)!=null){
        return (Builder)ASMUtils.getInterface("d1eae0d47924ec8a459ca088ac44a020",9).accessFunc(9,new Object[]{extra_data},this);
      }
      // Unlike the scalar setters, extra_data is first passed through checkForNulls.
      this.extra_data = checkForNulls(extra_data);
      return this;
    }

    public Builder realtime(Integer realtime) {
      if (ASMUtils.getInterface("d1eae0d47924ec8a459ca088ac44a020",10)!=null){
        return (Builder)ASMUtils.getInterface("d1eae0d47924ec8a459ca088ac44a020",10).accessFunc(10,new Object[]{realtime},this);
      }
      this.realtime = realtime;
      return this;
    }

    @Override
    public PageView build() {
      // Index 11 is the build hook; otherwise a new PageView is made from the builder's current
      // fields.
      if (ASMUtils.getInterface("d1eae0d47924ec8a459ca088ac44a020",11)!=null){
        return (PageView)ASMUtils.getInterface("d1eae0d47924ec8a459ca088ac44a020",11).accessFunc(11,new Object[0],this);
      }
      return new PageView(this);
    }
  }
}
