/*
 * Declares the default-instance type and initialization check for messages.
 */
package unnamed;

public interface MessageOrBuilder {
  MessageType getDefaultInstanceForType();
  boolean isInitialized();
}
