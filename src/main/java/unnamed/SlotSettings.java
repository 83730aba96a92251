package unnamed;

/** Settings of one slot (SlotInfo.config). */
public class SlotSettings {
}
