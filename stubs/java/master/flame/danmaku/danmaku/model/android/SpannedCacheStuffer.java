// Stand-in for DanmakuFlameMaster's SpannedCacheStuffer: the renderer kind for Spanned text (drawn as text here).
package master.flame.danmaku.danmaku.model.android;

public class SpannedCacheStuffer extends BaseCacheStuffer {
}
