import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class MenuTest {
    // A fresh MIDlet, keyed past the splash to the main menu.
    static void mainMenu() {
        Phone.restart();
        for (int i = 0; i < 6 && GameView.state == 0; i++) {
            Phone.press(Canvas.KEY_NUM5);
        }
        assertEquals(1, GameView.state);
    }

    static Menu menu() throws Exception {
        Field f = GameView.class.getDeclaredField("menu");
        f.setAccessible(true);
        return (Menu) f.get(Duke3d.view);
    }

    static String[] labels() throws Exception {
        Field f = Menu.class.getDeclaredField("items");
        f.setAccessible(true);
        MenuItem[] items = (MenuItem[]) f.get(menu());
        String[] labels = new String[items.length];
        for (int i = 0; i < items.length; i++) {
            labels[i] = items[i].getText();
        }
        return labels;
    }

    static String page() throws Exception {
        return String.join("\n", labels());
    }

    // Moves the cursor down to label and fires it.
    static void choose(String label) throws Exception {
        for (int i = 0; i < 10 && !label.equals(labels()[menu().getSelected()]); i++) {
            Phone.press(Canvas.KEY_NUM8);
        }
        assertEquals(label, labels()[menu().getSelected()]);
        Phone.press(Canvas.KEY_NUM5);
    }

    static void assertMainMenu() throws Exception {
        assertEquals(1, GameView.state);
        assertEquals(1, Duke3d.view.menuScreen);
        assertNull(menu().title);
        assertEquals("New Game", labels()[0]);
    }

    @Test
    public void newGameOpensDifficultyAndBackReturns() throws Exception {
        mainMenu();
        choose("New Game");
        assertEquals("Difficulty", menu().title);
        choose("Back");
        assertMainMenu();
    }

    @Test
    public void resetGameAsksFirst() throws Exception {
        mainMenu();
        choose("Reset Game");
        assertEquals(7, GameView.state);
        assertEquals("Are you sure?", menu().title);
        choose("No");
        assertMainMenu();
        Hud.setLevel(2);
        choose("Reset Game");
        choose("Yes");
        assertMainMenu();
        assertEquals(0, Hud.readInt(Hud.levelCountKey));
    }

    @Test
    public void optionsToggleSound() throws Exception {
        mainMenu();
        choose("Options");
        boolean on = SoundPlayer.soundEnabled;
        assertEquals(on ? "Sound (On)" : "Sound (Off)", labels()[0]);
        Phone.press(Canvas.KEY_NUM5);
        assertEquals(on ? "Sound (Off)" : "Sound (On)", labels()[0]);
        assertEquals(!on, Hud.readBoolean(Hud.soundKey));
        Phone.press(Canvas.KEY_NUM5);
        assertEquals(on ? "Sound (On)" : "Sound (Off)", labels()[0]);
    }

    @Test
    public void aboutShowsJadNameAndVersion() throws Exception {
        mainMenu();
        choose("About");
        assertEquals("About", menu().title);
        assertTrue(page(), page().startsWith(Duke3d.instance.getProperty("MIDlet-Name") + "\nVersion "
                + Duke3d.instance.getProperty("MIDlet-Version") + "\n"));
        Phone.press(Canvas.KEY_NUM5);
        assertMainMenu();
    }

    @Test
    public void helpShowsKeys() throws Exception {
        mainMenu();
        choose("Help");
        assertEquals("Help", menu().title);
        assertTrue(page(), page().contains("Fire/5: fire\n0: next weapon"));
        Phone.frame();
        Phone.press(Canvas.KEY_NUM5);
        assertMainMenu();
    }

    @Test
    public void quitAsksAndCancelReturns() throws Exception {
        mainMenu();
        choose("Quit");
        assertEquals("Exit game?", menu().title);
        choose("Cancel");
        assertMainMenu();
    }
}
