/*
 * Holds an FAQ block: a title plus its questions. Each Faq implements ItemModel so it can be
 * handled like a quick-input item. Its type is 0, its title is the content text, and its origin
 * model is itself.
 */
package ctrip.android.imlib.sdk.implus.ai;

import com.miderel.patchdispatcher.ASMUtils;

import java.util.List;

public class ActionFaq {
    public String title;
    public List<Faq> questionList;

    public static class Faq implements AIQuickInput.ItemModel<Faq> {
        public String content;
        public String relationGuid;
        public String questionGuid;

        public String passJson;


        @Override
        public int getType() {
            if (ASMUtils.getInterface("3518509fc63f5c6b87cd15e470ca29f5", 2) != null) {
                return (int) ASMUtils.getInterface("3518509fc63f5c6b87cd15e470ca29f5", 2)
                        .accessFunc(2, new Object[]{}, this);
            }
            // Fixed at 0, which is one of the types that AIQuickInputResponse.getActions() keeps.
            return 0;
        }

        @Override
        public String getTitle() {
            if (ASMUtils.getInterface("3518509fc63f5c6b87cd15e470ca29f5", 1) != null) {
                return (String) ASMUtils.getInterface("3518509fc63f5c6b87cd15e470ca29f5", 1)
                        .accessFunc(1, new Object[]{}, this);
            }
            // The question text doubles as the display title.
            return content;
        }

        @Override
        public Faq originModel() {
            if (ASMUtils.getInterface("3518509fc63f5c6b87cd15e470ca29f5", 3) != null) {
                return (Faq) ASMUtils.getInterface("3518509fc63f5c6b87cd15e470ca29f5", 3)
                        .accessFunc(3, new Object[]{}, this);
            }
            return this;
        }
    }
}
