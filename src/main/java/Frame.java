// Rectangular region of an image, shown on a world sprite
final class Frame {

    public int x = 0;
    public int y = 0;
    public int width = 0;
    public int height = 0;

    public Frame(int x, int y, int w, int h) {
        this.x = x;
        this.y = y;
        width = w;
        height = h;
    }

    // Shows this region of the image on the sprite at pos
    public final void draw(int spriteId, int imageId, Vector2 pos) {
        SpriteIcon icon = GameController.modelLoader.getResource(spriteId);
        if (icon != null) {
            icon.show(pos, this, imageId);
        }
    }

    // As draw, at the height z
    public final void drawScaled(int spriteId, int imageId, Vector2 pos, float z) {
        SpriteIcon icon = GameController.modelLoader.getResource(spriteId);
        if (icon != null) {
            icon.showAt(pos, this, imageId, z);
        }
    }
}
