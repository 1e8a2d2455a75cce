import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class HudTest {
    @Test
    public void hardGameIsStoredAndLoadingShows() throws Exception {
        MenuTest.mainMenu();
        MenuTest.choose("New Game");
        MenuTest.choose("Hard");
        assertEquals(2, GameView.state);
        assertEquals(1, GameController.levelIndex);
        assertEquals(1, Hud.readInt(Hud.levelCountKey));
        Phone.frame();
        Field f = Hud.class.getDeclaredField("message");
        f.setAccessible(true);
        assertEquals("Loading, please wait...", f.get(Duke3d.hud));

        // A fresh init on the same store reads the difficulty back.
        GameController.targetFps = 30;
        Hud.init();
        assertEquals(50, GameController.targetFps);
        assertEquals(50, Hud.readInt(Hud.difficultyKey));
    }

    @Test
    public void loadListCountsFurthestLevel() throws Exception {
        MenuTest.mainMenu();
        Hud.setLevel(3);
        Hud.setLevel(2);
        assertEquals(3, Hud.readInt(Hud.levelCountKey));
        MenuTest.choose("Load Game");
        assertEquals(4, MenuTest.labels().length);
        assertEquals(1, MenuTest.menu().getSelected());
        Phone.press(Canvas.KEY_NUM8);
        Phone.press(Canvas.KEY_NUM5);
        assertEquals(3, GameController.levelIndex);
        assertEquals(2, GameView.state);

        Hud.clearProgress();
        assertEquals(1, GameController.levelIndex);
        Duke3d.view.showMenu(3);
        assertEquals(1, MenuTest.labels().length);
        // Episodes of no size keep every level in the first.
        assertEquals("Episode 1:9", LevelLoader.getEpisodeNames(0)[8]);
    }
}
