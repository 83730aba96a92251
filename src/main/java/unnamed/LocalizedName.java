package unnamed;

/** A name (NamedItem.getName, KotlinClassFile visitors). */
public class LocalizedName {
}
