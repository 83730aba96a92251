/*
 * Mutable holder for one method's owner class, name, modifiers, return type and signature.
 */
package unnamed;

public class ReflectInfo {
    public Class<?> ownerClass;
    public String methodName;
    public int modifiers;
    public Class<?> returnType;
    public String signature;
}
