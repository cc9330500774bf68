/*
 * Runtime-retained, type-level annotation naming the ValueSerializer class for the annotated type,
 * so the annotation can be read by reflection.
 */
package de.maxhenkel.simplevoiceanimations.configbuilder.entry.serializer;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ValueSerializable {

    Class<? extends ValueSerializer<?>> value();

}
