package unnamed;

public interface AdCallback3 extends AdListener3 {
}
