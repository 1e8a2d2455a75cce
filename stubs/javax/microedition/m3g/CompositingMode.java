// Stand-in for the JSR-184 (M3G) renderer, which no registry serves: a plain class with only the members the game calls.
package javax.microedition.m3g;

public class CompositingMode extends Object3D {
    public static final int ALPHA = 64;

    public void setBlending(int mode) {
    }

    public void setAlphaThreshold(float threshold) {
    }
}
