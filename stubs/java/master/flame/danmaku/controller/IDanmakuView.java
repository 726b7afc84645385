// Stand-in for DanmakuFlameMaster's IDanmakuView: the calls the app makes on its danmaku view.
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * DanmakuFlameMaster's real IDanmakuView declares more calls, such as seekTo and showFPS; this
 * stub declares only these.
 */
public interface IDanmakuView {
    void prepare(BaseDanmakuParser parser, DanmakuContext config);
    void setCallback(DrawHandler.Callback callback);
    void enableDanmakuDrawingCache(boolean enable);
    void start();
    void show();
    void hide();
    void pause();
    void resume();
    void release();
    boolean isPrepared();
    boolean isPaused();
    long getCurrentTime();
    void addDanmaku(BaseDanmaku item);
    void invalidateDanmaku(BaseDanmaku item, boolean remeasure);
    void setOnDanmakuClickListener(OnDanmakuClickListener listener);

    interface OnDanmakuClickListener {
        void onDanmakuClick(BaseDanmaku latest);
        void onDanmakuClick(IDanmakus danmakus);
    }
}
