/*
 * Holds the settings for one module bundle: its module and package names, the name of its bus
 * object, how it is loaded, whether it loads in the background, whether its bus object is created
 * ahead, a priority and the names it depends on. The two shorter constructors fill in defaults and
 * hand off to the full one.
 */
package ctrip.android.bundle.config;

import com.miderel.patchdispatcher.ASMUtils;

public class BundleConfigModel {
    /**
     * Defaults to 100, and both shorter constructors also pass 100 explicitly.
     */
    public int priority = 100;
    public String moduleName;
    public String packageName;
    public String busObjectName;
    public BundleLoadType bundleLoadType;
    public String[] dependenceList;
    public boolean isLoadInBackground;
    public boolean needPreCreateBus;

    /**
     * The varargs array is stored as given, so a call with no trailing names leaves dependenceList
     * as an empty array.
     */
    public BundleConfigModel(String moduleName, String packageName, String busObjectName, BundleLoadType bundleLoadType, boolean isLoadInBackground, boolean needPreCreateBus, int priority, String... dependenceList) {
        this.moduleName = moduleName;
        this.packageName = packageName;
        this.busObjectName = busObjectName;
        this.bundleLoadType = bundleLoadType;
        this.dependenceList = dependenceList;
        this.isLoadInBackground = isLoadInBackground;
        this.priority = priority;
        this.needPreCreateBus = needPreCreateBus;
    }

    /**
     * Defaults are background loading on, no pre-created bus object, and priority 100.
     */
    public BundleConfigModel(String moduleName, String packageName, String busObjectName, BundleLoadType bundleLoadType, String... dependenceList) {
        this(moduleName, packageName, busObjectName, bundleLoadType, true, false, 100, dependenceList);
    }

    public BundleConfigModel(String moduleName, String packageName, String busObjectName, BundleLoadType bundleLoadType, boolean isLoadInBackground, String... dependenceList) {
        this(moduleName, packageName, busObjectName, bundleLoadType, isLoadInBackground, false, 100, dependenceList);
    }


    public enum BundleLoadType {
        /**
         * Remote Load
         */
        RemoteLoad(0),
        /**
         * Auto Load
         */
        AutoLoad(1),
        /**
         * Lazy Load
         */
        LazyLoad(2);

        private int value;

        BundleLoadType(int value) {
            this.value = value;
        }

        /**
         * Returns the stored number (0, 1 or 2), unless ASMUtils returns a handler for this key
         * with index 3, whose result is returned instead.
         */
        public int getValue() {
            if(ASMUtils.getInterface("27843ccde87ffcd8e50e0186e34eabf8",3)!=null){
                return (Integer)ASMUtils.getInterface("27843ccde87ffcd8e50e0186e34eabf8",3).accessFunc(3,new Object[0],this);
            }
            return value;
        }
    }
}
