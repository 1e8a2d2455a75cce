import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * A title in the red font over lines in the white font. STYLE_LIST draws the item at the cursor in
 * red; STYLE_PLAIN has no cursor. Fire or 5 hands the item at the cursor to
 * GameView.handleMenuAction, also for lines the cursor cannot move to.
 */
final class Menu {
    public static final int STYLE_LIST = 0;
    public static final int STYLE_PLAIN = 1;

    // The font sheets hold printable ASCII 32..126 in one row of 8x12 cells.
    private static final int CHAR_W = 8;
    private static final int CHAR_H = 12;
    private static final int LINE_H = 14;

    private static Image baseFont = null;
    private static Image redFont = null;

    public String title = null;
    private final int x, y, w, h;
    private final GameView view;
    private int style = STYLE_LIST;
    private MenuItem[] items = new MenuItem[0];
    private int selected = 0;
    private int top = 0;

    public Menu(int x, int y, int w, int h, GameView view) {
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
        this.view = view;
    }

    public static void loadFonts(String basePath, String redPath) {
        try {
            baseFont = Image.createImage(basePath);
            redFont = Image.createImage(redPath);
        } catch (IOException e) {
        }
    }

    // Falls back to the default sheets when loadFonts has not loaded both.
    public static void init() {
        if (baseFont == null || redFont == null) {
            loadFonts("/interface/font_base.png", "/interface/font_red.png");
        }
    }

    /**
     * Breaks text on spaces and '\n' into lines of at most width / 8 characters; a word longer
     * than a line is cut. At most maxLines lines are returned.
     */
    public static String[] wrapText(String text, int width, int maxLines) {
        Vector lines = new Vector();
        StringBuffer line = new StringBuffer();
        int cols = Math.max(1, width / CHAR_W);
        int len = text.length();
        int i = 0;
        int end;
        String word;

        while (i <= len) {
            end = i;
            while (end < len && text.charAt(end) != ' ' && text.charAt(end) != '\n') {
                end++;
            }
            word = text.substring(i, end);

            while (word.length() > cols) {
                if (line.length() > 0) {
                    lines.addElement(line.toString());
                    line.setLength(0);
                }
                lines.addElement(word.substring(0, cols));
                word = word.substring(cols);
            }
            if (line.length() > 0 && line.length() + 1 + word.length() > cols) {
                lines.addElement(line.toString());
                line.setLength(0);
            }
            if (line.length() > 0) {
                line.append(' ');
            }
            line.append(word);

            if (end == len || text.charAt(end) == '\n') {
                lines.addElement(line.toString());
                line.setLength(0);
            }
            i = end + 1;
        }

        String[] result = new String[Math.min(lines.size(), maxLines)];
        for (i = 0; i < result.length; i++) {
            result[i] = (String) lines.elementAt(i);
        }
        return result;
    }

    // One line centred on x.
    public static void drawText(Graphics g, String text, int x, int y, boolean red) {
        drawText(g, text, x, y, 0, red, 1, false);
    }

    /**
     * width <= 0 draws one line, else the text is wrapped to width; align 0 puts the left edge at
     * x, 1 centres each line on x. last is unused: every caller passes false.
     */
    public static void drawText(Graphics g, String text, int x, int y, int width, boolean red, int align, boolean last) {
        Image font = red ? redFont : baseFont;
        String[] lines;
        String s;
        int cx;
        int c;

        if (text == null || font == null) {
            return;
        }
        lines = width > 0 ? wrapText(text, width, 32) : new String[]{text};

        for (int i = 0; i < lines.length; i++) {
            s = lines[i];
            cx = align == 1 ? x - s.length() * CHAR_W / 2 : x;
            for (int n = 0; n < s.length(); n++) {
                c = s.charAt(n);
                // Spaces and characters the sheet lacks leave a blank cell.
                if (c > 32 && c < 127) {
                    g.drawRegion(font, (c - 32) * CHAR_W, 0, CHAR_W, CHAR_H, Sprite.TRANS_NONE,
                            cx, y, Graphics.TOP | Graphics.LEFT);
                }
                cx += CHAR_W;
            }
            y += LINE_H;
        }
    }

