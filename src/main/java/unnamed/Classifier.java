package unnamed;

/** A classifier of a type (TypeDescriptor.getClassifier, TypeParameter). */
public interface Classifier {
}
