// How an ImageLoader image is drawn on the HUD
final class AnimIds {

    // Covers the whole 3D view
    public static final int overlay = 0;
    // Held at the bottom centre, its fire frame shown while firing
    public static final int firearm = 1;
    // Raised from the bottom right while kicking
    public static final int melee = 2;
}
