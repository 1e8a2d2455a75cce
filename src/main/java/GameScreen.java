import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * A plain screen opened by typing its code outside play; any key on it goes back to the view.
 */
final class GameScreen extends Canvas {
    // Compared as typed, character by character.
    final String code;
    private int matched;
    private int x, y, w, h;

    public GameScreen(String code, int matched) {
        this.code = code;
        this.matched = matched;
    }

    public final void setBounds(int x, int y, int w, int h) {
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
    }

    /**
     * A miss starts over (at 1 when the key is the code's first character). Returns null until the
     * whole code is typed, then opens this screen and returns it.
     */
    public final Object handleKey(int gameAction, int keyCode) {
        char c = (char) keyCode;

        if (c == code.charAt(matched)) {
            matched++;
        } else {
            matched = c == code.charAt(0) ? 1 : 0;
        }
        if (matched < code.length()) {
            return null;
        }
        matched = 0;
        Duke3d.switchToGame();
        return this;
    }

    protected final void paint(Graphics g) {
        g.setColor(0);
        g.fillRect(x, y, w, h);
    }

    protected final void keyPressed(int keyCode) {
        Duke3d.switchToView();
    }
}
