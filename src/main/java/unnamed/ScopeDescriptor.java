/*
 * Declares a scope that reports its child scopes, its FqName, and the symbols a caller's filter on
 * LocalizedName accepts.
 */
package unnamed;

import java.util.Collection;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public interface ScopeDescriptor extends AdLifecycle, Declaration {
    @NotNull
    Collection<ScopeDescriptor> getChildScopes();

    @NotNull
    FqName getScope();

    @NotNull
    Collection<AdRequestConfig> findSymbols(@NotNull Function1<? super LocalizedName, Boolean> filter);
}
