import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class FinishTest {
    // Moves the player to x, z and lets play run a moment.
    static void walk(float x, float z) {
        GameController.player.position.set(x, z);
        Phone.advance(100, 20);
    }

    @Test
    public void keyExitResultsAndNextLevel() throws Exception {
        LevelTest.play(1);
        Hud.clearProgress();
        Enemy e = PlayTest.pigCop();
        for (int shot = 0; shot < 2; shot++) {
            PlayTest.ahead(e, 5);
            Phone.press(Canvas.KEY_NUM5);
            Phone.advance(600, 20);
        }
        Vector2 fell = e.position.copy();
        Phone.advance(1000, 20);
        assertTrue(e.dead);
        // The respawned PigCop stands in its place.
        assertEquals(2, PlayTest.pigCop().health);
        GameController.level.clearEnemies();
        // The exit without the key does nothing.
        walk(-16.3f, -45.9f);
        assertEquals(4, GameView.state);
        assertFalse(GameController.player.hasKey);
        walk(fell.x, fell.y);
        assertTrue(GameController.player.hasKey);
        walk(-16.3f, -45.9f);
        assertEquals(6, GameView.state);
        assertTrue(MenuTest.page(), MenuTest.page().matches("Time: \\d\\d:\\d\\d\nEnemies Killed: 1\n\n\nPress Fire"));
        Phone.press(Canvas.KEY_NUM5);
        LevelTest.briefing();
        assertEquals("Club Bel-Ami Entrance", GameController.level.title);
        assertEquals(2, Hud.readInt(Hud.levelCountKey));
    }

    @Test
    public void levelThreeTriggerLeavesKey() throws Exception {
        LevelTest.play(3);
        GameController.level.clearEnemies();
        walk(-13.1247f, -9.53374f);
        assertFalse(GameController.player.hasKey);
        walk(20, -9);
        walk(20, -11);
        walk(-13.1247f, -9.53374f);
        assertTrue(GameController.player.hasKey);
    }

    @Test
    public void levelNineStagesAndCutscene() throws Exception {
        LevelTest.play(9);
        GameController.level.clearEnemies();
        GameController.player.hasKey = true;
        walk(-9.0f, -7.2f);
        // The exit by the side room takes a player with the key to the results.
        assertEquals(6, GameView.state);
        for (int attempt = 0; attempt < 2; attempt++) {
            LevelTest.play(9);
            GameController.level.clearEnemies();
            walk(30, 20);
            walk(30, 22);
            assertEquals("Mut", ((Enemy) GameController.level.enemies.elementAt(0)).name);
            if (attempt == 0) {
                // A death in the boss stage: the next try starts the stages over.
                GameController.player.hit(1000);
                Phone.advance(3500, 20);
                Phone.press(Canvas.KEY_NUM5);
                MenuTest.assertMainMenu();
            }
        }
        GameController.level.clearEnemies();
        walk(30, 20);
        assertTrue(GameController.inCutscene);
        // The text scrolls on the bar below the 3D view, under its grey line.
        assertEquals(0xffc0c0c0, Phone.pixel(Phone.frame(), 10, GameView.screenHeight - 40));
        for (int i = 0; i < 4000 && !GameController.cutscene.done; i++) {
            Phone.advance(20, 20);
        }
        assertTrue(GameController.cutscene.done);
        Phone.press(Canvas.KEY_NUM5);
        MenuTest.assertMainMenu();
        // A short caption stays on until it has crossed the screen; a one-point path just ends.
        Cutscene caption = new Cutscene(0.1F, false);
        caption.addPoint(0, 0);
        caption.update();
        caption.startText("End", 4, 40);
        caption.paint(Image.createImage(Phone.WIDTH, Phone.HEIGHT).getGraphics());
        assertFalse(caption.finished);
    }
}
