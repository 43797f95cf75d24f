/*
 * An immutable Wire protobuf message with eight tagged fields: four unsigned 64-bit numbers, two
 * strings, a repeated list of MapFieldEntry and an unsigned 32-bit number. Instances come either
 * from the public constructor or from Builder.build(), which feeds the builder's fields through
 * that constructor and then hands the builder to the Message base class. equals, hashCode, every
 * Builder setter and build first ask ASMUtils.getInterface("", n) for a handle. When one is
 * returned, the method returns that handle's accessFunc result for the same index n and skips its
 * own logic. hashCode caches its computed value in the inherited hashCode field.
 */
package com.ctrip.ubt.protobuf;

import com.miderel.patchdispatcher.ASMUtils;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class UserTrace extends Message  
{
	/**
	 * Zero, empty-string and empty-list constants matching the field types below; fields the
	 * builder never sets stay null in the message.
	 */
	public static final Long DEFAULT_SEQUENCE = 0L;
	public static final Long DEFAULT_TS = 0L;
	public static final Long DEFAULT_SID = 0L;
	public static final Long DEFAULT_PVID = 0L;
	public static final String DEFAULT_PAGE = "";
	public static final String DEFAULT_TRACE_CODE = "";
	public static final List<MapFieldEntry>  DEFAULT_EXTRA_DATA = Collections.emptyList();
	public static final Integer DEFAULT_REALTIME = 0;
    private static final long serialVersionUID = 0L;
    
    /**
     * Tag numbers are the protobuf field numbers on the wire, so changing one breaks compatibility
     * with data already encoded; UINT64 values are carried in a signed Long, so values above
     * Long.MAX_VALUE show up negative.
     */
    @ProtoField(tag = 1, type = Datatype.UINT64)
    public final Long sequence;

    @ProtoField(tag = 2, type = Datatype.UINT64)
    public final Long ts;

    @ProtoField(tag = 3, type = Datatype.UINT64)
    public final Long sid;

    @ProtoField(tag = 4, type = Datatype.UINT64)
    public final Long pvid;

    @ProtoField(tag = 5, type = Datatype.STRING)
    public final String page;

    @ProtoField(tag = 6, type = Datatype.STRING)
    public final String trace_code;

    @ProtoField(tag = 7, label = Label.REPEATED, messageType = MapFieldEntry.class)
    public final List<MapFieldEntry> extra_data;

    @ProtoField(tag = 8, type = Datatype.UINT32)
    public final Integer realtime;

    /**
     * All construction goes through here, including the Builder path, so a new field must be added
     * here, in the Builder, in equals and in hashCode together.
     */
    public UserTrace(
    		Long sequence, 
    		Long ts, 
    		Long sid, 
    		Long pvid, 
    		String page, 
    		String trace_code, 
    		List<MapFieldEntry> extra_data, 
    		Integer realtime) 
    {
        this.sequence = sequence;
        this.ts = ts;
        this.sid = sid;
        this.pvid = pvid;
        this.page = page;
        this.trace_code = trace_code;
        this.extra_data = immutableCopyOf(extra_data);
        this.realtime = realtime;
    }

    private UserTrace(Builder builder) 
    {
        this(builder.sequence, builder.ts, builder.sid, builder.pvid, builder.page, builder.trace_code, builder.extra_data, builder.realtime);
        // Runs only after every field has been assigned by the delegated constructor.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) 
    {
        // Index 1 selects equals; a non-null handle's accessFunc result replaces the whole field
        // comparison below.
        if (ASMUtils.getInterface("", 1)!=null) 
            return ((Boolean)ASMUtils.getInterface("", 1).accessFunc(1, new Object[]{other}, this)).booleanValue();
        
        if (other == this) 
            return true;

        if (!(other instanceof UserTrace)) 
            return false;

        UserTrace o = (UserTrace) other;
        
		// Fields are compared in tag order through the two-argument equals inherited from Message,
		// and the first mismatch returns false.
		if (!equals(sequence, o.sequence)) 
		    return false;
		
		if (!equals(ts, o.ts)) 
		    return false;
		
		if (!equals(sid, o.sid)) 
		    return false;
		
		if (!equals(pvid, o.pvid)) 
		    return false;
		
		if (!equals(page, o.page)) 
		    return false;
		
		if (!equals(trace_code, o.trace_code)) 
		    return false;
		
		if (!equals(extra_data, o.extra_data)) 
		    return false;
		
		if (!equals(realtime, o.realtime)) 
		    return false;
		
		return true;
    }

    @Override
    public int hashCode() 
    {
        // Index 2 selects hashCode; a non-null handle's result is returned without touching the
        // cache.
        if (ASMUtils.getInterface("", 2)!=null) 
            return ((Integer)ASMUtils.getInterface("", 2).accessFunc(2, new Object[]{}, this)).intValue();
        
        // A cached value of 0 means not yet computed, so a message whose hash really is 0
        // recomputes on every call.
        int result = hashCode;
        if (result == 0) {
            // Each step multiplies by 37 and adds the next field's hash in tag order; e.g.
            // sequence 1, extra_data empty (List hash 1, the same as the null case) and all else
            // null gives 1, 37, 1369, 50653, 1874161, 69343957, then 69343957*37+1 wraps past int
            // range to -1729240886, and the final step yields 442596658.
            result = sequence != null ? sequence.hashCode() : 0;
            result = result * 37 + (ts != null ? ts.hashCode() : 0);
            result = result * 37 + (sid != null ? sid.hashCode() : 0);
            result = result * 37 + (pvid != null ? pvid.hashCode() : 0);
            result = result * 37 + (page != null ? page.hashCode() : 0);
            result = result * 37 + (trace_code != null ? trace_code.hashCode() : 0);
            result = result * 37 + (extra_data != null ? extra_data.hashCode() : 1);
            result = result * 37 + (realtime != null ? realtime.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Mutable builder whose public fields mirror the message; setters return this for chaining,
     * and build() turns the current values into a message.
     */
    public static final class Builder extends Message.Builder<UserTrace> 
    {

        public Long sequence;

        public Long ts;

        public Long sid;

        public Long pvid;

        public String page;

        public String trace_code;

        public List<MapFieldEntry> extra_data;

        public Integer realtime;

        public Builder() 
        {
            super();
        }

        public Builder(UserTrace message) 
        {
            // With a null message the base constructor still runs, and every field is left null.
            super(message);
            if (message == null)
                return;
            
    		this.sequence = message.sequence;
    		this.ts = message.ts;
    		this.sid = message.sid;
    		this.pvid = message.pvid;
    		this.page = message.page;
    		this.trace_code = message.trace_code;
    		this.extra_data = copyOf(message.extra_data);
    		this.realtime = message.realtime;
        }

        public Builder sequence(Long sequence) 
        {
            // Setters use indexes 1 to 8 in tag order and build uses 9; a non-null handle's
            // accessFunc result is returned in place of this builder.
            if (ASMUtils.getInterface("", 1)!=null) 
                return (Builder)ASMUtils.getInterface("", 1).accessFunc(1, new Object[]{sequence}, this);
            this.sequence = sequence;
            return this;
        }

        public Builder ts(Long ts) 
        {
            if (ASMUtils.getInterface("", 2)!=null) 
                return (Builder)ASMUtils.getInterface("", 2).accessFunc(2, new Object[]{ts}, this);
            
            this.ts = ts;
            return this;
        }

        public Builder sid(Long sid) 
        {
            if (ASMUtils.getInterface("", 3)!=null) 
                return (Builder)ASMUtils.getInterface("", 3).accessFunc(3, new Object[]{sid}, this);
            
            this.sid = sid;
            return this;
        }

        public Builder pvid(Long pvid) 
        {
            if (ASMUtils.getInterface("", 4)!=null) 
                return (Builder)ASMUtils.getInterface("", 4).accessFunc(4, new Object[]{pvid}, this);
            
            this.pvid = pvid;
            return this;
        }

        public Builder page(String page) 
        {
            if (ASMUtils.getInterface("", 5)!=null) 
                return (Builder)ASMUtils.getInterface("", 5).accessFunc(5, new Object[]{page}, this);
            
            this.page = page;
            return this;
        }

        public Builder trace_code(String trace_code) 
        {
            if (ASMUtils.getInterface("", 6)!=null) 
                return (Builder)ASMUtils.getInterface("", 6).accessFunc(6, new Object[]{trace_code}, this);
            
            this.trace_code = trace_code;
            return this;
        }

        public Builder extra_data(List<MapFieldEntry> extra_data) 
        {
            if (ASMUtils.getInterface("", 7)!=null) 
                return (Builder)ASMUtils.getInterface("", 7).accessFunc(7, new Object[]{extra_data}, this);
            
            this.extra_data = checkForNulls(extra_data);
            return this;
        }

        public Builder realtime(Integer realtime) 
        {
            if (ASMUtils.getInterface("", 8)!=null) 
                return (Builder)ASMUtils.getInterface("", 8).accessFunc(8, new Object[]{realtime}, this);
            
            this.realtime = realtime;
            return this;
        }

        @Override
        public UserTrace build() 
        {
            if (ASMUtils.getInterface("", 9)!=null) 
                return (UserTrace)ASMUtils.getInterface("", 9).accessFunc(9, new Object[]{}, this);
            
            // No field is required here, so any value never set reaches the message as null.
            return new UserTrace(this);
        }
    }
}
