package ctrip.android.pay.view.nfc;

import android.nfc.tech.IsoDep;

import java.io.IOException;

import ctrip.android.pay.view.nfc.exception.CommunicationException;

/**
 * Talks to a contactless card through its IsoDep connection.
 */
public class Provider implements IProvider {
    private IsoDep tagCom;

    public void setTagCom(IsoDep tagCom) {
        this.tagCom = tagCom;
    }

    @Override
    public byte[] transceive(byte[] command) throws CommunicationException {
        if (tagCom == null) {
            throw new CommunicationException("no card connected");
        }
        try {
            return tagCom.transceive(command);
        } catch (IOException e) {
            throw new CommunicationException(e.getMessage(), e);
        }
    }
}
