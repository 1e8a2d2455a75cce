import java.util.Vector;

// One loaded level: its walls, spawn points, actors, pickups, triggers and exit
final class Level {

    // Radius within which walls stop an actor
    private static final float actorRadius = 1.0f;

    public String title = null;
    public String objective = null;
    public float startAngle = 0;
    public Vector2 playerStart = new Vector2();
    // SoundBank index of the line played when the level starts
    public int introSound = -1;
    public int spawnIndex = 0;
    public int killCount = 0;
    public long startTime = 0;
    // Set while the player is at the exit
    public boolean complete = false;
    public Vector enemies = new Vector();
    // Enemies that come back at a random spawn point when killed
    private Vector respawning = new Vector();
    // Each wall chain is a Vector of points, closed from its last point back to its first
    private Vector walls = new Vector();
    private Vector spawnPoints = new Vector();
    private Vector pickups = new Vector();
    // Each trigger is { start, end, position, Boolean advances }
    private Vector triggers = new Vector();
    private Vector2 exitStart = null;
    private Vector2 exitEnd = null;
    private boolean keyDropped = false;
    // Player position at the previous update, to tell when a trigger line is crossed
    private Vector2 lastPosition = null;

    public final void beginWall() {
        walls.addElement(new Vector());
    }

    public final void addWallPoint(float x, float z) {
        ((Vector) walls.lastElement()).addElement(new Vector2(x, z));
    }

    // Counts the walls closer than radius to point
    public final int collisions(Vector2 point, float radius) {
        int count = 0;
        for (int c = 0; c < walls.size(); c++) {
            Vector chain = (Vector) walls.elementAt(c);
            int n = chain.size();
            for (int i = 0; i < n; i++) {
                if (GameController.circleSweep((Vector2) chain.elementAt(i), (Vector2) chain.elementAt((i + 1) % n),
                        point, radius).hit) {
                    count++;
                }
            }
        }
        return count;
    }

    // Counts the walls in the way of the enemy's step; a free step is taken
    public final int countCollisions(Enemy enemy) {
        Vector2 next = Vector2.add(enemy.position, enemy.step);
        int count = collisions(next, actorRadius);
        if (count == 0) {
            enemy.position.set(next);
        }
        return count;
    }

    public final void addSpawnPoint(float x, float z) {
        spawnPoints.addElement(new Vector2(x, z));
    }

    // Picks a spawn point at random and makes it the current one
    public final Vector2 randomSpawnPoint() {
        spawnIndex = GameController.randomInt(spawnPoints.size() - 1);
        return pointAt(spawnIndex);
    }

    public final Vector2 pointAt(int index) {
        return (Vector2) spawnPoints.elementAt(index);
    }

    public final Vector2 getSpawn() {
        return pointAt(spawnIndex);
    }

    public final void addEnemy(String name, String weapon, Vector2 pos, boolean wanders) {
        enemies.addElement(GameController.createEnemy(name, weapon, pos, wanders, true));
    }

    public final void addRespawningEnemy(String name, String weapon, Vector2 pos, boolean wanders) {
        addEnemy(name, weapon, pos, wanders);
        respawning.addElement(enemies.lastElement());
    }

    // A character that stays put, shows alertText once when the player comes within range
    public final void addNpc(String name, String weapon, Vector2 pos, float range, String alertText) {
        addEnemy(name, weapon, pos, false);
        Enemy npc = (Enemy) enemies.lastElement();
        npc.range = range;
        npc.alertText = alertText;
        npc.alertPending = alertText != null;
    }

    public final void setExit(float x1, float z1, float x2, float z2) {
        exitStart = new Vector2(x1, z1);
        exitEnd = new Vector2(x2, z2);
    }

    /**
     * A line that fires once when the player crosses it: with advances set it calls
     * GameController.advanceLevel, else it leaves the key at pos.
     */
    public final void addTrigger(int x1, int z1, int x2, int z2, int type, int amount, Vector2 pos,
            boolean advances, boolean flag) {
        triggers.addElement(new Object[] { new Vector2(x1, z1), new Vector2(x2, z2), pos, new Boolean(advances) });
    }

    // Plays music track 0 (intro) or 1 (briefing)
    public final void setTrack(int track) {
        if (track == SoundPlayer.introTrack) {
            SoundPlayer.playIntro();
        } else {
            SoundPlayer.playBriefing();
        }
    }

    public final void clearEnemies() {
        enemies.removeAllElements();
        respawning.removeAllElements();
    }

    private void dropKey(Vector2 pos) {
        pickups.addElement(new Pickup("Key", Pickup.iconKey, 1, 1, GameController.levelIndex, pos));
    }

    // Sign of the side of line a-b that p lies on
    private static float side(Vector2 a, Vector2 b, Vector2 p) {
        return (b.x - a.x) * (p.y - a.y) - (b.y - a.y) * (p.x - a.x);
    }

    public final void update() {
        Vector2 player = GameController.player.position;
        for (int i = 0; i < enemies.size(); i++) {
            Enemy e = (Enemy) enemies.elementAt(i);
            e.update();
            // A fallen actor that moves is gone once its dying animation has played
            if (e.state >= 5 && !e.isStatic && !e.dead) {
                e.dead = true;
                if (respawning.contains(e)) {
                    // The first death of a respawning enemy leaves the key where it fell
                    if (!keyDropped) {
                        dropKey(e.position);
                        keyDropped = true;
                    }
                    Enemy next = GameController.createEnemy(e.name, e.getWeaponName(), randomSpawnPoint(), e.wanders);
                    next.typeId = e.typeId;
                    next.spriteId = e.spriteId;
                    next.soundIndex = e.soundIndex;
                    respawning.removeElement(e);
                    respawning.addElement(next);
                    enemies.setElementAt(next, i);
                }
            }
        }
        // Walking onto a pickup takes it; the key is the only one a level leaves
        for (int i = pickups.size() - 1; i >= 0; i--) {
            Vector2 apart = ((Pickup) pickups.elementAt(i)).position.subtract(player);
            if (apart.dot(apart) < GameController.player.radius * GameController.player.radius) {
                GameController.player.hasKey = true;
                pickups.removeElementAt(i);
            }
        }
        if (lastPosition != null) {
            for (int i = 0; i < triggers.size(); i++) {
                Object[] t = (Object[]) triggers.elementAt(i);
                Vector2 a = (Vector2) t[0];
                Vector2 b = (Vector2) t[1];
                if (side(a, b, lastPosition) * side(a, b, player) < 0
                        && side(lastPosition, player, a) * side(lastPosition, player, b) < 0) {
                    triggers.removeElementAt(i);
                    if (((Boolean) t[3]).booleanValue()) {
                        GameController.advanceLevel();
                    } else {
                        dropKey((Vector2) t[2]);
                    }
                    break;
                }
            }
        }
        lastPosition = player.copy();
        // The exit counts while the player touches its line
        complete = exitStart != null && GameController.circleSweep(exitStart, exitEnd, player, GameController.player.radius).hit;
    }

    public final void draw() {
        for (int i = 0; i < enemies.size(); i++) {
            ((Enemy) enemies.elementAt(i)).animate();
        }
        for (int i = 0; i < pickups.size(); i++) {
            ((Pickup) pickups.elementAt(i)).update();
        }
    }

    public final void release() {
        clearEnemies();
        walls.removeAllElements();
        spawnPoints.removeAllElements();
        pickups.removeAllElements();
        triggers.removeAllElements();
    }
}
