/*
 * Static holder for the location module's setup: init registers the permission handler with
 * CTLocationManager and stores a configuration provider and a business provider. Until init runs,
 * both getters return null, so callers must wait for it or handle null. The business provider
 * takes a coordinate and reports upload success or failure through LocationUpLoadListener.
 */
package ctrip.android.location;

import com.miderel.patchdispatcher.ASMUtils;

@SuppressWarnings("all")
public class CTLocationConfig {

    /**
     * Call once at startup before reading either provider; a second call replaces both stored
     * providers, and what it does to the permission handler is up to CTLocationManager.
     */
    public static void init(ILocationPermissionHandler locationPermissionHandler, LocationConfigProvider locationConfigProvider, LocationBusinessProvider locationBusinessProvider) {
        if(ASMUtils.getInterface("ef88a818b76b0e858b9287a1426a6102",1)!=null){
            ASMUtils.getInterface("ef88a818b76b0e858b9287a1426a6102",1).accessFunc(1,new Object[]{locationPermissionHandler,locationConfigProvider,locationBusinessProvider},null);
            return;
        }

        CTLocationManager.registerPermissionHandler(locationPermissionHandler);
        mLocationConfigProvider = locationConfigProvider;
        mLocationBusinessProvider = locationBusinessProvider;
    }

    /**
     * Supplied by the host app: whether system-location comparison is on, and how long cached
     * coordinates and cities stay valid.
     */
    public interface LocationConfigProvider {
        boolean isCompareToSystemLocationEnable();

        long getCoordinateCacheEffectiveTime();

        long getCityCacheEffectiveTime();
    }

    /**
     * Callback for one upload: onSuccess, or onFail with a message.
     */
    public interface LocationUpLoadListener {
        void onSuccess();

        void onFail(String message);
    }

    public interface LocationBusinessProvider {
        void uploadLocation(CTCoordinate2D coordinate2D, LocationUpLoadListener listener);
    }


    /**
     * Written only by init and read through the getters below.
     */
    private static LocationConfigProvider mLocationConfigProvider;
    private static LocationBusinessProvider mLocationBusinessProvider;

    public static LocationConfigProvider getLocationConfigProvider(){

        if(ASMUtils.getInterface("ef88a818b76b0e858b9287a1426a6102",2)!=null){
            return (LocationConfigProvider) ASMUtils.getInterface("ef88a818b76b0e858b9287a1426a6102",2).accessFunc(2,new Object[0],null);
        }


        return mLocationConfigProvider;
    }

    /**
     * The method name is spelled "Busines"; callers must use it as it stands.
     */
    public static  LocationBusinessProvider getLocationBusinesProvider(){
        if(ASMUtils.getInterface("ef88a818b76b0e858b9287a1426a6102",3)!=null){
            return (LocationBusinessProvider) ASMUtils.getInterface("ef88a818b76b0e858b9287a1426a6102",3).accessFunc(3,new Object[0],null);
        }


        return mLocationBusinessProvider;
    }



}
