package unnamed;

public interface AdEventListener extends AdCallback {
}
