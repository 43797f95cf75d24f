/*
 * Holds the fields of a push notification message (alert text, badge count, sound, numeric id, a
 * JSON params object and a title) and builds instances from a JSON body with Gson. toBean fills
 * the fields by reflection, so setters and the empty-alert rule in getAlert do not run during
 * parsing; only getAlert turns a null alert into "". Every method first asks ASMUtils.getInterface
 * for a handler under this class key and the method's own index, 1 to 15. When a handler is
 * returned, its accessFunc result replaces the method body entirely.
 */
package com.ctrip.ct.model.dto;

import android.text.TextUtils;

import com.ctrip.ct.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.miderel.patchdispatcher.ASMUtils;

public class PushObject {
    private String alert;

    private int badge;

    private String sound;

    private int id;
    /**
     * Kept as a Gson tree rather than a typed class, so callers can read whatever keys the payload
     * carries.
     */
    private com.google.gson.JsonObject params;
    private String title;

    public String getAlert() {
        // Index 1 of this class key; when a handler exists, the empty-alert handling below does
        // not run.
        if (ASMUtils.getInterface("8ec92e1e395f060c3142f68e0ff3f34c", 1) != null) {
            return (String) ASMUtils.getInterface("8ec92e1e395f060c3142f68e0ff3f34c", 1).accessFunc(1, new Object[0], this);
        }
        // Null and "" both become "", and the field itself is overwritten, so later reads and
        // toString see "" too. A JSON body without an alert key yields "" here.
        if (TextUtils.isEmpty(alert)) {
            alert = "";
        }
        return alert;
    }

    public void setAlert(String alert) {
        if (ASMUtils.getInterface("8ec92e1e395f060c3142f68e0ff3f34c", 2) != null) {
            ASMUtils.getInterface("8ec92e1e395f060c3142f68e0ff3f34c", 2).accessFunc(2, new Object[]{alert}, this);
            return;
        }
        this.alert = alert;
    }

    public int getBadge() {
        if (ASMUtils.getInterface("8ec92e1e395f060c3142f68e0ff3f34c", 3) != null) {
            return (int) ASMUtils.getInterface("8ec92e1e395f060c3142f68e0ff3f34c", 3).accessFunc(3, new Object[0], this);
        }
        return badge;
    }

    public void setBadge(int badge) {
        if (ASMUtils.getInterface("8ec92e1e395f060c3142f68e0ff3f34c", 4) != null) {
            ASMUtils.getInterface("8ec92e1e395f060c3142f68e0ff3f34c", 4).accessFunc(4, new Object[]{badge}, this);
            return;
        }
        this.badge = badge;
    }

    public String getSound() {
        if (ASMUtils.getInterface("8ec92e1e395f060c3142f68e0ff3f34c", 5) != null) {
            return (String) ASMUtils.getInterface("8ec92e1e395f060c3142f68e0ff3f34c", 5).accessFunc(5, new Object[0], this);
        }
        return sound;
    }

    public void setSound(String sound) {
        if (ASMUtils.getInterface("8ec92e1e395f060c3142f68e0ff3f34c", 6) != null) {
            ASMUtils.getInterface("8ec92e1e395f060c3142f68e0ff3f34c", 6).accessFunc(6, new Object[]{sound}, this);
            return;
        }
        this.sound = sound;
    }

    public com.google.gson.JsonObject getParams() {
        if (ASMUtils.getInterface("8ec92e1e395f060c3142f68e0ff3f34c", 7) != null) {
            return (com.google.gson.JsonObject) ASMUtils.getInterface("8ec92e1e395f060c3142f68e0ff3f34c", 7).accessFunc(7, new Object[0], this);
        }
        return params;
    }

    public void setParams(JsonObject params) {
        if (ASMUtils.getInterface("8ec92e1e395f060c3142f68e0ff3f34c", 8) != null) {
            ASMUtils.getInterface("8ec92e1e395f060c3142f68e0ff3f34c", 8).accessFunc(8, new Object[]{params}, this);
            return;
        }
        this.params = params;
    }

    /**
     * Overload that parses text; setParams(JsonObject) stores a tree as given.
     */
    public void setParams(String paramsJsonStr) {
        if (ASMUtils.getInterface("8ec92e1e395f060c3142f68e0ff3f34c", 9) != null) {
            ASMUtils.getInterface("8ec92e1e395f060c3142f68e0ff3f34c", 9).accessFunc(9, new Object[]{paramsJsonStr}, this);
            return;
        }
        // Gson returns null for a null or empty string, so params becomes null then. JSON that is
        // malformed or is not an object throws; the error is logged and the previous params stay
        // in place. For example, {"k":1} yields an object with key k.
        try {
            this.params = new Gson().fromJson(paramsJsonStr, JsonObject.class);
        } catch (Exception e) {
            LogUtils.logE(e);
        }
    }

    public int getId() {
        if (ASMUtils.getInterface("8ec92e1e395f060c3142f68e0ff3f34c", 10) != null) {
            return (int) ASMUtils.getInterface("8ec92e1e395f060c3142f68e0ff3f34c", 10).accessFunc(10, new Object[0], this);
        }
        return id;
    }

    public void setId(int id) {
        if (ASMUtils.getInterface("8ec92e1e395f060c3142f68e0ff3f34c", 11) != null) {
            ASMUtils.getInterface("8ec92e1e395f060c3142f68e0ff3f34c", 11).accessFunc(11, new Object[]{id}, this);
            return;
        }
        this.id = id;
    }

    public String getTitle() {
        if (ASMUtils.getInterface("8ec92e1e395f060c3142f68e0ff3f34c", 12) != null) {
            return (String) ASMUtils.getInterface("8ec92e1e395f060c3142f68e0ff3f34c", 12).accessFunc(12, new Object[0], this);
        }
        return title;
    }

    public void setTitle(String title) {
        if (ASMUtils.getInterface("8ec92e1e395f060c3142f68e0ff3f34c", 13) != null) {
            ASMUtils.getInterface("8ec92e1e395f060c3142f68e0ff3f34c", 13).accessFunc(13, new Object[]{title}, this);
            return;
        }
        this.title = title;
    }

    /**
     * Static, so the hook receives null instead of this. It returns null when the body is null,
     * empty or not parseable as a PushObject; the stack trace is printed and no exception reaches
     * the caller.
     */
    public static PushObject toBean(String bodyString) {
        if (ASMUtils.getInterface("8ec92e1e395f060c3142f68e0ff3f34c", 14) != null) {
            return (PushObject) ASMUtils.getInterface("8ec92e1e395f060c3142f68e0ff3f34c", 14).accessFunc(14, new Object[]{bodyString}, null);
        }
        // Gson matches JSON keys to the field names alert, badge, sound, id, params and title, and
        // int keys that are missing stay 0.
        Gson gson = new Gson();
        PushObject bean = null;
        try {
            bean = gson.fromJson(bodyString, PushObject.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    @Override
    public String toString() {
        if (ASMUtils.getInterface("8ec92e1e395f060c3142f68e0ff3f34c", 15) != null) {
            return (String) ASMUtils.getInterface("8ec92e1e395f060c3142f68e0ff3f34c", 15).accessFunc(15, new Object[0], this);
        }
        // Reads the fields directly, so an alert never read through getAlert prints as null rather
        // than "".
        return "PushObject{" +
                "alert='" + alert + '\'' +
                ", badge=" + badge +
                ", sound='" + sound + '\'' +
                ", id=" + id +
                ", params=" + params +
                ", title='" + title + '\'' +
                '}';
    }
}
