package unnamed;

/** A part of a property (PropertyDescriptor). */
public interface PropertySetter {
}
