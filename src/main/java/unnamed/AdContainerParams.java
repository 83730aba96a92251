/*
 * Adds nothing to the container-holding bridge it extends.
 */
package unnamed;

public class AdContainerParams extends AdCallbackBridge {
}
