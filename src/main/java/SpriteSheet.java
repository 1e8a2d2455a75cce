// Multiple image (or 2d frame) support
final class SpriteSheet {

	// Regions of sprite sheet
	private Frame[] regions = null;
	// Source image for regions
	private int image = 0;
	// Sprite identifier
	public int id = 0;
	// Count of regions
	public int count = 0;
	
	public SpriteSheet(int spriteId) {
		id = spriteId;
	}
	
	// Add a region to a sprite sheet
	public final int addRegion(int sheet, int x, int y, int w, int h)
	{
		// Every call replaces the source image, so all regions draw from the last sheet passed.
		image = sheet;
		// Index of region new instance
		int index = count;
		count++;
		// Copy of the existing regions
		Frame[] newAreas = null;
		// Keep existing regions
		if (regions != null) {
			newAreas = new Frame[regions.length];
			System.arraycopy(regions, 0, newAreas, 0, regions.length);
		}
		// The store grows by one per region; returned indexes stay valid.
		regions = new Frame[count];
		// Restore original regions if any
		if (newAreas != null) {
			System.arraycopy(newAreas, 0, regions, 0, newAreas.length);
		}
		regions[index] = new Frame(x, y, w, h);
		return index;
	}
	
	public final void draw(int regionId, int imageIndex, Vector2 pos)
	{
		// Only the upper bound is checked; ids must not be negative.
		if (regionId < count)
		{
			regions[regionId].draw(imageIndex, image, pos);
		}
	}
	
	public final void drawScaled(int regionId, int imageIndex, Vector2 pos, float scale) {
		if (regionId < count)
		{
			regions[regionId].drawScaled(imageIndex, image, pos, scale);
		}
	}	
}
