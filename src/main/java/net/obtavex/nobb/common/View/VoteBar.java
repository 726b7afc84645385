/*
 * Draws a two-colour vote bar, built in the two-argument constructor. A horizontal LinearLayout
 * holds a left and a right coloured block, with a frame image over it and a VS badge on top.
 * setWeight turns two vote values into pixel widths that split the screen width less 130dp in
 * proportion. It then animates both blocks and the badge from their previous widths to the new
 * ones over 500 ms. Weights that arrive during an animation are stored in newLeftWeight and
 * newRightWeight and applied by a new setWeight call shortly after that animation ends.
 * setCurrRole swaps the two block colours.
 */
package net.obtavex.nobb.common.View;

import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.quanenex.postil.option.utils.ScreenTools;

import net.obtavex.nobb.R;
import net.obtavex.nobb.utils.DensityUtil;

public class VoteBar extends RelativeLayout {
    private LinearLayout parent;
    private LinearLayout left;
    private LinearLayout right;
    private ImageView vs;

    /**
     * Total width shared by the two blocks: the screen width minus 130dp, recomputed at each
     * animation start.
     */
    int mWidth;

    //动画标志
    private boolean isAnimator;

    //是否首次设置数据
    private boolean isFrist = true;

    //动画变量
    private int startL;
    /**
     * Widths the next animation starts from; after each animation they take that animation's end
     * widths.
     */
    private int startR;
    //数据变量
    private float leftWeight;
    private float rightWeight;
    //动画激活时的数据临时变量
    private float newLeftWeight;
    /**
     * Latest weights received during an animation; each call overwrites the last, so only the
     * final pair is applied.
     */
    private float newRightWeight;


    //有新数据的到来
    private boolean hasNewData;

    private Context mContext;

    private Context ctx;
    /**
     * Role 1 or 0 puts the colours one way round, and any other value swaps them.
     */
    private int currentRole = 1;

    public VoteBar(Context context) {
        super(context);
        ctx = context;
    }

    public VoteBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public VoteBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        ctx = context;
        mContext = context;

        parent = new LinearLayout(context);

        left = new LinearLayout(context);

        right = new LinearLayout(context);

        left.setBackgroundColor(Color.parseColor("#ff4d2c"));
        right.setBackgroundColor(Color.parseColor("#2a8dfb"));

        parent.setOrientation(LinearLayout.HORIZONTAL);


        // Both blocks start with weight 1 and zero width, so they split the bar evenly until
        // setWeight gives them fixed pixel widths.
        LinearLayout.LayoutParams layoutParamsChild = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        layoutParamsChild.weight = 1;
        parent.addView(left, layoutParamsChild);
        parent.addView(right, layoutParamsChild);

