package unnamed;

public interface AdContainer extends AdCallbackBridge {
}
