/**
 * One line of a Menu: its label, the action handed to GameView.handleMenuAction, and whether the
 * cursor may rest on it.
 */
final class MenuItem {
    // Menu.setItemLabel relabels the item in place.
    String text;
    private final int action;
    final boolean selectable;

    public MenuItem(String text, int action) {
        this(text, action, true);
    }

    public MenuItem(String text, int action, boolean selectable) {
        this.text = text;
        this.action = action;
        this.selectable = selectable;
    }

    public final String getText() {
        return text;
    }

    public final int getAction() {
        return action;
    }
}
