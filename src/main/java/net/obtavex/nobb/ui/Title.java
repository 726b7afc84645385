/*
 * A reusable title bar that inflates its own layout with a left slot, a centered title and a right
 * slot, where each side slot is a frame container holding an image button and a text view. Each
 * constructor runs init, which builds one shared click handler, looks up the child views, then
 * hides both side texts and attaches the handler to every clickable child. Public setters switch a
 * side between text and image mode and change sizes and visibility. A single TitleClickListener
 * receives taps, sorted into left, center or right.
 */
package net.obtavex.nobb.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.obtavex.nobb.R;

public class Title extends RelativeLayout{

    private ImageButton leftIb;
    private TextView centerTitle;
    private ImageButton rightIb;

    private TextView rightTv;
    private TextView leftTv;
    private LinearLayout llCenterContainer;

    private FrameLayout leftContainer;
    private FrameLayout rightContainer;

    /**
     * Read at click time rather than when the listeners are attached, so setTitleClickListener can
     * be called at any point; while it is null, taps do nothing.
     */
    private TitleClickListener titleClickListener;
    /**
     * One handler is shared by all seven clickable children, and it tells them apart by view id.
     */
    private OnClickListener clickListener;

    public enum TitlePosition{
        Right,
        Left
    }


    public Title(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public Title(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public Title(Context context) {
        super(context);
        init(context);
    }

    public void setBackGround(int resid){
        setBackgroundResource(resid);
    }

    private void init(Context context) {
        // attachToRoot true adds the inflated children under this view, which is where
        // findChildViews then searches by id.
        LayoutInflater.from(context).inflate(R.layout.wedget_title, this, true);
        clickListener=new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(titleClickListener!=null){
                    // A tap on the container, the text or the image of a side reports the same
                    // three views of that side, so the callback never needs to know which one was
                    // hit.
                    if(v.getId()==R.id.centerTitle){
                        titleClickListener.onCenterClick(centerTitle);
                    }else if(v.getId()==R.id.leftFlContainer||v.getId()==R.id.leftTv||v.getId()==R.id.leftIb){
                        titleClickListener.onLeftClick(leftContainer,leftIb, leftTv);
                    }else if(v.getId()==R.id.rightFlContainer || v.getId()==R.id.rightTv || v.getId()==R.id.rightIb){
                        titleClickListener.onRightClick(rightContainer,rightIb,rightTv);
                    }
                }
            }
        };
        // Order matters: clickListener must exist and the fields must be found before
        // defaultViewSet runs, otherwise it would attach a null listener or throw on null fields.
        findChildViews();
        defaultViewSet();
    }


    /**
     * 找出需要用到的组件
     */
    private void findChildViews() {
        leftContainer=(FrameLayout)findViewById(R.id.leftFlContainer);
        rightContainer=(FrameLayout)findViewById(R.id.rightFlContainer);
        llCenterContainer=(LinearLayout)findViewById(R.id.llCenterContainer);

        leftIb=(ImageButton)findViewById(R.id.leftIb);
        rightIb=(ImageButton)findViewById(R.id.rightIb);
        rightTv=(TextView)findViewById(R.id.rightTv);
        leftTv=(TextView)findViewById(R.id.leftTv);
        centerTitle=(TextView)findViewById(R.id.centerTitle);
    }

    /**
     * 默认属性设置
     */
    private void defaultViewSet() {
        // Both side texts start GONE, so a fresh bar shows only the image buttons until
        // setLeftText or setRightText is called.
        leftTv.setVisibility(View.GONE);
        rightTv.setVisibility(View.GONE);

        leftTv.setOnClickListener(clickListener);
        leftIb.setOnClickListener(clickListener);
        leftContainer.setOnClickListener(clickListener);
        rightTv.setOnClickListener(clickListener);
        rightIb.setOnClickListener(clickListener);
        rightContainer.setOnClickListener(clickListener);
        centerTitle.setOnClickListener(clickListener);
    }


