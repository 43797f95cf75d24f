/*
 * Groups the settings for one server entry: network addresses, account identity and password,
 * location, register and timing values, and a nested SdkTimeConfig. All fields are public, and
 * each also has a getter and setter numbered 1 to 28 under this class's key, with getters odd and
 * setters even. Each accessor asks ASMUtils.getInterface for a dispatcher at its index. If there
 * is one, the accessor forwards to accessFunc and returns that result. Otherwise it reads or
 * writes the field. Because the fields are public, code that uses them directly skips that
 * dispatcher check entirely, so values seen through a field and through its getter can differ
 * while a dispatcher is active.
 */
package com.ctrip.basebiz.phonesdk.wrap.model;

import com.miderel.patchdispatcher.ASMUtils;

public class SBCServerInfo {
    /**
     * Null until set. Neither the field nor the getter creates a default SdkTimeConfig, so callers
     * must handle null before reading its timings.
     */
    public SdkTimeConfig sdkTimeConfig;
    public String publicIp;
    public String innerIp;
    public String mip;
    public String domain;
    public String sipId;
    /**
     * The accessors for this field are getuId and setuId, keeping the field's lowercase first
     * letter.
     */
    public String uId;
    /**
     * Stored as a plain String and reachable directly through the public field as well as through
     * getPassword.
     */
    public String password;
    public String type;
    /**
     * Defaults to 0, and the setter does no bounds check, so negative counts are stored as given.
     */
    public int registerCount;
    public String country;
    public String continent;
    /**
     * A long defaulting to 0; no unit or range is enforced here.
     */
    public long delaytime;
    /**
     * Kept as a String rather than a number, so nothing is parsed or validated here. It is null
     * until set.
     */
    public String lasttime;

    public SdkTimeConfig getSdkTimeConfig() {
        if (ASMUtils.getInterface("d9ee37db8a0fee0028a71d88a03fa02c", 1) != null) {
            // The dispatcher result must be an SdkTimeConfig or null, or the cast throws
            // ClassCastException.
            return (SdkTimeConfig) ASMUtils.getInterface("d9ee37db8a0fee0028a71d88a03fa02c", 1).accessFunc(1, new Object[0], this);
        }
        return sdkTimeConfig;
    }

    public void setSdkTimeConfig(SdkTimeConfig sdkTimeConfig) {
        if (ASMUtils.getInterface("d9ee37db8a0fee0028a71d88a03fa02c", 2) != null) {
            ASMUtils.getInterface("d9ee37db8a0fee0028a71d88a03fa02c", 2).accessFunc(2, new Object[]{sdkTimeConfig}, this);
            return;
        }
        // Stores the reference as given, so later changes made to that SdkTimeConfig object are
        // visible through this one.
        this.sdkTimeConfig = sdkTimeConfig;
    }

    public String getPublicIp() {
        if (ASMUtils.getInterface("d9ee37db8a0fee0028a71d88a03fa02c", 3) != null) {
            // The String cast passes null through, so a dispatcher may return null just as an
            // unset field would.
            return (String) ASMUtils.getInterface("d9ee37db8a0fee0028a71d88a03fa02c", 3).accessFunc(3, new Object[0], this);
        }
        return publicIp;
    }

    public void setPublicIp(String publicIp) {
        if (ASMUtils.getInterface("d9ee37db8a0fee0028a71d88a03fa02c", 4) != null) {
            ASMUtils.getInterface("d9ee37db8a0fee0028a71d88a03fa02c", 4).accessFunc(4, new Object[]{publicIp}, this);
            return;
        }
        this.publicIp = publicIp;
    }

    public String getInnerIp() {
        if (ASMUtils.getInterface("d9ee37db8a0fee0028a71d88a03fa02c", 5) != null) {
            return (String) ASMUtils.getInterface("d9ee37db8a0fee0028a71d88a03fa02c", 5).accessFunc(5, new Object[0], this);
        }
        return innerIp;
    }

    public void setInnerIp(String innerIp) {
        if (ASMUtils.getInterface("d9ee37db8a0fee0028a71d88a03fa02c", 6) != null) {
            ASMUtils.getInterface("d9ee37db8a0fee0028a71d88a03fa02c", 6).accessFunc(6, new Object[]{innerIp}, this);
            return;
        }
        this.innerIp = innerIp;
    }

