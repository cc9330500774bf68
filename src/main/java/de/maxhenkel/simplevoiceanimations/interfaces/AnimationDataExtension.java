/*
 * Lets other code reach the AnimationData that a mixin attaches to a client player object.
 */
package de.maxhenkel.simplevoiceanimations.interfaces;

public interface AnimationDataExtension {

    AnimationData simplevoiceanimations$getData();

}
