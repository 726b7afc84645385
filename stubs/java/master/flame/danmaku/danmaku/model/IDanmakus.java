// Stand-in for DanmakuFlameMaster's IDanmakus: a collection of danmaku.
package master.flame.danmaku.danmaku.model;

public interface IDanmakus extends Iterable<BaseDanmaku> {
    int size();
}
