/*
 * Collects device and environment attributes into public string fields and turns them into a JSON
 * object for the verification request. The constructor copies each value once from the device-info
 * source registered on CheckLoginConfig, so the object holds a snapshot of that source at
 * construction time. toJSONObject then maps every field to its KeyConstants key. As in the other
 * classes here, each method first asks ASMUtils for a handler under this class key and index; if
 * one is returned, its result replaces the local body.
 */
package ctrip.android.view.slideviewlib.model;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.view.slideviewlib.CheckLoginConfig;
import ctrip.android.view.slideviewlib.KeyConstants;

import java.util.LinkedHashMap;

import org.json.JSONObject;

public class DimensionsModel {
    public String appVer;
    public String carrier;
    public String idfa;
    public String deviceName;
    public String osName;
    public String osVer;
    public String envDeviceName;
    public String envSerialNum;
    public String gpsLatitude;
    public String gpsLongitude;
    public String envAndroidID;
    public String mac;
    public String uid;
    public String guid;

    public DimensionsModel() {
        CheckLoginConfig.IDeviceInfoConfigSource deviceInfoConfigSource = CheckLoginConfig.getInstance().getDeviceInfoConfigSource();
        // Without a registered source every field stays null, and toJSONObject still puts all
        // fourteen keys into its map.
        if(deviceInfoConfigSource != null) {
            this.appVer = deviceInfoConfigSource.getAppVer();
            this.carrier = deviceInfoConfigSource.getCarrier();
            this.idfa = deviceInfoConfigSource.getIdfa();
            this.deviceName = deviceInfoConfigSource.getDeviceName();
            this.osName = deviceInfoConfigSource.getOsName();
            this.osVer = deviceInfoConfigSource.getOsVer();
            this.envDeviceName = deviceInfoConfigSource.getEnvDeviceName();
            this.envSerialNum = deviceInfoConfigSource.getEnvSerialNum();
            this.gpsLatitude = deviceInfoConfigSource.getGpsLatitude();
            this.gpsLongitude = deviceInfoConfigSource.getGpsLongitude();
            this.envAndroidID = deviceInfoConfigSource.getEnvAndroidID();
            this.mac = deviceInfoConfigSource.getMac();
            this.uid = deviceInfoConfigSource.getUid();
            // The guid field is filled from getClient and written out under the DIMENSIONS_CLIENT
            // key, not under a guid key.
            this.guid = deviceInfoConfigSource.getClient();
        }
    }

    public JSONObject toJSONObject(){
        if(ASMUtils.getInterface("cad038abb9071b60878bb4dddb228601", 1) != null){
            return (JSONObject)ASMUtils.getInterface("cad038abb9071b60878bb4dddb228601", 1).accessFunc(1, new Object[0], this);
        }
        // A LinkedHashMap keeps the entries in the order they are put, one entry per field.
        LinkedHashMap<String,String> map = new LinkedHashMap<>();
        map.put(KeyConstants.DIMENSIONS_APP_VER, appVer);
        map.put(KeyConstants.DIMENSIONS_CARRIER, carrier);
        map.put(KeyConstants.DIMENSIONS_IDFA, idfa);
        map.put(KeyConstants.DIMENSIONS_DEVICE_NAME, deviceName);
        map.put(KeyConstants.DIMENSIONS_OS_NAME, osName);
        map.put(KeyConstants.DIMENSIONS_OS_VER, osVer);
        map.put(KeyConstants.DIMENSIONS_ENV_DEVICE_NAME, envDeviceName);
        map.put(KeyConstants.DIMENSIONS_ENV_SERIAL_NUM, envSerialNum);
        map.put(KeyConstants.DIMENSIONS_GPS_LATITUDE, gpsLatitude);
        map.put(KeyConstants.DIMENSIONS_GPS_LONGITUDE, gpsLongitude);
        map.put(KeyConstants.DIMENSIONS_ENV_ANDROID_ID, envAndroidID);
        map.put(KeyConstants.DIMENSIONS_MAC, mac);
        map.put(KeyConstants.DIMENSIONS_UID, uid);
        map.put(KeyConstants.DIMENSIONS_CLIENT, guid);
        return new JSONObject(map);
    }
}
