/*
 * Supplies data for nine levels: getLevelPath maps a level number to a model resource, and
 * setupLevel fills the shared GameController.level with a title, objective, start angle, wall
 * points, player start, spawn points, enemies and exit, then gives GameController.world a
 * background and loads an intro sound. The static background object is shared across calls:
 * setBackgroundColor replaces it, setBackgroundImage reuses it, and scrollBackground shifts its
 * crop from the camera angle each time it is called. getEpisodeNames builds display labels without
 * touching level data.
 */
import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.m3g.Background;
import javax.microedition.m3g.Image2D;

final class LevelLoader
{
    /**
     * Holds the image from the last successful setBackgroundImage call; a later colour background
     * leaves it as it is.
     */
    public static Image2D backdrop = null;
    /**
     * Created lazily; it stays null until one of the two background setters runs, which
     * scrollBackground checks.
     */
    private static Background background = null;

	public static String getLevelPath(int levelNum)
	{
		// Numbers 1 to 9 map to the nine levels built by setupLevel; 0, negative and larger
		// numbers fall to default and return null.
		switch(levelNum)
		{
			case 1: return "/levels/e1_1/e1_1.m3g";
			case 2: return "/levels/e1_3/e1_3.m3g";
			case 3: return "/levels/e1_4/e1_4.m3g";
			case 4: return "/levels/e3_1/e3_1.m3g";
			case 5: return "/levels/e3_2/e3_2.m3g";
			case 6: return "/levels/e3_3/e3_3.m3g";
			case 7: return "/levels/e3_4/e3_4.m3g";
			case 8: return "/levels/e3_5/e3_5a.m3g";
			case 9: return "/levels/e3_6/e3_5b.m3g";
			default: return null;
		}
	}

	/**
	 * Always returns nine names, whatever episodeSize is. A negative size is clamped to 0 before
	 * the loop, and size 0 keeps every name in episode 1.
	 */
	public static String[] getEpisodeNames(int episodeSize)
	{
        int maxLevels = 9;
		String[] names = new String[maxLevels];
		int episode = 1;
		int skill = 1;
		int size = episodeSize;
		if (episodeSize < 0) {
			size = 0;
		}
		for (int i = 0; i < maxLevels; i++) {
			// The name is built before the counters change, so it carries the current episode and
			// skill.
			names[i] = "Episode " + episode + ":" + skill;
			skill++;
			// The check runs after each name and skips i = 0, so with size 3 the names are 1:1 to
			// 1:4, then 2:1 to 2:3, then 3:1 and 3:2.
			if (i > 0 && size > 0 && i % size == 0) {
				episode++;
				skill = 1;
			}
		}
		return names;
	}

