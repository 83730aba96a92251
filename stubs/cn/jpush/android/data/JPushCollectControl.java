// Stand-in for JPush's cn.jpush.android.data.JPushCollectControl (JPush is not served by any registry): which
// device data JPush may collect.
package cn.jpush.android.data;

public class JPushCollectControl {
    private boolean ssid;
    private boolean bssid;
    private boolean cell;
    private boolean wifi;

    public boolean isSsid() {
        return ssid;
    }

    public boolean isBssid() {
        return bssid;
    }

    public boolean isCell() {
        return cell;
    }

    public boolean isWifi() {
        return wifi;
    }

    public static class Builder {
        private final JPushCollectControl control = new JPushCollectControl();

        public Builder ssid(boolean on) {
            control.ssid = on;
            return this;
        }

        public Builder bssid(boolean on) {
            control.bssid = on;
            return this;
        }

        public Builder cell(boolean on) {
            control.cell = on;
            return this;
        }

        public Builder wifi(boolean on) {
            control.wifi = on;
            return this;
        }

        public JPushCollectControl build() {
            return control;
        }
    }
}
