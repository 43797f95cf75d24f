package ctrip.business.pay.bus.model;

import ctrip.business.ViewModel;

/**
 * A custom cashier title a business passes ("customtitle" in the extend JSON): title, content
 * line and a tag.
 */
public class PayCustomTitleModel extends ViewModel {

    public String title;
    public String content;
    public String tag;
}
