/*
 * Callback that takes either a resulting price or an integer failure code with a message.
 */
package unnamed;

/**
 * 竞价回调
 *
 */
public interface BidListener {
    void onPrice(double i);

    void onFailed(int i, String str);
}
