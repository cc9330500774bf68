// Stand-in renderer output: keeps the positions of the vertices drawn.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import org.joml.Vector3f;

public class VertexRecorder implements VertexConsumer {

    public final List<Vector3f> positions = new ArrayList<>();

    @Override
    public void addVertex(float x, float y, float z, int color, float u, float v, int overlay, int light, float normalX, float normalY, float normalZ) {
        positions.add(new Vector3f(x, y, z));
    }

    /**
     * Count and height range, in model pixels.
     */
    public String summary() {
        double min = positions.stream().mapToDouble(p -> p.y * 16).min().orElse(0);
        double max = positions.stream().mapToDouble(p -> p.y * 16).max().orElse(0);
        return "%d vertices, y from %.2f to %.2f".formatted(positions.size(), min, max);
    }

}
