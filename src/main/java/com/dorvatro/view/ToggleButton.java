/*
 * Switch whose state is a boolean plus a rebound spring heading to 0 (off) or 1 (on). setToggle
 * stores the state, sets the spring's end value and calls the listener at once, before any
 * animation ends. onLayout derives the geometry from the view size and places the spring at the
 * current state. onDraw only reads currentColor, spotX and offLineWidth, which this class's own
 * methods never assign.
 */
package com.dorvatro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;

/**
 * 开关按钮：圆点在左为关，在右为开；切换时由 rebound 弹簧带动圆点与颜色。
 */
public class ToggleButton extends View {

    public interface OnToggleChangedListener {
        void onToggle(boolean on);
    }

    private final Spring spring;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private OnToggleChangedListener listener;
    private boolean toggleOn = false;

    // ToggleSpringListener 写入以下绘制参数
    int onColor = Color.parseColor("#4EBB7F");
    int offColor = Color.parseColor("#DADBDA");
    int currentColor = offColor;
    float spotX, spotMinX, spotMaxX;
    float offLineWidth, maxOffLineWidth;
    private float radius;
    private final int borderWidth = 2;

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        spring = SpringSystem.create().createSpring();
        spring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(50, 7));
        spring.addListener(new ToggleSpringListener(this));
        setOnClickListener(new ToggleClickListener(this));
    }

    public void setOnToggleChanged(OnToggleChangedListener listener) {
        this.listener = listener;
    }

    public boolean isToggleOn() {
        return toggleOn;
    }

    public void toggle() {
        setToggle(!toggleOn);
    }

    public void toggleOn() {
        setToggle(true);
    }

    public void toggleOff() {
        setToggle(false);
    }

    private void setToggle(boolean on) {
        // The listener is called even when the state does not change, e.g. toggleOn() while
        // already on.
        toggleOn = on;
        spring.setEndValue(on ? 1 : 0);
        if (listener != null) {
            listener.onToggle(on);
        }
    }

    int clamp(int value, int low, int high) {
        return Math.min(Math.max(value, low), high);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Radius is half the shorter side: for 100x50 px, radius 25, spotMinX 25, spotMaxX 75 and
        // maxOffLineWidth 50 - 2 * 2 = 46.
        radius = Math.min(getWidth(), getHeight()) * 0.5f;
        spotMinX = radius;
        spotMaxX = getWidth() - radius;
        maxOffLineWidth = getHeight() - 2 * borderWidth;
        // 不带动画地放到当前位置
        spring.setCurrentValue(toggleOn ? 1 : 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(currentColor);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // 关闭时圆点右侧的白色底
        if (offLineWidth > 0) {
            float half = offLineWidth * 0.5f;
            // A white bar offLineWidth tall, centred on the middle line, from the spot's centre to
            // spotMaxX, with rounded ends.
            rect.set(spotX - half, radius - half, spotMaxX + half, radius + half);
            paint.setColor(Color.WHITE);
            canvas.drawRoundRect(rect, half, half, paint);
        }
        // 圆点：外圈与底色相同，内为白色
        paint.setColor(currentColor);
        canvas.drawCircle(spotX, radius, radius, paint);
        // The white inner circle is borderWidth (2 px, not scaled by density) smaller, leaving a
        // ring in the current color.
        float spotRadius = radius - borderWidth;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(spotX, radius, spotRadius, paint);
    }
}
