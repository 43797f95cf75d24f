package com.ctrip.ct.corpvoip.android.call.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * SIP account a VoIP call logs in with; passed between screens as an intent extra.
 */
public class Account implements Parcelable {
    private String account;
    private String password;
    private String domain;
    private String proxy;
    private String description;

    public Account() {
    }

    protected Account(Parcel in) {
        account = in.readString();
        password = in.readString();
        domain = in.readString();
        proxy = in.readString();
        description = in.readString();
    }

    public static final Creator<Account> CREATOR = new Creator<Account>() {
        @Override
        public Account createFromParcel(Parcel in) {
            return new Account(in);
        }

        @Override
        public Account[] newArray(int size) {
            return new Account[size];
        }
    };

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getProxy() {
        return proxy;
    }

    public void setProxy(String proxy) {
        this.proxy = proxy;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(account);
        dest.writeString(password);
        dest.writeString(domain);
        dest.writeString(proxy);
        dest.writeString(description);
    }
}
