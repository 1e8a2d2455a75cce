/*
 * Wraps MIDP media players. Each instance turns one resource file into a realized, prefetched
 * Player, which SoundBank stores and playEffect starts. The static members drive three separately
 * built players (intro music, briefing music, gun) and the global soundEnabled flag. Starting a
 * music track first releases every static player, and starting an effect or the gun sound first
 * stops all bank sounds, so these sounds replace one another rather than overlap. suspend and
 * resume form a pair that saves and restores soundEnabled.
 */
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

// Sound player wrapper and general sound helpers
final class SoundPlayer {

    public Player player = null;
    public static Player introPlayer = null;
    public static Player briefingPlayer = null;
    public static Player gunPlayer = null;
    public static byte currentTrack = 0;
    public static byte introTrack = 0;
    public static byte briefingTrack = 1;
    /**
     * Guards suspend so that a second call cannot overwrite the saved flag with false; with sound
     * on, two suspends followed by one resume still restore true.
     */
    private static boolean suspended = false;
    public static boolean soundEnabled = false;
    public static boolean savedSoundEnabled = false;
    public static boolean musicPlaying = false;

    public SoundPlayer(String fileName) {
        // The content type comes from the last three characters, so "intro.mid" gives "mid" and
        // then "audio/midi". Any other ending is passed on as the bare three characters, and a
        // name shorter than three characters throws.
        String type = fileName.substring(fileName.length() - 3);

        if (type.equals("amr")) {
            type = "audio/amr";
        } else if (type.equals("mid")) {
            type = "audio/midi";
        }

        InputStream ins = null;
        try {
            ins = getClass().getResourceAsStream(fileName);
            player = Manager.createPlayer(ins, type);
            // Realized and prefetched here so later starts are quick; after a caught failure
            // player stays null, which playEffect checks. A host without the type (MicroEmulator
            // has no AMR) hands back null rather than throwing.
            if (player != null) {
                player.realize();
                player.prefetch();
            }
            ins.close();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        } catch (MediaException me) {
            me.printStackTrace();
            closeQuietly(ins);
        }
    }

    // Closes a stream a failed player start left open
    private static void closeQuietly(InputStream ins) {
        try {
            if (ins != null) {
                ins.close();
            }
        } catch (IOException e) {
        }
    }

    public static void suspend() {
        if (!suspended) {
            stopAll();
            releaseAll();
            // Saved before clearing, so resume can bring back the user's choice.
            savedSoundEnabled = soundEnabled;
            soundEnabled = false;
            suspended = true;
        }
    }

    public static void resume() {
        if (suspended) {
            soundEnabled = savedSoundEnabled;
            suspended = false;
        }
    }

    public static void stopAll() {
        // The bank may not exist yet, so its effects are stopped only when it is present; the
        // static players are released either way.
        if (GameController.soundLoader != null)
            GameController.soundLoader.stopAll();
        releaseAll();
        musicPlaying = false;
    }

    private static void releaseAll() {
        try {
            if (introPlayer != null) {
                introPlayer.stop();
                // Each player is closed and set to null, so the next play call builds a fresh one
                // instead of reusing a closed player.
                introPlayer.close();
                introPlayer = null;
            }
            if (briefingPlayer != null) {
                briefingPlayer.stop();
                briefingPlayer.close();
                briefingPlayer = null;
            }
            if (gunPlayer != null) {
                gunPlayer.stop();
                gunPlayer.close();
                gunPlayer = null;
            }
            musicPlaying = false;
        } catch (Exception e) {
        }
    }

    public static void playIntro() {
        releaseAll();

        // The requested track is recorded even while sound is off.
        currentTrack = introTrack;
        if (soundEnabled) {
            InputStream ins = null;
            try {
                ins = new Object().getClass()
                        .getResourceAsStream("/sound/music/intro.mid");
                introPlayer = Manager.createPlayer(ins, "audio/midi");
                introPlayer.realize();
                introPlayer.prefetch();
                // A loop count of -1 repeats the track until it is stopped.
                introPlayer.setLoopCount(-1);
                introPlayer.start();
                ins.close();
            } catch (Exception ex) {
                closeQuietly(ins);
            }
            musicPlaying = true;
        }
    }

    public static void playBriefing() {
        releaseAll();

        currentTrack = briefingTrack;
        if (soundEnabled) {
            InputStream ins = null;
            try {
                ins = new Object().getClass()
                        .getResourceAsStream("/sound/music/briefing.mid");
                briefingPlayer = Manager.createPlayer(ins, "audio/midi");
                briefingPlayer.realize();
                briefingPlayer.prefetch();
                briefingPlayer.setLoopCount(-1);
                briefingPlayer.start();
                ins.close();
            } catch (Exception ex) {
                closeQuietly(ins);
            }
            musicPlaying = true;
        }
    }

    public static void playGunSound() {
        if (soundEnabled) {
            // The gun player is built once and kept, because releaseAll is the only code here that
            // clears it. The start just below it skips a second start when the player is already
            // running.
            if (gunPlayer == null) {
                InputStream ins = null;
                try {
                    ins = new Object().getClass()
                            .getResourceAsStream("/sound/gun.mid");
                    gunPlayer = Manager.createPlayer(ins, "audio/midi");
                    gunPlayer.realize();
                    gunPlayer.prefetch();
                    gunPlayer.start();
                    ins.close();
                } catch (Exception ex) {
                    closeQuietly(ins);
                }
            }
            try {
                // Stopping bank effects first means the gun sound never overlaps an effect.
                GameController.soundLoader.stopAll();
                if (gunPlayer != null && gunPlayer.getState() != Player.STARTED) {
                    gunPlayer.start();
                }
            }
            catch (IllegalStateException ise) {
                System.out.println(" illegal sound error :  GunMidi player closed ");
            } catch (MediaException m) {
                System.out.println(" GunMidi media sound error ");
            } catch (SecurityException s) {
                System.out.println(" GunMidi security sound error ");
            }
            musicPlaying = false;
        }
    }

    /**
     * Returns quietly when an effect failed to load and its player is null. Because the bank stop
     * below also stops this player, at most this one effect is playing afterwards.
     */
    public static void playEffect(SoundPlayer sfx) {
        if (sfx == null)
            return;

        if (sfx.player == null)
            return;

        if (soundEnabled) {
            try {
                GameController.soundLoader.stopAll();

                if (sfx.player.getState() != Player.STARTED) {
                    sfx.player.start();
                }
            } catch (IllegalStateException ise) {
                System.out.println(" illegal sound error :  player closed ");
            } catch (MediaException m) {
                System.out.println(" media sound error ");
            } catch (SecurityException s) {
                System.out.println(" security sound error ");
            }
            musicPlaying = false;
        }
    }
}
