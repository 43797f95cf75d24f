// Stand-in for the GodEye (AndroidGodEye) device-monitoring SDK, which is not served: called members only.
package cn.hikyson.godeye.core.internal.modules.imagecanary;

import java.io.Serializable;

/** An image that is larger than the view showing it. */
public class ImageIssue implements Serializable {
    public String activityClassName;
    public long timestamp;
    public int bitmapWidth;
    public int bitmapHeight;
    public int imageViewWidth;
    public int imageViewHeight;
    public String issueType;
}
