/*
 * A toolbar ViewGroup that builds its children lazily: a centered title, a left button, a second
 * left button, a right button, and left and right text labels, or else a SlidingTabLayout that
 * replaces them all. Each setter creates its child on the first usable value, attaches it if it is
 * detached, and detaches it when given null, or empty text for the title. onMeasure and onLayout
 * handle only children that isChildVisible accepts. Height comes from the incoming height spec;
 * buttons become squares of that height, labels one to two heights wide, and the title gets the
 * width left after the widest side element is reserved on both sides.
 */
package com.dorvatro.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.TintTypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvatro.Attrs;
import com.dorvatro.R;
import com.dorvatro.utils.DisplayUtils;

public class CngToolbar extends ViewGroup {

    private static final String TAG = CngToolbar.class.getSimpleName();

    private String leftTextValue;
    private String rightTextValue;
    private String extraTextValue;
    private boolean showTabs;
    private Drawable rightIcon, leftIcon, leftAltIcon;
    private CharSequence mTitle;
    private ImageView rightButton;
    private ImageView leftButton;
    private ImageView leftAltButton;
    private TextView rightText;
    private TextView leftText;
    private TextView titleText;
    private SlidingTabLayout slidingTabLayout;


    public CngToolbar(Context context) {
        this(context, null);
    }

