/*
 * Holds one message: a type string, its JSON body, and the ids of the view and the JS core it is
 * meant for. Each getter and setter first defers to an ASMUtils handler registered for this class
 * under its own index, from 1 to 8; otherwise it reads or writes the field.
 */
package ctrip.android.view.hybrid3.common;

import com.miderel.patchdispatcher.ASMUtils;

import org.json.JSONObject;

/**
 * clib消息
 */
public class ClibMessage {
    /**
     * No constructor sets any field, so each one stays null until its setter is called.
     */
    private String type;
    /**
     * The setter stores the JSONObject reference it is given, so later changes to that object show
     * through the getter.
     */
    private JSONObject jsonMessage;
    // 目标view的id
    private String targetViewId;
    // 目标JSCore的id
    private String targetJSCoreId;

    public String getType() {
        // When a handler exists for index 1, its accessFunc result is cast to String and returned
        // instead of the field.
        if (ASMUtils.getInterface("ea7c87b6f53a16c9add46657f36a55b4", 1) != null) {
            return (String) ASMUtils.getInterface("ea7c87b6f53a16c9add46657f36a55b4", 1).accessFunc(1, new Object[0], this);
        }
        return type;
    }

    public void setType(String type) {
        // When a handler exists for index 2, the new value is passed to it and the field is left
        // unchanged.
        if (ASMUtils.getInterface("ea7c87b6f53a16c9add46657f36a55b4", 2) != null) {
            ASMUtils.getInterface("ea7c87b6f53a16c9add46657f36a55b4", 2).accessFunc(2, new Object[]{type}, this);
            return;
        }
        this.type = type;
    }

    public JSONObject getJsonMessage() {
        if (ASMUtils.getInterface("ea7c87b6f53a16c9add46657f36a55b4", 3) != null) {
            return (JSONObject) ASMUtils.getInterface("ea7c87b6f53a16c9add46657f36a55b4", 3).accessFunc(3, new Object[0], this);
        }
        return jsonMessage;
    }

    public void setJsonMessage(JSONObject jsonMessage) {
        if (ASMUtils.getInterface("ea7c87b6f53a16c9add46657f36a55b4", 4) != null) {
            ASMUtils.getInterface("ea7c87b6f53a16c9add46657f36a55b4", 4).accessFunc(4, new Object[]{jsonMessage}, this);
            return;
        }
        this.jsonMessage = jsonMessage;
    }

    public String getTargetViewId() {
        if (ASMUtils.getInterface("ea7c87b6f53a16c9add46657f36a55b4", 5) != null) {
            return (String) ASMUtils.getInterface("ea7c87b6f53a16c9add46657f36a55b4", 5).accessFunc(5, new Object[0], this);
        }
        return targetViewId;
    }

    public void setTargetViewId(String targetViewId) {
        if (ASMUtils.getInterface("ea7c87b6f53a16c9add46657f36a55b4", 6) != null) {
            ASMUtils.getInterface("ea7c87b6f53a16c9add46657f36a55b4", 6).accessFunc(6, new Object[]{targetViewId}, this);
            return;
        }
        this.targetViewId = targetViewId;
    }

    public String getTargetJSCoreId() {
        if (ASMUtils.getInterface("ea7c87b6f53a16c9add46657f36a55b4", 7) != null) {
            return (String) ASMUtils.getInterface("ea7c87b6f53a16c9add46657f36a55b4", 7).accessFunc(7, new Object[0], this);
        }
        return targetJSCoreId;
    }

    public void setTargetJSCoreId(String targetJSCoreId) {
        if (ASMUtils.getInterface("ea7c87b6f53a16c9add46657f36a55b4", 8) != null) {
            ASMUtils.getInterface("ea7c87b6f53a16c9add46657f36a55b4", 8).accessFunc(8, new Object[]{targetJSCoreId}, this);
            return;
        }
        this.targetJSCoreId = targetJSCoreId;
    }
}
