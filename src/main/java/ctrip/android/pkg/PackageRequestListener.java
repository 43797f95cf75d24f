package ctrip.android.pkg;

import java.util.ArrayList;

public interface PackageRequestListener {
    void onPackageRequestCallback(ArrayList<PackageModel> list, Error error);
}
