/*
 * Reports whether a remote package is installed; only a handler returned by ASMUtils can answer
 * true, otherwise the result is false.
 */
package ctrip.android.bundle.config.framework;

import com.miderel.patchdispatcher.ASMUtils;

public class BundleFacade {

    public static boolean isRemotePackageInstall(String packageName) {
        if(ASMUtils.getInterface("060eff5374518efe1d11c9ddcfc1694f",1)!=null){
            return (boolean)ASMUtils.getInterface("060eff5374518efe1d11c9ddcfc1694f",1).accessFunc(1,new Object[]{packageName},null);
        }
		return false;
    }
}
