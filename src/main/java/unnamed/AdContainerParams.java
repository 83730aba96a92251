package unnamed;

public interface AdContainerParams extends AdCallbackBridge {
}
