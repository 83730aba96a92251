package unnamed;

/** A pull-to-refresh layout, as the refresh listeners and the default header/footer creators receive it. */
public interface ReadyEvent {
}
