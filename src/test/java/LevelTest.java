import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class LevelTest {
    // Waits out the loading screen into the briefing.
    static void briefing() {
        Phone.advance(4000, 100);
        assertEquals(3, GameView.state);
    }

    // Loads level n from Load Game, starts play and waits until turning is enabled.
    static void play(int n) throws Exception {
        MenuTest.mainMenu();
        Hud.setLevel(n);
        MenuTest.choose("Load Game");
        for (int i = 1; i < n; i++) {
            Phone.press(Canvas.KEY_NUM2);
        }
        for (int i = 1; i < n; i++) {
            Phone.press(Canvas.KEY_NUM8);
        }
        Phone.press(Canvas.KEY_NUM5);
        briefing();
        Phone.press(Canvas.KEY_NUM5);
        assertEquals(4, GameView.state);
        Phone.advance(2500, 20);
        assertTrue(GameController.turnEnabled);
    }

    @Test
    public void newGameLoadsLevelOneIntoBriefingThenPlay() throws Exception {
        MenuTest.mainMenu();
        MenuTest.choose("New Game");
        MenuTest.choose("Easy");
        briefing();
        assertEquals("Road to Club Bel-Ami", MenuTest.menu().title);
        assertTrue(MenuTest.page(), MenuTest.page().replace("\n", " ").startsWith("Pigcops are on the loose!"));
        assertTrue(GameController.finished);
        assertEquals(GameController.level.playerStart.y, GameController.player.position.y, 0);
        assertNotNull(GameController.world.getActiveCamera());
        Phone.press(Canvas.KEY_NUM5);
        assertEquals(4, GameView.state);
        assertNotNull(Phone.frame());
    }

    @Test
    public void everyLevelLoadsWithItsOwnTitleAndActors() throws Exception {
        String titles = "";
        for (int n = 1; n <= 9; n++) {
            play(n);
            assertEquals(n, GameController.levelIndex);
            assertTrue(titles, titles.indexOf(GameController.level.title) == -1);
            titles += GameController.level.title + "\n";
            assertTrue(GameController.level.enemies.size() > 0);
            // The player starts clear of the walls.
            assertEquals(0, GameController.level.collisions(GameController.player.position, GameController.player.radius));
        }
    }
}