    public String getMip() {
        if (ASMUtils.getInterface("d9ee37db8a0fee0028a71d88a03fa02c", 7) != null) {
            return (String) ASMUtils.getInterface("d9ee37db8a0fee0028a71d88a03fa02c", 7).accessFunc(7, new Object[0], this);
        }
        return mip;
    }

    public void setMip(String mip) {
        if (ASMUtils.getInterface("d9ee37db8a0fee0028a71d88a03fa02c", 8) != null) {
            ASMUtils.getInterface("d9ee37db8a0fee0028a71d88a03fa02c", 8).accessFunc(8, new Object[]{mip}, this);
            return;
        }
        this.mip = mip;
    }

    public String getDomain() {
        if (ASMUtils.getInterface("d9ee37db8a0fee0028a71d88a03fa02c", 9) != null) {
            return (String) ASMUtils.getInterface("d9ee37db8a0fee0028a71d88a03fa02c", 9).accessFunc(9, new Object[0], this);
        }
        return domain;
    }

    public void setDomain(String domain) {
        if (ASMUtils.getInterface("d9ee37db8a0fee0028a71d88a03fa02c", 10) != null) {
            ASMUtils.getInterface("d9ee37db8a0fee0028a71d88a03fa02c", 10).accessFunc(10, new Object[]{domain}, this);
            return;
        }
        this.domain = domain;
    }

    public String getSipId() {
        if (ASMUtils.getInterface("d9ee37db8a0fee0028a71d88a03fa02c", 11) != null) {
            return (String) ASMUtils.getInterface("d9ee37db8a0fee0028a71d88a03fa02c", 11).accessFunc(11, new Object[0], this);
        }
        return sipId;
    }

    public void setSipId(String sipId) {
        if (ASMUtils.getInterface("d9ee37db8a0fee0028a71d88a03fa02c", 12) != null) {
            ASMUtils.getInterface("d9ee37db8a0fee0028a71d88a03fa02c", 12).accessFunc(12, new Object[]{sipId}, this);
            return;
        }
        this.sipId = sipId;
    }

    public String getuId() {
        if (ASMUtils.getInterface("d9ee37db8a0fee0028a71d88a03fa02c", 13) != null) {
            return (String) ASMUtils.getInterface("d9ee37db8a0fee0028a71d88a03fa02c", 13).accessFunc(13, new Object[0], this);
        }
        return uId;
    }

    public void setuId(String uId) {
        if (ASMUtils.getInterface("d9ee37db8a0fee0028a71d88a03fa02c", 14) != null) {
            ASMUtils.getInterface("d9ee37db8a0fee0028a71d88a03fa02c", 14).accessFunc(14, new Object[]{uId}, this);
            return;
        }
        this.uId = uId;
    }

    public String getPassword() {
        if (ASMUtils.getInterface("d9ee37db8a0fee0028a71d88a03fa02c", 15) != null) {
            return (String) ASMUtils.getInterface("d9ee37db8a0fee0028a71d88a03fa02c", 15).accessFunc(15, new Object[0], this);
        }
        return password;
    }

    public void setPassword(String password) {
        if (ASMUtils.getInterface("d9ee37db8a0fee0028a71d88a03fa02c", 16) != null) {
            ASMUtils.getInterface("d9ee37db8a0fee0028a71d88a03fa02c", 16).accessFunc(16, new Object[]{password}, this);
            return;
        }
        this.password = password;
    }

    public String getType() {
        if (ASMUtils.getInterface("d9ee37db8a0fee0028a71d88a03fa02c", 17) != null) {
            return (String) ASMUtils.getInterface("d9ee37db8a0fee0028a71d88a03fa02c", 17).accessFunc(17, new Object[0], this);
        }
        return type;
    }

    public void setType(String type) {
        if (ASMUtils.getInterface("d9ee37db8a0fee0028a71d88a03fa02c", 18) != null) {
            ASMUtils.getInterface("d9ee37db8a0fee0028a71d88a03fa02c", 18).accessFunc(18, new Object[]{type}, this);
            return;
        }
        this.type = type;
    }

