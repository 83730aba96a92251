package unnamed;

/** A type, or a type argument (TypeDescriptor.getArguments). */
public interface ItemType {
}
