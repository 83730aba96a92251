package unnamed;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * A declaration that has generic type parameters.
 */
public interface DeclarationWithTypeParameters extends Declaration {
  @NotNull List<TypeParameter> getTypeParameters();
}
