package unnamed;

public interface AdErrorListener extends AdCallback {
}
