/*
 * Vertical index bar that draws each entry of letters in equal rows and reports the entry under
 * the finger. dispatchTouchEvent turns the touch height into a row index, tells the listener when
 * that index changes and stores it as selectedIndex. onDraw then highlights that row and paints a
 * background while touching is set. Lifting the finger clears both and redraws.
 */
package com.jd.lib.airticket.city;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.jd.lib.airticket.R;
import com.weltetia.corelib.utils.Log;

/**
 *
 *  侧边栏快速定位的View
 *
 */
public class LetterView extends View {

    private OnLetterChangedListener listener;// OnLetterChangedListener
    /**
     * -1 means no row is selected; it is reset to -1 when the finger lifts.
     */
    private int selectedIndex = -1;
    private String letters[] = { "", "", "", "", "", "", "", "", "",
            "","", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "",
            ""};
    private Paint paint = new Paint();

    private boolean touching = false;

    public LetterView(Context context) {
        super(context);
    }

    public LetterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LetterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void setOnLetterChangedListener(OnLetterChangedListener l) {
        this.listener = l;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(touching) {
            canvas.drawColor(Color.parseColor(""));
        }
        // Integer division leaves the remainder below the last row; with 29 entries, a 590-pixel
        // view gives rows of 20 and 10 spare pixels.
        float height = getHeight()/letters.length;
        int width = getWidth();
        for (int i=0; i<letters.length; i++) {
            String letter = letters[i];
            paint.setColor(Color.parseColor(""));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            paint.setTextSize(getResources().getDimension(R.dimen.city_list_filter_text_size));
            if (i == selectedIndex) {
                paint.setColor(Color.parseColor(""));
                paint.setFakeBoldText(true);
                Log.d("LetterView", "mLetters[i] = " + letters[i]);
            }
            // x坐标 = 控件宽度 / 2 - 字体宽度 / 2.0F，y坐标 = i * height + height
            float xPos = width / 2 - paint.measureText(letter) / 2.0F;
            float yPos =  i * height + height;
            // drawText takes the baseline, so each entry sits on the bottom edge of its row.
            canvas.drawText(letter, xPos, yPos, paint);
        }
    }

    //按下时设置touching标志，抬起时清除
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float y = event.getY();
        int oldChoose = selectedIndex;
        OnLetterChangedListener listener = this.listener;
        //y / getHeight()是取出当前百分比，* letters.length是取出索引值（int）
        final int c = (int) (y / getHeight() * letters.length);

        android.util.Log.d("MyLetterView", "dispatchTouchEvent oldChoose=" + oldChoose + ""
                + c + " action =" + action);

        // Example: y=295 on a 590-pixel view with 29 entries gives 0.5 × 29 = 14.5, truncated to
        // row 14. Truncation goes toward zero, so a slightly negative y still maps to row 0, and
        // indexes past the end are dropped by the range checks.
        switch (action) {
            // On lift the selection is cleared without notifying the listener.
            case MotionEvent.ACTION_UP:
                touching = false;
                selectedIndex = -1;
                invalidate();
                break;
            case MotionEvent.ACTION_DOWN :
                touching = true;
                // The listener fires only when the row differs from the current selection, so
                // holding on one row reports it once; with no listener set, the selection is not
                // updated either.
                if (oldChoose != c && listener != null) {
                    if (c >= 0 && c < letters.length) {
                        listener.onLetterChanged(letters[c]);
                        selectedIndex = c;
                        android.util.Log.d("LetterView", "b[choose] = " + letters[selectedIndex]);
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (oldChoose != c && listener != null) {
                    if (c >= 0 && c < letters.length) {
                        listener.onLetterChanged(letters[c]);
                        selectedIndex = c;
                        invalidate();
                    }
                }
                break;
        }
        // Returning true for every action keeps the later moves and the lift of the gesture coming
        // to this view.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e){
        return super.onTouchEvent(e);
    }

    /**
     * Receives the entry string of each newly selected row.
     */
    public interface OnLetterChangedListener {
        public void onLetterChanged(String s);
    }

}
