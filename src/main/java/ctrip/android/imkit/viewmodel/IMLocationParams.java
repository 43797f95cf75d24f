package ctrip.android.imkit.viewmodel;

/**
 * A location picked on the map to send as a location message.
 */
public class IMLocationParams {
    public double latitude;
    public double longitude;
    public String title;
    public String address;
}
