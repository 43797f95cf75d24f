package ctrip.business.pay.bus.model;

import android.text.Spannable;
import android.text.SpannableString;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.ViewModel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 透传订单表现信息
 */
public class PayOrderAdditionalInfoModel extends ViewModel {
    public ArrayList<PayOrderAdditionalDetailInfoModel> detailInfoList;
    private Spannable dectriptionContent;
    private Spannable descriptionTitle;

    /**
     * SpannableString is not Serializable, so the copy is wrapped to keep this field serializable
     * with the model (its text; spans are dropped on the way). A null argument keeps the earlier
     * value rather than clearing it.
     */
    public void setDectriptionContent(SpannableString dectriptionContent) {

        if (ASMUtils.getInterface("699b3dae8ac97306dd8c73647eb8b34a", 1) != null) {
            ASMUtils.getInterface("699b3dae8ac97306dd8c73647eb8b34a", 1).accessFunc(1, new Object[]{dectriptionContent}, this);
            return;
        }
        if (dectriptionContent != null) {
            // The constructor copies the text and its spans, so later edits to the argument do not
            // reach the stored value.
            this.dectriptionContent = new SpannableStringForSerialize(dectriptionContent);
        }
    }

    public Spannable getDescriptionTitle() {
        if (ASMUtils.getInterface("699b3dae8ac97306dd8c73647eb8b34a", 2) != null)
            return (Spannable) ASMUtils.getInterface("699b3dae8ac97306dd8c73647eb8b34a", 2).accessFunc(2, new Object[0], this);
        return descriptionTitle;
    }

    public void setDescriptionTitle(SpannableString descriptionTitle) {
        if (ASMUtils.getInterface("699b3dae8ac97306dd8c73647eb8b34a", 3) != null) {
            ASMUtils.getInterface("699b3dae8ac97306dd8c73647eb8b34a", 3).accessFunc(3, new Object[]{descriptionTitle}, this);
            return;
        }
        if (descriptionTitle != null) {
            this.descriptionTitle = new SpannableStringForSerialize(descriptionTitle);
        }
    }

    public Spannable getDescriptionContent() {
        if (ASMUtils.getInterface("699b3dae8ac97306dd8c73647eb8b34a", 4) != null)
            return (Spannable) ASMUtils.getInterface("699b3dae8ac97306dd8c73647eb8b34a", 4).accessFunc(4, new Object[0], this);
        return dectriptionContent;
    }

    /**
     * Behaves as a plain SpannableString. Its superclass is not Serializable, so it is written as
     * its text and read back as a new copy of it; the spans are not kept.
     */
    private static class SpannableStringForSerialize extends SpannableString implements Serializable {
        public SpannableStringForSerialize(CharSequence text) {
            super((text));
        }

        private Object writeReplace() {
            return new SerializedText(toString());
        }
    }

    private static class SerializedText implements Serializable {
        private final String text;

        SerializedText(String text) {
            this.text = text;
        }

        private Object readResolve() {
            return new SpannableStringForSerialize(text);
        }
    }
}
