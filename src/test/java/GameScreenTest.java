import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class GameScreenTest {
    static void type(String keys) {
        for (int i = 0; i < keys.length(); i++) {
            Phone.press(keys.charAt(i));
        }
    }

    @Test
    public void wrongSequenceChangesNothing() throws Exception {
        MenuTest.mainMenu();
        // The game screen sees the key first and the menu still takes it.
        Phone.press(Canvas.KEY_NUM8);
        assertEquals(1, MenuTest.menu().getSelected());
        // A miss before the code's last key starts the count over.
        String code = Duke3d.gameScreen.code;
        type(code.substring(0, code.length() - 1) + "x" + code.substring(code.length() - 1));
        assertFalse(Duke3d.inGame);
    }

    @Test
    public void codeOpensScreenAndKeyReturns() throws Exception {
        MenuTest.mainMenu();
        type(Duke3d.gameScreen.code);
        assertTrue(Duke3d.inGame);
        assertEquals(0xff000000, Phone.pixel(Phone.frame(), 10, 10));
        Duke3d.gameScreen.keyPressed(Canvas.KEY_NUM5);
        assertFalse(Duke3d.inGame);
    }

    @Test
    public void pauseShowsAndFireResumesWhereItWas() throws Exception {
        LevelTest.play(1);
        Duke3d.instance.pauseApp(); // as the host does when it hides the MIDlet
        assertTrue(Duke3d.paused);
        assertEquals("Game Paused", MenuTest.menu().title);
        Phone.press(Canvas.KEY_NUM5);
        assertEquals(4, GameView.state);
        assertFalse(Duke3d.paused);

        MenuTest.mainMenu();
        MenuTest.choose("Options");
        Duke3d.instance.pauseApp();
        assertEquals("Game Paused", MenuTest.menu().title);
        Phone.press(Canvas.KEY_NUM5);
        assertEquals("Options", MenuTest.menu().title);
        assertEquals(1, GameView.state);

        // Paused on the loading screen, fire goes back to loading.
        MenuTest.choose("Back");
        MenuTest.choose("New Game");
        MenuTest.choose("Easy");
        Duke3d.instance.pauseApp();
        Phone.press(Canvas.KEY_NUM5);
        LevelTest.briefing();

        // Paused on the briefing, or on the in-play dialog, fire brings the briefing back; fire then plays.
        Duke3d.instance.pauseApp();
        Phone.press(Canvas.KEY_NUM5);
        assertEquals(GameController.level.title, MenuTest.menu().title);
        Phone.press(Canvas.KEY_NUM5);
        assertEquals(4, GameView.state);
        Phone.press(Canvas.KEY_STAR);
        Duke3d.instance.pauseApp();
        Phone.press(Canvas.KEY_NUM5);
        assertEquals(3, GameView.state);
        assertEquals(GameController.level.title, MenuTest.menu().title);
        Phone.press(Canvas.KEY_NUM5);
        assertEquals(4, GameView.state);
    }
}
