package unnamed;

/** EventBus event: A pet was added to the desktop (PetService). */
public class PetAddedEvent {
}
