// Stand-in for Minecraft's GuiGraphics: draws no pixels. A printed frame writes one line per text,
// item and edit box, at its place after the pose's translate and scale; fills draw nothing.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.io.PrintStream;

import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    private final PrintStream out;
    private final PoseStack pose = new PoseStack();
    private int[] scissor;

    /** With a null stream the frame is drawn but not printed. */
    public GuiGraphics(PrintStream out) {
        this.out = out;
    }

    public PoseStack m_280168_() { return pose; }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {}

    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        print(x, y, "text", String.format("#%08X %s", color, text));
        return x + font.m_92895_(text);
    }

    public void m_280480_(ItemStack stack, int x, int y) {
        if (!stack.isEmpty()) print(x, y, "item", stack.id());
    }

    public void m_280588_(int x1, int y1, int x2, int y2) {
        scissor = new int[] {x1, y1, x2, y2};
    }

    public void m_280618_() {
        scissor = null;
    }

    public void box(int x, int y, int width, String value, boolean focused) {
        print(x, y, "box", width + " \"" + value + "\"" + (focused ? " focused" : ""));
    }

    private void print(float x, float y, String what, String rest) {
        int[] p = pose.transform(x, y);
        boolean clipped = scissor != null
                && (p[0] < scissor[0] || p[1] < scissor[1] || p[0] >= scissor[2] || p[1] >= scissor[3]);
        if (out != null && !clipped) out.println(what + " " + p[0] + " " + p[1] + " " + rest);
    }
}
