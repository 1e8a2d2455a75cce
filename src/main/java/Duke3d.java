/*
 * Runs the game's main loop as a MIDlet. The constructor builds the game screen, fonts, HUD and
 * the GameView canvas, shows the canvas and starts a thread on run(). Each pass of run() stamps
 * GameController.elapsedTime, repaints the screen that inGame selects, then sleeps frameDelay ms.
 * switchToGame and switchToView change inGame and the Display's current screen together, so the
 * loop repaints what is on screen. enterPause and resumeGame toggle paused and move frameDelay
 * between 20 and 5. The static fields are shared with GameView, which ends the loop and calls
 * destroyApp on exit.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Duke3d extends MIDlet implements Runnable {

    public static GameView view = null;
    public static Hud hud = null;
    public static Display display;
    /**
     * Condition of the run() loop; GameView clears it when the exit screen times out, which ends
     * the thread.
     */
    public static boolean running = false;
    /**
     * While true, run() neither stamps the clock nor repaints, but it keeps sleeping so it can
     * notice resumeGame.
     */
    public static boolean paused = false;
    private Thread thread;
    public static Duke3d instance = null;
    public static GameScreen gameScreen = null;
    /**
     * Picks which screen run() and enterPause repaint: gameScreen when true, view otherwise.
     */
    public static boolean inGame = false;
    /**
     * Milliseconds slept per loop pass: 5 while running, 20 after enterPause.
     */
    public static int frameDelay = 5;

    public Duke3d() {
        instance = this;

        try {
            // gameScreen must exist before GameView is built, because the GameView constructor
            // calls Duke3d.gameScreen.setBounds.
            gameScreen = new GameScreen("ww0ww1ww5ww8ww", 0);
            Menu.loadFonts("/interface/font_base.png", "/interface/font_red.png");
            hud = new Hud();
            Hud.init();

            SoundPlayer.soundEnabled = Hud.readBoolean(Hud.soundKey);
            display = Display.getDisplay(this);
            view = new GameView();
            view.loadImages();
            display.setCurrent(view);
            paused = false;
            running = true;
            thread = new Thread(this);
            thread.start();
        } catch (Exception e) {
            // Any setup failure is only printed; the steps after it, including starting the
            // thread, are skipped.
            e.printStackTrace();
        }
    }

    public final String getProperty(String key) {
        return getAppProperty(key);
    }

    public static void switchToGame() {
        inGame = true;
        display.setCurrent(gameScreen);
    }

    public static void switchToView() {
        inGame = false;
        display.setCurrent(view);
    }

    public final void run() {
        while (running) {
            try {
                if (!paused) {
                    // The clock is taken once per frame here, and every GameView timer compares
                    // against it, so those timers stand still while paused.
                    GameController.elapsedTime = System.currentTimeMillis();

                    if (!inGame) {
                        view.repaint();
                    } else {
                        gameScreen.repaint();
                    }
                }
                // Any exception from repaint or sleep is swallowed below, so one bad frame does
                // not end the loop.
                Thread.sleep(frameDelay);
                Thread.yield();
            } catch (Exception e) {
            }
        }
    }

    /**
     * The host pauses the MIDlet when it is hidden (MicroEmulator: its window minimised); the view
     * then shows its pause menu, as it does when its canvas is hidden.
     */
    public final void pauseApp() {
        if (view != null) {
            // hideNotify shows the pause menu and calls enterPause, so hiding the MIDlet and
            // hiding the canvas take the same path.
            view.hideNotify();
        }
    }

    /**
     * Left empty because all setup is done in the constructor.
     */
    public final void startApp() {
    }

    /**
     * Because run() stops repainting once paused is set, this method repaints once itself so the
     * pause menu just chosen by hideNotify is drawn. The sleep gives that repaint time to happen.
     */
    public static void enterPause() {
        paused = true;
        if (view != null) {
            frameDelay = 20;
            if (!inGame) {
                view.repaint();
            } else {
                gameScreen.repaint();
            }
            try {
                Thread.sleep(frameDelay);
                Thread.yield();
            } catch (Exception e) {
            }
        }
    }

    public static void resumeGame() {
        paused = false;
        frameDelay = 5;
    }

    /**
     * Called from GameView.paint in state 8 after running has been cleared, so the loop thread
     * stops on its next check.
     */
    public final void destroyApp(boolean unconditional) {
        view.clearMenu();
        view = null;

        notifyDestroyed();
    }
}
