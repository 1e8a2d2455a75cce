// Two dimensional vector on the level floor: x is the world x, y the world z
final class Vector2 {

    public float x = 0;
    public float y = 0;

    public Vector2() {
    }

    public Vector2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public final void set(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public final void set(Vector2 v) {
        x = v.x;
        y = v.y;
    }

    public final Vector2 copy() {
        return new Vector2(x, y);
    }

    // Adds v to this vector in place
    public final void add(Vector2 v) {
        x += v.x;
        y += v.y;
    }

    public static Vector2 add(Vector2 a, Vector2 b) {
        return new Vector2(a.x + b.x, a.y + b.y);
    }

    // Returns this minus v as a new vector
    public final Vector2 subtract(Vector2 v) {
        return new Vector2(x - v.x, y - v.y);
    }

    public final float dot(Vector2 v) {
        return x * v.x + y * v.y;
    }

    public static Vector2 scaled(Vector2 v, float s) {
        return new Vector2(v.x * s, v.y * s);
    }
}
