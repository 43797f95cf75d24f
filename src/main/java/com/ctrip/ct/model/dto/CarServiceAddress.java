/*
 * Holds one serializable address result with its city, distance, GPS coordinate strings, paging
 * flag, travel text and order number. It can nest further addresses in subAddress, so a whole tree
 * serializes together. Every public accessor and the private concatGPS helper first ask ASMUtils
 * for a handler under this class's key and a slot from 1 to 24, and hand the call to it when one
 * exists. Without a handler, most methods read or write a field directly. getConcatGPS instead
 * falls back to joining the GPS array with commas whenever no joined string is stored.
 */
package com.ctrip.ct.model.dto;

import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

import java.io.Serializable;

public class CarServiceAddress implements Serializable {

    private String address;
    private String detail;
    private String distance;
    /**
     * Coordinate parts kept as strings; setGPS and getGPS pass the array reference itself, so
     * later changes a caller makes to that array show up here.
     */
    private String[] GPS;
    /**
     * Nothing in this class assigns concatGPS, so while it stays null or empty every getConcatGPS
     * call rebuilds the string from GPS.
     */
    private String concatGPS;
    private String city;
    private String cityName;
    private String addressDetail;

    /**
     * Nested entries of the same type; a null array and an empty one are both stored as given.
     */
    private CarServiceAddress[] subAddress;

    private boolean pageEnd;
    private String travel;

    /**
     * orderNumber, like travel and the city fields, is stored as given, with no format check.
     */
    private String orderNumber;

    public String getAddress() {
        if(ASMUtils.getInterface("31f2a5c69764f109fcedfbd299f8d237",1)!=null)
            return (String) ASMUtils.getInterface("31f2a5c69764f109fcedfbd299f8d237",1).accessFunc(1,new Object[0],this);
        return address;
    }

    public void setAddress(String address) {
        if(ASMUtils.getInterface("31f2a5c69764f109fcedfbd299f8d237",2)!=null) {
            ASMUtils.getInterface("31f2a5c69764f109fcedfbd299f8d237",2).accessFunc(2,new Object[]{address},this);
            return;
        }
        this.address = address;
    }

    public String getDetail() {
        if(ASMUtils.getInterface("31f2a5c69764f109fcedfbd299f8d237",3)!=null)
            return (String) ASMUtils.getInterface("31f2a5c69764f109fcedfbd299f8d237",3).accessFunc(3,new Object[0],this);
        return detail;
    }

    public void setDetail(String detail) {
        if(ASMUtils.getInterface("31f2a5c69764f109fcedfbd299f8d237",4)!=null) {
            ASMUtils.getInterface("31f2a5c69764f109fcedfbd299f8d237",4).accessFunc(4,new Object[]{detail},this);
            return;
        }
        this.detail = detail;
    }

    public String getDistance() {
        if(ASMUtils.getInterface("31f2a5c69764f109fcedfbd299f8d237",5)!=null)
            return (String) ASMUtils.getInterface("31f2a5c69764f109fcedfbd299f8d237",5).accessFunc(5,new Object[0],this);
        return distance;
    }

    public void setDistance(String distance) {
        if(ASMUtils.getInterface("31f2a5c69764f109fcedfbd299f8d237",6)!=null) {
            ASMUtils.getInterface("31f2a5c69764f109fcedfbd299f8d237",6).accessFunc(6,new Object[]{distance},this);
            return;
        }
        this.distance = distance;
    }

    public String[] getGPS() {
        // The handler's result is cast to String[], so it must return that array type or null.
        if(ASMUtils.getInterface("31f2a5c69764f109fcedfbd299f8d237",7)!=null)
            return (String[]) ASMUtils.getInterface("31f2a5c69764f109fcedfbd299f8d237",7).accessFunc(7,new Object[0],this);
        return GPS;
    }

    public String getConcatGPS() {
        if(ASMUtils.getInterface("31f2a5c69764f109fcedfbd299f8d237",8)!=null)
            return (String) ASMUtils.getInterface("31f2a5c69764f109fcedfbd299f8d237",8).accessFunc(8,new Object[0],this);
        // TextUtils.isEmpty counts null and "" alike, so either one sends the call to the join
        // below.
        if(TextUtils.isEmpty(this.concatGPS)){
            // The joined string is returned but not stored, so it always reflects the current GPS
            // array.
            return concatGPS();
        }
        return concatGPS;
    }

    private String concatGPS(){
        // The private helper has its own slot, 9, so a handler can replace the join separately
        // from getConcatGPS.
        if(ASMUtils.getInterface("31f2a5c69764f109fcedfbd299f8d237",9)!=null)
            return (String) ASMUtils.getInterface("31f2a5c69764f109fcedfbd299f8d237",9).accessFunc(9,new Object[0],this);
        // A null or zero-length array yields an empty string rather than null.
        if(this.GPS == null || this.GPS.length < 1){
            return "";
        }
        // Each element is followed by a comma; a null element is appended as the text null.
        StringBuilder stringBuilder = new StringBuilder();
        for (String item : this.GPS){
            stringBuilder.append(item).append(",");
        }
        // At least one element was appended, so a trailing comma exists and dropping the last
        // character stays in range. Example: {"31.2", "121.4"} builds "31.2,121.4," and returns
        // "31.2,121.4"; a single {"31.2"} returns "31.2".
        return stringBuilder.toString().substring(0,stringBuilder.length()-1);
    }

