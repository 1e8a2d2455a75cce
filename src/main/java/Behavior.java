// A weapon: the player's, or the one an enemy attacks with
final class Behavior {

    public String name = null;
    // Ammunition held; weapons that use none ignore it
    public int amount = 0;
    public int max = 0;
    // Reach in world units
    public float range = 0;
    public int damage = 0;
    // True when the actor's own behaviour (run) decides its attack
    public boolean custom = false;
    public boolean usesAmmo = false;
    // Walk cycle step of the actor holding it
    public int walkStep = 0;
    // ImageLoader index of the weapon drawn on the HUD, -1 for none
    public int image = -1;
    // Milliseconds between shots
    private int delay = 0;
    // Distance the shot travels per update
    private float shotSpeed = 0;
    // Sprite and animation of the shot in flight, -1 for none
    private int modelId = -1;
    private int spriteId = -1;
    private long nextShot = 0;
    private Vector2 shot = null;
    private Vector2 shotStep = null;
    private float travelled = 0;

    /**
     * Distances come in the 1/300 scale of Enemy.spawn: range 6000 reaches 20 units.
     */
    public final void setup(String id, float reach, float shotDelay, float speed, int most, int hurt, boolean isCustom, boolean ammo) {
        name = id;
        range = reach / 300.0f;
        delay = (int) shotDelay;
        shotSpeed = speed / 300.0f;
        max = most;
        damage = hurt;
        custom = isCustom;
        usesAmmo = ammo;
    }

    public final void setImage(int id) {
        image = id;
    }

    public final void setEffects(int model, int sprite) {
        modelId = model;
        spriteId = sprite;
    }

    // Takes a shot from pos along heading once the delay since the last one has passed
    public final boolean trigger(Vector2 pos, float heading) {
        if (GameController.elapsedTime < nextShot) {
            return false;
        }
        nextShot = GameController.elapsedTime + delay;
        if (modelId != -1) {
            shot = pos.copy();
            shotStep = new Vector2((float) Math.sin(heading) * shotSpeed, (float) Math.cos(heading) * shotSpeed);
            travelled = 0;
        }
        return true;
    }

    // An enemy at pos facing the player along heading shoots at it
    public final void aim(Vector2 pos, float heading) {
        if (trigger(pos, heading)) {
            GameController.player.hit(damage);
        }
    }

    // A custom behaviour sends its actor chasing (4) once no shot of its own is in flight
    public final int run() {
        return shot == null ? 4 : 0;
    }

    // Moves and shows the shot in flight until it has covered the weapon's range
    public final void update() {
        if (shot == null) {
            return;
        }
        shot.add(shotStep);
        travelled += shotSpeed;
        if (travelled > range) {
            shot = null;
            return;
        }
        Animation source = GameController.spriteLoader.getAnimation(spriteId);
        int frame = (int) (GameController.elapsedTime / 100 % (source.lastFrame(0) + 1));
        source.draw(0, frame, modelId, shot);
    }
}
