import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Named store of the images the player draws over the 3D view: weapons, their fire frames and overlays
final class ImageLoader {

    private Vector names = new Vector();
    private Vector images = new Vector();
    private Vector fireImages = new Vector();
    private Vector animIds = new Vector();
    private Vector sounding = new Vector();

    public final int load(String name, String path, int animId) {
        return load(name, path, null, animId, false);
    }

    // Returns the index of the named image; a name loads once
    public final int load(String name, String path, String firePath, int animId, boolean sounds) {
        int index = names.indexOf(name);
        if (index != -1) {
            return index;
        }
        names.addElement(name);
        images.addElement(createImage(path));
        fireImages.addElement(createImage(firePath));
        animIds.addElement(new Integer(animId));
        sounding.addElement(new Boolean(sounds));
        return names.size() - 1;
    }

    private static Image createImage(String path) {
        if (path == null) {
            return null;
        }
        try {
            return Image.createImage(path);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    // True for weapons whose shot plays the gun sound
    public final boolean sounding(int index) {
        return ((Boolean) sounding.elementAt(index)).booleanValue();
    }

    // Draws the image over the 3D view as its AnimIds says, its fire frame while firing
    public final void draw(Graphics g, int index, boolean firing) {
        Image image = (Image) images.elementAt(index);
        if (firing && fireImages.elementAt(index) != null) {
            image = (Image) fireImages.elementAt(index);
        }
        if (image == null) {
            return;
        }
        switch (((Integer) animIds.elementAt(index)).intValue()) {
            case AnimIds.overlay:
                g.drawImage(image, 0, 0, Graphics.TOP | Graphics.LEFT);
                break;
            case AnimIds.firearm:
                g.drawImage(image, GameView.centerX, GameController.screenHeight, Graphics.BOTTOM | Graphics.HCENTER);
                break;
            default:
                g.drawImage(image, GameController.screenWidth, GameController.screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
                break;
        }
    }

    public final void release() {
        names.removeAllElements();
        images.removeAllElements();
        fireImages.removeAllElements();
        animIds.removeAllElements();
        sounding.removeAllElements();
    }
}
