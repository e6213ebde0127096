/*
 * Builds a custom on/off switch view. It inflates the settings_toggle layout and reads styled
 * attributes for two background drawable names, a preference key, and the label text and color. A
 * tap slides a circle between x 0 and half the toggle width while it cross-fades the on and off
 * backgrounds. onClick flips the switching flag stored in QosPreferences, but setState reads its
 * start position from a SharedPreferences boolean under preferenceKey, so the two read different
 * stores.
 */
package com.briletia.singtel.utility;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdeza.prefs.QosPreferences;
import com.evdeza.singtelassist.R;
import com.evdeza.ui.StyleableAttrs;

public class SettingsToggle extends RelativeLayout implements View.OnClickListener
{
    private FrameLayout container;
    private TextView label;
    private View toggleCircle;
    private View backgroundOn;
    private View backgroundOff;
    private ObjectAnimator slideLeft;
    private ObjectAnimator slideRight;
    private Marker onToggleChangeListener;
    private QosPreferences toggleHelper;
    /**
     * Pixel width from the settings_toggle_width dimension; the circle travels half of it.
     */
    int toggleWidth;
    /**
     * Set to true by animateSwitch; onClick ignores taps while it is true. This class never resets
     * it, but ToggleHideListener is given this view.
     */
    Boolean animating = false;
    private SharedPreferences preferences;
    private String preferenceKey;

    public SettingsToggle(Context context)
    {
        this(context, null);
    }

    public SettingsToggle(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        //  Инфлейтим view
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.settings_toggle, this, true);

        // Every attribute is read into locals before recycle(), because the TypedArray must not be
        // used after it is recycled.
        TypedArray typedArray = this.getContext().obtainStyledAttributes(attrs, StyleableAttrs.SettingsToggle);
        String imageOff = typedArray.getString(R.styleable.SettingsToggle_imageOff);
        String imageOn = typedArray.getString(R.styleable.SettingsToggle_imageOn);
        preferenceKey = typedArray.getString(R.styleable.SettingsToggle_prefKey);
        String labelText = typedArray.getString(R.styleable.SettingsToggle_toggleText);
        String labelColor = typedArray.getString(R.styleable.SettingsToggle_toggleTextColor);
        typedArray.recycle();

        backgroundOff = findViewById(R.id.background_oval_off);
        backgroundOn = findViewById(R.id.background_oval_on);
        toggleCircle = findViewById(R.id.toggleCircle);
        label = (TextView) findViewById(R.id.text);
        container = (FrameLayout) findViewById(R.id.layout);

        if(imageOff != null)
        {
            // getIdentifier returns 0 when no drawable has that name, and getDrawable(0) then
            // throws Resources.NotFoundException.
            int unlockDraw = getResources().getIdentifier(imageOff, "drawable", context.getPackageName());

            backgroundOff.setBackground(getResources().getDrawable(unlockDraw));

        }

        if(imageOn != null)
        {
            int unlockDrawOn = getResources().getIdentifier(imageOn, "drawable", context.getPackageName());
            backgroundOn.setBackground(getResources().getDrawable(unlockDrawOn));
        }

        label.setText(labelText);

        if(labelColor != null)
            {
                    // Color.parseColor accepts forms such as "#RRGGBB", "#AARRGGBB" or a known
                    // color name, and throws IllegalArgumentException for anything else.
                    label.setTextColor(Color.parseColor(labelColor));
               }
        container.setOnClickListener(this);

        //  Инициируем анимацию развязки кнопки
        toggleWidth = getResources().getDimensionPixelSize(R.dimen.settings_toggle_width);

        // With toggleWidth 120 px, sliding left moves the circle's x from 60 to 0 and sliding
        // right from 0 to 60, each over 250 ms.
        slideLeft = ObjectAnimator.ofFloat(toggleCircle, "x", (toggleWidth / 2), 0).setDuration(250);
        slideRight = ObjectAnimator.ofFloat(toggleCircle, "x", 0, (toggleWidth / 2)).setDuration(250);

        // The preferences file name comes from a string resource and is opened in private mode.
        preferences = context.getSharedPreferences(context.getString(R.string.preferences_key), Context.MODE_PRIVATE);

    }

    /**
     * Fades viewToShow from 0 to 1 and viewToHide down to 0, both over speed ms. setListener(null)
     * clears any listener left on that view's reused ViewPropertyAnimator, so an earlier hide
     * callback cannot fire on the view being shown.
     */
    private void animateSwitch(View viewToHide, final View viewToShow, int speed)
    {
        animating = true;

        viewToShow.setAlpha(0f);
        viewToShow.setVisibility(View.VISIBLE);
        viewToShow.animate().alpha(1f).setDuration(speed).setListener(null);

        viewToHide.animate()
                .alpha(0f)
                .setDuration(speed)
                .setListener(new ToggleHideListener(this, viewToHide));
    }

    /**
     * A tap does nothing while either slide animator is running or animating is true. Otherwise,
     * an enabled flag slides left and fades to the off background in 110 ms, and a disabled flag
     * slides right and fades to on in 400 ms. The inverted value is then saved.
     */
    @Override
    public void onClick(View v)
    {
        //  Проверит иницирована ли анимация
        if (!slideLeft.isRunning() && !slideRight.isRunning()) {
            //  Проверка на анимаци изображения (аниация по сути не в текущий момент)
            if (!animating) {
                toggleHelper = new QosPreferences(getContext());
                boolean state = toggleHelper.isSwitchingEnabled();

                if (state) {
                    slideLeft.start();
                    animateSwitch(backgroundOn, backgroundOff, 110);
                } else {
                    slideRight.start();
                    animateSwitch(backgroundOff, backgroundOn, 400);
                }

                if (onToggleChangeListener != null) {

                }
                toggleHelper.setSwitchingEnabled(!state);
            }
        }
    }

    public void setOnToggleChange(Marker listener)
    {
        onToggleChangeListener = listener;
    }

    /**
     * Places the switch without visible motion: the circle's x is set directly and the fades last
     * 1 ms. It is skipped in the layout editor. A missing key falls back to defaultValue.
     */
    public void setState(boolean defaultValue)
    {
        if (!this.isInEditMode())
        {

            boolean state = preferences.getBoolean(preferenceKey, defaultValue);
            if (state) {
                toggleCircle.setX(toggleWidth / 2);
                animateSwitch(backgroundOff, backgroundOn, 1);
            } else {
                toggleCircle.setX(0);
                animateSwitch(backgroundOn, backgroundOff, 1);
            }
        }
    }
}