    public int getRegisterCount() {
        if (ASMUtils.getInterface("d9ee37db8a0fee0028a71d88a03fa02c", 19) != null) {
            // The result is cast to int, so the dispatcher must return an Integer. Another type
            // throws ClassCastException, and null throws NullPointerException on unboxing.
            return (int) ASMUtils.getInterface("d9ee37db8a0fee0028a71d88a03fa02c", 19).accessFunc(19, new Object[0], this);
        }
        return registerCount;
    }

    public void setRegisterCount(int registerCount) {
        if (ASMUtils.getInterface("d9ee37db8a0fee0028a71d88a03fa02c", 20) != null) {
            // registerCount is boxed into an Integer to fit the Object[] argument list; the early
            // return leaves the field unchanged by this method.
            ASMUtils.getInterface("d9ee37db8a0fee0028a71d88a03fa02c", 20).accessFunc(20, new Object[]{new Integer(registerCount)}, this);
            return;
        }
        this.registerCount = registerCount;
    }

    public String getCountry() {
        if (ASMUtils.getInterface("d9ee37db8a0fee0028a71d88a03fa02c", 21) != null) {
            return (String) ASMUtils.getInterface("d9ee37db8a0fee0028a71d88a03fa02c", 21).accessFunc(21, new Object[0], this);
        }
        return country;
    }

    public void setCountry(String country) {
        if (ASMUtils.getInterface("d9ee37db8a0fee0028a71d88a03fa02c", 22) != null) {
            ASMUtils.getInterface("d9ee37db8a0fee0028a71d88a03fa02c", 22).accessFunc(22, new Object[]{country}, this);
            return;
        }
        this.country = country;
    }

    public String getContinent() {
        if (ASMUtils.getInterface("d9ee37db8a0fee0028a71d88a03fa02c", 23) != null) {
            return (String) ASMUtils.getInterface("d9ee37db8a0fee0028a71d88a03fa02c", 23).accessFunc(23, new Object[0], this);
        }
        return continent;
    }

    public void setContinent(String continent) {
        if (ASMUtils.getInterface("d9ee37db8a0fee0028a71d88a03fa02c", 24) != null) {
            ASMUtils.getInterface("d9ee37db8a0fee0028a71d88a03fa02c", 24).accessFunc(24, new Object[]{continent}, this);
            return;
        }
        this.continent = continent;
    }

    public long getDelaytime() {
        if (ASMUtils.getInterface("d9ee37db8a0fee0028a71d88a03fa02c", 25) != null) {
            // The same unboxing rule applies with a Long: null or another type fails at the cast.
            return (long) ASMUtils.getInterface("d9ee37db8a0fee0028a71d88a03fa02c", 25).accessFunc(25, new Object[0], this);
        }
        return delaytime;
    }

    public void setDelaytime(long delaytime) {
        if (ASMUtils.getInterface("d9ee37db8a0fee0028a71d88a03fa02c", 26) != null) {
            // delaytime is boxed into a Long; index 26 is the last numeric setter in the sequence.
            ASMUtils.getInterface("d9ee37db8a0fee0028a71d88a03fa02c", 26).accessFunc(26, new Object[]{new Long(delaytime)}, this);
            return;
        }
        this.delaytime = delaytime;
    }

    public String getLasttime() {
        if (ASMUtils.getInterface("d9ee37db8a0fee0028a71d88a03fa02c", 27) != null) {
            return (String) ASMUtils.getInterface("d9ee37db8a0fee0028a71d88a03fa02c", 27).accessFunc(27, new Object[0], this);
        }
        return lasttime;
    }

    public void setLasttime(String lasttime) {
        if (ASMUtils.getInterface("d9ee37db8a0fee0028a71d88a03fa02c", 28) != null) {
            // Index 28 is the highest index used by this class.
            ASMUtils.getInterface("d9ee37db8a0fee0028a71d88a03fa02c", 28).accessFunc(28, new Object[]{lasttime}, this);
            return;
        }
        this.lasttime = lasttime;
    }
}
