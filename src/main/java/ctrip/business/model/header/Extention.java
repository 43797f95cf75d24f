package ctrip.business.model.header;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;

/**
 * A key/value pair the SOTP head carries (cookies, page, sub-environment).
 */
public class Extention extends CtripBusinessBean implements Cloneable {

    @SerializeField(index = 0, length = 0, require = true, type = SerializeType.Dynamic, format = "", serverType = "")
    public String Key = "";

    @SerializeField(index = 1, length = 0, require = true, type = SerializeType.Dynamic, format = "", serverType = "")
    public String Value = "";

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Extention)) {
            return false;
        }
        Extention other = (Extention) o;
        return (Key == null ? other.Key == null : Key.equals(other.Key))
                && (Value == null ? other.Value == null : Value.equals(other.Value));
    }

    @Override
    public int hashCode() {
        return (Key == null ? 0 : Key.hashCode()) * 31 + (Value == null ? 0 : Value.hashCode());
    }
}
