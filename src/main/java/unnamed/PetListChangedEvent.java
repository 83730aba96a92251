package unnamed;

/** EventBus event: The desktop pets changed (added or removed). */
public class PetListChangedEvent {
}