    /**
     * Each branch from 1 to 9 sets title, objective and startAngle, calls beginWall before its
     * wall points, sets the player start, adds spawn points, adds one respawning enemy, sets an
     * exit and sets a background; any other number skips all of this but still loads an intro
     * sound below.
     */
    public static void setupLevel(int level)
    {
        if(level == 1)
        {
            GameController.level.title = "Road to Club Bel-Ami";
            GameController.level.objective = "Pigcops are on the loose! Take 'em down.";
            GameController.level.startAngle = 0;
            GameController.level.beginWall();
            // Twelve wall points are passed one by one after beginWall, in the sequence listed.
            GameController.level.addWallPoint(-17.5218f, -49.3338f);
            GameController.level.addWallPoint(20.6448f, -49.2911f);
            GameController.level.addWallPoint(20.6448f, -15.2015f);
            GameController.level.addWallPoint(7.67318f, -15.0767f);
            GameController.level.addWallPoint(7.79791f, 2.86944f);
            GameController.level.addWallPoint(29.3059f, 2.77358f);
            GameController.level.addWallPoint(29.3757f, 28.2037f);
            GameController.level.addWallPoint(7.79791f, 28.3284f);
            GameController.level.addWallPoint(7.79791f, 37.184f);
            GameController.level.addWallPoint(-9.08942f, 37.0593f);
            GameController.level.addWallPoint(-9.08942f, -32.788f);
            GameController.level.addWallPoint(-17.6465f, -32.6633f);

            GameController.level.playerStart.set(-0.558827f, 34.1906f);
            // Five spawn points are added here, before randomSpawnPoint is evaluated on the next
            // call.
            GameController.level.addSpawnPoint(18.1503f, 15.8556f);
            GameController.level.addSpawnPoint(-0.808281f, 22.3415f);
            GameController.level.addSpawnPoint(-1.43192f, -10.5866f);
            GameController.level.addSpawnPoint(0.813175f, -32.4139f);
            GameController.level.addSpawnPoint(12.787f, -39.648f);

            // randomSpawnPoint is evaluated once, as an argument, after every spawn point of this
            // level has been added.
            GameController.level.addRespawningEnemy("PigCop", "Pistol", GameController.level.randomSpawnPoint(), true);

            GameController.level.setExit(-17.2723f, -42.7662f, -17.1476f, -49.0026f);
            setBackgroundImage("/levels/night.png");
        }
        else if(level == 2)
        {
            GameController.level.title = "Club Bel-Ami Entrance";
            GameController.level.objective = "Clear resistance to enter into Club Bel-Ami.";
            // -π is half a turn from level 1's start angle of 0.
            GameController.level.startAngle = (float)-Math.PI;

            GameController.level.beginWall();

            // Fourteen wall points follow beginWall here.
            GameController.level.addWallPoint(-80.7606f, -9.53469f);
            GameController.level.addWallPoint(-50.7653f, -9.53469f);
            GameController.level.addWallPoint(-50.7653f, -19.5331f);
            GameController.level.addWallPoint(-21.2853f, -19.4301f);
            GameController.level.addWallPoint(-21.1823f, -9.22546f);
            GameController.level.addWallPoint(9.32848f, -9.43161f);
            GameController.level.addWallPoint(9.09459f, -25.2864f);
            GameController.level.addWallPoint(28.6229f, -25.2678f);
            GameController.level.addWallPoint(28.6647f, 10.1329f);
            GameController.level.addWallPoint(-26.4392f, 10.153f);
            GameController.level.addWallPoint(-26.3361f, 30.1499f);
            GameController.level.addWallPoint(-50.7653f, 30.0468f);
            GameController.level.addWallPoint(-50.8524f, 10.1329f);
            GameController.level.addWallPoint(-80.8259f, 10.2359f);

            GameController.level.playerStart.set(18.9487f, -20.1241f);

            // Level 2 has six spawn points, the most of any level along with level 3.
            GameController.level.addSpawnPoint(-72.2053f, 0.257603f);
            GameController.level.addSpawnPoint(-44.993f, 1.28837f);
            GameController.level.addSpawnPoint(-38.7053f, 20.0483f);
            GameController.level.addSpawnPoint(-29.0161f, -1.39163f);
            GameController.level.addSpawnPoint(1.39156f, 2.11298f);
            GameController.level.addSpawnPoint(17.7808f, 2.73145f);

            // Same respawning "PigCop" with "Pistol" as level 1.
            GameController.level.addRespawningEnemy("PigCop", "Pistol", GameController.level.randomSpawnPoint(), true);

            GameController.level.setExit(-41.3853f, -19.0178f, -30.5622f, -18.9147f);
            // Levels 1 and 2 share the same night image; each call reloads it from the resource.
            setBackgroundImage("/levels/night.png");
        }
        else if(level == 3)
        {
            GameController.level.title = "Inside Club Bel-Ami";
            GameController.level.objective = "It's a disco inferno!";
            // -π/2, about -1.571; levels 4 and 8 use the same start angle.
            GameController.level.startAngle = (float)-Math.PI / 2.0f;

            GameController.level.beginWall();

            // Sixteen wall points follow beginWall.
            GameController.level.addWallPoint(-24.7074f, 0.191077f);
            GameController.level.addWallPoint(-14.709f, 0.294154f);
            GameController.level.addWallPoint(-14.812f, -9.91045f);
            GameController.level.addWallPoint(-9.96742f, -9.91045f);
            GameController.level.addWallPoint(-5.12281f, -4.85968f);
            GameController.level.addWallPoint(0.340257f, -4.96276f);
            GameController.level.addWallPoint(5.08179f, -9.80737f);
            GameController.level.addWallPoint(15.1784f, -9.80737f);
            GameController.level.addWallPoint(15.0753f, -49.8678f);
            GameController.level.addWallPoint(24.6546f, -49.8678f);
            GameController.level.addWallPoint(24.7576f, -0.0150766f);
            GameController.level.addWallPoint(14.6679f, -0.0150766f);
            GameController.level.addWallPoint(14.771f, 16.8523f);
            GameController.level.addWallPoint(-14.812f, 16.8895f);
            GameController.level.addWallPoint(-14.709f, 9.88029f);
            GameController.level.addWallPoint(-24.7074f, 9.88029f);

            GameController.level.playerStart.set(-22.2355f, 5.46724f);

            // Six spawn points are added, then randomSpawnPoint runs for the respawning enemy.
            GameController.level.addSpawnPoint(16.6858f, -4.88262f);
            GameController.level.addSpawnPoint(5.38845f, -2.3316f);
            GameController.level.addSpawnPoint(7.57504f, 12.6101f);
            GameController.level.addSpawnPoint(-1.60863f, 11.371f);
            GameController.level.addSpawnPoint(-9.7719f, 5.83167f);
            GameController.level.addSpawnPoint(-4.37831f, 0.656741f);

            GameController.level.addRespawningEnemy("PigCop", "Pistol", GameController.level.randomSpawnPoint(), true);

            // Three NPCs share the same 3.9f value and a null last argument.
            GameController.level.addNpc("Dancer", "Kick", new Vector2(-6.41913f, -9.18291f), 3.9f, null);
            GameController.level.addNpc("Gigi", "Kick", new Vector2(-2.41038f, -5.75725f), 3.9f, null);
            GameController.level.addNpc("Dancer", "Kick", new Vector2(1.3797f, -8.89136f), 3.9f, null);

            // These three enemies sit at fixed positions, in addition to the respawning one placed
            // at a random spawn point.
            GameController.level.addEnemy("PigCop", "Pistol", new Vector2(19.1503f, -33.1436f), true);
            GameController.level.addEnemy("PigCop", "Pistol", new Vector2(22.2426f, -27.6806f), true);
            GameController.level.addEnemy("PigCop", "Pistol", new Vector2(20.3872f, -22.1144f), true);

            GameController.level.setExit(16.8316f, -49.6348f, 23.1727f, -49.5619f);

            // Only levels 3 and 9 add a trigger; here the first boolean is false, while level 9
            // passes true.
            GameController.level.addTrigger(14, -10, 26, -10, 20, -1, new Vector2(-13.1247f, -9.53374f), false, false);
            // 0xff000000 in ARGB form has full alpha and zero red, green and blue, so the backdrop
            // is opaque black.
            setBackgroundColor(0xff000000);
        }
        else if(level == 4)
        {
            GameController.level.title = "Parking Lot";
            GameController.level.objective = "Make your way across the parking lot and look for transportation.";
            GameController.level.startAngle = (float)-Math.PI / 2.0f;

            // Level 4 calls beginWall twice, with four points after each call.
            GameController.level.beginWall();
            GameController.level.addWallPoint(-66.0667f, -28.0708f);
            GameController.level.addWallPoint(98.2223f, -28.0725f);
            GameController.level.addWallPoint(98.2241f, 25.7506f);
            GameController.level.addWallPoint(-65.8845f, 25.9504f);

            // The second beginWall separates the next four points from the four above.
            GameController.level.beginWall();
            GameController.level.addWallPoint(17.1996f, -20.3918f);
            GameController.level.addWallPoint(23.4391f, -20.0451f);
            GameController.level.addWallPoint(23.6124f, -5.4863f);
            GameController.level.addWallPoint(16.6796f, -5.13966f);

            GameController.level.playerStart.set(-59.2344f, -16.0588f);

            // Five spawn points, all added before randomSpawnPoint is called.
            GameController.level.addSpawnPoint(-39.8226f, -1.1533f);
            GameController.level.addSpawnPoint(-7.23852f, 6.8194f);
            GameController.level.addSpawnPoint(-8.97171f, -11.0325f);
            GameController.level.addSpawnPoint(13.2132f, 0.926533f);
            GameController.level.addSpawnPoint(54.8099f, 8.37928f);

            GameController.level.addRespawningEnemy("PigCop", "Pistol", GameController.level.randomSpawnPoint(), true);

            GameController.level.setExit(24.1323f, -13.8056f, 24.3057f, -5.13965f);
            // Levels 4 and 5 share the sky image.
            setBackgroundImage("/levels/sky.png");
        }
        else if(level == 5)
        {
            GameController.level.title = "Zeppelin Hangar";
            GameController.level.objective = "Duke discovers the secret facility!";
            // Math.PI / 2 divides a double by an int, giving about 1.571 before the cast to float.
            GameController.level.startAngle = (float)Math.PI / 2;

            GameController.level.beginWall();
            // Eight wall points follow beginWall.
            GameController.level.addWallPoint(-90.2754f, -27.2055f);
            GameController.level.addWallPoint(17.4385f, -27.381f);
            GameController.level.addWallPoint(17.2643f, 26.7527f);
            GameController.level.addWallPoint(-76.0758f, 27.2751f);
            GameController.level.addWallPoint(-75.9016f, 0.457256f);
            GameController.level.addWallPoint(-71.3739f, 0.283114f);
            GameController.level.addWallPoint(-71.5481f, -13.9965f);
            GameController.level.addWallPoint(-90.1813f, -13.9965f);

            GameController.level.playerStart.set(9.85035f, -19.0619f);

            // Five spawn points for this level.
            GameController.level.addSpawnPoint(4.72611f, -14.1707f);
            GameController.level.addSpawnPoint(-11.8174f, -1.11002f);
            GameController.level.addSpawnPoint(-29.2316f, -4.59286f);
            GameController.level.addSpawnPoint(-40.5508f, 9.3385f);
            GameController.level.addSpawnPoint(-52.2183f, -3.37387f);

            GameController.level.addRespawningEnemy("PigCop", "Pistol", GameController.level.randomSpawnPoint(), true);

            GameController.level.setExit(-72.7671f, 3.76595f, -72.7671f, 14.5628f);
            setBackgroundImage("/levels/sky.png");
        }
        else if(level == 6)
        {
            GameController.level.title = "The Reception Room";
            GameController.level.objective = "You nailed those aliens, now it's time to kick more butt!";
            // π/1.5 is about 2.094, a third of a full turn.
            GameController.level.startAngle = (float)Math.PI / 1.5f;

            GameController.level.beginWall();
            // Twenty wall points follow beginWall.
            GameController.level.addWallPoint(-20.7957f, -5.02499f);
            GameController.level.addWallPoint(-10.1187f, -5.0723f);
            GameController.level.addWallPoint(-10.0758f, -8.58114f);
            GameController.level.addWallPoint(3.83799f, -8.41861f);
            GameController.level.addWallPoint(3.83961f, -11.8796f);
            GameController.level.addWallPoint(10.8422f, -11.8677f);
            GameController.level.addWallPoint(10.9004f, -15.4873f);
            GameController.level.addWallPoint(20.9504f, -15.4873f);
            GameController.level.addWallPoint(20.8988f, 12.2404f);
            GameController.level.addWallPoint(9.35422f, 12.3434f);
            GameController.level.addWallPoint(9.40576f, 5.64345f);
            GameController.level.addWallPoint(14.2927f, 5.59192f);
            GameController.level.addWallPoint(14.2928f, 3.11807f);
            GameController.level.addWallPoint(6.88037f, 3.16961f);
            GameController.level.addWallPoint(6.88037f, 12.395f);
            GameController.level.addWallPoint(-6.82884f, 12.395f);
            GameController.level.addWallPoint(-6.82884f, 5.28268f);
            GameController.level.addWallPoint(-14.1473f, 5.38576f);
            GameController.level.addWallPoint(-14.1988f, 12.395f);
            GameController.level.addWallPoint(-20.8473f, 12.2919f);

            GameController.level.playerStart.set(16.7955f, -11.7329f);

            // Level 6 has four spawn points, the fewest of any level.
            GameController.level.addSpawnPoint(16.0542f, -6.88037f);
            GameController.level.addSpawnPoint(7.55037f, -2.39654f);
            GameController.level.addSpawnPoint(-3.73653f, -1.93269f);
            GameController.level.addSpawnPoint(-14.7657f, 1.05654f);

            // This level's respawning enemy is "CatGuy" instead of "PigCop", and one NPC is placed
            // at a fixed position.
            GameController.level.addRespawningEnemy("CatGuy", "Pistol", GameController.level.randomSpawnPoint(), true);
            GameController.level.addNpc("Gigi", "Kick", new Vector2(13.086f, 4.41f), 3.9f, null);

            GameController.level.setExit(-20.4865f, 7.55037f, -20.435f, 11.3642f);

            setBackgroundColor(0xff000000);
        }
        else if(level == 7)
        {
            GameController.level.title = "Inside The Hangar";
            GameController.level.objective = "Getting close to the getaway airship...";
            // -π/4 is about -0.785.
            GameController.level.startAngle = -(float)Math.PI / 4.0f;

            GameController.level.beginWall();

            // Twenty-six wall points, the longest single list among the levels.
            GameController.level.addWallPoint(2.82063f, -23.1408f);
            GameController.level.addWallPoint(11.4931f, -23.1408f);
            GameController.level.addWallPoint(11.5962f, 17.7807f);
            GameController.level.addWallPoint(7.66178f, 17.8838f);
            GameController.level.addWallPoint(7.66178f, 8.70993f);
            GameController.level.addWallPoint(-11.493f, 8.70993f);
            GameController.level.addWallPoint(-11.493f, 17.9868f);
            GameController.level.addWallPoint(-20.0484f, 18.0899f);
            GameController.level.addWallPoint(-19.9453f, 8.60686f);
            GameController.level.addWallPoint(-39.1176f, 8.70993f);
            GameController.level.addWallPoint(-39.1176f, 17.7807f);
            GameController.level.addWallPoint(-47.4668f, 17.8838f);
            GameController.level.addWallPoint(-47.5699f, 8.50378f);
            GameController.level.addWallPoint(-66.7421f, 8.60686f);
            GameController.level.addWallPoint(-66.8089f, 17.9868f);
            GameController.level.addWallPoint(-75.1944f, 17.9868f);
            GameController.level.addWallPoint(-75.1944f, -9.01024f);
            GameController.level.addWallPoint(-47.6729f, -8.81312f);
            GameController.level.addWallPoint(-47.6729f, -13.6577f);
            GameController.level.addWallPoint(-43.4468f, -13.6577f);
            GameController.level.addWallPoint(-43.53f, -8.70146f);
            GameController.level.addWallPoint(-24.6868f, -8.81312f);
            GameController.level.addWallPoint(-24.6868f, -18.2962f);
            GameController.level.addWallPoint(-15.9253f, -18.2962f);
            GameController.level.addWallPoint(-16.0284f, -13.4516f);
            GameController.level.addWallPoint(2.92348f, -13.4516f);

            GameController.level.playerStart.set(-73.1329f, 12.3176f);

            // Five spawn points, added before randomSpawnPoint is evaluated.
            GameController.level.addSpawnPoint(2.62854f, -1.90698f);
            GameController.level.addSpawnPoint(-15.7191f, -3.04082f);
            GameController.level.addSpawnPoint(-34.7883f, 2.42225f);
            GameController.level.addSpawnPoint(-46.2299f, -1.70082f);
            GameController.level.addSpawnPoint(-62.9283f, 0.257637f);

            // "Brain" with "Silent" is the respawning enemy in levels 7 and 9.
            GameController.level.addRespawningEnemy("Brain", "Silent", GameController.level.randomSpawnPoint(), true);

            GameController.level.setExit(2.30487f, -22.9901f, 12.4007f, -23.2201f);
            setBackgroundColor(0xff000000);
        }
        else if(level == 8)
        {
            GameController.level.title = "Inside The Zeppelin";
            GameController.level.objective = "Make your way to the command center!";
            GameController.level.startAngle = (float)-Math.PI / 2.0f;

            GameController.level.beginWall();

            // Sixteen points follow the first beginWall.
            GameController.level.addWallPoint(40.3279f, -20.2159f);
            GameController.level.addWallPoint(49.9066f, -20.2546f);
            GameController.level.addWallPoint(49.8376f, 19.8181f);
            GameController.level.addWallPoint(20.3456f, 19.8423f);
            GameController.level.addWallPoint(20.3456f, 9.71455f);
            GameController.level.addWallPoint(-0.355383f, 9.71397f);
            GameController.level.addWallPoint(-0.358151f, 19.897f);
            GameController.level.addWallPoint(-47.2607f, 19.9214f);
            GameController.level.addWallPoint(-47.1576f, -20.0484f);
            GameController.level.addWallPoint(-0.154615f, -19.9454f);
            GameController.level.addWallPoint(-0.154615f, 0.151643f);
            GameController.level.addWallPoint(10.251f, 0.254719f);
            GameController.level.addWallPoint(10.2413f, -19.8423f);
            GameController.level.addWallPoint(19.9454f, -19.9454f);
            GameController.level.addWallPoint(19.9454f, -9.73285f);
            GameController.level.addWallPoint(40.3546f, -9.74076f);

            // A second beginWall precedes four more points, as in level 4.
            GameController.level.beginWall();
            GameController.level.addWallPoint(-20.3235f, -10.1531f);
            GameController.level.addWallPoint(-9.83407f, -10.1446f);
            GameController.level.addWallPoint(-9.83407f, 10.1531f);
            GameController.level.addWallPoint(-20.3232f, 10.1531f);

            GameController.level.playerStart.set(-40.7273f, 13.6003f);

            // Five spawn points for this level.
            GameController.level.addSpawnPoint(39.9423f, 1.59769f);
            GameController.level.addSpawnPoint(19.2238f, 0.257692f);
            GameController.level.addSpawnPoint(-5.41153f, 7.47307f);
            GameController.level.addSpawnPoint(-5.82384f, -17.4715f);
            GameController.level.addSpawnPoint(-39.9423f, -10.05f);

            GameController.level.addRespawningEnemy("PigCop", "Pistol", GameController.level.randomSpawnPoint(), true);

            GameController.level.setExit(49.4972f, -5.7677f, 49.4972f, 5.77024f);
            setBackgroundColor(0xff000000);
        }
        else if(level == 9)
        {
            GameController.level.title = "It Burst Into Flames!";
            GameController.level.objective = "Find the owner of this Zeppelin and teach him a lesson.";
            GameController.level.startAngle = (float)Math.PI / 2.0f;

            GameController.level.beginWall();

            // Sixteen wall points follow beginWall.
            GameController.level.addWallPoint(49.8377f, -19.6362f);
            GameController.level.addWallPoint(49.7346f, 19.7391f);
            GameController.level.addWallPoint(39.7362f, 19.5329f);
            GameController.level.addWallPoint(39.8392f, 39.6329f);
            GameController.level.addWallPoint(25.5116f, 39.5298f);
            GameController.level.addWallPoint(25.5116f, 19.3268f);
            GameController.level.addWallPoint(-9.74069f, 19.5329f);
            GameController.level.addWallPoint(-9.63761f, 4.48373f);
            GameController.level.addWallPoint(-14.6884f, 4.38065f);
            GameController.level.addWallPoint(-14.5853f, -4.79318f);
            GameController.level.addWallPoint(-9.51682f, -4.68503f);
            GameController.level.addWallPoint(-9.80835f, -19.452f);
            GameController.level.addWallPoint(0.566989f, -19.6362f);
            GameController.level.addWallPoint(0.463912f, -34.5763f);
            GameController.level.addWallPoint(19.6362f, -34.4724f);
            GameController.level.addWallPoint(19.5331f, -19.6362f);

            GameController.level.playerStart.set(45.6901f, 2.73366f);

            // Five spawn points, added before randomSpawnPoint is evaluated.
            GameController.level.addSpawnPoint(42.21f, -13.0393f);
            GameController.level.addSpawnPoint(12.2147f, -4.48395f);
            GameController.level.addSpawnPoint(8.5039f, -26.3362f);
            GameController.level.addSpawnPoint(-0.77301f, 9.84372f);
            GameController.level.addSpawnPoint(32.2116f, 13.6576f);

            GameController.level.addRespawningEnemy("Brain", "Silent", GameController.level.randomSpawnPoint(), true);

            // Both x arguments are -9.4, so only the y values differ.
            GameController.level.setExit(-9.4f, -5.4f, -9.4f, -7.4f);
            // Same trigger call shape as level 3, but with true as the first boolean.
            GameController.level.addTrigger(24, 21, 41, 21, 20, -1, new Vector2(-8.68f, -7.24f), true, false);
            setBackgroundColor(0xff000000);
        }

        // Runs after the branch for every level number. Values above 60 load the first clip and
        // anything else loads the second; both use the same name and the same 6, so exactly one
        // assignment to introSound happens.
        int rand = GameController.randomInt(100);
        if(rand > 60)
            GameController.level.introSound = GameController.soundLoader.load("dukeism", "sound/duk_sortout.amr", 6);
        else
            GameController.level.introSound = GameController.soundLoader.load("dukeism", "sound/duk_getsome.amr", 6);
    }

