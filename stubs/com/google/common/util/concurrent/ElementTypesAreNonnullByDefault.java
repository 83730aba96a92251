// Stand-in for Guava's package-private annotation com.google.common.util.concurrent.ElementTypesAreNonnullByDefault (guava 31.1-android):
// the fragments in unnamed/ import it from outside its package, which javac refuses for the package-private
// original. Same name, retention and target, but public; it carries no behaviour.
package com.google.common.util.concurrent;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ElementTypesAreNonnullByDefault {
}
