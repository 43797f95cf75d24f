/*
 * Holds one thread record as plain fields: a Long id, a thread ID, a subject, three link strings
 * and an extend string. Each getter and setter first asks ASMUtils.getInterface for an object
 * under this class's key and that method's own index, from 1 to 14. When an object comes back, the
 * call is handed to its accessFunc with the index, the arguments and this instance, and the field
 * is not touched. Only when the lookup gives null does the method read or write the field itself.
 * The two constructors either fill all seven fields at once or leave them null.
 */
package ctrip.android.imlib.sdk.db.entity;

import com.miderel.patchdispatcher.ASMUtils;

/**
 * Every field is a reference type, so a Thread built with the no-argument constructor has every
 * field null, id included, until a setter or the full constructor fills it.
 */
public class Thread{
	private Long id;
	private String threadID;
	private String subject;
	private String nativeLink;
	private String hybirdLink;
	private String h5Link;
	private String extend;//extend字段
	public String getExtend() {
        // Indexes come in pairs that follow the order of the accessors in the class: the odd
        // number reads and the next even number writes the same field. For example, 1 and 2 belong
        // to extend and 13 and 14 to threadID, so each method has its own index under this key.
        if (ASMUtils.getInterface("d8c0fbc31e68e99a85845951f71b84fa", 1) != null) {
            // Whatever accessFunc returns is cast to String, so a returned object of another type
            // makes this getter throw ClassCastException instead of falling back to the field.
            return (String) ASMUtils.getInterface("d8c0fbc31e68e99a85845951f71b84fa", 1).accessFunc(1, new Object[0], this);
        }
        return extend;
    }

    public void setExtend(String extend) {
        if (ASMUtils.getInterface("d8c0fbc31e68e99a85845951f71b84fa", 2) != null) {
            ASMUtils.getInterface("d8c0fbc31e68e99a85845951f71b84fa", 2).accessFunc(2, new Object[]{extend}, this);
            // The early return keeps the field from also being assigned after the call has been
            // handed off; without it the setter would run both paths.
            return;
        }
        this.extend = extend;
    }

	public String getH5Link() {
        if (ASMUtils.getInterface("d8c0fbc31e68e99a85845951f71b84fa", 3) != null) {
            return (String) ASMUtils.getInterface("d8c0fbc31e68e99a85845951f71b84fa", 3).accessFunc(3, new Object[0], this);
        }
        return h5Link;
    }
    public void setH5Link(String h5Link) {
        if (ASMUtils.getInterface("d8c0fbc31e68e99a85845951f71b84fa", 4) != null) {
            ASMUtils.getInterface("d8c0fbc31e68e99a85845951f71b84fa", 4).accessFunc(4, new Object[]{h5Link}, this);
            return;
        }
        this.h5Link = h5Link;
    }
    public String getHybirdLink() {
        if (ASMUtils.getInterface("d8c0fbc31e68e99a85845951f71b84fa", 5) != null) {
            return (String) ASMUtils.getInterface("d8c0fbc31e68e99a85845951f71b84fa", 5).accessFunc(5, new Object[0], this);
        }
        return hybirdLink;
    }
    public void setHybirdLink(String hybirdLink) {
        if (ASMUtils.getInterface("d8c0fbc31e68e99a85845951f71b84fa", 6) != null) {
            ASMUtils.getInterface("d8c0fbc31e68e99a85845951f71b84fa", 6).accessFunc(6, new Object[]{hybirdLink}, this);
            return;
        }
        this.hybirdLink = hybirdLink;
    }
    public String getNativeLink() {
        if (ASMUtils.getInterface("d8c0fbc31e68e99a85845951f71b84fa", 7) != null) {
            // The same lookup-then-field pattern as the other getters, here under index 7. The odd
            // number reads and the even number 8 below writes nativeLink.
            return (String) ASMUtils.getInterface("d8c0fbc31e68e99a85845951f71b84fa", 7).accessFunc(7, new Object[0], this);
        }
        return nativeLink;
    }
    public void setNativeLink(String nativeLink) {
        if (ASMUtils.getInterface("d8c0fbc31e68e99a85845951f71b84fa", 8) != null) {
            ASMUtils.getInterface("d8c0fbc31e68e99a85845951f71b84fa", 8).accessFunc(8, new Object[]{nativeLink}, this);
            return;
        }
        this.nativeLink = nativeLink;
    }
    public Long getId() {
        if (ASMUtils.getInterface("d8c0fbc31e68e99a85845951f71b84fa", 9) != null) {
            // The result is cast to Long, not unboxed, so a null from accessFunc passes through as
            // null, just as an unset id would.
            return (Long) ASMUtils.getInterface("d8c0fbc31e68e99a85845951f71b84fa", 9).accessFunc(9, new Object[0], this);
        }
        return id;
    }
    public void setId(Long id) {
        if (ASMUtils.getInterface("d8c0fbc31e68e99a85845951f71b84fa", 10) != null) {
            ASMUtils.getInterface("d8c0fbc31e68e99a85845951f71b84fa", 10).accessFunc(10, new Object[]{id}, this);
            return;
        }
        this.id = id;
    }
    public String getSubject() {
        if (ASMUtils.getInterface("d8c0fbc31e68e99a85845951f71b84fa", 11) != null) {
            return (String) ASMUtils.getInterface("d8c0fbc31e68e99a85845951f71b84fa", 11).accessFunc(11, new Object[0], this);
        }
        return subject;
    }
    public void setSubject(String subject) {
        if (ASMUtils.getInterface("d8c0fbc31e68e99a85845951f71b84fa", 12) != null) {
            ASMUtils.getInterface("d8c0fbc31e68e99a85845951f71b84fa", 12).accessFunc(12, new Object[]{subject}, this);
            return;
        }
        this.subject = subject;
    }
    public String getThreadID() {
        if (ASMUtils.getInterface("d8c0fbc31e68e99a85845951f71b84fa", 13) != null) {
            return (String) ASMUtils.getInterface("d8c0fbc31e68e99a85845951f71b84fa", 13).accessFunc(13, new Object[0], this);
        }
        return threadID;
    }
    public void setThreadID(String threadID) {
        if (ASMUtils.getInterface("d8c0fbc31e68e99a85845951f71b84fa", 14) != null) {
            ASMUtils.getInterface("d8c0fbc31e68e99a85845951f71b84fa", 14).accessFunc(14, new Object[]{threadID}, this);
            return;
        }
        this.threadID = threadID;
    }
    /**
     * Assigns each argument straight to its field without going through the setters, so none of
     * the indexed lookups run while the object is being built.
     */
    public Thread(Long id, String threadID, String subject, String nativeLink, String hybirdLink, String h5Link,
        String extend) {
        this.id = id;
        this.threadID = threadID;
        this.subject = subject;
        this.nativeLink = nativeLink;
        this.hybirdLink = hybirdLink;
        this.h5Link = h5Link;
        this.extend = extend;
    }
    /**
     * Leaves all seven fields null. Callers must fill id and the rest through the setters, each of
     * which goes through its own lookup.
     */
    public Thread() {
    }
    
}
