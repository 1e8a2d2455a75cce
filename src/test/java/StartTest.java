/*
 * Drives a restarted game through its splash slides, down the main menu to its last item and
 * through the quit prompt, checking the view state after each key and that the game has shut down
 * once time is advanced.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class StartTest {
    @Test
    public void splashKeyMenuAndQuit() throws Exception {
        Phone.restart();
        assertEquals(0, GameView.state);
        Phone.frame();
        // Four splash slides; a key on the last one opens the main menu.
        for (int i = 0; i < 3; i++) {
            Phone.press(Canvas.KEY_NUM5);
            Phone.frame();
            assertEquals(0, GameView.state);
        }
        Phone.press(Canvas.KEY_NUM5);
        assertEquals(1, GameView.state);
        assertEquals(1, Duke3d.view.menuScreen);

        // The menu field is private, so reflection is used to read its selection.
        Field field = GameView.class.getDeclaredField("menu");
        field.setAccessible(true);
        Menu menu = (Menu) field.get(Duke3d.view);
        // Ten presses are more than the seven items, so the selection stops at index 6; wrapping
        // instead would land on 3.
        for (int i = 0; i < 10; i++) {
            Phone.press(Canvas.KEY_NUM8);
        }
        assertEquals("7 items, Quit last", 6, menu.getSelected());

        Phone.press(Canvas.KEY_NUM5); // Quit: "Exit game?" with OK first
        assertEquals(7, GameView.state);
        Phone.press(Canvas.KEY_NUM5); // OK
        assertEquals(8, GameView.state);
        Phone.advance(600, 100);
        assertNull(Duke3d.view);
        assertFalse(Duke3d.running);
    }
}