    /**
     * 隐藏左侧或者右侧的标题
     * @param titlePosition
     */
    public void hideLeftOrRightTitle(TitlePosition titlePosition){
        if(titlePosition==TitlePosition.Left){
            // INVISIBLE keeps the container's space in the layout, unlike the GONE used when
            // swapping text and image inside a side.
            leftContainer.setVisibility(View.INVISIBLE);
        }else if(titlePosition==TitlePosition.Right){
            rightContainer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 显示左侧或右侧标题
     * @param titlePosition
     */
    public void showLiftOrRightTitle(TitlePosition titlePosition){
        if(titlePosition==TitlePosition.Left){
            leftContainer.setVisibility(View.VISIBLE);
        }else if(titlePosition==TitlePosition.Right){
            rightContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 中间的标题
     * @param title
     */
    public void setCenterTitle(String title){
        centerTitle.setText(title);
    }

    public void setCenterBackGround(int resId){
        centerTitle.setBackgroundResource(resId);
    }


    /**
     * 返回中间的文字部分
     * @return
     */
    public TextView getCenterTextView(){
        return centerTitle;
    }

    /**
     * 设置左边的标题为文字，同是影藏左侧图标
     * @param leftText
     */
    public void setLeftText(String leftText){
        // Text mode and image mode are exclusive: the image is removed with GONE and the text is
        // shown. setLeftButtonImage reverses this.
        leftIb.setVisibility(View.GONE);
        leftTv.setVisibility(View.VISIBLE);
        leftTv.setText(leftText);
    }

    /**
     * 返回左边的文字部分
     * @return
     */
    public TextView getLeftTextView(){
        return leftTv;
    }

    /**
     * 设置右边的标题为文字，同时隐藏右侧图标
     * @param rightText
     */
    public void setRightText(String rightText){
        rightIb.setVisibility(View.GONE);
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText(rightText);
    }

    /**
     * 返回右边的文字部分
     * @return
     */
    public TextView getRightTextView(){
        return rightTv;
    }

    /**
     * 设置中间标题栏的字体大小
     * @param centerFontSize
     */
    public void setCenterFontSize(float centerFontSize){
        // The one-argument setTextSize takes the value in scaled pixels (sp).
        centerTitle.setTextSize(centerFontSize);
    }

    /**
     * 设置左右两侧标题栏字体大小
     * @param leftRightFontSize
     */
    public void setRightLeftFontSize(float leftRightFontSize){
        rightTv.setTextSize(leftRightFontSize);
        leftTv.setTextSize(leftRightFontSize);
    }

    /**
     * 设置右侧按钮的图片
     * @param rightBtnImageResId
     */
    public void setRightImageButtonImage(int rightBtnImageResId){
        // Unlike setLeftButtonImage, this also makes the whole right container visible, so it
        // undoes hideLeftOrRightTitle(Right). The left side needs showLiftOrRightTitle(Left) for
        // that.
        rightContainer.setVisibility(View.VISIBLE);
        rightTv.setVisibility(View.GONE);
        rightIb.setVisibility(View.VISIBLE);
        rightIb.setImageResource(rightBtnImageResId);
    }

    /**
     * 返回右侧按钮
     * @return
     */
    public ImageButton getRightImageButton(){
        return rightIb;
    }

    /**
     * 设置左侧的按钮的图片，同时隐藏左侧文字
     * @param leftBtnImageResId
     */
    public void setLeftButtonImage(int leftBtnImageResId){
        leftTv.setVisibility(View.GONE);
        leftIb.setVisibility(View.VISIBLE);
        leftIb.setImageResource(leftBtnImageResId);
    }

    public ImageButton getLeftImageButton(){
        return leftIb;
    }

    public FrameLayout getLeftContainer() {
        return leftContainer;
    }

    public FrameLayout getRightContainer() {
        return rightContainer;
    }

    public LinearLayout getCenterContainer(){
        return llCenterContainer;
    }

    public void setTitleClickListener(TitleClickListener titleClickListener) {
        this.titleClickListener = titleClickListener;
    }

    /**
     * Callback for taps on the bar; each method receives the views of the tapped area so the
     * caller can change them directly.
     */
    public interface TitleClickListener{
        void onLeftClick(ViewGroup leftContainer,ImageButton leftIb,TextView leftTv);
        void onCenterClick(TextView centerTextView);
        void onRightClick(ViewGroup rightContainer,ImageButton rightIb, TextView rightTv);
    }

}
