// Stand-in for the Megvii licence manager SDK (native, not served): the managers a Manager asks the
// licence server for.
package com.megvii.licensemanager;

public interface ILicenseManager {
    String getContext(String uuid);

    long setLicense(String licence);
}
