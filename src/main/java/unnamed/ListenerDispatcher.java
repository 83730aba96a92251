package unnamed;

/** An ad platform made from a network's provider entry: starts through the provider and tells every waiting listener. */
public class ListenerDispatcher extends ProviderPlatform {

    public ListenerDispatcher(AdItem provider) {
        super(provider);
    }
}
