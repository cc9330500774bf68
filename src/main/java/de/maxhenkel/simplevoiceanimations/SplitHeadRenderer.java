package de.maxhenkel.simplevoiceanimations;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector3fc;

public class SplitHeadRenderer {

    /**
     * Hinge Z in model pixels. The top half pivots about an X-parallel line at this Z and at the
     * split height.
     */
    private static final float HINGE_Z = 4.0f;

    /**
     * Draws the cubes cut at splitHeight pixels. Everything above the cut uses the top transform,
     * which lifts it by splitDistance blocks and then rotates it by splitRotation. Everything
     * below the cut uses the unchanged pose.
     */
    public static void render(
            List<ModelPart.Cube> cubes,
            PoseStack.Pose pose,
            VertexConsumer buffer,
            int lightCoords,
            int overlayCoords,
            int color,
            float splitHeight,
            float splitRotation,
            float splitDistance
    ) {
        // Model Y grows downward, so a split above the origin is a negative plane Y.
        float planeY = -splitHeight;

        // Translating to the hinge, rotating, then translating back makes the rotation pivot about
        // the hinge instead of the part origin. Pixel offsets are divided by 16 to match the
        // pose's block units.
        Matrix4f modelTopMatrix = new Matrix4f(pose.pose())
                .translate(0.0f, -splitDistance, 0.0f)
                .translate(
                        0.0f,
                        planeY / 16.0f,
                        HINGE_Z / 16.0f
                )
                .rotateX(-splitRotation)
                .translate(
                        0.0f,
                        -planeY / 16.0f,
                        -HINGE_Z / 16.0f
                );

        // Normals only get the rotation, because translations do not change directions.
        Matrix3f normalTopMatrix = new Matrix3f(pose.normal())
                .rotateX(-splitRotation);

        for (ModelPart.Cube cube : cubes) {
            renderCube(cube, planeY, pose.pose(), pose.normal(), modelTopMatrix, normalTopMatrix, buffer, lightCoords, overlayCoords, color);
        }
    }

