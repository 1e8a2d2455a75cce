import java.util.Vector;

// Store of actor and effect animations, each loaded once by name from /actors/<name>.png
final class SpriteLoader {

    private Vector names = new Vector();
    private Vector animations = new Vector();

    // Returns the index of the named animation set
    public final int load(String name, int frameDelay) {
        int index = names.indexOf(name);
        if (index != -1) {
            return index;
        }
        int image = GameController.menuScreen.addImage("/actors/" + name + ".png");
        names.addElement(name);
        animations.addElement(new Animation(image, frameDelay));
        return names.size() - 1;
    }

    public final Animation getAnimation(int index) {
        return (Animation) animations.elementAt(index);
    }

    public final void release() {
        names.removeAllElements();
        animations.removeAllElements();
    }
}
