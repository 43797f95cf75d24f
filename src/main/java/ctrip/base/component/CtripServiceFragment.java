package ctrip.base.component;

import java.util.ArrayList;

import ctrip.android.basebusiness.sotp.BaseServerInterface;

/**
 * Base of fragments that talk to the server: the views that follow a service call (loading
 * layouts and the like) are handed out per call by {@link #getServerInterfaces(String)}.
 */
public class CtripServiceFragment extends CtripBaseFragment {

    private final ArrayList<BaseServerInterface> mServerInterfaces = new ArrayList<>();

    public void addServerInterface(BaseServerInterface serverInterface) {
        if (serverInterface != null && !mServerInterfaces.contains(serverInterface)) {
            mServerInterfaces.add(serverInterface);
        }
    }

    /**
     * The interfaces to tell about the call with this token.
     */
    public ArrayList<BaseServerInterface> getServerInterfaces(String token) {
        return new ArrayList<>(mServerInterfaces);
    }
}
