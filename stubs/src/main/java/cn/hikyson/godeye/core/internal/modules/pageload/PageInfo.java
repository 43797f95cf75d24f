// Stand-in for the GodEye (AndroidGodEye) device-monitoring SDK, which is not served: called members only.
package cn.hikyson.godeye.core.internal.modules.pageload;

import java.io.Serializable;
import java.util.Map;

/** A page (activity or fragment instance), equal by class name and identity hash. */
public class PageInfo implements Serializable {
    public String pageType;
    public String pageClassName;
    public int pageHashCode;
    public Map<String, String> extraInfo;

    public PageInfo(Object page, Map<String, String> extraInfo) {
        this.pageType = page instanceof android.app.Activity ? "activity" : "fragment";
        this.pageClassName = page.getClass().getName();
        this.pageHashCode = System.identityHashCode(page);
        this.extraInfo = extraInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PageInfo)) {
            return false;
        }
        PageInfo other = (PageInfo) o;
        return pageHashCode == other.pageHashCode && pageClassName.equals(other.pageClassName);
    }

    @Override
    public int hashCode() {
        return 31 * pageClassName.hashCode() + pageHashCode;
    }
}