    /**
     * Splits faces that cross the plane between both transforms and closes the cut with two caps.
     */
    private static void renderCube(
        ModelPart.Cube cube,
        float planeY,
        Matrix4f modelBottomMatrix,
        Matrix3f normalBottomMatrix,
        Matrix4f modelTopMatrix,
        Matrix3f normalTopMatrix,
        VertexConsumer buffer,
        int lightCoords,
        int overlayCoords,
        int color
    ) {

        ModelPart.Polygon bottom = null;
        float minY = Float.POSITIVE_INFINITY;
        float maxY = Float.NEGATIVE_INFINITY;

        // Compute min/max of cube for rendering the plane check later.
        for (ModelPart.Polygon polygon : cube.polygons) {
            for (ModelPart.Vertex vertex : polygon.vertices()) {
                minY = Math.min(minY, vertex.y());
                maxY = Math.max(maxY, vertex.y());
            }
        }

        for (ModelPart.Polygon polygon : cube.polygons) {
            ModelPart.Vertex[] vertices = polygon.vertices();

            if (polygon.normal().y() != 0.0f) {
                // Horizontal face (pointing up or down). It is not split, but rendered entirely
                // with either the top or the bottom matrices.

                if (polygon.normal().y() > 0.0f) {
                    // Remembered as the template for the cut faces
                    bottom = polygon;
                }

                // All vertices of a horizontal face share one Y, so the first one decides the
                // side. A face lying exactly on the plane counts as top.
                boolean isTopFace = vertices[0].y() <= planeY;

                renderQuad(
                        isTopFace ? modelTopMatrix : modelBottomMatrix,
                        isTopFace ? normalTopMatrix : normalBottomMatrix,
                        buffer,
                        vertices,
                        polygon.normal(),
                        lightCoords,
                        overlayCoords,
                        color
                );
            } else {
                // Vertical face (West / East / ...). Might or might not even be intersected. Split it if necessary
                // into two distinct parts.

                float y1 = vertices[0].y();
                // Vertices 0 and 1 share one height and vertices 2 and 3 share the other, so 0 and
                // 2 give both edges.
                float y2 = vertices[2].y();

                if (planeY <= Math.min(y1, y2)) {
                    // Face / vertex is entirely below the split.
                    renderQuad(modelBottomMatrix, normalBottomMatrix, buffer, vertices, polygon.normal(), lightCoords, overlayCoords, color);
                } else if (planeY >= Math.max(y1, y2)) {
                    // Face / vertex is entirely above the split.
                    renderQuad(modelTopMatrix, normalTopMatrix, buffer, vertices, polygon.normal(), lightCoords, overlayCoords, color);
                } else {
                    // Intersects plane, render into two quads from source to two destinations.

                    // Order of vertices:
                    // c <- d
                    // |    ^
                    // v    |
                    // a -> b
                    // Lerp:
                    // c == b
                    // d == a

                    float blend = (planeY - y1) / (y2 - y1);
                    // blend is the plane's fraction between the two heights. y1 and y2 differ here
                    // because the plane lies strictly between them. For example, y1 = -8, y2 = 0
                    // and a plane at -4 give 0.5. UVs are interpolated too, so the texture is not
                    // stretched.
                    ModelPart.Vertex d = lerpVertex(vertices[0], vertices[3], blend);
                    ModelPart.Vertex c = lerpVertex(vertices[1], vertices[2], blend);

                    // The piece at the vertex 0/1 edge goes to the top transform and the rest to
                    // the bottom.
                    renderQuad(modelTopMatrix, normalTopMatrix, buffer, new ModelPart.Vertex[]{vertices[0], vertices[1], c, d}, polygon.normal(), lightCoords, overlayCoords, color);
                    renderQuad(modelBottomMatrix, normalBottomMatrix, buffer, new ModelPart.Vertex[]{d, c, vertices[2], vertices[3]}, polygon.normal(), lightCoords, overlayCoords, color);
                }
            }
        }

        // Without a positive-Y-normal face, or with the plane at or beyond the cube's extent, no
        // cut surface exists.
        if (bottom != null && planeY > minY && planeY < maxY) {
            // There's a quad on the plane, unless the plane is outside the current cube.

            // Fill tops:
            ModelPart.Vertex[] original = bottom.vertices();

            // UVs are kept, so both caps reuse the texture of the face they were copied from.
            ModelPart.Vertex[] quad = new ModelPart.Vertex[] {
                    atHeight(original[0], planeY),
                    atHeight(original[1], planeY),
                    atHeight(original[2], planeY),
                    atHeight(original[3], planeY)
            };

            // The top half is closed with that face's winding and normal, and the bottom half with
            // the reversed winding and a negated normal, so each cap faces away from its own half.
            renderQuad(modelTopMatrix, normalTopMatrix, buffer, quad, bottom.normal(), lightCoords, overlayCoords, color);

            // Fill bottoms:
            ModelPart.Vertex[] downQuad = new ModelPart.Vertex[] {
                    quad[3],
                    quad[2],
                    quad[1],
                    quad[0]
            };

            renderQuad(modelBottomMatrix, normalBottomMatrix, buffer, downQuad, new Vector3f(bottom.normal()).negate(), lightCoords, overlayCoords, color);
        }
    }

    private static void renderQuad(
            Matrix4f matrix,
            Matrix3f normal,
            VertexConsumer buffer,
            ModelPart.Vertex[] vertices,
            Vector3fc normalVector,
            int lightCoords,
            int overlayCoords,
            int color) {

        // The result is renormalized because the normal matrix need not preserve length, for
        // example under scaling.
        Vector3f normalVec = normal.transform(new Vector3f(normalVector)).normalize();
        Vector3f pos = new Vector3f();

        for (ModelPart.Vertex vertex : vertices) {
            // Model coordinates are in pixels, and dividing by 16 converts them to block units.
            matrix.transformPosition(vertex.x() / 16.0f, vertex.y() / 16.0f, vertex.z() / 16.0f, pos);

            buffer.addVertex(pos.x(), pos.y(), pos.z(), color, vertex.u(), vertex.v(), overlayCoords, lightCoords, normalVec.x(), normalVec.y(), normalVec.z());
        }
    }

    private static ModelPart.Vertex lerpVertex(ModelPart.Vertex a, ModelPart.Vertex b, float blend) {
        return new ModelPart.Vertex(
                Mth.lerp(blend, a.x(), b.x()),
                Mth.lerp(blend, a.y(), b.y()),
                Mth.lerp(blend, a.z(), b.z()),
                Mth.lerp(blend, a.u(), b.u()),
                Mth.lerp(blend, a.v(), b.v()
        ));
    }

    /**
     * Returns the same vertex, but with the new height.
     */
    private static ModelPart.Vertex atHeight(ModelPart.Vertex vertex, float y) {

        return new ModelPart.Vertex(
                vertex.x(),
                y,
                vertex.z(),
                vertex.u(),
                vertex.v()
        );
    }

}
