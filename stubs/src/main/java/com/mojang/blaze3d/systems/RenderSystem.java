// Stand-in for Minecraft's RenderSystem: there is no GPU here, so blending has nothing to set.
package com.mojang.blaze3d.systems;

public class RenderSystem {
    public static void enableBlend() {}
    public static void defaultBlendFunc() {}
}
