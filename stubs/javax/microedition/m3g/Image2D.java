// Stand-in for the JSR-184 (M3G) renderer, which no registry serves: a plain class with only the members the game calls.
package javax.microedition.m3g;

import javax.microedition.lcdui.Image;

public class Image2D extends Object3D {
    public static final int RGB = 99;
    public static final int RGBA = 100;

    final Image image;

    // image is a javax.microedition.lcdui.Image.
    public Image2D(int format, Object image) {
        if (!(image instanceof Image)) {
            throw new IllegalArgumentException();
        }
        this.image = (Image) image;
    }

    public int getWidth() {
        return image.getWidth();
    }

    public int getHeight() {
        return image.getHeight();
    }
}
