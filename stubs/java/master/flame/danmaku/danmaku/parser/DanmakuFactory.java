// Stand-in for DanmakuFlameMaster's DanmakuFactory: makes empty danmaku of the two types the view shows.
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class DanmakuFactory {
    public BaseDanmaku createDanmaku(int type) {
        if (type != BaseDanmaku.TYPE_SCROLL_RL && type != BaseDanmaku.TYPE_FIX_TOP) return null;
        return new BaseDanmaku(type);
    }
}
