// Stand-in for DanmakuFlameMaster's DanmakuView: a plain View that draws the bullet texts it is given,
// scrolling right to left (or fixed at the top) on non-overlapping lines until they expire.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuView extends View implements IDanmakuView {
    private static final long DURATION = 3800;

    private static class Slot {
        final BaseDanmaku d;
        int line = -1;
        final RectF box = new RectF();

        Slot(BaseDanmaku d) {
            this.d = d;
        }
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Slot> slots = new ArrayList<>();
    private final DanmakuTimer timer = new DanmakuTimer();
    private final Runnable frame = this::frame;
    private DanmakuContext config = DanmakuContext.create();
    private DrawHandler.Callback callback;
    private OnDanmakuClickListener clickListener;
    private boolean prepared, started, paused, released, shown = true;
    private long base, pausedAt;
    private float rowHeight;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        this.config = config;
        released = false;
        if (parser != null && parser.getDanmakus() != null)
            for (BaseDanmaku d : parser.getDanmakus()) addDanmaku(d);
        main.post(() -> {
            if (released) return;
            prepared = true;
            if (callback != null) callback.prepared();
        });
    }

    @Override
    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    /** The real view caches rendered texts; here they are drawn directly each frame. */
    @Override
    public void enableDanmakuDrawingCache(boolean enable) {
    }

    @Override
    public void start() {
        if (released) return;
        started = true;
        paused = false;
        base = SystemClock.uptimeMillis();
        schedule();
    }

    @Override
    public void show() {
        shown = true;
        postInvalidate();
    }

    @Override
    public void hide() {
        shown = false;
        postInvalidate();
    }

    @Override
    public void pause() {
        if (!started || paused) return;
        paused = true;
        pausedAt = SystemClock.uptimeMillis();
        main.removeCallbacks(frame);
    }

    @Override
    public void resume() {
        if (!paused) return;
        base += SystemClock.uptimeMillis() - pausedAt;
        paused = false;
        schedule();
    }

    @Override
    public void release() {
        released = true;
        prepared = started = paused = false;
        main.removeCallbacks(frame);
        synchronized (slots) {
            for (Slot s : slots) releaseResource(s.d);
            slots.clear();
        }
        postInvalidate();
    }

    @Override
    public boolean isPrepared() {
        return prepared;
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public long getCurrentTime() {
        if (!started) return 0;
        return (paused ? pausedAt : SystemClock.uptimeMillis()) - base;
    }

    @Override
    public void addDanmaku(BaseDanmaku item) {
        if (released || item == null) return;
        synchronized (slots) {
            slots.add(new Slot(item));
            rowHeight = Math.max(rowHeight, item.textSize * config.scaleTextSize + 2 * item.padding);
        }
        // The real view calls the proxy's prepareDrawing as it measures or caches an item,
        // sometimes from its cache thread with fromWorkerThread true; here it runs once, when the
        // item is added, on the caller's thread, always with false.
        if (config.cacheStufferProxy != null) config.cacheStufferProxy.prepareDrawing(item, false);
        schedule();
    }

    @Override
    public void invalidateDanmaku(BaseDanmaku item, boolean remeasure) {
        // Both arguments are ignored here and the whole view is simply redrawn; the real view uses
        // the item and the remeasure flag to refresh that item's measurement and cache.
        postInvalidate();
    }

    @Override
    public void setOnDanmakuClickListener(OnDanmakuClickListener listener) {
        clickListener = listener;
    }

    private void releaseResource(BaseDanmaku d) {
        if (config.cacheStufferProxy != null) config.cacheStufferProxy.releaseResource(d);
    }

    private void schedule() {
        main.removeCallbacks(frame);
        main.post(frame);
    }

    private long duration() {
        return (long) (DURATION * config.scrollSpeedFactor);
    }

    private float width(Slot s) {
        paint.setTextSize(s.d.textSize * config.scaleTextSize);
        CharSequence t = s.d.text == null ? "" : s.d.text;
        return paint.measureText(t, 0, t.length()) + 2 * s.d.padding;
    }

    private float left(Slot s, long now) {
        if (s.d.getType() == BaseDanmaku.TYPE_FIX_TOP) return (getWidth() - width(s)) / 2;
        return getWidth() - (getWidth() + width(s)) * (now - s.d.time) / duration();
    }

    /** Expires old items and puts the ones now due on a free line. */
    private void frame() {
        if (!started || paused || released) return;
        long now = getCurrentTime();
        boolean more, finished = false;
        List<BaseDanmaku> shownNow = new ArrayList<>();
        synchronized (slots) {
            for (Iterator<Slot> it = slots.iterator(); it.hasNext(); ) {
                Slot s = it.next();
                if (now - s.d.time > duration()) {
                    it.remove();
                    releaseResource(s.d);
                    finished = slots.isEmpty();
                } else if (s.line < 0 && s.d.time <= now && getWidth() > 0) {
                    s.line = freeLine(s, now);
                    if (s.line >= 0) shownNow.add(s.d);
                }
            }
            more = !slots.isEmpty();
        }
        if (callback != null) {
            timer.currMillisecond = now;
            callback.updateTimer(timer);
            for (BaseDanmaku d : shownNow) callback.danmakuShown(d);
            if (finished) callback.drawingFinished();
        }
        invalidate();
        // Frames run on the main looper about every 16 ms and stop once no items remain or the
        // view is detached; addDanmaku, resume or reattaching starts them again. The real view
        // paces drawing through its DrawHandler instead.
        if (more && isAttachedToWindow()) main.postDelayed(frame, 16);
    }

    /** The first line whose items of the same type leave room; -1 when all lines are taken. */
    private int freeLine(Slot s, long now) {
        Integer max = config.maximumLines.get(s.d.getType());
        int lines = rowHeight > 0 ? (int) (getHeight() / rowHeight) : 1;
        if (max != null) lines = Math.min(lines, max);
        for (int line = 0; line < Math.max(lines, 1); line++) {
            boolean free = true;
            for (Slot o : slots) {
                if (o == s || o.line != line || o.d.getType() != s.d.getType()) continue;
                if (s.d.getType() == BaseDanmaku.TYPE_FIX_TOP || left(o, now) + width(o) > getWidth()) free = false;
            }
            if (free) return line;
        }
        return -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!shown || !started || released) return;
        long now = getCurrentTime();
        synchronized (slots) {
            for (Slot s : slots) {
                if (s.line < 0) continue;
                float x = left(s, now), w = width(s), top = s.line * rowHeight;
                Paint.FontMetrics fm = paint.getFontMetrics();
                paint.setColor(s.d.textColor);
                CharSequence t = s.d.text == null ? "" : s.d.text;
                canvas.drawText(t, 0, t.length(), x + s.d.padding, top + s.d.padding - fm.ascent, paint);
                s.box.set(x, top, x + w, top + rowHeight);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (started && !paused && !released) schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        main.removeCallbacks(frame);
        super.onDetachedFromWindow();
    }

    /** Taps on a drawn item report it; taps elsewhere pass to the views below. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (clickListener == null || !shown) return false;
        Danmakus hit = new Danmakus();
        BaseDanmaku latest = null;
        synchronized (slots) {
            for (Slot s : slots)
                if (s.line >= 0 && s.box.contains(event.getX(), event.getY())) {
                    hit.addItem(s.d);
                    latest = s.d;
                }
        }
        if (latest != null && event.getAction() == MotionEvent.ACTION_UP) {
            clickListener.onDanmakuClick(latest);
            clickListener.onDanmakuClick(hit);
        }
        return latest != null;
    }
}
