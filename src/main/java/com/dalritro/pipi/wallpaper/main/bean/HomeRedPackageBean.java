package com.dalritro.pipi.wallpaper.main.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

/** The user's red-envelope state of the server: whether one is waiting to be received, and the envelope. */
@Keep
public class HomeRedPackageBean implements Serializable {
    private boolean nonReceive;
    private RedPackage redEnvelope;

    public boolean getNonReceive() {
        return nonReceive;
    }

    public void setNonReceive(boolean nonReceive) {
        this.nonReceive = nonReceive;
    }

    public RedPackage getRedEnvelope() {
        return redEnvelope;
    }

    public void setRedEnvelope(RedPackage redEnvelope) {
        this.redEnvelope = redEnvelope;
    }
}
