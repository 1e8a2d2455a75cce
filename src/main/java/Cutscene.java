/*
 * Runs a scripted scene in three parts: update moves a point along a path and passes it to
 * GameController.cameraRig, paint scrolls a text line through a bar at the bottom of the screen,
 * and an optional loaded image with caption is shown after the scroll ends. Points must be added
 * with addPoint before update moves anything, since the first point creates the position and
 * velocity that update reads. The public done flag is set by update when no point is left to
 * approach and neither text nor image is pending, or by paint when the text ends without an image
 * or after the image is drawn.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class Cutscene
{
    public String text = null;
    public int scrollSpeed = 0;
    public boolean active = false;
    /**
     * scrollX starts at 0 and only decreases, in paint; text is drawn at screenWidth + scrollX, so
     * it enters at the right edge.
     */
    public int scrollX, textY = 0;
    public int barY = 0;
    public int barHeight = 0;
    public Image image = null;
    public String caption = null;
    public boolean imageLoaded = false;
    public boolean shaking = false;
    private Vector2 position = null;
    private Vector2 velocity = null;
    /**
     * Path points, grown by one slot per addPoint; pointIndex is the point currently being
     * approached.
     */
    private Vector2[] points = null;
    private int pointCount = 0;
    private int pointIndex = 0;
    /**
     * Heading passed to setTarget; it grows on each moving update and is capped at π/2.
     */
    private float heading = 0;
    private float speed = 0;
    public boolean finished = false;
    public boolean done = false;

    public final void loadImage(String filePath, String captionText)
    {
        try
        {
            // If createImage throws, image and caption keep their earlier values and only
            // imageLoaded is cleared.
            image = Image.createImage(filePath);
            caption = captionText;
            imageLoaded = true;
        }
        catch(IOException e)
        {
            imageLoaded = false;
        }
    }

    public final void reset()
    {
        done = false;
        active = false;
        imageLoaded = false;
        shaking = false;
        finished = false;

        speed = 0;
        heading = 0;

        if(image != null)
            image = null;

        if(points != null)
        {
            if(pointCount > 0)
            {
                for(int a = 0; a < pointCount; a++)
                {
                    points[a] = null;
                }
            }
            points = null;
        }

        if(position != null)
            position = null;
        if(velocity != null)
            velocity = null;
    }

    public Cutscene(float speed, boolean shake)
    {
        // reset runs first because it clears shaking and speed; assigning them before the call
        // would lose them.
        reset();
        shaking = shake;
        this.speed = speed;
    }

    // Moves the camera along the path points, advancing once the current point is close.
    public final void update()
    {
        // With zero points pointIndex 0 exceeds -1, and with one point pointIndex 1 exceeds 0, so
        // at least two points are needed before anything moves.
        if(pointIndex > pointCount - 1)
        {
            if(!active && !imageLoaded)
                done = true;
            return;
        }

        if(shaking)
        {
            GameController.startShake(20 + GameController.randomInt(20), 20 + GameController.randomInt(20), 100 + GameController.randomInt(100));
        }

        // Reads position, which exists only after the first addPoint.
        float dx = points[pointIndex].x - position.x;
        float dy = points[pointIndex].y - position.y;
        float dist = dx * dx + dy * dy;
        float angle = GameController.atan2Approx(dx, dy);
        // The step is pointCount / (π/2); with 4 points it is about 2.55, so heading hits the π/2
        // cap on the first moving update.
        heading += pointCount / (float)(Math.PI / 2.0f);
        if(heading > (float)(Math.PI / 2.0f))
            heading = (float)(Math.PI / 2.0f);

        // Sine and cosine of one angle give a step of length speed in any direction.
        velocity.set((float)Math.sin(angle) * speed, (float)Math.cos(angle) * speed);
        position.add(velocity);

        GameController.cameraRig.setTarget(position.x, position.y, heading);

        // dist is the squared distance to the current point
        if(dist < 2.0f)
        {
            // The squared-distance threshold 2 is a radius of about 1.41 units, and it is measured
            // before this frame's move.
            pointIndex++;
                if(pointIndex > pointCount - 1)
                {
                    // Zeroing pointCount after the last point sends every later update into the
                    // early return.
                    pointCount = 0;
                }
        }
    }

    public final void addPoint(float x, float y)
    {
        int id = pointCount;
        pointCount++;

        Vector2[] temp = null;
        if(points != null)
        {
            // The array is reallocated one slot larger on each call, with old entries copied
            // through temp.
            temp = new Vector2[points.length];
            System.arraycopy(points, 0, temp, 0, points.length);
        }

        points = new Vector2[pointCount];

        if(temp != null)
            System.arraycopy(temp, 0, points, 0, temp.length);

        points[id] = new Vector2(x, y);

        // The first point becomes the start position and pointIndex jumps to 1, so motion heads
        // for the second point.
        if(id == 0)
        {
            position = new Vector2(x, y);
            velocity = new Vector2();
            pointIndex = 1;
        }
    }

    public final void startText(String newText, int speed, int barHeight)
    {
        this.barHeight = barHeight;
        // Example: screenHeight 208 and barHeight 30 give barY 178 and textY 178 + 15 - 6 = 187,
        // using integer division.
        barY = GameView.screenHeight - this.barHeight;
        textY = barY + barHeight / 2 - 6;

        text = newText;
        scrollSpeed = speed;
        active = true;
    }

    public final void paint(Graphics g)
    {
        if(!finished)
        {
            if(active)
            {
                g.fillRect(0, barY, GameView.screenWidth, barHeight);
                g.setColor(192, 192, 192);
                g.fillRect(0, barY, GameView.screenWidth, 1);

                Menu.drawText(g, text, GameView.screenWidth + scrollX, textY, 0, false, 0, false);
                // Scrolling advances once per paint call, so its rate follows how often paint
                // runs.
                scrollX -= scrollSpeed;
                // The width test assumes 8 pixels per character. For 50 characters on a 176-pixel
                // screen, 400 + 176 = 576, so the text finishes once scrollX drops below -576, when
                // its end has left the screen.
                if(scrollX < -(text.length() * 8 + GameView.screenWidth))
                {
                    finished = true;
                    // With an image loaded, done waits for the image branch below to draw once.
                    if(imageLoaded == false)
                        done = true;
                    else
                    {
                        Duke3d.hud.showMessage("Press Fire to continue", 0, 500, true);
                    }
                }
            }
        }
        else
        {
            if(imageLoaded)
            {
                g.setClip(0, 0, GameView.screenWidth, GameView.screenHeight);
                g.drawImage(image, 0, 0, 0);
                Menu.drawText(g, caption, GameView.centerX, GameView.centerY, GameView.screenWidth - 20, false, 1, false);
                Duke3d.hud.paint(g);

                // The image is still redrawn on later paints while finished and imageLoaded stay
                // true.
                done = true;
            }
        }
    }
}
