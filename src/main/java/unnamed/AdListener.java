package unnamed;

public interface AdListener extends AdCallback3 {
}
