package unnamed;

public interface AdView {
}
