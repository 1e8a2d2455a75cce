/*
 * Holds the game's shared state in static fields and drives a play session. initGame creates the
 * loaders and the player, handleInput advances the paced simulation, and render draws the 3D world
 * and then either the 2D HUD or the cutscene each frame. unloadResources empties the loaders
 * between levels, and resetPlayer rebuilds the player while keeping its health, shield and ammo.
 * advanceLevel and showResults move between stages and score the run. The weapon and enemy
 * factories pull images, models, sprites and sounds through the shared loaders, so initGame must
 * run before them; geometry helpers, a paired quicksort and a shake timer complete the class.
 */
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.Image2D;
import javax.microedition.m3g.World;

final class GameController {
	public static boolean running = false;

	/**
	 * Asks each non-null loader, the level and the camera rig to release or clear its contents,
	 * with a garbage collection after each step. The objects stay referenced, so initGame reuses
	 * them instead of creating new ones. The player is reset only when all is true; initGame
	 * passes false, so the player carries over.
	 */
	public static void unloadResources(boolean all) {
		if (menuScreen != null) {
			menuScreen.release();
			System.gc();
		}
		if (spriteLoader != null) {
			spriteLoader.release();
			System.gc();
		}
		if (modelLoader != null) {
			modelLoader.clear();
			System.gc();
		}
		if (hudScreen != null) {
			hudScreen.release();
			System.gc();
		}
		if (imageLoader != null) {
			imageLoader.release();
			System.gc();
		}
		if (soundLoader != null) {
			soundLoader.clear();
			System.gc();
		}
		if (level != null) {
			level.release();
			System.gc();
		}
		if (cameraRig != null) {
			cameraRig.reset();
			System.gc();
		}
		if (all && player != null) {
			player.reset();
			System.gc();
		}
		System.gc();
	}

	/**
	 * Releases old contents first, then creates each subsystem only if it is still null, so
	 * repeated calls reuse existing objects.
	 */
	public static void initGame() {
		unloadResources(false);
		if (renderer3D == null) {
			renderer3D = Graphics3D.getInstance();
		}
		// statusY centres a 32-pixel-tall block vertically, e.g. a 320-pixel screen gives (320 -
		// 32) / 2 = 144.
		statusX = GameView.centerX;
		statusY = (GameView.screenHeight - 32) / 2;
		// render passes this height to setViewport, so the 3D view leaves the bottom 40 pixels of
		// the screen free.
		screenHeight = GameView.screenHeight - 40;
		screenWidth = GameView.screenWidth;
		shakeTime = 0;
		shaking = false;
		if (menuScreen == null) {
			menuScreen = new MenuScreen();
		}
		System.gc();
		if (spriteLoader == null) {
			spriteLoader = new SpriteLoader();
		}
		System.gc();
		if (modelLoader == null) {
			modelLoader = new ResourceTable();
		}
		System.gc();
		if (hudScreen == null) {
			hudScreen = new HudScreen();
		}
		System.gc();
		if (imageLoader == null) {
			imageLoader = new ImageLoader();
		}
		System.gc();
		if (soundLoader == null) {
			soundLoader = new SoundBank();
		}
		System.gc();
		// A new player's weapons load their images, so it comes after the loaders.
		if (player == null) {
			player = new InputState(100, 0, 2.0F, 1.0F);
		}
		// Play starts outside a cutscene with turning off; handleInput ignores turn and strafe
		// keys until turnEnabled is set.
		inCutscene = false;
		turnEnabled = false;
		turnEnableTime = 0L;
	}

