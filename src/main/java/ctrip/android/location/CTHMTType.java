/*
 * Closed set of Hong Kong/Macau/Taiwan categories, each with an English name, a Chinese
 * description and an int code from 0 for none to 3 for Taiwan. createV2 in CTGeoAddress chooses
 * one for a coordinate from location tests. The getters and setters go through the same ASMUtils
 * handler check as the rest of the package before touching the fields.
 */
package ctrip.android.location;

import com.miderel.patchdispatcher.ASMUtils;

/**
 * HMTType 港澳台分类
 **/
public  enum  CTHMTType {

     NONE("None","非港澳台",0),
     HONGKONG("HongKong","香港",1),
     MACAU("Macau","澳门",2),
     TAIWAN("TaiWan","台湾",3);

    private String name ;
    private String dis ;

    /**
     * Fixes each constant's name, description and code, for example HONGKONG gets "HongKong", "香港"
     * and 1.
     */
    CTHMTType(String name, String dis, int value) {
        this.name = name;
        this.dis = dis;
        this.value = value;
    }

    public String getName() {

        if(ASMUtils.getInterface("edcb6764abe4137840406c757f821b74",3)!=null){
            return (String) ASMUtils.getInterface("edcb6764abe4137840406c757f821b74",3).accessFunc(3,new Object[0],this);

        }

        return name;
    }

    /**
     * Enum constants are single shared instances, so a rename here is seen by every user of that
     * constant for the rest of the process.
     */
    public void setName(String name) {

        if(ASMUtils.getInterface("edcb6764abe4137840406c757f821b74",4)!=null){
            ASMUtils.getInterface("edcb6764abe4137840406c757f821b74",4).accessFunc(4,new Object[]{name},this);
        }else {
            this.name = name;
        }

    }

    public String getDis() {

        if(ASMUtils.getInterface("edcb6764abe4137840406c757f821b74",5)!=null){
            return (String) ASMUtils.getInterface("edcb6764abe4137840406c757f821b74",5).accessFunc(5,new Object[0],this);
        }

        return dis;
    }

    /**
     * Like setName, this changes the shared constant's description everywhere it is read.
     */
    public void setDis(String dis) {

        if(ASMUtils.getInterface("edcb6764abe4137840406c757f821b74",6)!=null){
            ASMUtils.getInterface("edcb6764abe4137840406c757f821b74",6).accessFunc(6,new Object[]{dis},this);
            return;
        }


        this.dis = dis;
    }

    public int getValue() {
        if(ASMUtils.getInterface("edcb6764abe4137840406c757f821b74",7)!=null){
            return  (int)ASMUtils.getInterface("edcb6764abe4137840406c757f821b74",7).accessFunc(7,new Object[0],this);
        }

        return value;
    }

    /**
     * Changing the code affects every later getValue on that constant, which may then no longer
     * match the 0–3 order of declaration.
     */
    public void setValue(int value) {

        if(ASMUtils.getInterface("edcb6764abe4137840406c757f821b74",8)!=null){
            ASMUtils.getInterface("edcb6764abe4137840406c757f821b74",8).accessFunc(8,new Object[]{value},this);
            return;
        }

        this.value = value;
    }

    private int value ;


}