    public void setGPS(String[] GPS) {
        if(ASMUtils.getInterface("31f2a5c69764f109fcedfbd299f8d237",10)!=null) {
            ASMUtils.getInterface("31f2a5c69764f109fcedfbd299f8d237",10).accessFunc(10,new Object[]{GPS},this);
            return;
        }
        this.GPS = GPS;
    }

    public String getCity() {
        if(ASMUtils.getInterface("31f2a5c69764f109fcedfbd299f8d237",11)!=null)
            return (String) ASMUtils.getInterface("31f2a5c69764f109fcedfbd299f8d237",11).accessFunc(11,new Object[0],this);
        return city;
    }

    public void setCity(String city) {
        if(ASMUtils.getInterface("31f2a5c69764f109fcedfbd299f8d237",12)!=null) {
            ASMUtils.getInterface("31f2a5c69764f109fcedfbd299f8d237",12).accessFunc(12,new Object[]{city},this);
            return;
        }
        this.city = city;
    }

    public String getCityName() {
        if(ASMUtils.getInterface("31f2a5c69764f109fcedfbd299f8d237",13)!=null)
            return (String) ASMUtils.getInterface("31f2a5c69764f109fcedfbd299f8d237",13).accessFunc(13,new Object[0],this);
        return cityName;
    }

    public void setCityName(String cityName) {
        if(ASMUtils.getInterface("31f2a5c69764f109fcedfbd299f8d237",14)!=null) {
            ASMUtils.getInterface("31f2a5c69764f109fcedfbd299f8d237",14).accessFunc(14,new Object[]{cityName},this);
            return;
        }
        this.cityName = cityName;
    }

    public String getAddressDetail() {
        if(ASMUtils.getInterface("31f2a5c69764f109fcedfbd299f8d237",15)!=null)
            return (String) ASMUtils.getInterface("31f2a5c69764f109fcedfbd299f8d237",15).accessFunc(15,new Object[0],this);
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        if(ASMUtils.getInterface("31f2a5c69764f109fcedfbd299f8d237",16)!=null) {
            ASMUtils.getInterface("31f2a5c69764f109fcedfbd299f8d237",16).accessFunc(16,new Object[]{addressDetail},this);
            return;
        }
        this.addressDetail = addressDetail;
    }

    public CarServiceAddress[] getSubAddress() {
        if(ASMUtils.getInterface("31f2a5c69764f109fcedfbd299f8d237",17)!=null)
            return (CarServiceAddress[]) ASMUtils.getInterface("31f2a5c69764f109fcedfbd299f8d237",17).accessFunc(17,new Object[0],this);
        // Returns the stored array itself, so writing into it changes this address's children.
        return subAddress;
    }

    public void setSubAddress(CarServiceAddress[] subAddress) {
        if(ASMUtils.getInterface("31f2a5c69764f109fcedfbd299f8d237",18)!=null) {
            ASMUtils.getInterface("31f2a5c69764f109fcedfbd299f8d237",18).accessFunc(18,new Object[]{subAddress},this);
            return;
        }
        this.subAddress = subAddress;
    }

    public boolean isPageEnd() {
        // Cast to boolean, so a null result from the handler throws NullPointerException on
        // unboxing.
        if(ASMUtils.getInterface("31f2a5c69764f109fcedfbd299f8d237",19)!=null)
            return (boolean) ASMUtils.getInterface("31f2a5c69764f109fcedfbd299f8d237",19).accessFunc(19,new Object[0],this);
        return pageEnd;
    }

    public void setPageEnd(boolean pageEnd) {
        if(ASMUtils.getInterface("31f2a5c69764f109fcedfbd299f8d237",20)!=null) {
            // The flag is boxed for the handler as a Byte holding 1 or 0, not as a Boolean.
            ASMUtils.getInterface("31f2a5c69764f109fcedfbd299f8d237",20).accessFunc(20,new Object[]{new Byte(pageEnd?(byte)1:(byte)0)},this);
            return;
        }
        this.pageEnd = pageEnd;
    }

    public String getTravel() {
        if(ASMUtils.getInterface("31f2a5c69764f109fcedfbd299f8d237",21)!=null)
            return (String) ASMUtils.getInterface("31f2a5c69764f109fcedfbd299f8d237",21).accessFunc(21,new Object[0],this);
        return travel;
    }

    public void setTravel(String travel) {
        if(ASMUtils.getInterface("31f2a5c69764f109fcedfbd299f8d237",22)!=null) {
            ASMUtils.getInterface("31f2a5c69764f109fcedfbd299f8d237",22).accessFunc(22,new Object[]{travel},this);
            return;
        }
        this.travel = travel;
    }

    public String getOrderNumber() {
        if(ASMUtils.getInterface("31f2a5c69764f109fcedfbd299f8d237",23)!=null)
            return (String) ASMUtils.getInterface("31f2a5c69764f109fcedfbd299f8d237",23).accessFunc(23,new Object[0],this);
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        if(ASMUtils.getInterface("31f2a5c69764f109fcedfbd299f8d237",24)!=null) {
            // As in every setter here, the return right after the handler call leaves the field
            // unchanged.
            ASMUtils.getInterface("31f2a5c69764f109fcedfbd299f8d237",24).accessFunc(24,new Object[]{orderNumber},this);
            return;
        }
        this.orderNumber = orderNumber;
    }
}
