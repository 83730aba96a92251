package unnamed;

/** An enum entry name (KotlinClassFile). */
public class EnumEntryName {
}
