/*
 * Draws and drives every front-end screen of the game on one GameCanvas. The static state picks
 * what paint draws and where keyPressed sends keys: 0 splash slides, 1 menus, 2 loading, 3 level
 * briefing, 4 gameplay, 5 weapon choice, 7 dialogs, 8 exiting. showMenu fills the single Menu with
 * items carrying action codes. handleMenuAction turns a chosen code into the next state and
 * screen, and any code it does not handle itself is passed back to showMenu as a screen id. During
 * gameplay each paint polls input through GameController.handleInput, renders, then draws the
 * status bar gauges. All timers compare against GameController.elapsedTime, which the Duke3d loop
 * stamps. hideNotify saves where the player was and shows a pause screen, and actions 33 and 34
 * restore it.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

final class GameView extends GameCanvas {
    /**
     * Code of the last pressed key, handed to GameController.handleInput on each gameplay frame;
     * any key release sets it to 0.
     */
    private int lastKey = 0;
    /**
     * Clock time after which the splash moves to its next slide; each advance sets it 3000 ms
     * ahead.
     */
    private long slideDeadline = 0L;
    /**
     * Splash slide index; stages 1 to 4 each load their own image, and 4 or above shows the start
     * screen.
     */
    private int slideStage = 0;
    /**
     * A key press at or past this stage leaves the splash for the main menu.
     */
    private int slideLimit = 4;
    public static int screenWidth = 0;
    /**
     * Clamped in the constructor to at least 208, so all layout below assumes at least that
     * height.
     */
    public static int screenHeight = 0;
    public static int centerX = 0;
    public static int centerY = 0;
    private Menu menu = null;
    /**
     * Which dialog showDialog last opened (0 return to menu, 1 exit, 2 reset), read when an item
     * with action 32 is chosen.
     */
    private int menuType;
    /**
     * Clock time after which the exit screen (state 8) destroys the MIDlet.
     */
    private long exitTime = 0L;
    private static String messageText = null;
    /**
     * The message is drawn while this is greater than the clock.
     */
    private static long messageExpire = 0L;
    private Image splashImage;
    private Image barImage;
    private Image itemsImage;
    private Image crosshairImage;
    private Image numImage;
    public static int state = 0;
    /**
     * State saved when pausing; only the splash value 0 gets special handling on resume.
     */
    public int previousState = 0;
    /**
     * Id of the last screen shown by showMenu or showBriefing; hideNotify uses it as the place to
     * resume.
     */
    public int menuScreen = 1;
    /**
     * Screen that action 33 reopens after a pause outside gameplay; it defaults to the main menu,
     * 1.
     */
    public int pausedState = 1;

    /**
     * True while a pause screen is up; keyPressed then sends every key straight to the menu.
     */
    public boolean inOverlay = false;
    /**
     * Set while key 1 or 3 is held in gameplay. Pausing and resuming clear them, so a key released
     * while paused does not stay held.
     */
    public static boolean strafeLeftHeld = false;
    public static boolean strafeRightHeld = false;
    /**
     * Compared next to KEY_STAR and KEY_POUND in gameplay, so these codes open the same screens.
     */
    public static int leftSoftCode = -6;
    public static int rightSoftCode = -7;

    /**
     * Clock time after which the loading screen shows its prompt.
     */
    private long transitionTime = 0L;
    /**
     * Makes sure the loading prompt is shown only once for each loading screen.
     */
    private boolean loadDone = false;

    /**
     * Blink timers and flags, kept separately so the health or armor gauge and the ammo gauge
     * blink on their own.
     */
    private long healthBlinkTime = 0L;
    private long ammoBlinkTime = 0L;
    private boolean healthShown = true;
    private boolean ammoShown = true;

    public final void loadImages() {
        // The first image that fails stops the rest of this block, leaving that field and the
        // fields after it null.
        try {
            barImage = Image.createImage("/interface/gui_bar.png");
            itemsImage = Image.createImage("/interface/gui_items.png");
            crosshairImage = Image.createImage("/interface/crosshair.png");

            Image.createImage("/interface/pistol.png");
            Image.createImage("/interface/pistol_fire.png");
            Image.createImage("/interface/shotgun.png");
            Image.createImage("/interface/shotgun_fire.png");
            Image.createImage("/interface/rocket.png");
            Image.createImage("/interface/rocket_fire.png");
            Image.createImage("/interface/kick.png");
            Image.createImage("/interface/kick_fire.png");

            numImage = Image.createImage("/interface/gui_num.png");
        } catch (IOException e) {
        }
    }

    public GameView() {
        // false keeps the key events, so keyPressed and keyReleased are still called next to
        // getKeyStates.
        super(false);
        setFullScreenMode(true);
        screenWidth = getWidth();
        screenHeight = getHeight();
        // On a screen shorter than 208 pixels the layout is still computed for 208, e.g. centerY
        // becomes 104.
        if (screenHeight < 208) {
            screenHeight = 208;
        }
        centerX = screenWidth / 2;
        centerY = screenHeight / 2;

        Menu.init();

        menu = new Menu(0, 0, screenWidth, screenHeight, this);

        // Duke3d builds gameScreen before this view, so it is not null here.
        Duke3d.gameScreen.setBounds(0, 0, screenWidth, screenHeight);
    }

    public final void hideNotify() {
        // The guard makes this run once per pause, even if both pauseApp and the canvas hide call
        // it.
        if (!Duke3d.paused) {
            inOverlay = true;
            strafeLeftHeld = false;
            strafeRightHeld = false;

            // The pause screens themselves are never saved as the place to resume; the main menu
            // is used in their place.
            if (menuScreen != 13 && menuScreen != 12) {
                pausedState = menuScreen;
            } else {
                pausedState = 1;
            }

            // A pause in gameplay gets screen 13, which resumes straight back into play; any other
            // screen gets 12, which suspends sound.
            if (state == 4) {
                showMenu(13);
            } else {
                showMenu(12);
            }
            // The state is saved before it is changed to the menu state 1.
            previousState = state;
            state = 1;
            // Called last, so the single repaint enterPause makes shows the pause screen set up
            // above.
            Duke3d.enterPause();
        }
    }

    public static void showMessage(String text) {
        messageText = text;
        // Shown for 3000 ms; paint draws it in gameplay while messageExpire is still ahead of the
        // clock.
        messageExpire = GameController.elapsedTime + 3000L;
    }

    /**
     * Like the method above, but it stays for time milliseconds.
     */
    public static void showMessage(String text, int time) {
        messageText = text;
        messageExpire = GameController.elapsedTime + time;
    }

    /**
     * Sets up the dialog state 7. type is saved in menuType, and buttons picks the labels: 0
     * Yes/No, 1 OK/Cancel, 2 Yes/No plus a sound toggle. Every item carries action 32, so
     * handleMenuAction decides the result from menuType and the selected row.
     */
    private void showDialog(int type, int buttons, String title) {
        MenuItem[] items;

        state = 7;
        menuType = type;

        items = new MenuItem[2];

        switch (buttons) {
            case 0:
                items[0] = new MenuItem("Yes", 32);
                items[1] = new MenuItem("No", 32);
                break;
            case 1:
                items[0] = new MenuItem("OK", 32);
                items[1] = new MenuItem("Cancel", 32);
                break;
            case 2:
                items = new MenuItem[3];
                items[0] = new MenuItem("Yes", 32);
                items[1] = new MenuItem("No", 32);
                String soundLabel = "(Turn sound on)";
                // The label names the change the third row makes, the opposite of the current
                // setting.
                if (SoundPlayer.soundEnabled) {
                    soundLabel = "(Turn sound off)";
                }
                items[2] = new MenuItem(soundLabel, 32);
                break;
        }

        menu.setStyle(Menu.STYLE_LIST);
        menu.title = title;
        menu.setItems(items);
    }

    protected final void keyPressed(int keyCode) {
        int gameAction;
        this.lastKey = keyCode;
        // While paused, keys only drive the pause menu, and strafe flags are dropped so they
        // cannot stick.
        if (inOverlay) {
            strafeLeftHeld = false;
            strafeRightHeld = false;
            menu.handleKey(getGameAction(keyCode), keyCode);
            return;
        }

        // Outside gameplay gameScreen.handleKey gets the key first; a non-null result means it
        // used the key, and it goes no further.
        if (state != 4) {
            if (Duke3d.gameScreen.handleKey(getGameAction(keyCode), keyCode) != null) {
                return;
            }
        }

        switch (state) {
            case 0:
                // Any key skips to the next slide, or opens the main menu once the start screen is
                // reached.
                updateSplash(true);
                break;

            case 1:
            case 5:
            case 6:
            case 7:
                menu.handleKey(getGameAction(keyCode), keyCode);
                break;

            case 2:
                break;
            case 3:
                // In the briefing, only fire or 5 starts play.
                if (getGameAction(keyCode) == Canvas.FIRE || keyCode == Canvas.KEY_NUM5) {
                    state = 4;
                }
                break;

            case 4:
                // In gameplay these keys do nothing while GameController.finished is false.
                if (!GameController.finished) {
                    break;
                }

                gameAction = getGameAction(keyCode);

                if (keyCode == Canvas.KEY_NUM1) {
                    strafeLeftHeld = true;
                } else if (keyCode == Canvas.KEY_NUM3) {
                    strafeRightHeld = true;
                }

                // Fire depends on the situation. A dead player goes to the main menu once the
                // death camera has expired. A finished cutscene also returns to the menu.
                // Otherwise the player shoots. In the first two cases fire does nothing until the
                // camera or cutscene is done.
                if (gameAction == Canvas.FIRE || keyCode == Canvas.KEY_NUM5) {
                    if (GameController.player.isDead()) {
                        if (GameController.cameraRig.expired) {
                            state = 1;
                            showMenu(1);
                            GameController.cameraRig.resetTimer();
                            GameController.unloadResources(false);
                        }
                        break;
                    }

                    if (GameController.inCutscene) {
                        if (GameController.cutscene.done) {
                            GameController.cutscene.reset();
                            state = 1;
                            showMenu(1);
                            GameController.unloadResources(false);
                        }
                        break;
                    }

                    GameController.player.fire();
                } else if (keyCode == GameCanvas.KEY_STAR || keyCode == leftSoftCode) {
                    // Dialog type 0 with the Yes/No/sound buttons; sound is suspended while it is
                    // open.
                    showDialog(0, 2, "Return to Main Menu?");
                    SoundPlayer.suspend();
                } else if (keyCode == GameCanvas.KEY_POUND || keyCode == rightSoftCode) {
                    // Weapon choice screen; choosing an item (action 27) resumes sound and play.
                    state = 5;
                    showMenu(9);
                    SoundPlayer.suspend();
                } else if (keyCode == GameCanvas.KEY_NUM0 && !GameController.inCutscene) {
                    // Key 0 changes weapon only for a living player, and only when the key is not
                    // also mapped to fire or a direction and no strafe key is held.
                    if (!GameController.player.isDead()) {
                        gameAction = getGameAction(keyCode);
                        if (gameAction != GameCanvas.FIRE && gameAction != GameCanvas.UP &&
                                gameAction != GameCanvas.DOWN && gameAction != GameCanvas.LEFT &&
                                gameAction != GameCanvas.RIGHT && !strafeLeftHeld && !strafeRightHeld) {
                            GameController.player.nextWeapon();
                        }
                    }
                }
                break;

            default:
                break;
        }
    }

    protected final void keyReleased(int key) {
        // Any release clears lastKey, even if another key is still held.
        this.lastKey = 0;

        if (key == Canvas.KEY_NUM1) {
            strafeLeftHeld = false;
        } else if (key == Canvas.KEY_NUM3) {
            strafeRightHeld = false;
        }
    }

    public final void clearMenu() {
        // Called by destroyApp; after this the menu screens cannot be painted.
        menu = null;
    }

    private void drawSplash(Graphics g) {
        g.setColor(0);
        g.setClip(0, 0, screenWidth, screenHeight);
        g.fillRect(0, 0, screenWidth, screenHeight);

        // The start image is loaded on first use and kept for later loading screens.
        if (splashImage == null) {
            try {
                splashImage = Image.createImage("/interface/s_duke_start.png");
            } catch (Exception e) {
            }
        }

        g.drawImage(splashImage, centerX, centerY, Graphics.VCENTER | Graphics.HCENTER);
    }

    public final void paint(Graphics g) {
        int cy;
        int cx;
        int delta;

        switch (state) {
            case 0:
                // The white background covers the whole screen before each splash frame.
                g.setColor(0xffffff);
                g.fillRect(0, 0, screenWidth, screenHeight);

                // Advances the slide on timeout before drawing, so the image below is always the
                // current one.
                updateSplash(false);
                if (splashImage != null) {
                    // Slide 2 draws the top 120x140 area of its image centered on screen, then
                    // replaces a 15-pixel strip 95 rows down with later rows of the image. delta
                    // is the time left on the slide, starting near 3000. Above 2800 the strip
                    // shows image rows 140 to 154. Above 2700 it shows rows 155 to 169. Above 2600
                    // it shows rows 170 to 184. After that it holds rows 185 to 199.
                    if (slideStage == 2) {

                        cx = centerX - 60;
                        cy = centerY - 70;
                        delta = (int) (slideDeadline - GameController.elapsedTime);

                        g.setClip(cx, cy, 120, 140);
                        g.drawImage(splashImage, cx, cy, Graphics.TOP | Graphics.LEFT);

                        if (delta > 2800) {
                            g.setClip(cx, cy + 95, 120, 15);
                            g.drawImage(splashImage, cx, cy + 95 - 140, Graphics.TOP | Graphics.LEFT);
                        } else if (delta > 2700) {
                            g.setClip(cx, cy + 95, 120, 15);
                            g.drawImage(splashImage, cx, (cy + 95 - 140) - 15, Graphics.TOP | Graphics.LEFT);
                        } else if (delta > 2600) {
                            g.setClip(cx, cy + 95, 120, 15);
                            g.drawImage(splashImage, cx, (cy + 95 - 140) - 30, Graphics.TOP | Graphics.LEFT);
                        } else if (delta > 0) {
                            g.setClip(cx, cy + 95, 120, 15);
                            g.drawImage(splashImage, cx, (cy + 95 - 140) - 45, Graphics.TOP | Graphics.LEFT);
                        } else {
                            break;
                        }
                    } else {
                        g.setClip(0, 0, screenWidth, screenHeight);
                        g.drawImage(splashImage, centerX, centerY, Graphics.VCENTER | Graphics.HCENTER);

                        if (slideStage == 3) {
                            // Slide 3 shows the key prompt, and slides 4 and above paint the HUD,
                            // which then shows that prompt.
                            Duke3d.hud.showMessage("Press OK or 5", 0f, 500, true);

                        } else if (slideStage >= 4) {
                            Duke3d.hud.paint(g);
                        }
                    }
                }
                break;
            case 1:
            case 3:
            case 5:
            case 6:
                menu.paint(g);
                if (state == 3) {
                    // The briefing also paints the HUD, which shows the "Press Fire" prompt set in
                    // showBriefing.
                    Duke3d.hud.paint(g);
                }
                break;

            case 8:
                menu.paint(g);
                // The exit screen is drawn until exitTime, 500 ms after confirming; then the loop
                // is stopped and the MIDlet destroyed.
                if (GameController.elapsedTime > exitTime) {
                    Duke3d.paused = true;
                    Duke3d.running = false;
                    Duke3d.instance.destroyApp(true);
                }
                break;

            case 7:
                menu.paint(g);
                break;

            case 2:

                drawSplash(g);

                Duke3d.hud.paint(g);

                // After transitionTime the HUD prompt is shown once. The wait is 3500 ms for level
                // 1 and 500 ms for other levels, as set in showMenu(10).
                if (GameController.elapsedTime > transitionTime && !loadDone) {
                    Duke3d.hud.showPrompt();
                    loadDone = true;
                }

                break;

            case 4:

                // Cutscenes draw only the scene and skip the crosshair, bar and messages.
                if (GameController.inCutscene) {
                    GameController.render(g);
                    return;
                }

                if (!GameController.turnEnabled) {
                    // turnEnableTime 0 means not yet set; turning is enabled 2200 ms after the
                    // first gameplay frame.
                    if (GameController.turnEnableTime == 0L) {
                        GameController.turnEnableTime = GameController.elapsedTime + 2200;
                    }

                    if (GameController.elapsedTime > GameController.turnEnableTime) {
                        GameController.turnEnabled = true;
                    }
                }

                // Input is polled here, once per painted frame, before the scene is rendered.
                GameController.handleInput(getKeyStates(), lastKey);
                GameController.render(g);

                // A dead player sees a prompt instead of the crosshair, but only after the death
                // camera has expired.
                if (GameController.player.isDead()) {
                    if (GameController.cameraRig.expired) {
                        Menu.drawText(g, "Press Fire to continue", centerX, centerY, false);
                    }
                } else {
                    g.drawImage(crosshairImage, centerX - 4, ((screenHeight - 32) / 2) - 3, Graphics.TOP | Graphics.LEFT);
                }

                g.drawImage(barImage, 0, screenHeight - 40, Graphics.TOP | Graphics.LEFT);
                g.drawImage(barImage, 0, screenHeight - 40, Graphics.TOP | Graphics.LEFT);

                // While the shield is above zero, the armor icon and a gauge with max 10 replace
                // the health gauge (max 25). The armor gauge uses digit rows 100 and label rows 50
                // to 54.
                if (GameController.player.shield > 0) {
                    g.setClip(8, screenHeight - 21, 17, 15);
                    g.drawImage(itemsImage, 8, screenHeight - 21, Graphics.TOP | Graphics.LEFT);
                    drawHealthGauge(g, 74, screenHeight - 35, GameController.player.shield, 10, 2, 2, 2);
                } else {
                    drawHealthGauge(g, 74, screenHeight - 35, GameController.player.health, 25, 0, 1, 0);
                }

                // The ammo gauge has max 10 and sits at x 164 with label 1 on the right side, so
                // ammo below 10 blinks.
                drawAmmoGauge(g, 164, screenHeight - 35, GameController.player.getAmmo(), 10, 0, 1, 1);

                // Level completion is checked only while the key is held; the results screen then
                // takes over and this frame's message is skipped.
                if (GameController.player.hasKey) {
                    g.setClip(screenWidth - 30, screenHeight - 21, 25, 13);
                    g.drawImage(itemsImage, screenWidth - 47, screenHeight - 21, Graphics.TOP | Graphics.LEFT);

                    if (GameController.level.complete) {
                        GameController.showResults();
                        return;
                    }
                }

                if (messageExpire > GameController.elapsedTime) {
                    Menu.drawText(g, messageText, centerX, 30, screenWidth - 30, false, 1, false);
                }
                break;
        }
    }

    public final void showMenu(int id) {
        MenuItem[] items;
        int n;
        int length;
        String[] words;

        String message = null;

        String soundLabel;

        // Every screen starts with the list style; the results screen changes it to plain.
        menu.setStyle(Menu.STYLE_LIST);

        switch (id) {
            case 1:
                // The intro music starts only if no music is playing, so coming back to the main
                // menu does not restart it.
                if (!SoundPlayer.musicPlaying) {
                    SoundPlayer.playIntro();
                }

                menu.title = null;
                items = new MenuItem[]{
                        new MenuItem("New Game", 2),
                        new MenuItem("Load Game", 3),
                        new MenuItem("Reset Game", 28),
                        new MenuItem("Options", 4),
                        new MenuItem("About", 5),
                        new MenuItem("Help", 6),
                        new MenuItem("Quit", 24),
                };
                menu.setItems(items);
                break;

            case 2:
                menu.title = "Difficulty";
                items = new MenuItem[]{
                        new MenuItem("Easy", 29),
                        new MenuItem("Medium", 30),
                        new MenuItem("Hard", 31),
                        new MenuItem("Back", 1)
                };
                menu.setItems(items);
                // resetPending is set on both the difficulty and the level list screens.
                GameController.resetPending = true;
                break;
            case 3:
                menu.title = "Load Level";

                words = LevelLoader.getEpisodeNames(3);
                // Only the levels counted under levelCountKey are listed. With 3, rows 0 to 2 hold
                // level names with action 21 and row 3 is Back. The cursor starts on the current
                // level's row.
                n = Hud.readInt(Hud.levelCountKey);
                items = new MenuItem[n + 1];

                for (length = 0; length < n; length++) {
                    items[length] = new MenuItem(words[length], 21);
                }

                items[n] = new MenuItem("Back", 1);
                menu.setItems(items, GameController.levelIndex - 1);
                GameController.resetPending = true;
                break;

            case 4:
                menu.title = "Options";

                soundLabel = "Sound (On)";
                if (!SoundPlayer.soundEnabled) {
                    soundLabel = "Sound (Off)";
                }

                items = new MenuItem[]{
                        new MenuItem(soundLabel, 22),
                        new MenuItem("Back", 1)
                };
                menu.setItems(items);
                break;

            case 5:
                menu.title = "About";
                // The about text is given the MIDlet name and version from the application
                // properties.
                menu.showText("/text/about.txt", new String[]{Duke3d.instance.getProperty("MIDlet-Name"), Duke3d.instance.getProperty("MIDlet-Version")}, 1, false);
                break;

            case 6:
                menu.title = "Help";
                menu.showText("/text/help.txt", null, 1, false);
                break;

            case 7:
                menu.title = null;
                menu.setStyle(Menu.STYLE_PLAIN);
                // Results screen: every row carries action 26, so fire goes on to the next level.
                // Level resources are unloaded once it is built.
                items = new MenuItem[]{
                        new MenuItem(GameController.timeLabel, 26, false),
                        new MenuItem(GameController.killsLabel, 26, false),
                        new MenuItem("", 26, false),
                        new MenuItem("", 26, false),
                        new MenuItem("Press Fire", 26, false),
                };
                menu.setItems(items);

                GameController.unloadResources(false);
                break;

            case 8:
                showBriefing();
                break;

            case 9:
                menu.title = "Select Weapon";
                words = GameController.player.getWeaponNames();

                items = new MenuItem[words.length];

                for (n = 0; n < words.length; n++) {
                    // Each weapon row carries action 27, and handleMenuAction selects the weapon
                    // by the row's label.
                    items[n] = new MenuItem(words[n], 27);
                }
                menu.setItems(items);
                break;

            case 10:
                Duke3d.hud.reset();

                // Loading screen: it goes straight to state 2. Level 1 adds a story text and a
                // 3500 ms wait, while other levels wait 500 ms.
                if (GameController.levelIndex == 1) {
                    message = "Duke finds himself\nin a strange and\nmysterious place...";
                    Duke3d.hud.showMessage("Loading, please wait...", 0f, 500, true);
                    Duke3d.hud.setText(message);
                    transitionTime = GameController.elapsedTime + 3500;
                } else {
                    Duke3d.hud.showMessage("Loading, please wait...", 0f, 500, true);
                    transitionTime = GameController.elapsedTime + 500;
                }
                loadDone = false;
                state = 2;
                break;
            case 11:
                menu.title = null;
                items = new MenuItem[]{
                        new MenuItem("Exiting, please wait...", 0)
                };
                menu.setItems(items);
                break;

            case 12: // paused outside gameplay
                menu.title = "Game Paused";
                items = new MenuItem[]{
                        new MenuItem("Press Fire to resume", 33, false)
                };
                menu.setItems(items);
                // Only this pause screen suspends sound, so action 33 resumes it and action 34
                // does not need to.
                SoundPlayer.suspend();
                break;
            case 13: // paused during gameplay
                menu.title = "Game Paused";
                items = new MenuItem[]{
                        new MenuItem("Press Fire to resume", 34, false)
                };
                menu.setItems(items);
                break;
        }

        // Recorded for every id, including 10, so a pause during loading goes back to the loading
        // screen.
        menuScreen = id;
    }

    public final void showBriefing() {
        MenuItem[] items;
        String[] values;
        int n;

        SoundPlayer.playBriefing();
        // The level objective is split into lines by Menu.wrapText for a width of screenWidth -
        // 40, and each line becomes one row.
        values = Menu.wrapText(GameController.level.objective, screenWidth - 40, 32);

        menu.title = GameController.level.title;
        items = new MenuItem[values.length];

        for (n = 0; n < values.length; n++) {
            items[n] = new MenuItem(values[n], 25, false);
        }

        Duke3d.hud.showMessage("Press Fire", 0f, 500, true);
        menu.setItems(items);
        // Set here because this method also runs on its own, not only through showMenu(8); state 3
        // routes fire to start gameplay.
        menuScreen = 8;
        state = 3;
    }

    public final void handleMenuAction(MenuItem item) {
        int cursor;

        // Action 0 items, such as the exit notice, do nothing when chosen.
        if (item.getAction() == 0) {
            return;
        }

        if (item.getAction() == 27) {
            SoundPlayer.resume();
            GameController.player.select(item.getText());
            state = 4;
            return;
        }

        // After the results fire goes on to the next level; level 9 is the last.
        if (item.getAction() == 26) {
            Duke3d.hud.clear();
            // After level 9 the index is not raised, so the loading screen loads level 9 again.
            if (GameController.levelIndex < 9) {
                Hud.setLevel(GameController.levelIndex + 1);
            }
            showMenu(10);
            return;
        }

        // Difficulty is stored as GameController.targetFps: Easy 30, Medium 40, Hard 50. It is
        // saved, and a new game always starts at level 1.
        if (item.getAction() == 29) {
            Hud.setLevel(1);
            GameController.targetFps = 30;
            Hud.saveInt(Hud.difficultyKey, GameController.targetFps);
            showMenu(10);
            return;
        }

        if (item.getAction() == 30) {
            Hud.setLevel(1);
            GameController.targetFps = 40;
            Hud.saveInt(Hud.difficultyKey, GameController.targetFps);
            showMenu(10);
            return;
        }

        if (item.getAction() == 31) {
            Hud.setLevel(1);
            GameController.targetFps = 50;
            Hud.saveInt(Hud.difficultyKey, GameController.targetFps);
            showMenu(10);
            return;
        }

        if (item.getAction() == 34) { //un pause
            // Resuming gameplay does not resume sound, because pause screen 13 never suspended it.
            state = 4;

            strafeLeftHeld = false;
            strafeRightHeld = false;

            inOverlay = false;
            Duke3d.resumeGame();
            return;
        }

        if (item.getAction() == 33) { //un pause
            SoundPlayer.resume();

            // A pause during the splash skips to the start slide and resumes into the main menu,
            // not back into the slides.
            if (previousState == 0) {
                if (slideStage < 4) {
                    slideStage = 4;
                    try {
                        splashImage = Image.createImage("/interface/s_duke_start.png");
                    } catch (Exception e) {
                    }
                }
                pausedState = 1;
            }

            // Screens other than the main menu restart their music here; the main menu's
            // showMenu(1) starts the intro itself when nothing is playing.
            if (pausedState != 1) {
                if (SoundPlayer.currentTrack == SoundPlayer.introTrack) {
                    SoundPlayer.playIntro();
                } else {
                    SoundPlayer.playBriefing();
                }
            }

            // state is set first, so the loading screen (showMenu(10) sets state 2) resumes loading.
            state = 1;
            showMenu(pausedState);
            strafeLeftHeld = false;
            strafeRightHeld = false;

            inOverlay = false;
            Duke3d.resumeGame();
            return;
        }

        if (item.getAction() == 21) {
            // The selected row maps to a level number; row 0 is level 1.
            Hud.setLevel(menu.getSelected() + 1);
            showMenu(10);
            return;
        }

        if (item.getAction() == 4) {
            showMenu(4);
            // The label is set again from soundEnabled after the options screen is built.
            if (SoundPlayer.soundEnabled) {
                menu.setItemLabel("Sound (On)", 0);
            } else {
                menu.setItemLabel("Sound (Off)", 0);
            }
            return;
        }

        if (item.getAction() == 22) {
            if (SoundPlayer.soundEnabled) {
                menu.setItemLabel("Sound (Off)", 0);
                SoundPlayer.soundEnabled = false;
                // Turning sound off stops all sound, and turning it on restarts the intro; either
                // way the setting is saved.
                SoundPlayer.stopAll();
            } else {
                menu.setItemLabel("Sound (On)", 0);
                SoundPlayer.soundEnabled = true;
                SoundPlayer.playIntro();
            }
            Hud.saveBoolean(Hud.soundKey, SoundPlayer.soundEnabled);
            return;
        }

        if (item.getAction() == 28) {
            showDialog(2, 0, "Are you sure?");
            return;
        }

        if (item.getAction() == 24) {
            showDialog(1, 1, "Exit game?");
            return;
        }

        if (item.getAction() == 32) {
            // For the dialogs, cursor is the chosen row. Type 0: Yes (0) goes to the main menu and
            // drops the player; No (1) and the sound row (2) go back to play, and row 2 flips and
            // saves sound first. Type 1: row 0 starts the 500 ms exit, and any other row goes to
            // the main menu. Type 2: row 0 clears saved progress, and both answers go to the main
            // menu.
            cursor = menu.getSelected();

            switch (menuType) {
                case 0:
                    SoundPlayer.resume();

                    if (cursor == 0) {
                        showMenu(1);
                        state = 1;
                        GameController.unloadResources(false);
                        GameController.player = null;
                        break;
                    } else if (cursor == 2) {
                        SoundPlayer.soundEnabled = !SoundPlayer.soundEnabled;
                        Hud.saveBoolean(Hud.soundKey, SoundPlayer.soundEnabled);
                    }

                    state = 4;
                    break;
                case 1:
                    if (cursor == 0) {
                        exitTime = GameController.elapsedTime + 500;
                        SoundPlayer.stopAll();

                        showMenu(11);
                        state = 8;

                    } else {
                        showMenu(1);
                        state = 1;
                    }
                    break;
                case 2:
                    if (cursor == 0) {
                        Hud.clearProgress();
                        showMenu(1);
                        state = 1;
                    } else {
                        showMenu(1);
                        state = 1;
                    }
                    break;
            }
            return;
        }

        // Any other action is a screen id, e.g. New Game's 2 opens Difficulty and Back's 1 the
        // main menu.
        showMenu(item.getAction());
    }

    private void updateSplash(boolean keyPress) {
        boolean update = false;

        if (keyPress) {
            // Once the start slide is reached a key opens the main menu; earlier a key only skips
            // to the next slide.
            if (slideStage >= slideLimit) {
                showMenu(1);
                state = 1;
            }
            update = true;
        } else {
            if (GameController.elapsedTime > slideDeadline) {
                update = true;
            }
        }

        // Each advance moves one stage and gives it 3000 ms. After stage 4 the stage keeps growing
        // without changing the image, and paint treats every value from 4 up alike. A failed load
        // keeps the previous image.
        if (update) {
            slideStage++;
            slideDeadline = GameController.elapsedTime + 3000;
            try {
                switch (slideStage) {
                    case 1:
                        splashImage = Image.createImage("/interface/s_realms.png");
                        break;
                    case 2:
                        splashImage = Image.createImage("/interface/s_sk.png");
                        break;
                    case 3:
                        splashImage = Image.createImage("/interface/s_mw.png");
                        break;
                    case 4:
                        splashImage = Image.createImage("/interface/s_duke_start.png");
                        break;
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Below max, the gauge toggles every 500 ms and draws nothing on the toggling frame; at max or
     * above it always shows. The two gauges keep separate timers, so health/armor and ammo blink
     * independently.
     */
    private void drawHealthGauge(Graphics g, int offsetX, int offsetY, int value, int max, int redDig, int yellowDig, int label) {
        if (value < max) {
            if (GameController.elapsedTime > healthBlinkTime) {
                healthBlinkTime = GameController.elapsedTime + 500;
                healthShown = !healthShown;
                return;
            }
        } else {
            healthShown = true;
        }

        if (healthShown) {
            drawGauge(g, offsetX, offsetY, value, max, redDig, yellowDig, label);
        }
    }

    private void drawAmmoGauge(Graphics g, int offsetX, int offsetY, int value, int max, int redDig, int yellowDig, int label) {
        // Same as drawHealthGauge, but with the ammo timer and flag.
        if (value < max) {
            if (GameController.elapsedTime > ammoBlinkTime) {
                ammoBlinkTime = GameController.elapsedTime + 500;
                ammoShown = !ammoShown;
                return;
            }
        } else {
            ammoShown = true;
        }

        if (ammoShown) {
            drawGauge(g, offsetX, offsetY, value, max, redDig, yellowDig, label);
        }
    }

    // Draws the gauge label and the value with digit sprites; the sprite row depends on whether value is below max.
    private void drawGauge(Graphics g, int offsetX, int offsetY, int value, int max, int redDig, int yellowDig, int label) {
        String str;
        int digitX;
        int midY;
        int ry = 0;
        int yy = 0;
        int clip = 0;
        int width;
        int i;

        // yellowDig and redDig pick a row offset into numImage of 0, 50 or 100 pixels. redDig is
        // used at or above max, yellowDig below it. Health passes 0 and 1, so full health uses row
        // 0 and low health row 50.
        if (yellowDig == 1) {
            yy = 50;
        } else if (yellowDig == 2) {
            yy = 100;
        }

        if (redDig == 1) {
            ry = 50;
        } else if (redDig == 2) {
            ry = 100;
        }

        // midY is the top of the bar, which paint draws 40 pixels above the bottom.
        midY = screenHeight - 40;

        // Label rows in barImage: rows 40..44 at or above max and 45..49 below it; armor (label 2)
        // always uses rows 50..54.
        if (label == 0) {
            g.setClip(11, (midY + 5), 31, 5);
            if (value >= max) {
                g.drawImage(barImage, 0, (midY + 5 - 40), Graphics.TOP | Graphics.LEFT);
            } else {
                g.drawImage(barImage, 0, (midY + 5 - 45), Graphics.TOP | Graphics.LEFT);
            }
        } else if (label == 1) {
            g.setClip((screenWidth - 75), (midY + 5), 22, 5);
            if (value >= max) {
                g.drawImage(barImage, 0, (midY + 5 - 40), Graphics.TOP | Graphics.LEFT);
            } else {
                g.drawImage(barImage, 0, (midY + 5 - 45), Graphics.TOP | Graphics.LEFT);
            }
        } else if (label == 2) {
            g.setClip(11, (midY + 5), 28, 5);
            g.drawImage(barImage, 0, (midY + 5 - 50), Graphics.TOP | Graphics.LEFT);
        }

        // Digits are drawn right to left, starting just left of offsetX. Each digit is cut from a
        // stack of 5-pixel-high sprites at row clip. A '1' is 2 pixels wide and the others 4, and
        // each digit steps left by its width plus 1. For 25: '5' is drawn at offsetX - 5 from row
        // 20, then '2' at offsetX - 10 from row 5.
        str = String.valueOf(value);

        digitX = offsetX;
        for (i = str.length() - 1; i > -1; i--) {
            width = 4;

            switch (str.charAt(i)) {
                case '0':
                    clip = 45;
                    break;
                case '1':
                    clip = 0;
                    width = 2;
                    break;
                case '2':
                    clip = 5;
                    break;
                case '3':
                    clip = 10;
                    break;
                case '4':
                    clip = 15;
                    break;
                case '5':
                    clip = 20;
                    break;
                case '6':
                    clip = 25;
                    break;
                case '7':
                    clip = 30;
                    break;
                case '8':
                    clip = 35;
                    break;
                case '9':
                    clip = 40;
                    break;
            }

            digitX -= (width + 1);
            g.setClip(digitX, offsetY, width, 5);
            if (value >= max) {
                g.drawImage(numImage, digitX, (offsetY - clip - ry), Graphics.TOP | Graphics.LEFT);
            } else {
                g.drawImage(numImage, digitX, (offsetY - clip - yy), Graphics.TOP | Graphics.LEFT);
            }
        }
    }
}
