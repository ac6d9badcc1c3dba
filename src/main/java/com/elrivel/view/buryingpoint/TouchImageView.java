/*
 * An image view that reports each first-finger touch-down to an optional listener. It passes the
 * view, the event, screen coordinates, pressure and touch size, then runs the normal ImageView
 * touch handling, so clicks and long clicks still work.
 */
package com.elrivel.view.buryingpoint;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class TouchImageView extends AppCompatImageView {
   private onTouchDataListener onTouchDataListener;

   public TouchImageView(Context context) {
      super(context);
   }


   public TouchImageView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public TouchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }

   @Override
   public boolean performClick() {
      return super.performClick();
   }

   @Override
   public boolean onTouchEvent(MotionEvent event) {
      // getAction is compared without masking, so only the first finger's ACTION_DOWN matches;
      // extra fingers arrive as pointer-down actions and fall to default.
      switch (event.getAction()) {
         case MotionEvent.ACTION_DOWN:
            if (onTouchDataListener != null) {
               // Raw coordinates are relative to the screen, not this view, so x and y stay
               // comparable across views.
               onTouchDataListener.touchData(this,event,event.getRawX(), event.getRawY(), event.getPressure(), event.getSize());
            }
            break;
         default:
            break;
      }

      // The listener cannot consume the event; the superclass result alone decides whether later
      // move and up events arrive.
      return super.onTouchEvent(event);
   }

   public void setOnTouchDataListener(TouchImageView.onTouchDataListener onTouchDataListener) {
      this.onTouchDataListener = onTouchDataListener;
   }

   public interface onTouchDataListener {
      void touchData(View view,MotionEvent motionEvent, float x, float y, float force, float radius);
   }
}
