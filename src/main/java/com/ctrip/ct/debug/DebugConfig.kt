/*
 * Holds process-wide switches for debug features in a singleton object, each starting as false.
 * Every getter and setter first asks ASMUtils.getInterface for a handler under one shared key.
 * Getters use the odd indices 1 to 9 and setters the even indices 2 to 10, and each defers to the
 * handler when one exists. Otherwise it reads or writes the backing field. The values live in
 * memory only; nothing here saves them.
 */
package com.ctrip.ct.debug

import com.miderel.patchdispatcher.ASMUtils

object DebugConfig {
    var openDisplayLog = false
        get() {
            // A handler's result is cast to Boolean, so a non-Boolean return throws
            // ClassCastException.
            if(ASMUtils.getInterface("e92b5c2035266665077eb1a0405f592f",1)!=null){return ASMUtils.getInterface("e92b5c2035266665077eb1a0405f592f",1).accessFunc(1,arrayOf(),this) as Boolean}
            return field
        }
        set(value) {
            // The new value reaches a handler as byte 1 or 0, not as a Boolean.
            if(ASMUtils.getInterface("e92b5c2035266665077eb1a0405f592f",2)!=null){ASMUtils.getInterface("e92b5c2035266665077eb1a0405f592f",2).accessFunc(2,arrayOf(if (value) 1.toByte() else 0.toByte()),this);return;}
            field = value
        }

    var openDisplayFps = false
        get() {
            if(ASMUtils.getInterface("e92b5c2035266665077eb1a0405f592f",3)!=null){return ASMUtils.getInterface("e92b5c2035266665077eb1a0405f592f",3).accessFunc(3,arrayOf(),this) as Boolean}
            return field
        }
        set(value) {
            if(ASMUtils.getInterface("e92b5c2035266665077eb1a0405f592f",4)!=null){ASMUtils.getInterface("e92b5c2035266665077eb1a0405f592f",4).accessFunc(4,arrayOf(if (value) 1.toByte() else 0.toByte()),this);return;}
            field = value
        }

    /**
     * Callers must use this spelling of the name exactly as declared.
     */
    var openDisplyViewParam = false
        get() {
            if(ASMUtils.getInterface("e92b5c2035266665077eb1a0405f592f",5)!=null){return ASMUtils.getInterface("e92b5c2035266665077eb1a0405f592f",5).accessFunc(5,arrayOf(),this) as Boolean}
            return field
        }
        set(value) {
            if(ASMUtils.getInterface("e92b5c2035266665077eb1a0405f592f",6)!=null){ASMUtils.getInterface("e92b5c2035266665077eb1a0405f592f",6).accessFunc(6,arrayOf(if (value) 1.toByte() else 0.toByte()),this);return;}
            field = value
        }

    var openMapMock = false
        get() {
            if(ASMUtils.getInterface("e92b5c2035266665077eb1a0405f592f",7)!=null){return ASMUtils.getInterface("e92b5c2035266665077eb1a0405f592f",7).accessFunc(7,arrayOf(),this) as Boolean}
            return field
        }
        set(value) {
            if(ASMUtils.getInterface("e92b5c2035266665077eb1a0405f592f",8)!=null){ASMUtils.getInterface("e92b5c2035266665077eb1a0405f592f",8).accessFunc(8,arrayOf(if (value) 1.toByte() else 0.toByte()),this);return;}
            field = value
        }

    var openHotelMapRouter = false
        get() {
            if(ASMUtils.getInterface("e92b5c2035266665077eb1a0405f592f",9)!=null){return ASMUtils.getInterface("e92b5c2035266665077eb1a0405f592f",9).accessFunc(9,arrayOf(),this) as Boolean}
            return field
        }
        set(value) {
            if(ASMUtils.getInterface("e92b5c2035266665077eb1a0405f592f",10)!=null){ASMUtils.getInterface("e92b5c2035266665077eb1a0405f592f",10).accessFunc(10,arrayOf(if (value) 1.toByte() else 0.toByte()),this);return;}
            field = value
        }
}
