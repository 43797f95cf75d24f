/*
 * Event that carries a show or hide flag paired with a ChatQAMultiModel; both values are fixed at
 * construction and read through getters.
 */
package ctrip.android.imkit.viewmodel.events;

import ctrip.android.imkit.viewmodel.ChatQAMultiModel;

public class IMKitTrainOrderVisibleEvent {
    /**
     * The false initializer is always overwritten by the constructor.
     */
    private boolean isShow = false;
    private ChatQAMultiModel qaFakeModel;


    public IMKitTrainOrderVisibleEvent(boolean isShow, ChatQAMultiModel qaFakeModel) {
        this.isShow = isShow;
        this.qaFakeModel = qaFakeModel;
    }

    public boolean isShow() {
        return isShow;
    }

    public ChatQAMultiModel getQaFakeModel() {
        return qaFakeModel;
    }
}
