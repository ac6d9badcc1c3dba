/*
 * Shows up to three floating ball views built from WaterModel items, placed at fixed spots
 * computed from the view's size. setModelList stores the list but adds views only after onDraw has
 * seen a positive size; a list set earlier is replayed once from onDraw. Each ball bobs vertically
 * forever. A click notifies the listener and, unless showType is 1, either refills that view from
 * the leftover models in remainData or animates it away and removes it. mWidth and mHeight only
 * ever grow, fed from measuring, size changes and setSize.
 */
package com.elrivel.view.energyball;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elrivel.util.UnitConvertUtils;
import com.elrivel.util.ValueAnimatorUtils;
import com.elrivel.view.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

public class WaterFlake
        extends FrameLayout
{
  private List<WaterModel> mModelList;
  private OnWaterItemListener mOnWaterItemListener;
  private Random mRandom;
  /**
   * Bob amplitudes in pixels; setOffset picks one at random for each ball.
   */
  private List<Float> mOffsets = Arrays.asList(
    new Float[] { 15.0F, 17.5F });
  private LayoutInflater mLayoutInflater;
  /**
   * Computed in onSizeChanged as the view's x plus half its width and its y plus its full height,
   * then used as the translation target of the collect animation.
   */
  private float collectX = 0.0F;
  private float collectY = 0.0F;
  private float mWidth;
  private float mHeight;
  /**
   * Becomes true once onDraw sees a positive size; until then setModelList only stores the list.
   */
  private boolean isDraw;
  
  public interface OnWaterItemListener
  {
    void onItemClick(View view, WaterModel model, int index);
  }
  
  /**
   * Lets onDraw replay the stored list once only; it is set true in init and is never reset in
   * this class.
   */
  private AtomicBoolean mark = new AtomicBoolean(true);
  /**
   * Blocks further setModelList calls while a posted addWaterView is pending; the posted task sets
   * it back to true.
   */
  private AtomicBoolean addViewMark = new AtomicBoolean(true);
  private AnimatorSet animatorSet;
  private int layoutMode = 1;
  
  /**
   * Holds the models beyond the displayed ones; clicked balls are refilled from its front.
   */
  private List<WaterModel> remainData;
  
  /**
   * Lets only one collect animation run at a time; a click during one leaves the clicked ball in
   * place.
   */
  private AtomicBoolean isCollecting = new AtomicBoolean(false);
  
  public WaterFlake(Context context)
  {
    this(context, null);
  }
  
  public WaterFlake(Context context, AttributeSet attrs)
  {
    this(context, attrs, 0);
  }
  
  public WaterFlake(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    this.remainData = new ArrayList<>();
    this.mRandom = new Random();
    this.isDraw = false;
    init();
  }
  
  private void addShowViewAnimation(View view)
  {
    view.setAlpha(0.0F);
    view.setScaleX(0.0F);
    view.setScaleY(0.0F);
    ValueAnimatorUtils.resetDurationScale();
    view.animate().alpha(1.0F).scaleX(1.0F).scaleY(1.0F).setDuration(500L).start();
  }
  
  /**
   * Rebuilds every ball view from the list. remainData starts as a copy of the list and loses one
   * item per slot, so 5 models of showType 2 give 3 balls and leave models 4 and 5 for refills.
   */
  private void addWaterView(List<WaterModel> list)
  {
    if ((list == null) || (list.size() == 0)) {
      return;
    }
    // Any layoutMode outside 1..2 falls back to layout 1, since getXY only knows those two.
    if ((this.layoutMode < 1) || (this.layoutMode > 2)) {
      this.layoutMode = 1;
    }
    this.remainData.clear();
    this.remainData.addAll(list);
    int ballCount;
    // The first model's showType picks the mode: type 1 needs at least 3 models, otherwise the
    // whole view is hidden, and it shows exactly the first 3.
    if (list.get(0).getShowType() == 1)
    {
      if (list.size() < 3)
      {
        setVisibility(View.GONE);
        return;
      }
      list = list.subList(0, 3);
      ballCount = 3;
      setVisibility(View.VISIBLE);
    }
    else
    {
      ballCount = list.size();
      if (ballCount > 3) {
        ballCount = 3;
      }
    }
    // Clears any earlier balls, so refresh and repeated setModelList calls do not stack views.
    removeAllViews();
    int slot = 0;
    while (slot < ballCount)
    {
      if (this.remainData.size() > 0) {
        this.remainData.remove(0);
      }
      final WaterModel waterModel = list.get(slot);
      View itemView = this.mLayoutInflater.inflate(R.layout.item_water, this, false);
      float[] xy = getXY(waterModel, slot);
      itemView.setX(xy[0]);
      itemView.setY(xy[1]);
      itemView.setTag(waterModel);
      // Slot index 0 to 2 goes to the listener; refills keep this tag, so it stays the screen slot
      // rather than the model's position.
      itemView.setTag(R.string.ball_index, slot);
      itemView.setOnClickListener(new OnClickListener()
      {
        public void onClick(View clickedView)
        {
          Object tag = clickedView.getTag();
          if ((tag instanceof WaterModel))
          {
            if (WaterFlake.this.mOnWaterItemListener != null) {
              WaterFlake.this.mOnWaterItemListener.onItemClick(clickedView, (WaterModel)tag, (Integer)itemView.getTag(R.string.ball_index));
            }
            // Balls of showType 1 stay unchanged after a click.
            if (((WaterModel)tag).getShowType() != 1) {
              WaterFlake.this.refreshOrHideBall(clickedView);
            }
          }
        }
      });
      // Random start direction of the bob; start reads this tag and the offset tag, so both must
      // be set before it runs.
      itemView.setTag(R.string.isUp, this.mRandom.nextBoolean());
      setOffset(itemView, waterModel);
      addView(itemView);
      setBallUI(itemView, waterModel);
      addShowViewAnimation(itemView);
      start(itemView);
      slot += 1;
    }
  }
  
  /**
   * Returns false for a null context or a destroyed Activity (or a finishing one below API 17);
   * any non-Activity context passes.
   */
  private boolean checkIsCanLoad(Context context)
  {
    if (context == null) {
      return false;
    }
    if ((context instanceof Activity)) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        return !((Activity)context).isDestroyed();
      } else {
        return !((Activity)context).isFinishing();
      }
    }
    return true;
  }
  
  /**
   * The compareAndSet makes the first caller own the animation until onAnimationEnd clears the
   * flag.
   */
  private void collectAnimator(final View view)
  {
    if (!this.isCollecting.compareAndSet(false, true)) {
      return;
    }
    // With a single value, the animator runs from the view's current translation to collectY.
    ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(view, "translationY", new float[] { this.collectY });
    translationYAnimator.start();
    ObjectAnimator translationXAnimator = ObjectAnimator.ofFloat(view, "translationX", new float[] { this.collectX });
    translationXAnimator.start();
    ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", new float[] { 1.0F, 0.0F });
    alphaAnimator.start();
    this.animatorSet = new AnimatorSet();
    this.animatorSet.play(translationYAnimator).with(translationXAnimator).with(alphaAnimator);
    this.animatorSet.setDuration(800L);
    ValueAnimatorUtils.resetDurationScale();
    this.animatorSet.start();
    this.animatorSet.addListener(new AnimatorListenerAdapter()
    {
      public void onAnimationEnd(Animator animator)
      {
        // Removing the view and releasing the flag at the end lets the next collect begin.
        WaterFlake.this.removeView(view);
        WaterFlake.this.isCollecting.set(false);
      }
    });
  }
  
  /**
   * Positions are in pixels from the measured size: slot 0 left, slot 1 near top at two thirds
   * width, slot 2 bottom right. For a 600 wide view in layoutMode 1, slot 1 sits at x = 400.
   */
  private float[] getXY(WaterModel waterModel, int position)
  {
    // Falls back to the measured size when none has been recorded yet.
    if (this.mWidth <= 0.0F) {
      this.mWidth = getMeasuredWidth();
    }
    if (this.mHeight <= 0.0F) {
      this.mHeight = getMeasuredHeight();
    }
    float[] xy = new float[2];
    if (position == 0) {
      if (this.layoutMode == 1)
      {
        xy[0] = 20.0F;
        xy[1] = (this.mHeight / 3.0F);
      }
      else
      {
        xy[0] = 20.0F;
        // Layout 2 puts slot 0 near the bottom: for mHeight 500 and a dip2px image height of 100,
        // y = 500 - 100 - 60 = 340.
        xy[1] = (this.mHeight - UnitConvertUtils.dip2px(getContext(), waterModel.getImgHeight()) - 60.0F);
      }
    } else if (position == 1) {
      if (this.layoutMode == 1)
      {
        xy[0] = (this.mWidth * 2.0F / 3.0F);
        xy[1] = 30.0F;
      }
      else
      {
        // Subtracts half the image width to centre the ball on the two-thirds line;
        // getImgWidth()/2 is integer division, so a width of 75 becomes 37 first.
        xy[0] = (this.mWidth * 2.0F / 3.0F - UnitConvertUtils.dip2px(getContext(), waterModel.getImgWidth() / 2));
        xy[1] = 30.0F;
      }
    } else
    {
      // Every position above 1 lands here in both modes, 20 px from the right edge and 30 px from
      // the bottom.
      xy[0] = (this.mWidth - UnitConvertUtils.dip2px(getContext(), waterModel.getImgWidth()) - 20.0F);
      xy[1] = (this.mHeight - UnitConvertUtils.dip2px(getContext(), waterModel.getImgHeight()) - 30.0F);
    }
    return xy;
  }
  
  private void init()
  {
    // onDraw places a list set before the view had a size, so it must run without a background too.
    setWillNotDraw(false);
    this.isDraw = false;
    this.mark.set(true);
    // Ball views are inflated with this inflater from the view's own context.
    this.mLayoutInflater = LayoutInflater.from(getContext());
  }
  
  /**
   * Reuses the clicked view for the next leftover model and retags it so the next click reports
   * that model; with nothing left, it collects the ball instead.
   */
  private void refreshOrHideBall(View view)
  {
    if (this.remainData.size() > 0)
    {
      WaterModel waterModel = this.remainData.remove(0);
      view.setTag(waterModel);
      setBallUI(view, waterModel);
    }
    else
    {
      collectAnimator(view);
    }
  }
  
  /**
   * An empty description or URL leaves the view's previous text or image, which matters when a
   * view is refilled.
   */
  private void setBallUI(View view, WaterModel waterModel)
  {
    if ((waterModel == null) || (view == null)) {
      return;
    }
    if (!TextUtils.isEmpty(waterModel.getShowDesc())) {
      ((TextView)view.findViewById(R.id.tv_desc)).setText(waterModel.getShowDesc());
    }
    if (!TextUtils.isEmpty(waterModel.getImgUrl()))
    {
      ImageView imageView = (ImageView)view.findViewById(R.id.iv_background);
      glideLoadImg(getContext(), waterModel.getImgUrl(), imageView);
      // The image size is overridden only when both stored dimensions are positive; otherwise the
      // layout's size stays.
      if ((waterModel.getImgHeight() > 0) && (waterModel.getImgWidth() > 0))
      {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)imageView.getLayoutParams();
        layoutParams.width = UnitConvertUtils.dip2px(getContext(), waterModel.getImgWidth());
        layoutParams.height = UnitConvertUtils.dip2px(getContext(), waterModel.getImgHeight());
        imageView.setLayoutParams(layoutParams);
      }
    }
  }
  
  private void setOffset(View view, WaterModel waterModel)
  {
    // Stores 15 or 17.5 under the offset tag for start to read.
    Float offset = this.mOffsets.get(this.mRandom.nextInt(this.mOffsets.size()));
    view.setTag(R.string.offset, offset);
  }
  
  public void destroy()
  {
    removeAllViews();
    if (this.animatorSet != null) {
      // Ending a running set fires its end listener, which removes the view and clears
      // isCollecting.
      this.animatorSet.end();
    }
  }
  
  /**
   * Chooses the Glide.with overload by context type; a destroyed or finishing Activity fails both
   * checks and falls through to the plain Context overload. A null ImageView or context loads
   * nothing, and exceptions are printed and swallowed.
   */
  public void glideLoadImg(Context context, String url, ImageView imageView)
  {
    if (imageView != null) {
      try
      {
        if (((context instanceof FragmentActivity)) && (checkIsCanLoad(context))) {
          Glide.with((FragmentActivity)context).setDefaultRequestOptions(new RequestOptions()).load(url).into(imageView);
        } else if (((context instanceof Activity)) && (checkIsCanLoad(context))) {
          Glide.with((Activity)context).setDefaultRequestOptions(new RequestOptions()).load(url).into(imageView);
        } else if (context != null) {
          Glide.with(context).setDefaultRequestOptions(new RequestOptions()).load(url).into(imageView);
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }
  
  protected void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    if (getMeasuredWidth() > this.mWidth) {
      this.mWidth = getMeasuredWidth();
    }
    if (getMeasuredHeight() > this.mHeight) {
      this.mHeight = getMeasuredHeight();
    }
    // isDraw is recomputed on every draw, so it follows the recorded size.
    this.isDraw = ((this.mWidth > 0.0F) && (this.mHeight > 0.0F));
    // The first draw with a stored non-empty list re-runs setModelList, so a list set before
    // layout still appears.
    if ((this.mModelList != null) && (this.mModelList.size() > 0) && (this.mark.compareAndSet(true, false))) {
      setModelList(this.mModelList);
    }
  }
  
  protected void onSizeChanged(int w, int h, int oldw, int oldh)
  {
    super.onSizeChanged(w, h, oldw, oldh);
    if (w > this.mWidth) {
      this.mWidth = w;
    }
    if (h > this.mHeight) {
      this.mHeight = h;
    }
    // Uses mWidth and mHeight after growth, so the target reflects the largest size seen.
    this.collectX = (getX() + this.mWidth / 2.0F);
    this.collectY = (getY() + this.mHeight);
  }
  
  public boolean performClick()
  {
    return super.performClick();
  }
  
  /**
   * Rebuilds the balls from the stored list; it still needs isDraw and no pending post.
   */
  public void refresh()
  {
    if (getMeasuredWidth() > this.mWidth) {
      this.mWidth = getMeasuredWidth();
    }
    if (getMeasuredHeight() > this.mHeight) {
      this.mHeight = getMeasuredHeight();
    }
    setModelList(this.mModelList);
  }
  
  public void setLayoutMode(int layoutMode)
  {
    // Takes effect at the next addWaterView, which resets values outside 1 to 2 back to 1.
    this.layoutMode = layoutMode;
  }
  
  public void setModelList(final List<WaterModel> modelList)
  {
    this.mModelList = modelList;
    if (this.isDraw)
    {
      if (getMeasuredWidth() > this.mWidth) {
        this.mWidth = getMeasuredWidth();
      }
      if (getMeasuredHeight() > this.mHeight) {
        this.mHeight = getMeasuredHeight();
      }
      boolean hasSize = ((this.mWidth > 0.0F) && (this.mHeight > 0.0F));
      // A call made while a post is pending is dropped, though its list is still stored.
      if ((hasSize) && (this.addViewMark.compareAndSet(true, false))) {
        if ((modelList != null) && (modelList.size() != 0))
        {
          int i = 0;
          while (i < modelList.size())
          {
            // Indexes are 1-based and written into the caller's models: the first model gets 1.
            modelList.get(i).setIndex(i + 1);
            i += 1;
          }
          setVisibility(View.VISIBLE);
          // Posting defers adding the views until after the current pass on the UI thread.
          post(new Runnable()
          {
            public void run()
            {
              WaterFlake.this.addWaterView(modelList);
              WaterFlake.this.addViewMark.set(true);
            }
          });
        }
        else
        {
          // A null or empty list hides the whole view.
          setVisibility(View.GONE);
        }
      }
    }
  }
  
  public void setOnWaterItemListener(OnWaterItemListener listener)
  {
    this.mOnWaterItemListener = listener;
  }
  
  /**
   * Only enlarges the recorded size; smaller values are ignored.
   */
  public void setSize(int width, int height)
  {
    if (width > this.mWidth) {
      this.mWidth = width;
    }
    if (height > this.mHeight) {
      this.mHeight = height;
    }
  }
  
  public void start(View view)
  {
    // Unboxing throws if either tag is missing, so callers must set both tags first, as
    // addWaterView does.
    boolean isUp = (Boolean)view.getTag(R.string.isUp);
    float offset = (Float)view.getTag(R.string.offset);
    ObjectAnimator animator;
    if (isUp) {
      // For getY() 100 and offset 15, translationY runs 85, 115, 85 over 1500 ms, then restarts.
      animator = ObjectAnimator.ofFloat(view, "translationY", new float[] { view.getY() - offset, view.getY() + offset, view.getY() - offset });
    } else {
      animator = ObjectAnimator.ofFloat(view, "translationY", new float[] { view.getY() + offset, view.getY() - offset, view.getY() + offset });
    }
    animator.setDuration(1500L);
    animator.setInterpolator(new LinearInterpolator());
    animator.setRepeatMode(ValueAnimator.RESTART);
    animator.setRepeatCount(ValueAnimator.INFINITE);
    ValueAnimatorUtils.resetDurationScale();
    animator.start();
  }
}