    public final void setStyle(int style) {
        this.style = style;
    }

    public final void setItems(MenuItem[] items) {
        setItems(items, 0);
    }

    // The cursor goes to selected, clamped into the list.
    public final void setItems(MenuItem[] items, int selected) {
        this.items = items;
        this.selected = Math.max(0, Math.min(selected, items.length - 1));
        top = 0;
        scrollTo(this.selected);
    }

    public final int getSelected() {
        return selected;
    }

    public final void setItemLabel(String label, int index) {
        items[index].text = label;
    }

    /**
     * Shows a text resource as lines that fire leaves through backAction. %0, %1 ... %9 are
     * replaced by args[0], args[1] ...; b is unused: every caller passes false.
     */
    public final void showText(String path, String[] args, int backAction, boolean b) {
        StringBuffer text = new StringBuffer();
        String s;
        char c;
        int d;

        try {
            InputStream in = getClass().getResourceAsStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            while ((d = in.read()) != -1) {
                out.write(d);
            }
            in.close();
            s = new String(out.toByteArray(), "UTF-8");

            for (int i = 0; i < s.length(); i++) {
                c = s.charAt(i);
                d = i + 1 < s.length() ? s.charAt(i + 1) - '0' : -1;
                if (c == '%' && args != null && d >= 0 && d < args.length && d <= 9) {
                    if (args[d] != null) {
                        text.append(args[d]);
                    }
                    i++;
                } else if (c != '\r') {
                    text.append(c);
                }
            }
        } catch (Exception e) {
            // A missing resource leaves the page empty.
        }

        String[] lines = wrapText(text.toString().trim(), w - 16, 64);
        MenuItem[] list = new MenuItem[lines.length];
        for (int n = 0; n < lines.length; n++) {
            list[n] = new MenuItem(lines[n], backAction, false);
        }
        setItems(list);
    }

    // First line below the title, and how many lines fit above the HUD message row.
    private int listTop() {
        return y + (title != null ? 28 : 8);
    }

    private int rows() {
        return Math.max(1, (y + h - 24 - listTop()) / LINE_H);
    }

    private void scrollTo(int index) {
        if (index < top) {
            top = index;
        } else if (index >= top + rows()) {
            top = index - rows() + 1;
        }
    }

    /**
     * Up/down (or 2/8) move the cursor to the next selectable item; when there is none that way
     * and the cursor line is not selectable, they scroll the lines instead.
     */
    public final void handleKey(int gameAction, int keyCode) {
        int step;
        int i;

        if (items.length == 0) {
            return;
        }
        if (gameAction == Canvas.FIRE || keyCode == Canvas.KEY_NUM5) {
            view.handleMenuAction(items[selected]);
            return;
        }
        if (gameAction == Canvas.UP || keyCode == Canvas.KEY_NUM2) {
            step = -1;
        } else if (gameAction == Canvas.DOWN || keyCode == Canvas.KEY_NUM8) {
            step = 1;
        } else {
            return;
        }

        i = selected + step;
        while (i >= 0 && i < items.length && !items[i].selectable) {
            i += step;
        }
        if (i >= 0 && i < items.length) {
            selected = i;
            scrollTo(selected);
        } else if (!items[selected].selectable) {
            top = Math.max(0, Math.min(top + step, items.length - rows()));
        }
    }

    // Clears the area to black; a list that fits is centred in the space below the title.
    public final void paint(Graphics g) {
        int cx = x + w / 2;
        int rows = rows();
        int ty = listTop();

        g.setClip(x, y, w, h);
        g.setColor(0);
        g.fillRect(x, y, w, h);

        if (title != null) {
            drawText(g, title, cx, y + 8, true);
        }
        if (items.length < rows) {
            ty += (rows - items.length) * LINE_H / 2;
        }
        for (int i = top; i < items.length && i < top + rows; i++) {
            drawText(g, items[i].text, cx, ty, style == STYLE_LIST && i == selected && items[i].selectable);
            ty += LINE_H;
        }
    }
}
