package unnamed;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Describes an ItemType by an optional classifier, display and rendered names, nullability and
 * argument types.
 */
public interface TypeDescriptor extends ItemType {

	@Nullable
	Classifier getClassifier();

	@NotNull
	String getDisplayName();

	boolean isNullable();

	@NotNull
	String getRenderedName();

	@NotNull
	List<ItemType> getArguments();

}