    public CngToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CngToolbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // TitleBar attributes are read by index: 0 title, 2 right text, 3 left label, 4 tabs flag,
        // and 5, 6, 7 drawables for the left, second left and right buttons.
        final TintTypedArray a = TintTypedArray.obtainStyledAttributes(
                getContext(), attrs, Attrs.Styleable.TitleBar,
                defStyle, 0);
        final String title = a.getString(0);
        if (!TextUtils.isEmpty(title)) {
            this.setTitle(title);
        }
        leftTextValue = a.getString(1);
        rightTextValue = a.getString(2);
        extraTextValue = a.getString(3);
        showTabs = a.getBoolean(4,false);
        // setSlidingTabLayout removes every child added before it, here the title. Labels and
        // buttons added after it stay attached, but they are neither measured nor placed while the
        // tab layout is set.
        if (showTabs) {
            SlidingTabLayout layout = (SlidingTabLayout) LayoutInflater.from(context).inflate(R.layout.tool_bar_tabs, this, false);
            setSlidingTabLayout(layout);
        }
        if (!TextUtils.isEmpty(rightTextValue)) {
            setRightText(rightTextValue);
        }
        if (!TextUtils.isEmpty(extraTextValue)) {
            setLeftText(extraTextValue);
        }
        if (a.hasValue(5)) {
            leftIcon = a.getDrawable(5);
            setLeftButton(leftIcon);
        }
        if (a.hasValue(6)) {
            leftAltIcon = a.getDrawable(6);
            setLeftButton1(leftAltIcon);
        }
        if (a.hasValue(7)) {
            rightIcon = a.getDrawable(7);
            setRightButton(rightIcon);
        }
        // Recycling happens only after the last index has been read, because the typed array
        // cannot be used once it is recycled.
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the sizes of the specs are used, so the toolbar takes the offered width and height
        // whatever their modes.
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int height = MeasureSpec.getSize(heightMeasureSpec);
        int left = 0;
    /* Align children left to right */
        if (slidingTabLayout != null) {
            // The tab layout gets the parent's specs unchanged and later fills the whole bar.
            slidingTabLayout.measure(widthMeasureSpec, heightMeasureSpec);
        } else {
            if (isChildVisible(leftAltButton)) {
                if (isChildVisible(leftButton)) {
                    measureChild(leftButton, widthMeasureSpec, heightMeasureSpec);
                    // Two left buttons share the space: at height 48 the first is 38 wide and the
                    // second 28 (0.8 and 0.6 of height, truncated). Both widths count toward
                    // `left`.
                    leftButton.measure(MeasureSpec.makeMeasureSpec((int) (height * 0.8), MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                    left = leftButton.getMeasuredWidth();

                    measureChild(leftAltButton, widthMeasureSpec, heightMeasureSpec);
                    leftAltButton.measure(MeasureSpec.makeMeasureSpec((int) (height * 0.6), MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                    left += leftAltButton.getMeasuredWidth();
                } else {
                    // With only the second left button present, it becomes a full height-by-height
                    // square.
                    measureChild(leftAltButton, widthMeasureSpec, heightMeasureSpec);
                    leftAltButton.measure(MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                    left = leftAltButton.getMeasuredWidth();
                }
            } else if (isChildVisible(leftButton)) {
                // The exact measure call that follows replaces the measureChild result, so the
                // button ends up height by height.
                measureChild(leftButton, widthMeasureSpec, heightMeasureSpec);
                leftButton.measure(MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                left = leftButton.getMeasuredWidth();
            }

    /* Align children right to left */
            if (isChildVisible(rightButton)) {
                rightButton.measure(MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                // left keeps the widest single element from either side; only the two left buttons
                // are summed. Example: left buttons 38 + 28 = 66 and a right button of 48 gives
                // left 66.
                left = Math.max(left, rightButton.getMeasuredWidth());
            }

            if (isChildVisible(rightText)) {
                // A label is first measured up to twice the height. If it comes out narrower than
                // the height, it is measured again as an exact square. At height 48, a label ends
                // up between 48 and 96 wide.
                rightText.measure(MeasureSpec.makeMeasureSpec(height * 2, MeasureSpec.AT_MOST),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                if (rightText.getMeasuredWidth() < height) {
                    rightText.measure(MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                }
                left = Math.max(left, rightText.getMeasuredWidth());
            }

            if (isChildVisible(leftText)) {
                leftText.measure(MeasureSpec.makeMeasureSpec(height * 2, MeasureSpec.AT_MOST),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                if (leftText.getMeasuredWidth() < height) {
                    leftText.measure(MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                }
                left = Math.max(left, leftText.getMeasuredWidth());
            }

            if (isChildVisible(titleText)) {
                // The title is capped at width - 2 * left so it can sit centered with equal room
                // on both sides. Example: width 360 and left 66 allow at most 228.
                titleText.measure(
                        MeasureSpec.makeMeasureSpec(width - (left * 2), MeasureSpec.AT_MOST),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
                );
            }
        }
        setMeasuredDimension(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    private boolean isChildVisible(View child) {
        // A child counts only if it has been created, is currently attached to this toolbar and is
        // not GONE. INVISIBLE children still take space.
        return (child != null && child.getParent() == this && child.getVisibility() != View.GONE);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int width = getWidth();
        final int height = getHeight();
        /* Put children back left to right */
        if (slidingTabLayout != null) {
            // Every child is placed with its top at 0 and its measured height.
            slidingTabLayout.layout(0, 0, width, height);
        } else {
            if (isChildVisible(leftAltButton)) {
                if (isChildVisible(leftButton)) {
                    leftButton.layout(0, 0, leftButton.getMeasuredWidth(), leftButton.getMeasuredHeight());
                    // When both left buttons are present, the second one starts at the right edge
                    // of the first.
                    leftAltButton.layout(leftButton.getRight(), 0, leftButton.getRight() + leftAltButton.getMeasuredWidth(), leftAltButton.getMeasuredHeight());
                } else {
                    leftAltButton.layout(0, 0, leftAltButton.getMeasuredWidth(), leftAltButton.getMeasuredHeight());
                }
            } else if (isChildVisible(leftButton)) {
                leftButton.layout(0, 0, leftButton.getMeasuredWidth(), leftButton.getMeasuredHeight());
            }

            /* Put children back right to left */
            if (isChildVisible(rightButton)) {
                rightButton.layout(width - rightButton.getMeasuredWidth(), 0,
                        width, rightButton.getMeasuredHeight());
            }

            if (isChildVisible(rightText)) {
                int validWidth = 0;
                // A label wider than the height, meaning it was not forced square, gets 16 dp
                // added twice. The right label then spans from width - measured - 32 dp to width,
                // and the left label from 0 to measured + 32 dp. Square labels get no extra width.
                if (rightText.getMeasuredWidth() > height) {
                    validWidth = (int) DisplayUtils.dpToPx(getContext(), 16);
                }
                rightText.layout(width - rightText.getMeasuredWidth() - (2 * validWidth), 0,
                        width, rightText.getMeasuredHeight());
            }
            if (isChildVisible(leftText)) {
                int validWidth = 0;
                if (leftText.getMeasuredWidth() > height) {
                    validWidth = (int) DisplayUtils.dpToPx(getContext(), 16);
                }
                leftText.layout(0, 0,
                        leftText.getMeasuredWidth() + 2 * validWidth, leftText.getMeasuredHeight());
            }
            if (isChildVisible(titleText)) {
                // The title is centered on width / 2 using integer halves. A measured width of 101
                // gives halves of 50 and 50, so it spans 100 px.
                titleText.layout(width / 2 - titleText.getMeasuredWidth() / 2, 0, width / 2 + titleText.getMeasuredWidth() / 2, titleText.getMeasuredHeight());
            }
        }
    }

    /**
     * The resource is resolved through AppCompatResources with this view's context.
     */
    public void setLeftButton(int resId) {
        setLeftButton(AppCompatResources.getDrawable(getContext(), resId));
    }

    /**
     * A non-null drawable creates and attaches the button; null detaches it but keeps the
     * instance. A later drawable therefore reattaches the same button, along with any click
     * listener it already had.
     */
    public void setLeftButton(Drawable drawable) {
        if (drawable != null) {
            ensureLeftButton();
            if (leftButton.getParent() == null) {
                addChildView(leftButton);
            }
        } else {
            if (leftButton != null && leftButton.getParent() != null) {
                removeView(leftButton);
            }
        }
        if (leftButton != null) {
            leftButton.setImageDrawable(drawable);
        }
    }

    /**
     * Drives the second left button, leftAltButton, with the same create, attach and detach
     * pattern as setLeftButton.
     */
    public void setLeftButton1(int resId) {
        setLeftButton1(AppCompatResources.getDrawable(getContext(), resId));
    }

    public void setLeftButton1(Drawable drawable) {
        if (drawable != null) {
            ensureLeftAltButton();
            if (leftAltButton.getParent() == null) {
                addChildView(leftAltButton);
            }
        } else {
            if (leftAltButton != null && leftAltButton.getParent() != null) {
                removeView(leftAltButton);
            }
        }
        if (leftAltButton != null) {
            leftAltButton.setImageDrawable(drawable);
        }
    }

    public void setRightButton(int resId) {
        setRightButton(AppCompatResources.getDrawable(getContext(), resId));
    }

    /**
     * Returns null until a right drawable has been set, and still returns the button while it is
     * detached.
     */
    public View getRightButton() {
        return rightButton;
    }

    public void setTitle(int resId) {
        setTitle(getContext().getString(resId));
    }

    /**
     * Null or empty text detaches the title. The TextView is created once, as single-line,
     * centered, ending in an ellipsis, 18 sp and white. mTitle records the value even when it is
     * empty.
     */
    public void setTitle(CharSequence title) {
        if (!TextUtils.isEmpty(title)) {
            if (titleText == null) {
                final Context context = getContext();
                titleText = new TextView(context);
                titleText.setSingleLine();
                titleText.setGravity(Gravity.CENTER);
                titleText.setEllipsize(TextUtils.TruncateAt.END);
                titleText.setTextSize(18f);
                titleText.setTextColor(Color.WHITE);
            }
            if (titleText.getParent() == null) {
                addChildView(titleText);
            }
        } else {
            if (titleText != null && titleText.getParent() != null) {
                removeView(titleText);
            }
        }
        if (titleText != null) {
            titleText.setText(title);
        }
        mTitle = title;
    }

    public void setRightButton(Drawable drawable) {
        if (drawable != null) {
            ensureRightButton();
            if (rightButton.getParent() == null) {
                addChildView(rightButton);
            }
        } else {
            if (rightButton != null && rightButton.getParent() != null) {
                removeView(rightButton);
            }
        }
        if (rightButton != null) {
            rightButton.setImageDrawable(drawable);
        }
    }

    public void setRightText(int id) {
        setRightText(this.getResources().getString(id));
    }

    /**
     * Requires that setRightText has already been called with non-null text, because rightText
     * stays null until then.
     */
    public void setRightTextVisible(int visibility) {
        rightText.setVisibility(visibility);
    }

    /**
     * Requires that a right drawable has already been set, because rightButton stays null until
     * then.
     */
    public void setRightButtonVisible(int visibility) {
        rightButton.setVisibility(visibility);
    }


    /**
     * Unlike setTitle, an empty string still attaches the label; only null detaches it.
     */
    public void setRightText(String str) {
        if (str != null) {
            ensureRightText();
            if (rightText.getParent() == null) {
                addChildView(rightText);
            }
        } else {
            if (rightText != null && rightText.getParent() != null) {
                removeView(rightText);
            }
        }
        if (rightText != null) {
            rightText.setText(str);
        }
    }

    private void ensureRightButton() {
        if (rightButton == null) {
            // Buttons are ImageButtons styled by toolbarNavigationButtonStyle, with the image
            // centered unscaled and a selector_trans background. Their final size comes from
            // onMeasure.
            rightButton = new ImageButton(getContext(), null, R.attr.toolbarNavigationButtonStyle);
            ViewGroup.LayoutParams lp = generateDefaultLayoutParams();
            rightButton.setScaleType(ImageView.ScaleType.CENTER);
            rightButton.setBackgroundResource(R.drawable.selector_trans);
            rightButton.setClickable(true);
            rightButton.setLayoutParams(lp);
        }
    }

    public void setLeftText(int id) {
        setLeftText(this.getResources().getString(id));
    }

    public void setLeftText(String str) {
        if (str != null) {
            ensureLeftText();
            if (leftText.getParent() == null) {
                addChildView(leftText);
            }
        } else {
            if (leftText != null && leftText.getParent() != null) {
                removeView(leftText);
            }
        }
        if (leftText != null) {
            leftText.setText(str);
        }
    }

    private void ensureLeftText() {
        if (leftText == null) {
            leftText = new TextView(getContext());
            ViewGroup.LayoutParams lp = generateDefaultLayoutParams();
            leftText.setGravity(Gravity.CENTER);
            leftText.setBackgroundResource(R.drawable.selector_trans);
            leftText.setClickable(true);
            leftText.setSingleLine();
            // A ColorStateList is used so the label color can follow the view's state, such as
            // pressed or disabled.
            ColorStateList textColorStateList = getResources().getColorStateList(R.color.toolbar_normal_text);
            leftText.setTextColor(textColorStateList);
            leftText.setLayoutParams(lp);
        }
    }

    private void ensureRightText() {
        if (rightText == null) {
            rightText = new TextView(getContext());
            ViewGroup.LayoutParams lp = generateDefaultLayoutParams();
            rightText.setGravity(Gravity.CENTER);
            rightText.setBackgroundResource(R.drawable.selector_trans);
            rightText.setClickable(true);
            rightText.setSingleLine();
            ColorStateList textColorStateList = getResources().getColorStateList(R.color.toolbar_normal_text);
            rightText.setTextColor(textColorStateList);
            rightText.setLayoutParams(lp);
        }
    }

    public void setSlidingTabLayout(SlidingTabLayout slidingTabLayout) {
        // Removes every current child, including the title, buttons and labels. Their fields keep
        // their references, so later setters can attach them again. Passing null clears the bar
        // and returns to the normal layout path.
        removeAllViews();
        this.slidingTabLayout = slidingTabLayout;
        if (slidingTabLayout != null) {
            addChildView(this.slidingTabLayout);
        }
    }

    private void ensureLeftButton() {
        if (leftButton == null) {
            leftButton = new ImageButton(getContext(), null, R.attr.toolbarNavigationButtonStyle);
            ViewGroup.LayoutParams lp = generateDefaultLayoutParams();
            leftButton.setScaleType(ImageView.ScaleType.CENTER);
            leftButton.setBackgroundResource(R.drawable.selector_trans);
            leftButton.setClickable(true);
            leftButton.setLayoutParams(lp);
        }
    }

    private void ensureLeftAltButton() {
        if (leftAltButton == null) {
            leftAltButton = new ImageButton(getContext(), null, R.attr.toolbarNavigationButtonStyle);
            ViewGroup.LayoutParams lp = generateDefaultLayoutParams();

            leftAltButton.setScaleType(ImageView.ScaleType.CENTER);
            leftAltButton.setBackgroundResource(R.drawable.selector_trans);
            leftAltButton.setClickable(true);
            leftAltButton.setLayoutParams(lp);
        }
    }

    /**
     * Add a child view to this view.
     *
     * @param child child view to add
     */
    private void addChildView(View child) {
        // Missing layout params get defaults, and params this ViewGroup rejects through
        // checkLayoutParams are converted with generateLayoutParams before addView.
        LayoutParams lp = child.getLayoutParams();
        if (lp == null) {
            lp = generateDefaultLayoutParams();
        } else if (!checkLayoutParams(lp)) {
            lp = generateLayoutParams(lp);
        }
        addView(child, lp);
    }

    public void setLeftClick(OnClickListener listener) {
        // The left label takes priority over the left button. The target must already be attached
        // and not GONE when this runs, because the listener is not applied to a child attached
        // later.
        if (isChildVisible(leftText)) {
            leftText.setOnClickListener(listener);
        } else if (isChildVisible(leftButton)) {
            leftButton.setOnClickListener(listener);
        }
    }

    public void setLeft1Click(OnClickListener listener) {
        // Applies only if the second left button is attached and not GONE at the time of the call.
        if (isChildVisible(leftAltButton)) {
            leftAltButton.setOnClickListener(listener);
        }
    }

    public TextView getRightTextView() {
        // Returns null until setRightText has created the label.
        if (rightText != null) {
            return rightText;
        } else {
            return null;
        }
    }

    public TextView getLeftTextView() {
        return leftText;
    }

    public TextView getTitleView() {
        return titleText;
    }

    public void setTitleClick(OnClickListener listener) {
        // Applies only while the title is attached and not GONE, which requires non-empty text
        // from setTitle first.
        if (isChildVisible(titleText)) {
            titleText.setOnClickListener(listener);
        }
    }



    public void setRightClick(OnClickListener listener) {
        // The right label takes priority. The right button is used if it is attached, even when it
        // is GONE, a check looser than the one used for the label.
        if (isChildVisible(rightText)) {
            rightText.setOnClickListener(listener);
        } else if (rightButton != null && rightButton.getParent() == this) {
            rightButton.setOnClickListener(listener);
        }
    }
}
