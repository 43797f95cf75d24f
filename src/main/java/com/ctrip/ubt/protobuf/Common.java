/*
 * Holds a protobuf message with three string fields (tags 1 to 3) and two repeated MapFieldEntry
 * lists (tags 4 and 5), and a nested Builder that assembles it. Callers set fields on a Builder
 * and then call build. build passes the builder to the private constructor, which copies each
 * field through the public constructor and then registers the builder with the base class. equals
 * compares all five fields. hashCode keeps its result in the inherited hashCode field so later
 * calls skip the computation.
 */
package com.ctrip.ubt.protobuf;

import com.miderel.patchdispatcher.ASMUtils;
import com.miderel.patchdispatcher.IChangeDispatcher;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

// Each method first defers to an installed hotfix patch, if any.
public final class Common extends com.squareup.wire.Message
{

  private static final long serialVersionUID = 0L;

  /**
   * Neither constructor applies the string defaults, so an unset string field stays null and
   * readers must fall back to these values themselves.
   */
  public static final String DEFAULT_APPID = "";
  public static final String DEFAULT_VID = "";
  public static final String DEFAULT_CID = "";
  public static final List<MapFieldEntry> DEFAULT_AGENT = Collections.emptyList();
  public static final List<MapFieldEntry> DEFAULT_CUSTVARS = Collections.emptyList();

  @ProtoField(tag=1, type=Message.Datatype.STRING)
  public final String appid;

  @ProtoField(tag=2, type=Message.Datatype.STRING)
  public final String vid;

  @ProtoField(tag=3, type=Message.Datatype.STRING)
  public final String cid;

  @ProtoField(tag=4, label=Message.Label.REPEATED, messageType=MapFieldEntry.class)
  public final List<MapFieldEntry> agent;

  @ProtoField(tag=5, label=Message.Label.REPEATED, messageType=MapFieldEntry.class)
  public final List<MapFieldEntry> custvars;

  /**
   * The strings are stored as given, including null. Both lists go through the base class's
   * immutableCopyOf instead of being kept as passed in.
   */
  public Common(String appid, String vid, String cid, List<MapFieldEntry> agent, List<MapFieldEntry> custvars)
  {
    this.appid = appid;
    this.vid = vid;
    this.cid = cid;
    this.agent = immutableCopyOf(agent);
    this.custvars = immutableCopyOf(custvars);
  }

  /**
   * Java requires this(...) to be the first statement, so the fields are assigned before
   * setBuilder hands the builder to the base class.
   */
  private Common(Builder builder)
  {
    this(builder.appid, builder.vid, builder.cid, builder.agent, builder.custvars);
    setBuilder(builder);
  }

  public boolean equals(Object other)
  {
    // Both methods of this class share one lookup key, and the second argument tells them apart: 1
    // for equals and 2 for hashCode. The same index is passed to accessFunc together with the
    // arguments and this.
    IChangeDispatcher localIncrementalChange = ASMUtils.getInterface("a5cbbda325a78647e63fe74ddc52d610", 1);
    if (localIncrementalChange != null) {
      return ((Boolean)localIncrementalChange.accessFunc(1, new Object[] { other }, this)).booleanValue();
    }
    if (other == this)
      return true;
    if (!(other instanceof Common))
      return false;
    Common o = (Common)other;
    // The fields are compared in tag order with the base class's two-argument equals, and the
    // check stops at the first mismatch. The cached hash plays no part.
    return (equals(this.appid, o.appid)) && (equals(this.vid, o.vid)) && (equals(this.cid, o.cid)) && (equals(this.agent, o.agent)) && (equals(this.custvars, o.custvars));
  }

