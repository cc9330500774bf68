/*
 * Lets the head model code push split-head settings into any ModelPart, which ModelPartMixin
 * extends.
 */
package de.maxhenkel.simplevoiceanimations.interfaces;

public interface SplitHeadExtension {

    void simplevoiceanimations$setSplitHead(boolean splitHead, float splitHeight, float splitRotation, float splitDistance);

}
