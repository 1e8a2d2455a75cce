// An actor's animations: a grid of equal frames on one sheet, a row per animation
final class Animation {

    // Side of one square frame on the sheet
    public static final int frameSize = 32;

    private SpriteSheet frames = new SpriteSheet(0);
    private int columns = 0;
    private int rows = 0;
    private int delay = 0;

    public Animation(int imageId, int frameDelay) {
        javax.microedition.m3g.Image2D image = GameController.menuScreen.getImage(imageId);
        columns = image.getWidth() / frameSize;
        rows = image.getHeight() / frameSize;
        delay = frameDelay;
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < columns; column++) {
                frames.addRegion(imageId, column * frameSize, row * frameSize, frameSize, frameSize);
            }
        }
    }

    public final int lastAnimation() {
        return rows - 1;
    }

    public final int lastFrame(int animation) {
        return columns - 1;
    }

    // Every animation of a sheet runs at the delay given to SpriteLoader.load
    public final int frameDelay(int animation) {
        return delay;
    }

    // Shows one frame on the world sprite spriteId at pos
    public final void draw(int animation, int frame, int spriteId, Vector2 pos) {
        frames.draw(animation * columns + frame, spriteId, pos);
    }
}
