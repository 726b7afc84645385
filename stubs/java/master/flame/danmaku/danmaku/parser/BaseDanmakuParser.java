// Stand-in for DanmakuFlameMaster's BaseDanmakuParser: supplies the danmaku a view starts with.
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.IDanmakus;

public abstract class BaseDanmakuParser {
    private IDanmakus parsed;

    protected abstract IDanmakus parse();

    public IDanmakus getDanmakus() {
        if (parsed == null) parsed = parse();
        return parsed;
    }
}
