// Game specific items
final class Pickup {

    public String name = null;
    public int type = 0;
    public int amount = 0;
    public int maxAmount = 0;
    public int level = 0;
    public Vector2 position = new Vector2();
    /**
     * Starts at 5 in the constructor and drops by 0.5 on each update to a floor of 2, so the item
     * shrinks over its first six updates (5, 4.5, 4, 3.5, 3, 2.5, 2) and then stays at 2.
     */
    private float scale = 0;
    private int spriteId = 0;

    // Icon identifiers
    public static int iconKey = 0;
    public static int iconSecond = 1;
    public static int iconThird = 2;
    public static int iconFourth = 3;
    public static int iconFifth = 4;
    public static int iconSixth = 5;
    public static int iconSeventh = 6;
    // Sprite sheet for icon regions
    public static SpriteSheet sprites = null;

    public Pickup(String name, int type, int amount, int maxAmount,
            int level, Vector2 pos) {
        this.name = name;
        this.type = type;
        this.amount = amount;
        this.maxAmount = maxAmount;
        this.level = level;
        this.position.set(pos);
        // Each pickup registers its own resource, and the returned id becomes the image index
        // passed to drawScaled.
        spriteId = GameController.modelLoader.addResource("Item",  180, 180,  200);
        scale = 5;
    }

    // Draw pickup item
    public final void update() {
        scale -= 0.5f;
        if (scale < 2) scale = 2;

        // The pickup's type selects the region in the shared sheet, so loadIcons must have set
        // sprites first; a type at or past the region count draws nothing.
        sprites.drawScaled(type, spriteId, position, scale);
    }

    // Load standard icons
    public static void loadIcons() {
        sprites = new SpriteSheet(0);
        int source = GameController.menuScreen.addImage(
                "/actors/items.png");

        iconKey = sprites.addRegion(source, 0, 0, 32, 32);
        iconSecond = sprites.addRegion(source, 64, 32, 31, 31);
        iconThird = sprites.addRegion(source, 64, 0, 32, 32);
        iconFourth = sprites.addRegion(source, 0, 32, 32, 32);
        iconFifth = sprites.addRegion(source, 96, 0, 32, 32);
        iconSixth = sprites.addRegion(source, 32, 0, 32, 32);
        iconSeventh = sprites.addRegion(source, 32, 32, 32, 32);
    }
}
