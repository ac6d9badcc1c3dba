/*
 * A RelativeLayout that tells an optional listener where and how hard a touch first lands. It
 * passes the layout, the event, screen coordinates, pressure and touch size, then runs the normal
 * layout handling. This method only runs for touches that no child consumed, so a tap on a
 * clickable child does not reach the listener.
 */
package com.elrivel.view.buryingpoint;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class TouchRelativeLayout extends RelativeLayout {
   private onTouchDataListener onTouchDataListener;

   public TouchRelativeLayout(Context context) {
      super(context);
   }


   public TouchRelativeLayout(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public TouchRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }

   /**
    * This four-argument RelativeLayout constructor exists only from API level 21, so it can be
    * used only on devices at that level or higher.
    */
   public TouchRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
      super(context, attrs, defStyleAttr, defStyleRes);
   }

   @Override
   public boolean performClick() {
      return super.performClick();
   }

   @Override
   public boolean onTouchEvent(MotionEvent event) {
      // Only an unmasked ACTION_DOWN is reported; later fingers come in as pointer-down actions
      // and are ignored.
      switch (event.getAction()) {
         case MotionEvent.ACTION_DOWN:
            if (onTouchDataListener != null) {
               // getRawX and getRawY are screen coordinates, so listeners can compare them with
               // the other touch views without converting.
               onTouchDataListener.touchData(this,event,event.getRawX(), event.getRawY(), event.getPressure(), event.getSize());
            }
            break;
         default:
            break;
      }

      // Returning the ViewGroup result means the layout keeps the move and up events only when it
      // is clickable.
      return super.onTouchEvent(event);
   }

   public void setOnTouchDataListener(TouchRelativeLayout.onTouchDataListener onTouchDataListener) {
      this.onTouchDataListener = onTouchDataListener;
   }

   public interface onTouchDataListener {
      void touchData(View view,MotionEvent motionEvent, float x, float y, float force, float radius);
   }
}
