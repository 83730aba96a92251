package unnamed;

public interface AdListener3 extends AdCallback {
}
