package unnamed;

/** Base of configuration views (ConfigProvider, SubstitutableValue). */
public interface BaseConfig {
}
