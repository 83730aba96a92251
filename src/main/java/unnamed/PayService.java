package unnamed;

/** The app's pay service, as AppState asks it whether an item's payment is found (AdConfig.getPayService). */
public interface PayService {
    void checkPayment(Item item, LoadCallback callback);

    interface LoadCallback {
        void onLoaded(boolean loaded);
    }
}
