package ctrip.android.pay.view.viewmodel;

import ctrip.business.ViewModel;

/**
 * A title and its content text, e.g. a currency and the amount in it.
 */
public class PayTextModel extends ViewModel {

    public String title = "";

    public String content = "";

    public PayTextModel() {
    }

    public PayTextModel(String title, String content) {
        this.title = title;
        this.content = content;
    }
}
