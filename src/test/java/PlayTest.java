import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.game.GameCanvas;

import org.junit.Test;

public class PlayTest {
    static Enemy pigCop() {
        return (Enemy) GameController.level.enemies.elementAt(0);
    }

    // Puts the enemy d units straight ahead of the player.
    static void ahead(Enemy e, float d) {
        InputState p = GameController.player;
        e.position.set(p.position.x + p.facing.x * d, p.position.y + p.facing.y * d);
    }

    // Holds a key for ms of play.
    static void hold(int keyCode, long ms) {
        Phone.down(keyCode);
        Phone.advance(ms, 5);
        Phone.up(keyCode);
    }

    @Test
    public void keysTurnMoveStrafeAndWallsStop() throws Exception {
        LevelTest.play(1);
        GameController.level.clearEnemies();
        InputState p = GameController.player;
        float z = p.position.y;
        hold(Canvas.KEY_NUM4, 2000);
        // The wall 2.9 units ahead stops the player a radius short of it.
        assertTrue(p.position.y > z + 1.5f);
        assertTrue(p.position.y < 37.06f - p.radius + 0.01f);
        float heading = p.heading;
        hold(Canvas.KEY_NUM2, 300);
        assertTrue(p.heading < heading);
        float x = p.position.x;
        hold(Canvas.KEY_NUM3, 300);
        assertTrue(p.position.x != x);
        // Just past a wall's end both of its sides still touch.
        Level wall = new Level();
        wall.beginWall();
        wall.addWallPoint(0, 0);
        wall.addWallPoint(2, 0);
        assertEquals(2, wall.collisions(new Vector2(2.5f, 0), 1));
    }

    @Test
    public void difficultyPacesPlay() throws Exception {
        int[] updates = new int[2];
        for (int i = 0; i < 2; i++) {
            MenuTest.mainMenu();
            MenuTest.choose("New Game");
            MenuTest.choose(i == 0 ? "Easy" : "Hard");
            LevelTest.briefing();
            Phone.press(Canvas.KEY_NUM5);
            GameController.level.clearEnemies();
            GameController.player.heading = (float) Math.PI;
            float z = GameController.player.position.y;
            hold(Canvas.KEY_NUM4, 1000);
            updates[i] = Math.round((z - GameController.player.position.y) / 0.3f);
        }
        assertEquals(50, Hud.readInt(Hud.difficultyKey));
        assertTrue(updates[0] + " " + updates[1], updates[0] >= 25 && updates[0] <= 31 && updates[1] >= 45 && updates[1] <= 51);
    }

    @Test
    public void pistolKillsPigCopInTwoHits() throws Exception {
        LevelTest.play(1);
        Enemy e = pigCop();
        ahead(e, 5);
        Phone.press(Canvas.KEY_NUM5);
        assertEquals(99, GameController.player.getAmmo());
        assertEquals(1, e.health);
        Phone.press(Canvas.KEY_NUM5); // within the pistol's delay: no shot
        assertEquals(99, GameController.player.getAmmo());
        Phone.advance(600, 20);
        ahead(e, 5);
        Phone.press(Canvas.KEY_NUM5);
        assertEquals(0, e.health);
        assertEquals(1, GameController.level.killCount);
        // Out of range or off the line of fire nothing is hit.
        Phone.advance(600, 20);
        Enemy next = pigCop();
        ahead(next, 25);
        Phone.press(Canvas.KEY_NUM5);
        assertEquals(2, next.health);
    }

    @Test
    public void enemiesAimAndShowTheirSide() throws Exception {
        LevelTest.play(1);
        assertEquals(Math.atan2(2, 1), GameController.atan2Approx(2, 1), 0.01);
        assertEquals(Math.atan2(-2, -1), GameController.atan2Approx(-2, -1), 0.01);
        // Headings 4.5 apart on either side of PI are 1.78 apart: the sector at 78 degrees.
        Enemy e = pigCop();
        e.state = 2;
        e.heading = -2.5f;
        GameController.player.heading = 2.0f;
        e.animate();
        assertEquals(7, e.animation);
    }

    @Test
    public void weaponMenuAndCycling() throws Exception {
        LevelTest.play(1);
        Phone.press(GameCanvas.KEY_POUND);
        assertEquals("Select Weapon", MenuTest.menu().title);
        assertEquals("Kick\nPistol", MenuTest.page());
        MenuTest.choose("Kick");
        assertEquals(4, GameView.state);
        assertEquals("Kick", GameController.player.weapons[GameController.player.weaponIndex].name);
        Phone.press(Canvas.KEY_NUM0);
        assertEquals("Pistol", GameController.player.weapons[GameController.player.weaponIndex].name);
        Phone.press(Canvas.KEY_NUM0);
        assertEquals("Kick", GameController.player.weapons[GameController.player.weaponIndex].name);
    }

    @Test
    public void enemyShotsKillAndFireReturnsToMenu() throws Exception {
        LevelTest.play(1);
        GameController.player.shield = 3;
        ahead(pigCop(), 8);
        Phone.advance(3000, 20);
        // The shield takes the first hits.
        assertEquals(0, GameController.player.shield);
        assertTrue(GameController.player.health < 100);
        GameController.player.hit(1000);
        Phone.advance(1000, 20);
        Phone.press(Canvas.KEY_NUM5); // too early: the camera is still tilting
        assertEquals(4, GameView.state);
        Phone.advance(2500, 20);
        Phone.press(Canvas.KEY_NUM5);
        MenuTest.assertMainMenu();
    }

    @Test
    public void starMenuReturnsTogglesSoundOrLeaves() throws Exception {
        LevelTest.play(1);
        Phone.press(GameCanvas.KEY_STAR);
        assertEquals("Return to Main Menu?", MenuTest.menu().title);
        MenuTest.choose("No");
        assertEquals(4, GameView.state);
        boolean sound = SoundPlayer.soundEnabled;
        Phone.press(GameCanvas.KEY_STAR);
        MenuTest.choose(sound ? "(Turn sound off)" : "(Turn sound on)");
        assertEquals(4, GameView.state);
        assertEquals(!sound, SoundPlayer.soundEnabled);
        Phone.press(GameCanvas.KEY_STAR);
        MenuTest.choose("Yes");
        MenuTest.assertMainMenu();
        assertNull(GameController.player);
    }
}
