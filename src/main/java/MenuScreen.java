import java.util.Vector;

import javax.microedition.m3g.Image2D;

// Store of the images that world sprites show, by index
final class MenuScreen {

    private Vector images = new Vector();

    // Returns the index of the image loaded from path
    public final int addImage(String path) {
        images.addElement(GameController.loadImage(path));
        return images.size() - 1;
    }

    public final Image2D getImage(int index) {
        return (Image2D) images.elementAt(index);
    }

    public final void release() {
        images.removeAllElements();
    }
}
