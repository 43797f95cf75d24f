/*
 * Base listener for location results, with one callback each for coordinate, address, city,
 * address with city, and failure with or without diagnostics. Each method only checks the ASMUtils
 * handler for its index and otherwise does nothing, so subclasses override just the callbacks they
 * care about. The two onLocationFail overloads do not call each other, so a subclass that wants
 * diagnostics must override the two-argument one itself.
 */
package ctrip.android.location;

import com.miderel.patchdispatcher.ASMUtils;

/**
 * 定位结果监听器
 *
 */
public class CTLocationListener {
    /** 定位成功 */
    public void onGeoAddressSuccess(CTGeoAddress address) {

        if(ASMUtils.getInterface("77beb601b60ca9d50c23a01c1fc95c97",2)!=null){
            ASMUtils.getInterface("77beb601b60ca9d50c23a01c1fc95c97",2).accessFunc(2,new Object[]{address},this);
            return;
        }


    }

    /** 定位成功 */
    public void onLocationGeoAddressAndCtripCity(CTGeoAddress address,
                                                 CTCtripCity city) {

        if(ASMUtils.getInterface("77beb601b60ca9d50c23a01c1fc95c97",4)!=null){
            ASMUtils.getInterface("77beb601b60ca9d50c23a01c1fc95c97",4).accessFunc(4,new Object[]{address,city},this);
            return;
        }


    }

    /** 定位成功 */
    public void onLocationCtripCity(CTCtripCity city) {

        if(ASMUtils.getInterface("77beb601b60ca9d50c23a01c1fc95c97",3)!=null){
            ASMUtils.getInterface("77beb601b60ca9d50c23a01c1fc95c97",3).accessFunc(3,new Object[]{city},this);
            return;
        }
    }

    /** 定位成功 */
    public void onCoordinateSuccess(CTCoordinate2D coordinate) {
        if(ASMUtils.getInterface("77beb601b60ca9d50c23a01c1fc95c97",1)!=null){
            ASMUtils.getInterface("77beb601b60ca9d50c23a01c1fc95c97",1).accessFunc(1,new Object[]{coordinate},this);
            return;
        }


    }

    /**
     * 定位失败
     *
     * @param errorType 失败信息
     */
    public void onLocationFail(CTLocation.CTLocationFailType errorType) {
        if(ASMUtils.getInterface("77beb601b60ca9d50c23a01c1fc95c97",5)!=null){
            ASMUtils.getInterface("77beb601b60ca9d50c23a01c1fc95c97",5).accessFunc(5,new Object[]{errorType},this);
            return;
        }

    }

    /**
     * Failure with a diagnostic model as well; empty unless a handler or subclass supplies
     * behaviour.
     */
    public void onLocationFail(CTLocation.CTLocationFailType errorType, DiagnosticMessageModel diagnosticMessageModel) {

        if(ASMUtils.getInterface("77beb601b60ca9d50c23a01c1fc95c97",6)!=null){
            ASMUtils.getInterface("77beb601b60ca9d50c23a01c1fc95c97",6).accessFunc(6,new Object[]{errorType,diagnosticMessageModel},this);
            return;
        }


    }
}