	/**
	 * Saves health, shield, each weapon's name and amount, and the selected slot, then drops the
	 * old player and builds a fresh one. Ammo is restored by looking up each saved name. With no
	 * player, or with resetPending set, the defaults apply: 100 health, no shield, Kick and Pistol
	 * with 100 pistol rounds, and slot 1.
	 */
	public static void resetPlayer() {
		String[] names = { "Kick", "Pistol" };
		int[] amounts = { 0, 100 };
		int health = 100;
		int shield = 0;
		int weapon = 1;
		if (player != null && !resetPending) {
			health = player.health;
			shield = player.shield;
			if (player.weaponCount > 0) {
				names = new String[player.weaponCount];
				amounts = new int[player.weaponCount];
				for (int k = 0; k < player.weaponCount; k++) {
					names[k] = player.weapons[k].name;
					amounts[k] = player.weapons[k].amount;
				}
				weapon = player.weaponIndex;
			}
			player.reset();
			player = null;
			System.gc();
		}
		// The player is still non-null here only when resetPending was set; in that case init
		// reuses the existing object.
		if (player == null) {
			player = new InputState(health, shield, 2.0F, 1.0F);
		} else {
			player.init(health, shield, 2.0F, 1.0F);
		}
		for (int k = 0; k < names.length; k++) {
			// indexOf's result is used as an array index without a check, so each saved name must
			// exist in the new player's weapon list.
			int idx = player.indexOf(names[k]);
			player.weapons[idx].amount = amounts[k];
		}
		player.weaponIndex = weapon;
		player.setIcon(imageLoader.load("RedEffect", "/interface/red.png",
				AnimIds.overlay));
		// Runs after the restore loop, so these values override the defaults it wrote: full health
		// and Pistol selected with 100 rounds.
		if (resetPending) {
			player.health = 100;
			player.select("Pistol");
			player.setAmount("Pistol", 100);
		}
		resetPending = false;
	}

	/**
	 * Runs at most one simulation step per tick and does nothing during a cutscene. Turning and
	 * strafing are allowed only while turnEnabled is set. Left/4 and right/6 always call move,
	 * with +0.15 and -0.15.
	 */
	public static void handleInput(int keys, int keyCode) {
		if (inCutscene) {
			return;
		}
		// Play is paced at targetFps updates a second.
		if (elapsedTime < nextTick) {
			return;
		}
		// Integer division: targetFps 30 gives 1000 / 30 = 33 ms between steps.
		nextTick = elapsedTime + 1000 / targetFps;
		// A dead player gets no movement, level or player update; only the camera keeps following.
		if (player.isDead()) {
			cameraRig.update(player);
			return;
		}
		if (turnEnabled) {
			if ((keys & GameCanvas.UP_PRESSED) != 0 || keyCode == GameCanvas.KEY_NUM2) {
				player.turn(-0.8F);
			} else if ((keys & GameCanvas.DOWN_PRESSED) != 0 || keyCode == GameCanvas.KEY_NUM8) {
				player.turn(0.8F);
			}
			if (GameView.strafeLeftHeld) {
				player.strafe(-0.8F);
			} else if (GameView.strafeRightHeld) {
				player.strafe(0.8F);
			}
		}
		if ((keys & GameCanvas.LEFT_PRESSED) != 0 || keyCode == GameCanvas.KEY_NUM4) {
			player.move(0.15F);
		} else if ((keys & GameCanvas.RIGHT_PRESSED) != 0 || keyCode == GameCanvas.KEY_NUM6) {
			player.move(-0.15F);
		}
		// The camera follows the player's state from before this step's level and player updates;
		// the background scroll comes last.
		cameraRig.update(player);
		level.update();
		player.update();
		LevelLoader.scrollBackground();
	}

