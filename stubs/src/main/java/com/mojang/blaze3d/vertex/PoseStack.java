// Stand-in for Minecraft's PoseStack: a stack of 2D translate-and-scale transforms.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    /** Each pose is {translateX, translateY, scaleX, scaleY}. */
    private final Deque<float[]> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.push(new float[] {0, 0, 1, 1});
    }

    public void m_85836_() { poses.push(poses.peek().clone()); }

    public void m_85849_() { poses.pop(); }

    public void m_252880_(float x, float y, float z) {
        float[] p = poses.peek();
        p[0] += x * p[2];
        p[1] += y * p[3];
    }

    public void m_85841_(float x, float y, float z) {
        float[] p = poses.peek();
        p[2] *= x;
        p[3] *= y;
    }

    /** Where the point (x, y) lands under the current pose. */
    public int[] transform(float x, float y) {
        float[] p = poses.peek();
        return new int[] {Math.round(p[0] + x * p[2]), Math.round(p[1] + y * p[3])};
    }
}
