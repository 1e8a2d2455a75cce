import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.m3g.Loader;
import javax.microedition.m3g.World;
import javax.microedition.rms.RecordStore;

/**
 * The settings store (one RecordStore, a record per key) and the text over the splash, loading
 * and briefing screens: a centred block of lines and a message near the bottom.
 */
final class Hud {
    // Keys are the record ids, created in this order by init.
    public static final int soundKey = 1;
    public static final int levelCountKey = 2;
    public static final int difficultyKey = 3;

    private static RecordStore store = null;

    private String message = null;
    private int blinkMs = 0;
    private boolean blink = false;
    private String[] lines = null;

    /**
     * Opens the store, adding empty records up to the last key, and restores the stored
     * difficulty.
     */
    public static void init() {
        try {
            store = RecordStore.openRecordStore("Duke3d", true);
            while (store.getNextRecordID() <= difficultyKey) {
                store.addRecord(new byte[0], 0, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (readInt(difficultyKey) > 0) {
            GameController.targetFps = readInt(difficultyKey);
        }
    }

    // 0 when nothing was stored.
    public static int readInt(int key) {
        try {
            byte[] d = store.getRecord(key);
            if (d != null && d.length == 4) {
                return (d[0] << 24) | ((d[1] & 0xff) << 16) | ((d[2] & 0xff) << 8) | (d[3] & 0xff);
            }
        } catch (Exception e) {
        }
        return 0;
    }

    public static boolean readBoolean(int key) {
        return readInt(key) != 0;
    }

    public static void saveInt(int key, int value) {
        byte[] d = {(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
        try {
            store.setRecord(key, d, 0, 4);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveBoolean(int key, boolean value) {
        saveInt(key, value ? 1 : 0);
    }

    // The furthest level reached is what the Load Game list counts.
    public static void setLevel(int n) {
        GameController.levelIndex = n;
        if (n > readInt(levelCountKey)) {
            saveInt(levelCountKey, n);
        }
    }

    public static void clearProgress() {
        saveInt(levelCountKey, 0);
        GameController.levelIndex = 1;
    }

    /**
     * When blink is set the message shows and hides every blinkMs ms of GameController.elapsedTime,
     * so calling this every frame does not restart the blink. f is unused.
     */
    public final void showMessage(String text, float f, int blinkMs, boolean blink) {
        message = text;
        this.blinkMs = blinkMs;
        this.blink = blink;
    }

    public final void setText(String text) {
        lines = Menu.wrapText(text, GameView.screenWidth - 16, 16);
    }

    public final void paint(Graphics g) {
        int ty;

        g.setClip(0, 0, GameView.screenWidth, GameView.screenHeight);
        if (lines != null) {
            ty = GameView.centerY - lines.length * 7;
            for (int i = 0; i < lines.length; i++) {
                Menu.drawText(g, lines[i], GameView.centerX, ty + i * 14, false);
            }
        }
        // A message wider than the screen wraps upwards from the bottom row.
        if (message != null && (!blink || blinkMs <= 0 || GameController.elapsedTime / blinkMs % 2 == 0)) {
            String[] rows = Menu.wrapText(message, GameView.screenWidth - 8, 3);
            ty = GameView.screenHeight - 6 - rows.length * 14;
            for (int i = 0; i < rows.length; i++) {
                Menu.drawText(g, rows[i], GameView.centerX, ty + i * 14, false);
            }
        }
    }

    public final void reset() {
        lines = null;
        message = null;
    }

    public final void clear() {
        message = null;
    }

    // Ends the loading screen: loads GameController.levelIndex and opens its briefing.
    public final void showPrompt() {
        reset();
        // The world comes first: the player's new weapons add their sprites to it.
        try {
            GameController.world = (World) Loader.load(LevelLoader.getLevelPath(GameController.levelIndex))[0];
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        GameController.initGame();
        GameController.stage = 0;
        GameController.level = new Level();
        GameController.cameraRig = new CameraRig();
        Pickup.loadIcons();
        LevelLoader.setupLevel(GameController.levelIndex);
        GameController.resetPlayer();
        GameController.player.position.set(GameController.level.playerStart);
        GameController.player.heading = GameController.level.startAngle;
        GameController.level.startTime = GameController.elapsedTime;
        SoundPlayer.playEffect(GameController.soundLoader.get(GameController.level.introSound));
        GameController.finished = true;
        Duke3d.view.showBriefing();
    }
}
