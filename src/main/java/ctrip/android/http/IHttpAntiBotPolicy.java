package ctrip.android.http;

/**
 * Told when the server answers a request with an anti-bot status (429-432).
 */
public interface IHttpAntiBotPolicy {

    void antiBot(String code);
}