  public int hashCode()
  {
    IChangeDispatcher localIncrementalChange = ASMUtils.getInterface("a5cbbda325a78647e63fe74ddc52d610", 2);
    if (localIncrementalChange != null) {
      return ((Integer)localIncrementalChange.accessFunc(2, new Object[0], this)).intValue();
    }
    // Zero marks an uncached hash, so a message whose real hash is zero is recomputed on every
    // call.
    int result = this.hashCode;
    if (result == 0)
    {
      result = this.appid != null ? this.appid.hashCode() : 0;
      result = result * 37 + (this.vid != null ? this.vid.hashCode() : 0);
      result = result * 37 + (this.cid != null ? this.cid.hashCode() : 0);
      // A null list adds 1 where a null string adds 0. With every field null the steps give 0, 0,
      // 0, 0*37+1 = 1, and then 1*37+1, so the result is 38.
      result = result * 37 + (this.agent != null ? this.agent.hashCode() : 1);
      result = result * 37 + (this.custvars != null ? this.custvars.hashCode() : 1);
      this.hashCode = result;
    }
    return result;
  }

  /**
   * Mutable holder with public fields whose setters return this so calls can be chained before
   * build. Its dispatcher key differs from the message's: indices 1 to 5 cover the setters in
   * declared order and 6 covers build.
   */
  public static final class Builder extends Message.Builder<Common>
  {
    public String appid;
    public String vid;
    public String cid;
    public List<MapFieldEntry> agent;
    public List<MapFieldEntry> custvars;

    public Builder()
    {
    }

    public Builder(Common message)
    {
      super(message);
      // A null message leaves every field null, after the base constructor has already received
      // that null.
      if (message == null)
        return;
      this.appid = message.appid;
      this.vid = message.vid;
      this.cid = message.cid;
      // The strings are taken by reference, while the lists are passed through the base class's
      // copyOf.
      this.agent = Common.copyOf(message.agent);
      this.custvars = Common.copyOf(message.custvars);
    }

    public Builder appid(String appid)
    {
      IChangeDispatcher localIncrementalChange = ASMUtils.getInterface("8468dbe528439c52d04704471c601231", 1);
      if (localIncrementalChange != null) {
        return (Builder)localIncrementalChange.accessFunc(1, new Object[] { appid }, this);
      }
      this.appid = appid;
      return this;
    }

    public Builder vid(String vid)
    {
      IChangeDispatcher localIncrementalChange = ASMUtils.getInterface("8468dbe528439c52d04704471c601231", 2);
      if (localIncrementalChange != null) {
        return (Builder)localIncrementalChange.accessFunc(2, new Object[] { vid }, this);
      }
      this.vid = vid;
      return this;
    }

    public Builder cid(String cid)
    {
      IChangeDispatcher localIncrementalChange = ASMUtils.getInterface("8468dbe528439c52d04704471c601231", 3);
      if (localIncrementalChange != null) {
        return (Builder)localIncrementalChange.accessFunc(3, new Object[] { cid }, this);
      }
      this.cid = cid;
      return this;
    }

    public Builder agent(List<MapFieldEntry> agent)
    {
      IChangeDispatcher localIncrementalChange = ASMUtils.getInterface("8468dbe528439c52d04704471c601231", 4);
      if (localIncrementalChange != null) {
        return (Builder)localIncrementalChange.accessFunc(4, new Object[] { agent }, this);
      }
      // Unlike the string setters, the list setters pass their argument through checkForNulls
      // before storing it.
      this.agent = checkForNulls(agent);
      return this;
    }

    public Builder custvars(List<MapFieldEntry> custvars)
    {
      IChangeDispatcher localIncrementalChange = ASMUtils.getInterface("8468dbe528439c52d04704471c601231", 5);
      if (localIncrementalChange != null) {
        return (Builder)localIncrementalChange.accessFunc(5, new Object[] { custvars }, this);
      }
      this.custvars = checkForNulls(custvars);
      return this;
    }

    public Common build()
    {
      IChangeDispatcher localIncrementalChange = ASMUtils.getInterface("8468dbe528439c52d04704471c601231", 6);
      if (localIncrementalChange != null) {
        return (Common)localIncrementalChange.accessFunc(6, new Object[0], this);
      }
      // No field is checked here, so a string never set reaches the message as null.
      return new Common(this);
    }
  }
}
