package ct.feedback.model;

/**
 * Answer of AppSwitch/Feedback/EnableIM: the customer-service chat URL offered on the feedback
 * screen (empty when chat is off for the page).
 */
public class EnableIMResponse {
    public boolean EnableIM;
    public String IMURL;

    public boolean isEnableIM() {
        return EnableIM;
    }

    public String getIMURL() {
        return IMURL;
    }
}
