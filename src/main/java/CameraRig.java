import javax.microedition.m3g.Camera;

// Camera wrapper that follows a position and tilts its rotation axis
// while the input reports a death.
final class CameraRig {

	public Camera camera = null;    // The camera to manage
	public Vector2 focus = null;    // Focus point kept by the rig
	
	public float    cameraX, cameraY, cameraZ;  // Camera position
	public float    angle;         // Camera angle in degrees
	public float    axisX, axisY, axisZ;  // Rotation axis for camera
	

	// Time at which the zoom effect finishes
	public long deadline = 0;
	// True when zoom effect has finished
	public boolean expired = false;
	

    public CameraRig() {
        reset();
    }

 // Fetch the world camera and reset rig state
    public final void reset() {
        camera = null;
        angle = 0;
        axisX = 0;
        axisY = 1;
        axisZ = 0;
        float[] pos = { 0, 1, 0 };

        // The rig always drives the world's active camera: 60 degree field of view, aspect from
        // the screen size, clip planes from 0.1 to 1000.
        camera = GameController.world.getActiveCamera();
        camera.setPerspective(60.0f, (float) GameView.screenWidth / GameView.screenHeight, 0.1f,
                1000.0f);
        camera.getTranslation(pos);
        GameController.world.setActiveCamera(camera);

        cameraX = pos[0];
        // Only X and Z come from the camera's translation; the height is always 3.
        cameraY = 3;
        cameraZ = pos[2];
        axisX = 0;
        axisY = 1;
        axisZ = 0;
        focus = new Vector2();
    }
	
	public final void resetTimer() {
		deadline = 0;
		expired = false;
	}

    // Place the camera at 'pos', store 'target' as focus and rotate by radianAngle
    private void placeCamera(Vector2 pos, Vector2 target, float radianAngle) {
        focus.set(target);
        // Radians are stored as degrees for setOrientation, e.g. PI / 2 gives 90.
        angle = radianAngle * 180.0f / (float) Math.PI;
        cameraX = pos.x;
        cameraZ = pos.y;

        camera.setOrientation(angle, axisX, axisY, axisZ);
        camera.setTranslation(cameraX, cameraY, cameraZ);
    }

    // Move the camera somewhere else along with a rotation angle (in radians)
    public final void setTarget(float x, float z, float radianAngle) {
        Vector2 pos = new Vector2(x, z);
        // Passing the current focus keeps it unchanged.
        placeCamera(pos, focus, radianAngle);
    }

    // Update the camera based on the current input state.  While the input
    // reports a death, slowly tilt the rotation axis.
    public final void update(InputState input) {
    	// Death effect
    	if (input.isDead())
    	{
    		if  (!expired)
    		{
    			// The deadline is armed once, 3000 ms after the first dead update, and stays set
    			// until resetTimer.
    			if (deadline == 0)
    				deadline = GameController.elapsedTime + 3000; // Set zoom in timer
    			
    			if (GameController.elapsedTime > deadline)
    				expired = true; // Zoom in complete
    		}
    		
    		// Tilt the rotation axis
    		axisZ -= 0.05f;
    		// Each component drops 0.05 per dead update and stops at -360; axisY needs 7220
    		// updates to get there from 1.
    		if (axisZ < -360) axisZ = -360;
    		
    		axisX -= 0.05f;
    		if (axisX < -360) axisX = -360;
    		
    		axisY -= 0.05f;
    		if (axisY < -360) axisY = -360;
    		
    	}
        this.setTarget(input.position.x, input.position.y,
                input.heading);
    }

}
