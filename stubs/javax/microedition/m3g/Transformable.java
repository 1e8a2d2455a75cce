// Stand-in for the JSR-184 (M3G) renderer, which no registry serves: a plain class with only the members the game calls.
package javax.microedition.m3g;

public abstract class Transformable extends Object3D {
    private final float[] translation = new float[3];

    public void getTranslation(float[] xyz) {
        System.arraycopy(translation, 0, xyz, 0, 3);
    }

    public void setTranslation(float tx, float ty, float tz) {
        translation[0] = tx;
        translation[1] = ty;
        translation[2] = tz;
    }

    // Orientation and scale only matter to a 3D renderer; the stand-in draws no geometry.
    public void setOrientation(float angle, float ax, float ay, float az) {
    }

    public void scale(float sx, float sy, float sz) {
    }
}
