package ctrip.android.imkit.viewmodel.events;

/**
 * Load the hotels the robot recommends.
 */
public class ActionAIRecHotel {
    public String chatId;
    public String recUrl;
    public String params;
    public boolean silenceLoad;
    public boolean isFirstLoader;

    public ActionAIRecHotel(String chatId, String recUrl, String params, boolean silenceLoad, boolean isFirstLoader) {
        this.chatId = chatId;
        this.recUrl = recUrl;
        this.params = params;
        this.silenceLoad = silenceLoad;
        this.isFirstLoader = isFirstLoader;
    }
}
