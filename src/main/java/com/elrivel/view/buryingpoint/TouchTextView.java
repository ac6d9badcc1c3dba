/*
 * A text view that sends each first-finger touch-down to an optional listener. It passes the view,
 * the event, screen coordinates, pressure and contact size, then runs the ordinary TextView
 * handling. Text selection, links and clicks therefore behave as if no listener were set.
 */
package com.elrivel.view.buryingpoint;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

public class TouchTextView extends AppCompatTextView {
   private onTouchDataListener onTouchDataListener;

   public TouchTextView(Context context) {
      super(context);
   }


   public TouchTextView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public TouchTextView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }

   @Override
   public boolean performClick() {
      return super.performClick();
   }

   @Override
   public boolean onTouchEvent(MotionEvent event) {
      // Using getAction without a mask limits the callback to the first finger; extra fingers
      // report pointer-down actions and reach default.
      switch (event.getAction()) {
         case MotionEvent.ACTION_DOWN:
            if (onTouchDataListener != null) {
               // The listener must be set before the touch; a null listener skips the report but
               // still lets the event through.
               onTouchDataListener.touchData(this,event,event.getRawX(), event.getRawY(), event.getPressure(), event.getSize());
            }
            break;
         default:
            break;
      }

      // The super result is returned unchanged, so the listener never consumes or blocks the
      // touch.
      return super.onTouchEvent(event);
   }

   public void setOnTouchDataListener(TouchTextView.onTouchDataListener onTouchDataListener) {
      this.onTouchDataListener = onTouchDataListener;
   }

   public interface onTouchDataListener {
      void touchData(View view,MotionEvent motionEvent, float x, float y, float force, float radius);
   }
}
