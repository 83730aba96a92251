package unnamed;

public abstract class AdRequest extends AdSourceConfig {
    public interface InitCallback {
    }
}
