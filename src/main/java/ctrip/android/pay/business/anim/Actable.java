package ctrip.android.pay.business.anim;

/**
 * Something that plays on a view until it is ended, like a loading spinner.
 */
public interface Actable {
    void start();

    void end();
}
