/**
 * Growable table of sprite icons, each stored with a generated name.
 */
final class ResourceTable {
    /**
     * Parallel arrays; after each addResource both are exactly count long, with the icon and name
     * of an index at the same position.
     */
    private SpriteIcon[] items = null;
    private String[] names = null;
    private int count = 0;

    public ResourceTable() {
        clear();
    }

    /**
     * Grows both arrays by exactly one: it copies the old contents, reallocates at the new count
     * and copies them back, so each call costs time in proportion to the size. The name is
     * resourceName followed by the new count. For example, the first "wall" gets index 0 and name
     * "wall1".
     */
    public final int addResource(String resourceName, int spriteSize, int type, int score) {
        int n;
        SpriteIcon[] tmpItems = null;
        String[] tmpNames = null;
        n = this.count;
        this.count++;

        System.out.println("BBManager index: " + n + ": " + resourceName);

        if (items != null) {
            tmpItems = new SpriteIcon[items.length];
            System.arraycopy(items, 0, tmpItems, 0, items.length);
            tmpNames = new String[names.length];
            System.arraycopy(names, 0, tmpNames, 0, names.length);
        }

        items = new SpriteIcon[this.count];
        names = new String[this.count];

        if (tmpItems != null) {
            System.arraycopy(tmpItems, 0, items, 0, tmpItems.length);
            System.arraycopy(tmpNames, 0, names, 0, tmpNames.length);
        }

        items[n] = new SpriteIcon(spriteSize);
        names[n] = resourceName + this.count;

        return n;
    }

    public final SpriteIcon getResource(int index) {
        // Indexes outside 0 to count - 1 give null instead of an exception.
        if (index >= 0 && index <= this.count - 1) {
            return items[index];
        }
        return null;
    }

    public final void hideAll() {
        int i;

        if (items != null) {
            for (i = 0; i < this.count; i++) {
                items[i].setVisible(false);
            }
        }
    }

    /**
     * Drops every icon and name reference and resets count, then asks for garbage collection. The
     * constructor uses it to start empty.
     */
    public final void clear() {
        int i;

        if (items != null) {
            for (i = 0; i < this.count; i++) {
                items[i] = null;
                names[i] = null;
            }
            items = null;
            names = null;
        }
        this.count = 0;
        System.gc();
    }
}
