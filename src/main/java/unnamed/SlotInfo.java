/*
 * Immutable record of a type code, slot settings and a message. The two-argument constructor fills
 * in an empty message.
 */
package unnamed;

public final class SlotInfo {
    public final SlotSettings config;
    public final String message;
    public final int type;

    public SlotInfo(int type, SlotSettings config, String message) {
        this.type = type;
        this.config = config;
        this.message = message;
    }

    public SlotInfo(int type, SlotSettings config) {
        this(type, config, "");
    }
}
