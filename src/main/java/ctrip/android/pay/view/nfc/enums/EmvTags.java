package ctrip.android.pay.view.nfc.enums;

import ctrip.android.pay.view.nfc.model.ITag;
import ctrip.android.pay.view.nfc.model.TagImpl;

/**
 * The EMV tags the card reader looks up (EMV Book 3, Annex A).
 */
public final class EmvTags {
    public static final ITag AID_CARD = new TagImpl("4F");
    public static final ITag APPLICATION_LABEL = new TagImpl("50");
    public static final ITag TRACK_2_EQV_DATA = new TagImpl("57");
    public static final ITag CARDHOLDER_NAME = new TagImpl("5F20");

    private EmvTags() {
    }
}
