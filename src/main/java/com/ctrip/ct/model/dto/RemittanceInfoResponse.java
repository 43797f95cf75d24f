/*
 * Carries bank remittance details: bank icon URL, bank name, account number, account name, deposit
 * bank, address and a serverEncryptResult string. It stores and returns each value without checks,
 * trimming or null handling, so a field never set reads as null. Every accessor first checks
 * ASMUtils.getInterface under this class key and an index running 1 to 14 in declaration order,
 * odd for getters and even for setters. When a handler exists, its accessFunc result is returned,
 * or the setter returns without storing anything.
 */
package com.ctrip.ct.model.dto;

import com.miderel.patchdispatcher.ASMUtils;

public class RemittanceInfoResponse {
    /**
     * Stored as text only; nothing here loads or validates the URL.
     */
    private String bankIconUrl;
    private String bankName;
    /**
     * Kept as a String, so leading zeros and separators survive exactly as given.
     */
    private String bankAccountNumber;
    private String bankAccountName;
    private String depositBank;
    private String bankAddress;
    /**
     * An opaque string held as received; this class neither encrypts nor decrypts it.
     */
    private String serverEncryptResult;

    public String getBankIconUrl() {
        // When this handler is present, the field is not read at all.
        if (ASMUtils.getInterface("bc8f2387ec82ce0159665eb14a4485f3", 1) != null) {
            return (String) ASMUtils.getInterface("bc8f2387ec82ce0159665eb14a4485f3", 1).accessFunc(1, new Object[0], this);
        }
        return bankIconUrl;
    }

    public void setBankIconUrl(String bankIconUrl) {
        if (ASMUtils.getInterface("bc8f2387ec82ce0159665eb14a4485f3", 2) != null) {
            // With a handler present, the setter returns early and the assignment below is
            // skipped.
            ASMUtils.getInterface("bc8f2387ec82ce0159665eb14a4485f3", 2).accessFunc(2, new Object[]{bankIconUrl}, this);
            return;
        }
        this.bankIconUrl = bankIconUrl;
    }

    public String getBankName() {
        if (ASMUtils.getInterface("bc8f2387ec82ce0159665eb14a4485f3", 3) != null) {
            return (String) ASMUtils.getInterface("bc8f2387ec82ce0159665eb14a4485f3", 3).accessFunc(3, new Object[0], this);
        }
        return bankName;
    }

    public void setBankName(String bankName) {
        if (ASMUtils.getInterface("bc8f2387ec82ce0159665eb14a4485f3", 4) != null) {
            ASMUtils.getInterface("bc8f2387ec82ce0159665eb14a4485f3", 4).accessFunc(4, new Object[]{bankName}, this);
            return;
        }
        this.bankName = bankName;
    }

    public String getBankAccountNumber() {
        if (ASMUtils.getInterface("bc8f2387ec82ce0159665eb14a4485f3", 5) != null) {
            return (String) ASMUtils.getInterface("bc8f2387ec82ce0159665eb14a4485f3", 5).accessFunc(5, new Object[0], this);
        }
        return bankAccountNumber;
    }

    /**
     * No masking happens here, so getBankAccountNumber returns the full value that was set.
     */
    public void setBankAccountNumber(String bankAccountNumber) {
        if (ASMUtils.getInterface("bc8f2387ec82ce0159665eb14a4485f3", 6) != null) {
            ASMUtils.getInterface("bc8f2387ec82ce0159665eb14a4485f3", 6).accessFunc(6, new Object[]{bankAccountNumber}, this);
            return;
        }
        this.bankAccountNumber = bankAccountNumber;
    }

    public String getBankAccountName() {
        if (ASMUtils.getInterface("bc8f2387ec82ce0159665eb14a4485f3", 7) != null) {
            return (String) ASMUtils.getInterface("bc8f2387ec82ce0159665eb14a4485f3", 7).accessFunc(7, new Object[0], this);
        }
        return bankAccountName;
    }

    public void setBankAccountName(String bankAccountName) {
        if (ASMUtils.getInterface("bc8f2387ec82ce0159665eb14a4485f3", 8) != null) {
            ASMUtils.getInterface("bc8f2387ec82ce0159665eb14a4485f3", 8).accessFunc(8, new Object[]{bankAccountName}, this);
            return;
        }
        this.bankAccountName = bankAccountName;
    }

    public String getDepositBank() {
        if (ASMUtils.getInterface("bc8f2387ec82ce0159665eb14a4485f3", 9) != null) {
            return (String) ASMUtils.getInterface("bc8f2387ec82ce0159665eb14a4485f3", 9).accessFunc(9, new Object[0], this);
        }
        return depositBank;
    }

    public void setDepositBank(String depositBank) {
        if (ASMUtils.getInterface("bc8f2387ec82ce0159665eb14a4485f3", 10) != null) {
            ASMUtils.getInterface("bc8f2387ec82ce0159665eb14a4485f3", 10).accessFunc(10, new Object[]{depositBank}, this);
            return;
        }
        this.depositBank = depositBank;
    }

    public String getBankAddress() {
        if (ASMUtils.getInterface("bc8f2387ec82ce0159665eb14a4485f3", 11) != null) {
            return (String) ASMUtils.getInterface("bc8f2387ec82ce0159665eb14a4485f3", 11).accessFunc(11, new Object[0], this);
        }
        return bankAddress;
    }

    public void setBankAddress(String bankAddress) {
        if (ASMUtils.getInterface("bc8f2387ec82ce0159665eb14a4485f3", 12) != null) {
            ASMUtils.getInterface("bc8f2387ec82ce0159665eb14a4485f3", 12).accessFunc(12, new Object[]{bankAddress}, this);
            return;
        }
        this.bankAddress = bankAddress;
    }

    public String getServerEncryptResult() {
        if (ASMUtils.getInterface("bc8f2387ec82ce0159665eb14a4485f3", 13) != null) {
            return (String) ASMUtils.getInterface("bc8f2387ec82ce0159665eb14a4485f3", 13).accessFunc(13, new Object[0], this);
        }
        return serverEncryptResult;
    }

    public void setServerEncryptResult(String serverEncryptResult) {
        // Index 14 is the last one used under this class key.
        if (ASMUtils.getInterface("bc8f2387ec82ce0159665eb14a4485f3", 14) != null) {
            ASMUtils.getInterface("bc8f2387ec82ce0159665eb14a4485f3", 14).accessFunc(14, new Object[]{serverEncryptResult}, this);
            return;
        }
        this.serverEncryptResult = serverEncryptResult;
    }
}
