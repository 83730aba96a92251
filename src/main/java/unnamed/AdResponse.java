package unnamed;

/** The configuration that a ConfigProvider answers with. */
public interface AdResponse {
}
