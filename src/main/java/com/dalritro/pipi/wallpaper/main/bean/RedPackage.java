package com.dalritro.pipi.wallpaper.main.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

/** A red envelope of the server: its amount and its description (what the red-envelope dialogs show). */
@Keep
public class RedPackage implements Serializable {
    private String amount;
    private String redPackageDes;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getRedPackageDes() {
        return redPackageDes;
    }

    public void setRedPackageDes(String redPackageDes) {
        this.redPackageDes = redPackageDes;
    }
}
