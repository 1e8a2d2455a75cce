// HUD store released with the level; the HUD images themselves live in ImageLoader
final class HudScreen {

    public final void release() {
    }
}