	/**
	 * Binds Graphics3D to g for the 3D pass. The finally block releases the target even if
	 * rendering throws, and all 2D drawing on g happens only after that release. The cutscene
	 * branch advances the cutscene and skips player.draw.
	 */
	public static void render(Graphics g) {
		try {
			if (inCutscene) {
				cutscene.update();
				updateShake();
				renderer3D.bindTarget(g);
				renderer3D.setViewport(0, 0, screenWidth, screenHeight);
				renderer3D.render(world);
			} else {
				updateShake();
				renderer3D.bindTarget(g);
				renderer3D.setViewport(0, 0, screenWidth, screenHeight);
				player.draw();
				renderer3D.render(world);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			renderer3D.releaseTarget();
		}
		// After the 3D pass, a cutscene paints its own overlay and returns. Otherwise the level
		// and HUD are drawn, and the clip is reset to the full screen.
		modelLoader.hideAll();
		if (inCutscene) {
			cutscene.paint(g);
			return;
		}
		level.draw();
		player.drawHud(g);
		g.setClip(0, 0, GameView.screenWidth, GameView.screenHeight);
	}

	/**
	 * Projects point onto the segment, with t = (toPoint·delta)/(delta·delta) clamped to 0..1, and
	 * reports a hit when the squared distance is at most radius². For example, start (0,0), end
	 * (10,0), point (4,3) and radius 5 give t = 0.4, closest point (4,0) and dist² = 25 - 1600/100
	 * = 9: a hit, with normal (0,3). The normal points from the closest point toward point and is
	 * not normalised.
	 */
	public static SweepResult circleSweep(Vector2 start, Vector2 end,
			Vector2 point, float radius) {
		SweepResult result = new SweepResult();
		Vector2 delta = end.subtract(start);
		Vector2 toPoint = point.subtract(start);
		float dotStartToPoint = toPoint.dot(toPoint);
		float dotDeltaToPoint = toPoint.dot(delta);
		float closestDistSq;
		Vector2 closestPoint = new Vector2();
		if (dotDeltaToPoint < 0.0F) {
			closestDistSq = dotStartToPoint;
			closestPoint.set(start);
		} else {
			float dotDelta = delta.dot(delta);
			if (dotDeltaToPoint > dotDelta) {
				closestPoint.set(end);
				// This is |toPoint - delta|² expanded, i.e. the squared distance from point to
				// end.
				closestDistSq = dotStartToPoint - 2.0F * dotDeltaToPoint + dotDelta;
			} else {
				// A zero-length segment reaches this branch and reports no hit, whatever the
				// radius.
				if (!(dotDelta > 0.0F)) {
					result.hit = false;
					return result;
				}
				closestDistSq = dotStartToPoint - dotDeltaToPoint
						* dotDeltaToPoint / dotDelta;
				closestPoint.set(Vector2.add(start,
						Vector2.scaled(delta, dotDeltaToPoint / dotDelta)));
			}
		}
		if (closestDistSq <= radius * radius) {
			result.point = closestPoint;
			result.distanceSquared = closestDistSq;
			result.normal = point.subtract(result.point);
			result.hit = true;
		} else {
			result.hit = false;
		}
		return result;
	}

	/**
	 * Computes r = in - 2(n·in / n·n)n, so normal need not be unit length. For example, in (1,-1)
	 * and n (0,2) give scale -2·(-2)/4 = 1, and r = (1,-1) + (0,2) = (1,1).
	 */
	public static Vector2 reflect(Vector2 in, Vector2 normal) {
		Vector2 reflected = in.copy();
		reflected.add(Vector2.scaled(normal, -2.0F * normal.dot(in) / normal.dot(normal)));
		return reflected;
	}

	/**
	 * Compares squared distances, so no square root is needed. Both bounds are strict: points
	 * (3,4) and (0,0) have distSq 25, so min 5 returns false.
	 */
	public static boolean isInRange(Vector2 a, Vector2 b, float min, float max) {
		float dx = a.x - b.x;
		float dy = a.y - b.y;
		float distSq = dx * dx + dy * dy;
		return distSq > min * min && distSq < max * max;
	}

	/**
	 * Wraps the loaded image as an RGBA Image2D for use in the M3G scene.
	 */
	public static Image2D loadImage(String path) {
		try {
			// Callers must handle the null returned when the file cannot be read.
			return new Image2D(Image2D.RGBA, Image.createImage(path));
		} catch (IOException e) {
			System.out.println("loadImage2D");
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Sorts values in ascending order and makes the same swaps in labels, so each label stays with
	 * its value; labels must be at least as long as values. An empty array gives right = -1 and
	 * returns at once.
	 */
	public static void sortPairs(int[] values, String[] labels) {
		quickSort(values, labels, 0, values.length - 1);
	}

	/**
	 * Partitions around the middle element t: p skips values below t and q skips values at or
	 * above t, and out-of-place pairs are swapped until the two indices meet. Both halves are then
	 * sorted recursively.
	 */
	private static void quickSort(int[] values, String[] labels, int left,
			int right) {
		if (left >= right) {
			return;
		}
		int p = left;
		int q = right;
		int t = values[(p + q) / 2];
		while (p < q) {
			while (p < q && values[p] < t) {
				p++;
			}
			while (p < q && values[q] >= t) {
				q--;
			}
			if (p < q) {
				int swap = values[p];
				values[p] = values[q];
				values[q] = swap;
				String label = labels[p];
				labels[p] = labels[q];
				labels[q] = label;
			}
		}
		if (q < p) {
			p = q;
		}
		quickSort(values, labels, left, p);
		// When the split point equals left, the right half starts one past it, so the second call
		// always covers a smaller range than [left, right].
		quickSort(values, labels, p == left ? p + 1 : p, right);
	}

	/**
	 * Works out a first-quadrant angle from |y/x| with the rational fit r/(1 + 0.28r²), then
	 * mirrors it by the signs of x and y into the range -π..π. For example, (1,1) gives 1/1.28 ≈
	 * 0.781 against an exact value of ≈ 0.785, and (0,-1) gives π - 0 = π. An x within 0.0001 of
	 * zero yields ±π/2 by the sign of y.
	 */
	public static float atan2Approx(float y, float x) {
		float angle = 0.0F;
		if (Math.abs(x) < 0.0001D) {
			angle = (float) Math.PI / 2;
		} else {
			float ratio = y / x;
			if (Math.abs(ratio) <= 1.0F) {
				angle = Math.abs(ratio / (1.0F + ratio * ratio * 0.28F));
			} else {
				// For |ratio| > 1 it uses π/2 minus r/(r² + 0.28); ratio 2 gives π/2 - 2/4.28 ≈
				// 1.104, against an exact value of ≈ 1.107.
				angle = Math.abs((float) Math.PI / 2 - Math.abs(ratio)
						/ (ratio * ratio + 0.28F));
			}
		}
		if (x < 0.0F) {
			angle = (float) Math.PI - angle;
		}
		if (y < 0.0F) {
			angle = -angle;
		}
		return angle;
	}

	private static Random random = null;

	/**
	 * Clears the sign bit, then takes the result modulo value + 1, giving 0..value inclusive;
	 * randomInt(15) yields 0..15, so 54 + randomInt(15) spans 54–69. The generator is created on
	 * first use.
	 */
	public static int randomInt(int value) {
		if (random == null) {
			random = new Random();
		}
		return (random.nextInt() & 0x7FFFFFFF) % (value + 1);
	}

	/**
	 * Shake state: the running flag, the remaining strengths per axis, the frame limit, and the
	 * frames elapsed. startShake sets it and updateShake advances it once per rendered frame.
	 */
	private static boolean shaking = false;
	private static int shakeX = 0;
	private static int shakeY = 0;
	private static int shakeDuration = 0;
	private static int shakeTime = 0;

	/**
	 * Ignored while a shake is running. strengthX and strengthY bound the random offsets and drop
	 * by one each frame; duration is the most frames the shake lasts.
	 */
	public static void startShake(int strengthX, int strengthY, int duration) {
		if (!shaking) {
			shakeX = strengthX;
			shakeY = strengthY;
			shakeDuration = duration;
			shaking = true;
		}
	}

	private static void updateShake() {
		if (!shaking) {
			return;
		}
		// Both counters drop once per rendered frame. If either falls below 2, or shakeTime passes
		// shakeDuration, the shake ends and shakeTime is reset. A counter reaching -1 would make
		// randomInt divide by zero, so startShake needs strengths of at least 1.
		shakeX--;
		shakeY--;
		if (shakeX < 2 || shakeY < 2) {
			shaking = false;
		}
		randomInt(shakeX);
		randomInt(shakeY);
		shakeTime++;
		if (shakeTime > shakeDuration) {
			shaking = false;
		}
		if (!shaking) {
			shakeTime = 0;
			shaking = false;
		}
	}

	/**
	 * stage counts calls. The first call clears enemies, sets track 0, spawns an Electric-armed
	 * Mut at the level's spawn point and adds a trigger. The next call starts the cutscene with
	 * its text, image and point list, and sets stage back to 0, so the two steps alternate.
	 */
	public static void advanceLevel() {
		stage++;
		// The position is read before clearEnemies runs.
		Vector2 pos = level.pointAt(level.spawnIndex);
		level.clearEnemies();
		if (stage == 1) {
			level.setTrack(0);
			level.addEnemy("Mut", "Electric", pos, false);
			level.addTrigger(24, 21, 41, 21, 20, -1, new Vector2(-8.68F, -7.24F),
					true, false);
		} else {
			inCutscene = true;
			cutscene = new Cutscene(0.1F, true);
			cutscene.startText(
					"Duke sticks the keycard in and pulls the switch. The auto-pilot takes over and the engines rumble to life... Where is the airship going? What are the aliens plotting? There's only one way to find out....",
					2, 40);
			cutscene.loadImage("/interface/s_duke_start.png",
					"airship-game.example");
			cutscene.addPoint(45.4054F, -5.51472F);
			cutscene.addPoint(38.8085F, -7.47318F);
			cutscene.addPoint(34.6854F, -6.23626F);
			cutscene.addPoint(29.5316F, -5.51472F);
			cutscene.addPoint(25.4085F, -5.72087F);
			cutscene.addPoint(22.7285F, -3.86549F);
			cutscene.addPoint(18.9147F, -1.08242F);
			cutscene.addPoint(16.0285F, -0.773187F);
			cutscene.addPoint(14.1731F, -2.11319F);
			cutscene.addPoint(12.1116F, -2.52549F);
			cutscene.addPoint(10.3593F, -2.73165F);
			cutscene.addPoint(9.12236F, -3.65934F);
			cutscene.addPoint(7.88544F, -3.14395F);
			cutscene.addPoint(6.44237F, -1.5978F);
			cutscene.addPoint(4.79314F, -0.154727F);
			cutscene.addPoint(2.11314F, 0.154504F);
			cutscene.addPoint(1.08237F, -0.567034F);
			cutscene.addPoint(0.360835F, -0.979341F);
			cutscene.addPoint(-2.42224F, -0.567034F);
			cutscene.addPoint(-4.3807F, 0.360657F);
			cutscene.addPoint(-5.51454F, 0.463734F);
			cutscene.addPoint(-6.133F, -0.154727F);
			cutscene.addPoint(-7.88531F, 0.566811F);
			cutscene.addPoint(-8.70992F, 0.360657F);
			cutscene.addPoint(-9.94684F, 0.25758F);
			stage = 0;
		}
	}

	/**
	 * Matches exact names. Any name not listed, including "Pistol", gets the pistol setup.
	 * RobogunGun shares the Rocket images and RocketEffect resources. Plasma, Electric and Silent
	 * get no weapon image.
	 */
	public static Behavior createWeapon(String name) {
		Behavior w = new Behavior();
		if (name.equals("Shotgun")) {
			w.setup(name, 7200.0F, 768.0F, 70.0F, 20, 3, false, true);
			w.setImage(imageLoader.load(name, "/interface/shotgun.png",
					"/interface/shotgun_fire.png", AnimIds.firearm, true));
		} else if (name.equals("Rocket")) {
			w.setup(name, 15000.0F, 1280.0F, 150.0F, 20, 15, true, true);
			w.setImage(imageLoader.load("Rocket", "/interface/rocket.png",
					"/interface/rocket_fire.png", AnimIds.firearm, true));
			w.setEffects(
					modelLoader.addResource("RocketEffect", 800, 800, 100),
					spriteLoader.load("RocketEffect", 100));
		} else if (name.equals("RobogunGun")) {
			w.setup(name, 6000.0F, 512.0F, 150.0F, 100, 25, false, true);
			w.setImage(imageLoader.load("Rocket", "/interface/rocket.png",
					"/interface/rocket_fire.png", AnimIds.firearm, true));
			w.setEffects(
					modelLoader.addResource("RocketEffect", 800, 800, 100),
					spriteLoader.load("RocketEffect", 100));
		} else if (name.equals("Plasma")) {
			w.setup(name, 5000.0F, 512.0F, 150.0F, 100, 5, false, true);
			w.setEffects(
					modelLoader.addResource("PlasmaEffect", 800, 800, 100),
					spriteLoader.load("PlasmaEffect", 100));
		} else if (name.equals("Electric")) {
			w.setup(name, 5000.0F, 512.0F, 150.0F, 100, 5, false, true);
			w.setEffects(
					modelLoader.addResource("ElectricEffect", 800, 800, 100),
					spriteLoader.load("ElectricEffect", 100));
		} else if (name.equals("Kick")) {
			w.setup(name, 500.0F, 128.0F, 5.0F, 1, 1, false, false);
			w.setImage(imageLoader.load(name, "/interface/kick.png",
					"/interface/kick_fire.png", AnimIds.melee, false));
		} else if (name.equals("Silent")) {
			w.setup("Silent", 2000.0F, 1024.0F, 50.0F, 100, 3, false, true);
		} else {
			w.setup("Pistol", 6000.0F, 512.0F, 50.0F, 100, 1, false, true);
			w.setImage(imageLoader.load("Pistol", "/interface/pistol.png",
					"/interface/pistol_fire.png", AnimIds.firearm, true));
		}
		return w;
	}

	/**
	 * Same as the full overload, but loads no sprite, model or sound assets.
	 */
	public static Enemy createEnemy(String name, String weapon, Vector2 pos,
			boolean wanders) {
		return createEnemy(name, weapon, pos, wanders, false);
	}

	/**
	 * Sets per-name stats, and the third spawn argument adds a random spread: Mut gets 50 +
	 * randomInt(30), i.e. 50–80. Robogun alone has a fixed value and starts with awake false.
	 * Unknown names become PigCop. position is pos or the level spawn, and waypoint is always the
	 * level spawn, so level must be set.
	 */
	public static Enemy createEnemy(String name, String weapon, Vector2 pos,
			boolean wanders, boolean loadAssets) {
		Enemy e = new Enemy();
		if (name.equals("CatGuy")) {
			e.spawn(name, 6000.0F, 54 + randomInt(15));
			e.health = 4;
			e.shield = 0;
			e.isStatic = false;
			e.isLocked = false;
			e.wanders = wanders;
		} else if (name.equals("Brain")) {
			e.spawn(name, 4000.0F, 33 + randomInt(15));
			e.health = 5;
			e.shield = 0;
			e.isStatic = false;
			e.isLocked = false;
			e.wanders = wanders;
		} else if (name.equals("Mut")) {
			e.spawn(name, 6000.0F, 50 + randomInt(30));
			e.health = 100;
			e.shield = 60;
			e.isStatic = false;
			e.isLocked = false;
			e.wanders = wanders;
		} else if (name.equals("Anni")) {
			e.spawn(name, 4000.0F, 33 + randomInt(15));
			e.health = 200;
			e.shield = 0;
			e.isStatic = false;
			e.isLocked = false;
			e.wanders = wanders;
		} else if (name.equals("Robogun")) {
			e.spawn(name, 4000.0F, 54.0F);
			e.health = 200;
			e.shield = 100;
			e.isStatic = true;
			e.isLocked = false;
			e.awake = false;
			e.wanders = wanders;
		} else if (name.equals("Dancer")) {
			e.spawn(name, 10.0F, 33 + randomInt(20));
			e.health = 100;
			e.shield = 100;
			e.isStatic = true;
			e.isLocked = true;
			e.wanders = wanders;
		} else if (name.equals("Dancer2")) {
			e.spawn(name, 10.0F, 33 + randomInt(20));
			e.health = 100;
			e.shield = 100;
			e.isStatic = true;
			e.isLocked = true;
			e.wanders = wanders;
		} else if (name.equals("Dancer3")) {
			e.spawn(name, 10.0F, 30 + randomInt(20));
			e.health = 100;
			e.shield = 100;
			e.isStatic = true;
			e.isLocked = true;
			e.wanders = wanders;
		} else if (name.equals("Gigi")) {
			e.spawn(name, 10.0F, 18 + randomInt(10));
			e.health = 100;
			e.shield = 100;
			e.isStatic = true;
			e.isLocked = true;
			e.wanders = wanders;
		} else if (name.equals("ACom")) {
			e.spawn(name, 4000.0F, 33 + randomInt(15));
			e.health = 5;
			e.shield = 0;
			e.isStatic = false;
			e.isLocked = false;
			e.wanders = wanders;
		} else {
			e.spawn("PigCop", 6000.0F, 44 + randomInt(30));
			e.health = 2;
			e.shield = 0;
			e.isStatic = false;
			e.isLocked = false;
			e.wanders = wanders;
		}
		if (loadAssets) {
			loadEnemyAssets(e);
		}
		if (pos == null) {
			e.position.set(level.getSpawn());
		} else {
			e.position.set(pos);
		}
		e.waypoint.set(level.getSpawn());
		e.loadWeapon(weapon);
		return e;
	}

	/**
	 * Dancer2 and Dancer3 load the Dancer sprite set but keep their own model resources. CatGuy,
	 * Brain, Mut, Anni and ACom share one death sound, and the fallback path loads PigCop's assets
	 * and sound. No sound index is set for Robogun, Gigi or the Dancers.
	 */
	private static void loadEnemyAssets(Enemy e) {
		String name = e.name;
		if (name.equals("Robogun")) {
			e.typeId = spriteLoader.load(name, 100);
			e.spriteId = modelLoader.addResource(name, 600, 600, 0);
		} else if (name.equals("Dancer")) {
			e.typeId = spriteLoader.load(name, 100 + randomInt(100));
			e.spriteId = modelLoader.addResource(name, 700, 700, 250);
		} else if (name.equals("Dancer2")) {
			e.typeId = spriteLoader.load("Dancer", 100 + randomInt(100));
			e.spriteId = modelLoader.addResource(name, 700, 700, 350);
		} else if (name.equals("Dancer3")) {
			e.typeId = spriteLoader.load("Dancer", 100 + randomInt(100));
			e.spriteId = modelLoader.addResource(name, 700, 700, 0);
		} else if (name.equals("Gigi")) {
			e.typeId = spriteLoader.load(name, 100 + randomInt(100));
			e.spriteId = modelLoader.addResource(name, 700, 700, 250);
		} else if (name.equals("CatGuy") || name.equals("Brain")
				|| name.equals("Mut") || name.equals("Anni")
				|| name.equals("ACom")) {
			if (name.equals("Anni")) {
				e.typeId = spriteLoader.load(name, 150);
			} else {
				e.typeId = spriteLoader.load(name, 100);
			}
			if (name.equals("ACom")) {
				e.spriteId = modelLoader.addResource(name, 700, 700, 350);
			} else if (name.equals("Brain")) {
				e.spriteId = modelLoader.addResource(name, 560, 560, 0);
			} else {
				e.spriteId = modelLoader.addResource(name, 700, 700, 0);
			}
			e.soundIndex = soundLoader.load("braindie", "sound/act_enf2_die.amr",
					2);
		} else {
			e.typeId = spriteLoader.load("PigCop", 100);
			e.spriteId = modelLoader.addResource("PigCop", 700, 700, 0);
			e.soundIndex = soundLoader.load("pigcopdie", "sound/act_pig_die.amr",
					2);
		}
	}

	/**
	 * Formats the time since the level started as MM:SS: 125400 ms gives 125 s, which is 2 min 5
	 * s, or "Time: 02:05". Minutes above 99 print with more digits. It then scores the run and
	 * switches to menu 7 with view state 6.
	 */
	public static void showResults() {
		long totalMs = (int) (elapsedTime - level.startTime);
		int totalSec = (int) (totalMs / 1000L);
		int min = totalSec / 60;
		int sec = totalSec;
		if (min > 0) {
			sec -= min * 60;
		}
		killsLabel = "Enemies Killed: " + level.killCount;
		String minStr = "" + min;
		String secStr = "" + sec;
		if (minStr.length() == 0) {
			minStr = "00";
		} else if (minStr.length() == 1) {
			minStr = "0" + minStr;
		}
		if (secStr.length() == 0) {
			secStr = "00";
		} else if (secStr.length() == 1) {
			secStr = "0" + secStr;
		}
		timeLabel = "Time: " + minStr + ":" + secStr;
		computeScore(totalMs);
		Duke3d.view.showMenu(7);
		GameView.state = 6;
	}

	// Finishing under the level's time limit adds a bonus on top of the base score.
	private static void computeScore(long totalTime) {
		int timeLimit = 0;
		int bonus = 0;
		// Levels 0–2 allow 120 s with a 1200 bonus, levels 3–5 150 s with 1500, level 9 300 s with
		// 3000, and the others 200 s with 2000. Level 1 finished in 90000 ms scores (120000 -
		// 90000) / 20 + 1200 = 2700.
		if (levelIndex <= 5) {
			if (levelIndex > 2) {
				timeLimit = 150000;
				bonus = 1500;
			} else {
				timeLimit = 120000;
				bonus = 1200;
			}
		} else if (levelIndex == 9) {
			timeLimit = 300000;
			bonus = 3000;
		} else {
			timeLimit = 200000;
			bonus = 2000;
		}
		if (totalTime <= timeLimit) {
			lastScore = (int) ((timeLimit - totalTime) / 20L) + bonus;
		} else {
			lastScore = bonus;
		}
		// Running totals across levels; nothing here resets them.
		GameController.totalTime += totalTime;
		totalScore += lastScore;
	}

	public static Level level = null;

	public static InputState player = null;

	public static Cutscene cutscene = null;

	public static boolean turnEnabled = false;

	public static ResourceTable modelLoader = null;

	/**
	 * The scene that render draws each frame, both in play and in cutscenes.
	 */
	public static World world = null;

	public static Graphics3D renderer3D = null;

	public static HudScreen hudScreen = null;

	public static ImageLoader imageLoader = null;

	public static CameraRig cameraRig = null;

	public static int statusX = 0;

	public static int statusY = 0;

	public static int screenHeight = 0;

	public static int screenWidth = 0;

	public static MenuScreen menuScreen;

	public static SoundBank soundLoader;

	public static SpriteLoader spriteLoader = null;

	/**
	 * While set, handleInput does nothing and render shows the cutscene instead of the HUD.
	 */
	public static boolean inCutscene = false;

	public static long turnEnableTime = 0L;

	/**
	 * Makes the next resetPlayer ignore the current player's stats and restore full health and
	 * pistol ammo; resetPlayer clears it.
	 */
	public static boolean resetPending = false;

	/**
	 * Read as milliseconds by handleInput's pacing and by showResults' level timer.
	 */
	public static long elapsedTime = 0L;

	/**
	 * Play updates per second; handleInput divides 1000 by it, so it must not be zero.
	 */
	public static int targetFps = 30;

	// Time of the next paced play update.
	private static long nextTick = 0L;

	public static boolean finished = false;

	public static int stage = 0;

	/**
	 * Chooses the time limit and bonus in computeScore.
	 */
	public static int levelIndex = 0;

	public static String killsLabel = null;

	public static String timeLabel = null;

	public static int totalScore = 0;

	public static long totalTime = 0L;

	public static int lastScore = 0;
}
