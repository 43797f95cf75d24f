/*
 * Holds one uploaded image's result: a key, a name, a size, a URL and a remote reference, all
 * stored as strings. Each getter and setter first asks ASMUtils.getInterface with this class's key
 * and its own index. When that returns a handler, the method runs the handler instead of touching
 * the field. Being Serializable, the whole object can pass through Java serialization.
 */
package com.ctrip.ct.imageloader.imagepicker.model;

import com.miderel.patchdispatcher.ASMUtils;

import java.io.Serializable;

public class ImageUploadResponse  implements Serializable {
    /**
     * Default Java serialization writes fields by name, and no serialVersionUID is declared, so
     * one is derived from the class shape. Renaming, adding or removing a field therefore stops
     * earlier serialized copies from being read back.
     */
    private String Key;
    private String Name;
    private String Size;
    private String Url;
    private String remoteRef;



    public String getKey() {
        // Uses index 1 of this class's ASMUtils key; a non-null handler's result replaces the
        // field read.
        if (ASMUtils.getInterface("4ea3e7e357f288642a4b9370b0c7f647", 1) != null) {
            return (String) ASMUtils.getInterface("4ea3e7e357f288642a4b9370b0c7f647", 1).accessFunc(1, new Object[]{}, this);
        }
        return Key;
    }

    public void setKey(String key) {
        // Setters follow the same pattern: when a handler exists, the field is left unchanged here
        // and the method returns.
        if (ASMUtils.getInterface("4ea3e7e357f288642a4b9370b0c7f647", 2) != null) {
            ASMUtils.getInterface("4ea3e7e357f288642a4b9370b0c7f647", 2).accessFunc(2, new Object[]{key}, this);
            return;
        }
        Key = key;
    }

    public String getName() {
        if (ASMUtils.getInterface("4ea3e7e357f288642a4b9370b0c7f647", 3) != null) {
            return (String) ASMUtils.getInterface("4ea3e7e357f288642a4b9370b0c7f647", 3).accessFunc(3, new Object[]{}, this);
        }
        return Name;
    }

    public void setName(String name) {
        if (ASMUtils.getInterface("4ea3e7e357f288642a4b9370b0c7f647", 4) != null) {
            ASMUtils.getInterface("4ea3e7e357f288642a4b9370b0c7f647", 4).accessFunc(4, new Object[]{name}, this);
            return;
        }
        Name = name;
    }

    /**
     * The size is held as text rather than a number, so callers must parse it before doing
     * arithmetic.
     */
    public String getSize() {
        if (ASMUtils.getInterface("4ea3e7e357f288642a4b9370b0c7f647", 5) != null) {
            return (String) ASMUtils.getInterface("4ea3e7e357f288642a4b9370b0c7f647", 5).accessFunc(5, new Object[]{}, this);
        }
        return Size;
    }

    public void setSize(String size) {
        if (ASMUtils.getInterface("4ea3e7e357f288642a4b9370b0c7f647", 6) != null) {
            ASMUtils.getInterface("4ea3e7e357f288642a4b9370b0c7f647", 6).accessFunc(6, new Object[]{size}, this);
            return;
        }
        Size = size;
    }

    public String getUrl() {
        if (ASMUtils.getInterface("4ea3e7e357f288642a4b9370b0c7f647", 7) != null) {
            return (String) ASMUtils.getInterface("4ea3e7e357f288642a4b9370b0c7f647", 7).accessFunc(7, new Object[]{}, this);
        }
        return Url;
    }

    public void setUrl(String url) {
        if (ASMUtils.getInterface("4ea3e7e357f288642a4b9370b0c7f647", 8) != null) {
            ASMUtils.getInterface("4ea3e7e357f288642a4b9370b0c7f647", 8).accessFunc(8, new Object[]{url}, this);
            return;
        }
        Url = url;
    }

    public String getRemoteRef() {
        if (ASMUtils.getInterface("4ea3e7e357f288642a4b9370b0c7f647", 9) != null) {
            return (String) ASMUtils.getInterface("4ea3e7e357f288642a4b9370b0c7f647", 9).accessFunc(9, new Object[]{}, this);
        }
        return remoteRef;
    }

    public void setRemoteRef(String remoteRef) {
        if (ASMUtils.getInterface("4ea3e7e357f288642a4b9370b0c7f647", 10) != null) {
            ASMUtils.getInterface("4ea3e7e357f288642a4b9370b0c7f647", 10).accessFunc(10, new Object[]{remoteRef}, this);
            return;
        }
        // The this qualifier is needed because the parameter shadows the field of the same name,
        // unlike the capitalized fields above.
        this.remoteRef = remoteRef;
    }
}
