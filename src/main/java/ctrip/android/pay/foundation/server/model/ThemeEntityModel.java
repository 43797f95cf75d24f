/*
 * Holds a set of flags and color strings that the inherited serialization code reads through the
 * field annotations. It also has a clone() that copies the bean. Each field carries two
 * numberings: a SerializeField index counting from 0 and a ProtoBufferField tag that is always
 * that index plus one. Adding a field therefore means extending both sequences with no gaps or
 * reuse.
 */
package ctrip.android.pay.foundation.server.model;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.protobuf.ProtoBufferField;
import ctrip.business.handle.protobuf.ProtoBufferField.Datatype;
import ctrip.business.handle.protobuf.ProtoBufferField.Label;

/**
 * \u4e3b\u9898\u6a21\u5757
 */
public class ThemeEntityModel extends CtripBusinessBean implements Cloneable {

    /**
     * Only isTheme is marked require = true, and the six other fields are optional on the
     * SerializeField side. Every protobuf label in the class is OPTIONAL, whatever the require
     * flag says.
     */
    @SerializeField(index = 0, require = true, type = SerializeType.Boolean, format = "", length = 0, serverType = "")
    @ProtoBufferField(tag = 1, type = Datatype.BOOL, label = Label.OPTIONAL)
    public boolean isTheme = false;

    /**
     * The four color fields are plain strings that default to empty, so a reader gets "" rather
     * than null when nothing was assigned.
     */
    @SerializeField(index = 1, require = false, type = SerializeType.Dynamic, format = "", length = 0, serverType = "")
    @ProtoBufferField(tag = 2, type = Datatype.STRING, label = Label.OPTIONAL)
    public String headBackColor = "";

    @SerializeField(index = 2, require = false, type = SerializeType.Dynamic, format = "", length = 0, serverType = "")
    @ProtoBufferField(tag = 3, type = Datatype.STRING, label = Label.OPTIONAL)
    public String headBodyColor = "";

    @SerializeField(index = 3, require = false, type = SerializeType.Dynamic, format = "", length = 0, serverType = "")
    @ProtoBufferField(tag = 4, type = Datatype.STRING, label = Label.OPTIONAL)
    public String buttonBackColor = "";

    @SerializeField(index = 4, require = false, type = SerializeType.Dynamic, format = "", length = 0, serverType = "")
    @ProtoBufferField(tag = 5, type = Datatype.STRING, label = Label.OPTIONAL)
    public String buttonBodyColor = "";

    @SerializeField(index = 5, require = false, type = SerializeType.Boolean, format = "", length = 0, serverType = "")
    @ProtoBufferField(tag = 6, type = Datatype.BOOL, label = Label.OPTIONAL)
    public boolean isBackButton = false;


    @SerializeField(index = 6, require = false, type = SerializeType.Boolean, format = "", length = 0, serverType = "")
    @ProtoBufferField(tag = 7, type = Datatype.BOOL, label = Label.OPTIONAL)
    public boolean isIcon = false;
    public ThemeEntityModel() {
        // Stores the code in the inherited realServiceCode. ThirdPartyInformationModel and
        // TicketInformationModel set the same value.
        realServiceCode = "31000101";
    }

    @Override
    public ThemeEntityModel clone() {
        // When this lookup returns a handler, the whole clone is handed to its accessFunc with the
        // current instance. The handler is fetched a second time for that call, and the local copy
        // below never runs.
        if (ASMUtils.getInterface("348088df7071d00477b5fa6425f06216", 1) != null) {
            return (ThemeEntityModel) ASMUtils.getInterface("348088df7071d00477b5fa6425f06216", 1).accessFunc(1, new Object[0], this);
        }
        ThemeEntityModel model = null;
        try {
            // If super.clone() throws, the stack trace is printed and null is returned, so a
            // caller must handle a null copy.
            model = (ThemeEntityModel) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }
}
