package unnamed;

/**
 * Request standing in where no network platform is configured; loaders holding it map to no
 * known ad kind.
 */
public class PlaceholderAdConfig extends AdRequest {
}