    private static void setBackgroundColor(int backdropColor)
    {
        // The old reference is dropped and System.gc is called before allocating the replacement;
        // System.gc is only a request to the VM.
        background = null;
        System.gc();
        // A new Background is created on every call, so any image set on the previous one is not
        // carried over.
        background = new Background();
        background.setColor(backdropColor);
        GameController.world.setBackground(background);
    }

    private static void setBackgroundImage(String filePath)
    {
        try
        {
            // The backdrop is loaded on every call, so each level shows its own image.
            backdrop = new Image2D(Image2D.RGB, Image.createImage(filePath));
            // An existing Background is reused, so a colour set on it earlier stays set alongside
            // the new image.
            if(background == null)
                background = new Background();
            background.setImage(backdrop);
            // REPEAT tiles the image horizontally; BORDER leaves the area above and below it
            // filled with the background colour.
            background.setImageMode(Background.REPEAT, Background.BORDER);
            GameController.world.setBackground(background);
        }
        catch(IOException e)
        {
            // If the file cannot be read, the world keeps whatever background it had, and backdrop
            // keeps its old value because the assignment never completes.
            e.printStackTrace();
        }
    }

    public static void scrollBackground()
    {
        // Does nothing until one of the background setters has run.
        if(background != null)
        {
            // The angle is cast to int before %. Java's % keeps the sign of the dividend, so angle
            // 200 gives 24 and crop x -24, while angle -30 gives -30 and crop x 30.
            background.setCrop(-((int)GameController.cameraRig.angle % 176), 0, 176, 176);
        }
    }
}
