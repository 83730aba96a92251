/*
 * Adds nothing to AdContainer; it carries only the container's state.
 */
package unnamed;

public class AdLoadParams extends AdContainer {
}
