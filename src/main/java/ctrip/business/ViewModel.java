package ctrip.business;

import com.miderel.patchdispatcher.ASMUtils;

import java.io.Serializable;

/**
 * Describe: data holder base class.
 */
public class ViewModel implements Serializable, Cloneable {

    /**
     * clone a object.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies fields by reference, so a subclass holding mutable objects shares
        // them with the copy unless it overrides this.
        if (ASMUtils.getInterface("34a612646deb9c2de4c6c37ce3af760b", 3) != null) {
            return (Object) ASMUtils.getInterface("34a612646deb9c2de4c6c37ce3af760b", 3).accessFunc(3, new Object[0], this);
        }
        return (ViewModel) super.clone();
    }

    /**
     * clear view model data.
     */
    public void clean() {
        // Does nothing here; only subclass overrides clear any data.
        if (ASMUtils.getInterface("34a612646deb9c2de4c6c37ce3af760b", 1) != null) {
            ASMUtils.getInterface("34a612646deb9c2de4c6c37ce3af760b", 1).accessFunc(1, new Object[0], this);
            return;
        }
    }

    /**
     * if the view model is valid, by default it is always valid. override the isValidate() method for your own validation.
     */
    public boolean isValidate() {
        if (ASMUtils.getInterface("34a612646deb9c2de4c6c37ce3af760b", 2) != null) {
            return (Boolean) ASMUtils.getInterface("34a612646deb9c2de4c6c37ce3af760b", 2).accessFunc(2, new Object[0], this);
        }
        return true;
    }
}
