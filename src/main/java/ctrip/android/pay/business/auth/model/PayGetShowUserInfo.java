package ctrip.android.pay.business.auth.model;

import java.io.Serializable;

/**
 * The real-name data the service shows for the user: name, id type text and masked id number.
 */
public class PayGetShowUserInfo implements Serializable {

    public String userName = "";
    public String IDTypeStr = "";
    public String IDNo = "";
}
