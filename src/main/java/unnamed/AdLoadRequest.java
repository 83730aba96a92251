package unnamed;

public abstract class AdLoadRequest extends AdSourceConfig {
}
