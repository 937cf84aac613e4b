// Stand-in for ijkplayer (tv.danmaku.ijk.media.player), which the registry does not serve.
package tv.danmaku.ijk.media.player;

/** Loads the player's native libraries; null means the default loader. */
public interface IjkLibLoader {
}
