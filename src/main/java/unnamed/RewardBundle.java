package unnamed;

import android.os.Bundle;

/** Reads the extra information the Pangle (CSJ) SDK hands with a reward: the reward and, when it failed, why. */
public class RewardBundle {
    /** The keys of the reward's extra information. */
    public static final String KEY_REWARD_NAME = "reward_extra_key_reward_name";
    public static final String KEY_REWARD_AMOUNT = "reward_extra_key_reward_amount";
    public static final String KEY_REWARD_TYPE = "reward_extra_key_reward_type";
    public static final String KEY_ERROR_CODE = "reward_extra_key_error_code";
    public static final String KEY_ERROR_MSG = "reward_extra_key_error_msg";

    protected final Bundle bundle;

    public RewardBundle(Bundle bundle) {
        this.bundle = bundle != null ? bundle : new Bundle();
    }

    public String getRewardName() {
        return bundle.getString(KEY_REWARD_NAME);
    }

    public int getRewardAmount() {
        return bundle.getInt(KEY_REWARD_AMOUNT);
    }

    public int getRewardType() {
        return bundle.getInt(KEY_REWARD_TYPE);
    }

    /** The error code of a failed reward (0 when none was given). */
    public int getErrorCode() {
        return bundle.getInt(KEY_ERROR_CODE);
    }

    public String getErrorMessage() {
        return bundle.getString(KEY_ERROR_MSG);
    }
}
