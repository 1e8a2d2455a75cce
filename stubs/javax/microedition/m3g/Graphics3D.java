// Stand-in for the JSR-184 (M3G) renderer, which no registry serves: a plain class with only the members the game calls.
package javax.microedition.m3g;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// render draws the world's background only (colour, then its image), no geometry or sprites.
public class Graphics3D {
    private static Graphics3D instance;
    private Graphics target;
    private int vx, vy, vw, vh;

    private Graphics3D() {
    }

    public static synchronized Graphics3D getInstance() {
        if (instance == null) {
            instance = new Graphics3D();
        }
        return instance;
    }

    public void bindTarget(Object target) {
        if (this.target != null) {
            throw new IllegalStateException("a target is already bound");
        }
        if (!(target instanceof Graphics)) {
            throw new IllegalArgumentException();
        }
        this.target = (Graphics) target;
        setViewport(0, 0, this.target.getClipWidth(), this.target.getClipHeight());
    }

    public void setViewport(int x, int y, int width, int height) {
        vx = x;
        vy = y;
        vw = width;
        vh = height;
    }

    public void render(World world) {
        if (target == null) {
            throw new IllegalStateException("no target bound");
        }
        Graphics g = target;
        Background b = world.getBackground();
        // The caller's clip is put back after drawing, as M3G leaves the bound Graphics' clip alone.
        int cx = g.getClipX(), cy = g.getClipY(), cw = g.getClipWidth(), ch = g.getClipHeight();
        g.setClip(vx, vy, vw, vh);
        draw(g, b);
        g.setClip(cx, cy, cw, ch);
    }

    private void draw(Graphics g, Background b) {
        g.setColor(b == null ? 0 : b.color & 0xffffff);
        g.fillRect(vx, vy, vw, vh);
        if (b == null || b.image == null) {
            return;
        }
        Image img = b.image.image;
        int w = img.getWidth();
        int y = vy - b.cropY;
        if (!b.repeatsX()) {
            g.drawImage(img, vx - b.cropX, y, Graphics.TOP | Graphics.LEFT);
            return;
        }
        // REPEAT: tiles side by side, the crop x giving the source column at the viewport's left.
        for (int x = vx - ((b.cropX % w) + w) % w; x < vx + vw; x += w) {
            g.drawImage(img, x, y, Graphics.TOP | Graphics.LEFT);
        }
    }

    public void releaseTarget() {
        target = null;
    }
}
