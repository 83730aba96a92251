package unnamed;

/** EventBus event: The saved pets were restored into PetService (sticky). */
public class PetsLoadedEvent {
}
