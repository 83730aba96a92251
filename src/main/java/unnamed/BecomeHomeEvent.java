package unnamed;

/** EventBus event: The pet page became the shown home page. */
public class BecomeHomeEvent {
}
