// Stand-in for com.megvii.licensemanager.Manager (native SDK): asks the licence server for each
// registered manager's licence; the server stand-in refuses, so no licence is stored.
package com.megvii.licensemanager;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class Manager {
    private final Context context;
    private final List<ILicenseManager> managers = new ArrayList<>();

    public Manager(Context context) {
        this.context = context;
    }

    public void registerLicenseManager(ILicenseManager manager) {
        managers.add(manager);
    }

    public void takeLicenseFromNetwork(String uuid) {
        for (ILicenseManager manager : managers) {
            manager.setLicense(LicenseServer.request(uuid, manager.getContext(uuid)));
        }
    }
}
