import javax.microedition.m3g.Appearance;
import javax.microedition.m3g.CompositingMode;
import javax.microedition.m3g.Sprite3D;

// Sprite in the world showing a cropped image region
final class SpriteIcon {

	// Icon artwork
	private Sprite3D sprite = null;
	// Icon visibility
	private boolean visible = true;
	// Default height of the icon, half of its scale
	public float radius = 0;
	
	public SpriteIcon(int spriteSize) {		
		// Setup sprite blending
		CompositingMode blend = new CompositingMode();
		blend.setBlending(CompositingMode.ALPHA);
		// Pixels with alpha below 0.5 are discarded instead of blended.
		blend.setAlphaThreshold(0.5f);
		
		//Setup sprite appearance
		Appearance ap = new Appearance();
		ap.setCompositingMode(blend);
		// Create sprite
		sprite = new Sprite3D
		(true, GameController.loadImage("/actors/dummy.png"),  ap);
		
	    // Size is relative to 180: 360 gives scale 2 and radius 1.
	    float scale = spriteSize / 180.0f;
	    radius = scale / 2;
	    sprite.scale((scale / 1.2f), scale, scale / 1.2f);	    
	    // A zero crop shows nothing until show or showAt sets a frame.
	    sprite.setCrop(0, 0, 0, 0); //Set invisible initially
	    GameController.world.addChild(sprite);
	    // visible starts true, so this call really disables rendering; starting false would make
	    // it a no-op.
	    setVisible(false);
	}
	
	public final void show(Vector2 pos, Frame frame, int imageId)
	{
		if (sprite != null)
		{
			//Show the icon
			setVisible(true);
			//Update sprite with crop and image
			sprite.setImage(GameController.menuScreen.getImage(imageId));
			sprite.setTranslation(pos.x , radius, pos.y);
			sprite.setCrop(frame.x, frame.y , frame.width , frame.height);
		}
	}
	
    public final void showAt(Vector2 pos, Frame frame, int imageId, float z) {
        if (sprite != null) {
            // Show the icon
            setVisible(true);
            // Update sprite with crop and image
            sprite.setImage(GameController.menuScreen.getImage(imageId));
            sprite.setTranslation(pos.x, z, pos.y);
            sprite.setCrop(frame.x, frame.y, frame.width, frame.height);
        }
    }
	
	public final void setVisible(boolean state) {		
		// Handle state change
		if (state != visible) {
			//Update new state
			visible = state;
			sprite.setRenderingEnable(visible);
		}
	}
}
