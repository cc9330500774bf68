/*
 * Plain holder of head scale, extra pitch and split-head values, which HumanoidModelMixin copies
 * onto the head and hat parts; the scales default to 1.
 */
package de.maxhenkel.simplevoiceanimations.interfaces;

public class AnimationRenderState {

    public float headXScale = 1F;
    public float headYScale = 1F;
    public float headZScale = 1F;
    public float headXRot;
    public boolean splitHead;
    public float headSplitHeight;
    public float headSplitRotation;
    public float headSplitDistance;

}