        LayoutParams layoutParamsParent = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dp2px(context, 21));
        layoutParamsParent.addRule(CENTER_VERTICAL);

        parent.setLayoutParams(layoutParamsParent);
        // The 1dp top and bottom padding keeps the blocks just inside the 21dp frame image drawn
        // over them.
        parent.setPadding(0, DensityUtil.dp2px(context, 1), 0, DensityUtil.dp2px(context, 1));


        ImageView frame = new ImageView(context);
        frame.setImageResource(R.drawable.line);
        frame.setScaleType(ImageView.ScaleType.FIT_XY);

        LayoutParams layoutParamsImg = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dp2px(context, 21));
        layoutParamsImg.addRule(CENTER_VERTICAL);
        frame.setLayoutParams(layoutParamsImg);

        vs = new ImageView(context);
        vs.setImageResource(R.drawable.fight_vs);

        LayoutParams layoutParamsVS = new LayoutParams(DensityUtil.dp2px(context, 28), DensityUtil.dp2px(context, 28));
        layoutParamsVS.addRule(CENTER_VERTICAL);
        layoutParamsVS.addRule(CENTER_HORIZONTAL);
        vs.setLayoutParams(layoutParamsVS);

        // Order of adding sets drawing order: the blocks at the bottom, the frame over them and
        // the badge on top.
        addView(parent);
        addView(frame);
        addView(vs);

    }


    public void setCurrRole(int currRole) {
        currentRole = currRole;
        if (currentRole == 1 || currentRole == 0) {
            left.setBackgroundColor(Color.parseColor("#2a8dfb"));
            right.setBackgroundColor(Color.parseColor("#ff4d2c"));
        } else {
            left.setBackgroundColor(Color.parseColor("#ff4d2c"));
            right.setBackgroundColor(Color.parseColor("#2a8dfb"));
        }
    }


    public float[] getVote() {
        // Returns the stored weights, with negative values already clamped to zero.
        return new float[]{leftWeight, rightWeight};
    }

    public void setWeight(float leftw, float rightw) {
        leftWeight = leftw;
        rightWeight = rightw;
        // Negative votes count as zero.
        if (leftWeight < 0) {
            leftWeight = 0;
        }
        if (rightWeight < 0) {
            rightWeight = 0;
        }
        // Only on the first call, both blocks start at half of the bar width. For example, a
        // 1080px screen with 130dp as 390px gives 540 - 195 = 345 each.
        if (isFrist) {
            startL = ScreenTools.getInstance(ctx).getScreenWidth() / 2 - DensityUtil.dp2px(ctx, 130) / 2;
            startR = ScreenTools.getInstance(ctx).getScreenWidth() / 2 - DensityUtil.dp2px(ctx, 130) / 2;
            isFrist = false;
        }


        // While an animation runs, only the newest pair is kept and no second animator is started.
        if (isAnimator) {
            hasNewData = true;
            newLeftWeight = leftWeight;
            newRightWeight = rightWeight;
        } else {

            isAnimator = true;

            mWidth = ScreenTools.getInstance(ctx).getScreenWidth() - DensityUtil.dp2px(ctx, 130);

            // The value runs from 1 to 100 and is used as a fraction; the end handling runs only
            // when it reaches 100.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(1, 100);

            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                private IntEvaluator EvaluatorL = new IntEvaluator();
                private IntEvaluator EvaluatorR = new IntEvaluator();

                // End widths are fixed when this listener is created. For example, mWidth 690 with
                // votes 1 and 2 gives 230 and 460. If both weights are 0, the ratio is NaN and the
                // cast gives 0 for both blocks.
                private int endL = (int) (mWidth * (leftWeight / (leftWeight + rightWeight)));
                private int endR = (int) (mWidth * (rightWeight / (leftWeight + rightWeight)));
                //VS宽度
                private int vsWidth = DensityUtil.dp2px(mContext, 28);

                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    int currentValue = (Integer) animator.getAnimatedValue();
                    float fraction = currentValue / 100f;

                    // IntEvaluator returns start + fraction × (end - start), cut to an int. For
                    // example, at fraction 0.5, going from 345 to 230 gives 287.
                    LinearLayout.LayoutParams layoutParamsL = new LinearLayout.LayoutParams(EvaluatorL.evaluate(fraction, startL, endL), LayoutParams.MATCH_PARENT);

                    LinearLayout.LayoutParams layoutParamsR = new LinearLayout.LayoutParams(EvaluatorR.evaluate(fraction, startR, endR), LayoutParams.MATCH_PARENT);

                    RelativeLayout.LayoutParams layoutParamsVS = new RelativeLayout.LayoutParams(DensityUtil.dp2px(mContext, 28), DensityUtil.dp2px(mContext, 28));

                    // Left margin equals the left block's width minus half the badge width, which
                    // puts the badge's horizontal centre on the boundary between the blocks.
                    layoutParamsVS.setMargins(EvaluatorL.evaluate(fraction, startL, endL) - vsWidth / 2, 0, 0, 0);

                    left.setLayoutParams(layoutParamsL);
                    right.setLayoutParams(layoutParamsR);
                    vs.setLayoutParams(layoutParamsVS);
                    if (currentValue == 100) {
                        Log.d(TAG, "Animation compelect");

                        isAnimator = false;
                        // The end widths become the starting widths of the next animation.
                        startL = endL;
                        startR = endR;
                        // A pending pair is applied after a 100 ms pause on a helper thread.
                        if (hasNewData) {
                            hasNewData = false;
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Thread.sleep(100);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    // The animator and the layout changes belong on the UI thread.
                                    post(new Runnable() {
                                        @Override
                                        public void run() {
                                            setWeight(newLeftWeight, newRightWeight);
                                        }
                                    });
                                }
                            }).start();
                        }
                    }
                }
            });

            // Each change animates over 500 ms.
            valueAnimator.setDuration(500).start();
        }

    }

    private static final String TAG = "voteBar";


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
