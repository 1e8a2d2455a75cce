// Stand-in for the JSR-184 (M3G) renderer, which no registry serves: a plain class with only the members the game calls.
package javax.microedition.m3g;

import java.util.Vector;

public class Group extends Node {
    private final Vector<Node> children = new Vector<Node>();

    public void addChild(Node child) {
        if (child == null || child == this) {
            throw new IllegalArgumentException();
        }
        children.addElement(child);
    }

    public int getChildCount() {
        return children.size();
    }
}
