/*
 * Holds a partner id together with that partner's status and category, kept as parsed objects
 * rather than raw strings. The setters take string codes and convert them through
 * ChatOPStatus.getOPStatusByCode and ChatOPCategory.getCategoryByCode. Until a setter has run, the
 * matching getter returns null.
 */
package ctrip.android.imkit.viewmodel;

import com.miderel.patchdispatcher.ASMUtils;

public class ChatOPStatusModel {
    private String partnerID;
    private ChatOPStatus status;
    private ChatOPCategory category;

    public String getPartnerID() {
        // Each accessor first asks ASMUtils for a handler for its index; if one exists, the
        // handler does the work and the body below is skipped.
        if (ASMUtils.getInterface("91ce31e5b8da564151ad68d120154af9", 1) != null) {
            return (String) ASMUtils.getInterface("91ce31e5b8da564151ad68d120154af9", 1).accessFunc(1, new Object[0], this);
        }
        return partnerID;
    }

    public void setPartnerID(String partnerID) {
        if (ASMUtils.getInterface("91ce31e5b8da564151ad68d120154af9", 2) != null) {
            ASMUtils.getInterface("91ce31e5b8da564151ad68d120154af9", 2).accessFunc(2, new Object[]{partnerID}, this);
            return;
        }
        this.partnerID = partnerID;
    }

    public ChatOPStatus getStatus() {
        if (ASMUtils.getInterface("91ce31e5b8da564151ad68d120154af9", 3) != null) {
            return (ChatOPStatus) ASMUtils.getInterface("91ce31e5b8da564151ad68d120154af9", 3).accessFunc(3, new Object[0], this);
        }
        return status;
    }

    public void setStatus(String status) {
        if (ASMUtils.getInterface("91ce31e5b8da564151ad68d120154af9", 4) != null) {
            ASMUtils.getInterface("91ce31e5b8da564151ad68d120154af9", 4).accessFunc(4, new Object[]{status}, this);
            return;
        }
        // A null, empty or unknown code becomes ONLINE, so status is non-null once this body has
        // run.
        this.status = ChatOPStatus.getOPStatusByCode(status);
    }

    public ChatOPCategory getCategory() {
        if (ASMUtils.getInterface("91ce31e5b8da564151ad68d120154af9", 5) != null) {
            return (ChatOPCategory) ASMUtils.getInterface("91ce31e5b8da564151ad68d120154af9", 5).accessFunc(5, new Object[0], this);
        }
        return category;
    }

    public void setCategory(String category) {
        if (ASMUtils.getInterface("91ce31e5b8da564151ad68d120154af9", 6) != null) {
            ASMUtils.getInterface("91ce31e5b8da564151ad68d120154af9", 6).accessFunc(6, new Object[]{category}, this);
            return;
        }
        // Blank or whitespace-only codes give the shared UNKNOWN instance; any other code gives a
        // new category named by the trimmed code.
        this.category = ChatOPCategory.getCategoryByCode(category);
    }
}
