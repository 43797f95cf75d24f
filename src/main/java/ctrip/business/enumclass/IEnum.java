package ctrip.business.enumclass;

/**
 * An enum carried over the wire by its int value.
 */
public interface IEnum {

    int getValue();

    void setValue(int value);
}
