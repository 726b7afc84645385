/*
 * Builds the whole menu in code: the main button in the bottom-right corner toggles item views
 * that slide out along a quarter circle and back. Each Entry pairs a visible item view with a
 * hidden clone that plays a grow-and-fade burst when the item is used. An item's stock lives only
 * in its badge text. The click path reads it there, and down() receives the badges so it can lower
 * it.
 */
package net.obtavex.nobb.common.View;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Prop menu: a round button in the bottom-right corner fans its items out on a quarter circle
 * (left to up). Each item shows its icon and count. Tapping an item closes the menu, calls
 * down(count, clone count) then eventOccured(id); the caller lowers the counts. An item is then
 * cooling down for CD_MILLIS, and a tap meanwhile calls onItemClickCD(). An item with no count
 * left does nothing.
 */
public class SatelliteMenu extends FrameLayout {

    public static final long CD_MILLIS = 10000;
    /**
     * Sizes in dp: the main button, an item icon, and the distance items travel from the corner
     * when expanded.
     */
    private static final int BUTTON_DP = 48, ITEM_DP = 44, RADIUS_DP = 96;

    private final TextView mainButton;
    private final List<Entry> entries = new ArrayList<>();
    private boolean expanded;
    private SateliteClickedListener itemClickedListener;
    private ItemCDListener itemCDListener;

    public abstract static class SateliteClickedListener {
        public abstract void eventOccured(int id);

        public void down(TextView view, TextView cloneView) {
        }
    }

    public interface ItemCDListener {
        void onItemClickCD();
    }

    /**
     * view and clone are built alike from the same item; cdUntil is the uptime in ms before which
     * a tap counts as cooldown.
     */
    private static class Entry {
        SatelliteMenuItem item;
        View view, clone;
        TextView count, cloneCount;
        long cdUntil;
    }

    public SatelliteMenu(Context context) {
        this(context, null);
    }

    public SatelliteMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        mainButton = new TextView(context);
        mainButton.setText("道具");
        mainButton.setTextColor(Color.WHITE);
        mainButton.setGravity(Gravity.CENTER);
        mainButton.setBackground(oval(Color.rgb(0xFF, 0x8F, 0x00)));
        mainButton.setOnClickListener(v -> {
            if (isEnabled()) {
                setExpanded(!expanded);
            }
        });
        addView(mainButton, new LayoutParams(dp(BUTTON_DP), dp(BUTTON_DP), Gravity.BOTTOM | Gravity.RIGHT));
    }

    private int dp(float dp) {
        // Rounds to the nearest pixel: at density 1.5, 3 dp is 4.5 + 0.5, giving 5 px.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private static GradientDrawable oval(int color) {
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.OVAL);
        d.setColor(color);
        return d;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Leaves room for the radius, a whole item beyond it and half the main button: 96 + 44 +
        // 24 = 164 dp square, forced as EXACTLY within what the parent allows.
        int size = dp(RADIUS_DP + ITEM_DP + BUTTON_DP / 2f);
        super.onMeasure(MeasureSpec.makeMeasureSpec(resolveSize(size, widthMeasureSpec), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(resolveSize(size, heightMeasureSpec), MeasureSpec.EXACTLY));
    }

    /**
     * Items are appended, so calling again adds more; all of them start GONE at the corner.
     */
    public void addItems(List<SatelliteMenuItem> items) {
        for (SatelliteMenuItem item : items) {
            final Entry e = new Entry();
            e.item = item;
            e.count = new TextView(getContext());
            e.cloneCount = new TextView(getContext());
            e.view = itemView(item, e.count);
            e.clone = itemView(item, e.cloneCount);
            e.view.setVisibility(GONE);
            e.clone.setVisibility(GONE);
            e.view.setOnClickListener(v -> onItemClick(e));
            entries.add(e);
        }
        // Item frames are added after the button, so the button is raised to stay drawn and
        // tappable on top.
        mainButton.bringToFront();
        requestLayout();
    }

    private View itemView(SatelliteMenuItem item, TextView count) {
        FrameLayout frame = new FrameLayout(getContext());
        ImageView icon = new ImageView(getContext());
        icon.setImageResource(item.imgResId);
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        frame.addView(icon, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        count.setText(String.valueOf(item.count));
        count.setTextColor(Color.WHITE);
        count.setTextSize(10);
        count.setGravity(Gravity.CENTER);
        count.setBackground(oval(Color.rgb(0xE5, 0x39, 0x35)));
        frame.addView(count, new LayoutParams(dp(16), dp(16), Gravity.BOTTOM | Gravity.RIGHT));
        LayoutParams lp = new LayoutParams(dp(ITEM_DP), dp(ITEM_DP), Gravity.BOTTOM | Gravity.RIGHT);
        // Insets the smaller item so it sits centered under the button: (48 - 44) / 2 = 2 dp.
        lp.rightMargin = lp.bottomMargin = dp((BUTTON_DP - ITEM_DP) / 2f);
        addView(frame, lp);
        return frame;
    }

    private void setExpanded(boolean expand) {
        expanded = expand;
        int n = entries.size();
        for (int i = 0; i < n; i++) {
            final View v = entries.get(i).view;
            // Spreads n items evenly from 180° (left) to 90° (up): n = 3 gives 180°, 135° and 90°,
            // and a single item goes to 135°.
            double a = Math.toRadians(n > 1 ? 180 - 90.0 * i / (n - 1) : 135);
            if (expand) {
                v.setVisibility(VISIBLE);
                v.animate().translationX((float) (dp(RADIUS_DP) * Math.cos(a)))
                        .translationY((float) (-dp(RADIUS_DP) * Math.sin(a))).setDuration(250).start();
            } else {
                // Items stay visible until the slide back ends, then go GONE so they cannot be
                // tapped while the menu is closed.
                v.animate().translationX(0).translationY(0).setDuration(250)
                        .withEndAction(() -> v.setVisibility(GONE)).start();
            }
        }
    }

    private void onItemClick(Entry e) {
        long now = SystemClock.uptimeMillis();
        // Cooldown is checked before stock, so a tap during cooldown reports onItemClickCD even
        // when no stock is left.
        if (now < e.cdUntil) {
            if (itemCDListener != null) {
                itemCDListener.onItemClickCD();
            }
            return;
        }
        // The badge text must stay an integer; the stock is whatever the listener last wrote
        // there.
        if (Integer.parseInt(e.count.getText().toString()) <= 0) {
            return;
        }
        e.cdUntil = now + CD_MILLIS;
        setExpanded(false);
        final View clone = e.clone;
        // The clone restarts at the item's spot, at full size and opacity, undoing the end state
        // of the last burst (2x scale, alpha 0).
        clone.setTranslationX(e.view.getTranslationX());
        clone.setTranslationY(e.view.getTranslationY());
        clone.setScaleX(1);
        clone.setScaleY(1);
        clone.setAlpha(1);
        clone.setVisibility(VISIBLE);
        clone.animate().scaleX(2).scaleY(2).alpha(0).setDuration(400)
                .withEndAction(() -> clone.setVisibility(GONE)).start();
        if (itemClickedListener != null) {
            // down runs before eventOccured, so the badges can already show the lowered stock when
            // the id is handled.
            itemClickedListener.down(e.count, e.cloneCount);
            itemClickedListener.eventOccured(e.item.id);
        }
    }

    public void setOnItemClickedListener(SateliteClickedListener listener) {
        this.itemClickedListener = listener;
    }

    public void setItemCDListener(ItemCDListener listener) {
        this.itemCDListener = listener;
    }
}
