/*
 * Holds one on/off switch, false until setEnabled is called, in a single instance created lazily
 * on the first getInstance call.
 */
package unnamed;

public class FlagManager {
    private static FlagManager instance;
    private boolean enabled = false;

    private FlagManager() {
        // 私有构造函数
    }

    public static FlagManager getInstance() {
        if (instance == null) {
            instance = new FlagManager();
        }
        return instance;
    }

    /**
     * 设置状态
     * @param enabled 状态
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;

    }

    /**
     * 获取状态
     * @return 开关
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Callback shape for receiving a changed switch value.
     */
    public interface FlagListener {
        void onChanged(boolean newValue);
    }
}
