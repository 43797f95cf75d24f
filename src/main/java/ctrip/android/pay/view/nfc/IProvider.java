package ctrip.android.pay.view.nfc;

import ctrip.android.pay.view.nfc.exception.CommunicationException;

/**
 * Sends one APDU command to the card and returns its response (data followed by the status word).
 */
public interface IProvider {
    byte[] transceive(byte[] command) throws CommunicationException;
}
