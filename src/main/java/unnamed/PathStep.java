package unnamed;

/** One step of a reflection path (ObjectFieldSearcher): the root, a step up to the superclass, or a field. */
public class PathStep {
    public final String className;
    public final String fieldName;
    /** ObjectFieldSearcher.KIND_ROOT, KIND_SUPERCLASS or KIND_FIELD. */
    public final int kind;

    public PathStep(String className, String fieldName, int kind) {
        this.className = className;
        this.fieldName = fieldName;
        this.kind = kind;
    }

    @Override
    public String toString() {
        return className + " -> " + fieldName + " (" + kind + ")";
    }
}
