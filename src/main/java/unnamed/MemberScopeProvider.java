/*
 * Declares non-null accessors for a container, ModuleDescriptor2 source info and a Kotlin
 * reflection MemberScope.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;

import org.jetbrains.annotations.NotNull;

public interface MemberScopeProvider extends SourceInfoHolder {

    @NotNull
    e05 getContainer();

    @NotNull
    ModuleDescriptor2 getSourceInfo();

    @NotNull
    MemberScope getMemberScope();
}
