/*
 * Cycles a list of tip words through one TextView with a fade: run shows the current word at full
 * opacity, animoRun fades the view out and advances the index, and each reschedules the other
 * through the view's message queue. The word list and index are static, so all instances share one
 * list and one position. setData replaces the list only while it is empty or this instance has not
 * begun, and setNightorLight swaps the arrow and bubble resources.
 */
package com.elrivel.reward.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrivel.reward.R;
import com.elrivel.reward.Vo.StepTipWord;

import java.util.List;

public class StepTipsView extends RelativeLayout {
    private TextView tips_text;
    private ImageView tips_arrow;
    /**
     * Static, shared by every instance; the index moves forward once per fade and wraps back to 0
     * in run.
     */
    private static List<StepTipWord> list;
    private static int position;
    private static final int TIME = 5000;
    private ObjectAnimator objectAnimator;
    private ObjectAnimator clearAnimo;

    private boolean isBegin;

    public StepTipsView(Context context) {
        super(context);
        init();
    }


    private void init(){
        inflate(getContext(), R.layout.view_step_tips, this);
        tips_text = findViewById(R.id.tips_text);
        tips_arrow = findViewById(R.id.tips_arrow);
    }


    /**
     * clearAnimo holds alpha at 1 for 3 s to bring a faded view back, and objectAnimator fades
     * from 1 to 0 over 2 s. Posting run starts the first cycle.
     */
    private void initAnimo(){
        objectAnimator = ObjectAnimator.ofFloat(this, "alpha", 1.0f, 0.0f);
        clearAnimo = ObjectAnimator.ofFloat(this, "alpha", 1.0f, 1.0f);
        objectAnimator.setDuration(2000);
        clearAnimo.setDuration(3000);
        post(run);
    }

    private Runnable run = new Runnable() {
        @Override
        public void run() {
            // Wraps back to the first word. An empty list shows nothing and ends the cycle.
            if(list.isEmpty()){
                return;
            }
            if(position>=list.size()){
                position = 0;
            }
            isBegin = true;
            StepTipWord word = list.get(position);
            clearAnimo.start();
            tips_text.setText(word.getWord());
            // Timing per word: run at t=0 shows it, animoRun at 3000 ms fades it out by 5000 ms,
            // and run is posted again at 3000+5000 = 8000 ms, so the view stays hidden for about 3
            // s between words.
            postDelayed(animoRun,3000);
        }
    };

    private Runnable animoRun = new Runnable() {
        @Override
        public void run() {
            objectAnimator.start();
            position++;
            postDelayed(run,TIME);
        }
    };


    public void setData(List<StepTipWord> list) {
        // Once this instance has started cycling a non-empty list, later calls are ignored;
        // otherwise the list is replaced and another cycle is posted.
        if((StepTipsView.list !=null && StepTipsView.list.size()>0)){
            if(isBegin){
                return;
            }
        }
        StepTipsView.list = list;
        initAnimo();
    }

    public void setNightorLight(boolean b) {
       // true selects the day arrow and background, false the night ones.
       if(b){
           tips_arrow.setImageResource(R.mipmap.day_jiantou);
           tips_text.setBackgroundResource(R.drawable.shape_step_tip_bg_day);
       }else{
           tips_arrow.setImageResource(R.mipmap.night_jiantou);
           tips_text.setBackgroundResource(R.drawable.shape_step_tip_bg_night);
       }
    }


    public StepTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StepTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
}
