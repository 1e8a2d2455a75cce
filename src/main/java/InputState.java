import java.util.Vector;

import javax.microedition.lcdui.Graphics;

// The player: position, health, the weapons held and what the keys do to them
final class InputState {

    // Every weapon resetPlayer may restore; a new player holds them all, with no ammunition
    private static final String[] weaponNames = { "Kick", "Pistol", "Shotgun", "Rocket" };
    // Radians turned per unit of turn and units stepped per unit of strafe
    private static final float turnRate = 0.1f;
    private static final float strafeRate = 0.25f;
    // Distance from the line of fire within which an actor is hit
    private static final float hitWidth = 1.0f;

    public int health = 0;
    public int shield = 0;
    public boolean hasKey = false;
    // True once an actor's alert text has been shown
    public boolean messageShown = false;
    public Vector2 position = new Vector2();
    public Vector2 facing = new Vector2();
    public float heading = 0;
    public float radius = 0;
    public float speed = 0;
    public Behavior[] weapons = null;
    public int weaponCount = 0;
    public int weaponIndex = 0;
    // ImageLoader index of the overlay shown when hit
    private int icon = -1;
    private long hitTime = 0;
    private long fireTime = 0;

    public InputState(int health, int shield, float speed, float radius) {
        init(health, shield, speed, radius);
    }

    public final void init(int health, int shield, float speed, float radius) {
        this.health = health;
        this.shield = shield;
        this.speed = speed;
        this.radius = radius;
        hasKey = false;
        messageShown = false;
        heading = 0;
        position.set(0, 0);
        update();
        weaponCount = weaponNames.length;
        weapons = new Behavior[weaponCount];
        for (int i = 0; i < weaponCount; i++) {
            weapons[i] = GameController.createWeapon(weaponNames[i]);
        }
        weaponIndex = 1;
        hitTime = 0;
        fireTime = 0;
    }

    public final void reset() {
        weapons = null;
        weaponCount = 0;
        weaponIndex = 0;
        hasKey = false;
        icon = -1;
    }

    public final int indexOf(String name) {
        for (int i = 0; i < weaponCount; i++) {
            if (weapons[i].name.equals(name)) {
                return i;
            }
        }
        return -1;
    }

    public final void select(String name) {
        int index = indexOf(name);
        if (index != -1) {
            weaponIndex = index;
        }
    }

    public final void setAmount(String name, int amount) {
        weapons[indexOf(name)].amount = amount;
    }

    public final int getAmmo() {
        return weapons[weaponIndex].amount;
    }

    // A weapon is held while it needs no ammunition or has some
    private boolean holds(int index) {
        return !weapons[index].usesAmmo || weapons[index].amount > 0;
    }

    public final String[] getWeaponNames() {
        Vector held = new Vector();
        for (int i = 0; i < weaponCount; i++) {
            if (holds(i)) {
                held.addElement(weapons[i].name);
            }
        }
        String[] names = new String[held.size()];
        held.copyInto(names);
        return names;
    }

    public final void nextWeapon() {
        int index = weaponIndex;
        do {
            index = (index + 1) % weaponCount;
        } while (!holds(index));
        weaponIndex = index;
    }

    public final void setIcon(int index) {
        icon = index;
    }

    public final boolean isDead() {
        return health <= 0;
    }

    // Turns by angle, keeping the heading within -PI to PI as the actors' headings are
    public final void turn(float angle) {
        heading += angle * turnRate;
        if (heading > Math.PI) {
            heading -= 2 * Math.PI;
        } else if (heading < -Math.PI) {
            heading += 2 * Math.PI;
        }
        update();
    }

    public final void move(float distance) {
        step(facing.x * distance * speed, facing.y * distance * speed);
    }

    // Positive steps to the right of the facing
    public final void strafe(float distance) {
        step(-facing.y * distance * strafeRate, facing.x * distance * strafeRate);
    }

    // Walls stop the player: a step that would bring any wall within the radius is not taken
    private void step(float dx, float dy) {
        Vector2 next = new Vector2(position.x + dx, position.y + dy);
        if (GameController.level.collisions(next, radius) == 0) {
            position.set(next);
        }
    }

    // Shield takes a hit before health
    public final void hit(int damage) {
        shield -= damage;
        if (shield < 0) {
            health += shield;
            shield = 0;
        }
        if (health < 0) {
            health = 0;
        }
        hitTime = GameController.elapsedTime + 200;
    }

    /**
     * Fires the weapon in hand: the nearest living actor ahead within its range and within hitWidth
     * of the line of fire takes its damage.
     */
    public final void fire() {
        Behavior weapon = weapons[weaponIndex];
        if (!holds(weaponIndex) || !weapon.trigger(position, heading)) {
            return;
        }
        if (weapon.usesAmmo) {
            weapon.amount--;
        }
        fireTime = GameController.elapsedTime + 150;
        if (weapon.image != -1 && GameController.imageLoader.sounding(weapon.image)) {
            SoundPlayer.playGunSound();
        }
        Enemy target = null;
        float nearest = weapon.range;
        Vector enemies = GameController.level.enemies;
        for (int i = 0; i < enemies.size(); i++) {
            Enemy e = (Enemy) enemies.elementAt(i);
            Vector2 to = e.position.subtract(position);
            float along = to.dot(facing);
            if (e.health > 0 && !e.dead && along > 0 && along <= nearest
                    && to.dot(to) - along * along <= hitWidth * hitWidth) {
                target = e;
                nearest = along;
            }
        }
        if (target != null) {
            target.takeDamage(weapon.damage);
            if (target.health == 0) {
                GameController.level.killCount++;
            }
        }
    }

    // Keeps the facing in step with the heading
    public final void update() {
        facing.set((float) Math.sin(heading), (float) Math.cos(heading));
    }

    // Shows the shot of the weapon in hand in the world
    public final void draw() {
        weapons[weaponIndex].update();
    }

    // The weapon in hand, its fire frame while firing, and the red overlay just after a hit
    public final void drawHud(Graphics g) {
        g.setClip(0, 0, GameController.screenWidth, GameController.screenHeight);
        if (weapons[weaponIndex].image != -1) {
            GameController.imageLoader.draw(g, weapons[weaponIndex].image, GameController.elapsedTime < fireTime);
        }
        if (icon != -1 && GameController.elapsedTime < hitTime) {
            GameController.imageLoader.draw(g, icon, false);
        }
    }
}
