/*
 * Carries camera capture settings as a serializable value object, with quality starting at 40,
 * source, device and encoding at 0, and the rest at Java defaults. Each getter and setter first
 * asks ASMUtils.getInterface for a handler under this class's key and its own slot number, 1
 * through 16 in the order the methods are declared. If one is returned, the call goes to its
 * accessFunc with the slot, the boxed arguments and this instance, and the field is neither read
 * nor written. Only when no handler exists does the plain field access run.
 */
package com.ctrip.ct.model.dto;

import com.miderel.patchdispatcher.ASMUtils;

import java.io.Serializable;

/**
 * Every field is non-transient, so Java serialization writes all eight with their current values,
 * defaults included.
 */
public class CameraOption implements Serializable {

    /**
     * 图片质量
     */
    private int quality = 40;

    /**
     * Starts at 0 like device and encoding; the setters store any int as given, with no range
     * check.
     */
    private int source = 0;

    private int device = 0;

    private int encoding = 0;

    /**
     * 是否允许编辑
     */
    private boolean allowEdit;

    /**
     * Null until setUpload is called; setUpload passes a null straight through to a handler or to
     * the field.
     */
    private String upload;

    /**
     * width and height start at 0 and are stored exactly as given, negative values included.
     */
    private int width;

    private int height;

    public int getQuality() {
        // The accessFunc result is cast to int, so a handler must return an Integer; a null return
        // throws NullPointerException on unboxing.
        if(ASMUtils.getInterface("95283d4b2b1e363755c46ea69f6dac52",1)!=null)
            return (int) ASMUtils.getInterface("95283d4b2b1e363755c46ea69f6dac52",1).accessFunc(1,new Object[0],this);
        return quality;
    }

    public void setQuality(int quality) {
        if(ASMUtils.getInterface("95283d4b2b1e363755c46ea69f6dac52",2)!=null) {
            // The argument is boxed into a one-element array, and the early return below keeps the
            // field at its old value whenever a handler takes the call.
            ASMUtils.getInterface("95283d4b2b1e363755c46ea69f6dac52",2).accessFunc(2,new Object[]{new Integer(quality)},this);
            return;
        }
        this.quality = quality;
    }

    public int getSource() {
        if(ASMUtils.getInterface("95283d4b2b1e363755c46ea69f6dac52",3)!=null)
            return (int) ASMUtils.getInterface("95283d4b2b1e363755c46ea69f6dac52",3).accessFunc(3,new Object[0],this);
        return source;
    }

    public void setSource(int source) {
        if(ASMUtils.getInterface("95283d4b2b1e363755c46ea69f6dac52",4)!=null) {
            ASMUtils.getInterface("95283d4b2b1e363755c46ea69f6dac52",4).accessFunc(4,new Object[]{new Integer(source)},this);
            return;
        }
        this.source = source;
    }

    public int getDevice() {
        if(ASMUtils.getInterface("95283d4b2b1e363755c46ea69f6dac52",5)!=null)
            return (int) ASMUtils.getInterface("95283d4b2b1e363755c46ea69f6dac52",5).accessFunc(5,new Object[0],this);
        return device;
    }

    public void setDevice(int device) {
        if(ASMUtils.getInterface("95283d4b2b1e363755c46ea69f6dac52",6)!=null) {
            ASMUtils.getInterface("95283d4b2b1e363755c46ea69f6dac52",6).accessFunc(6,new Object[]{new Integer(device)},this);
            return;
        }
        this.device = device;
    }

    public boolean isAllowEdit() {
        // Cast to boolean, so the handler's result must be a Boolean; a Byte here would throw
        // ClassCastException.
        if(ASMUtils.getInterface("95283d4b2b1e363755c46ea69f6dac52",7)!=null)
            return (boolean) ASMUtils.getInterface("95283d4b2b1e363755c46ea69f6dac52",7).accessFunc(7,new Object[0],this);
        return allowEdit;
    }

    public void setAllowEdit(boolean allowEdit) {
        if(ASMUtils.getInterface("95283d4b2b1e363755c46ea69f6dac52",8)!=null) {
            // The flag reaches the handler as a Byte holding 1 for true or 0 for false, not as a
            // Boolean.
            ASMUtils.getInterface("95283d4b2b1e363755c46ea69f6dac52",8).accessFunc(8,new Object[]{new Byte(allowEdit?(byte)1:(byte)0)},this);
            return;
        }
        this.allowEdit = allowEdit;
    }

    public int getEncoding() {
        if(ASMUtils.getInterface("95283d4b2b1e363755c46ea69f6dac52",9)!=null)
            return (int) ASMUtils.getInterface("95283d4b2b1e363755c46ea69f6dac52",9).accessFunc(9,new Object[0],this);
        return encoding;
    }

    public void setEncoding(int encoding) {
        if(ASMUtils.getInterface("95283d4b2b1e363755c46ea69f6dac52",10)!=null) {
            ASMUtils.getInterface("95283d4b2b1e363755c46ea69f6dac52",10).accessFunc(10,new Object[]{new Integer(encoding)},this);
            return;
        }
        this.encoding = encoding;
    }

    public String getUpload() {
        if(ASMUtils.getInterface("95283d4b2b1e363755c46ea69f6dac52",11)!=null)
            return (String) ASMUtils.getInterface("95283d4b2b1e363755c46ea69f6dac52",11).accessFunc(11,new Object[0],this);
        return upload;
    }

    public void setUpload(String upload) {
        if(ASMUtils.getInterface("95283d4b2b1e363755c46ea69f6dac52",12)!=null) {
            ASMUtils.getInterface("95283d4b2b1e363755c46ea69f6dac52",12).accessFunc(12,new Object[]{upload},this);
            return;
        }
        this.upload = upload;
    }

    public int getWidth() {
        if(ASMUtils.getInterface("95283d4b2b1e363755c46ea69f6dac52",13)!=null)
            return (int) ASMUtils.getInterface("95283d4b2b1e363755c46ea69f6dac52",13).accessFunc(13,new Object[0],this);
        return width;
    }

    public void setWidth(int width) {
        if(ASMUtils.getInterface("95283d4b2b1e363755c46ea69f6dac52",14)!=null) {
            ASMUtils.getInterface("95283d4b2b1e363755c46ea69f6dac52",14).accessFunc(14,new Object[]{new Integer(width)},this);
            return;
        }
        this.width = width;
    }

    public int getHeight() {
        if(ASMUtils.getInterface("95283d4b2b1e363755c46ea69f6dac52",15)!=null)
            return (int) ASMUtils.getInterface("95283d4b2b1e363755c46ea69f6dac52",15).accessFunc(15,new Object[0],this);
        return height;
    }

    public void setHeight(int height) {
        if(ASMUtils.getInterface("95283d4b2b1e363755c46ea69f6dac52",16)!=null) {
            ASMUtils.getInterface("95283d4b2b1e363755c46ea69f6dac52",16).accessFunc(16,new Object[]{new Integer(height)},this);
            return;
        }
        this.height = height;
    }
}
