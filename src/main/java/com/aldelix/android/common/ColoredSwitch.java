/*
 * Provides a Switch that, on every setChecked call, puts fresh track and thumb drawables in place
 * and tints the track with one colour when checked and another when unchecked.
 */
package com.aldelix.android.common;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.Switch;

import com.aldelix.xqmessage.R;

public class ColoredSwitch extends Switch {
    public ColoredSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override // android.widget.Switch, android.widget.CompoundButton
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        setTrackDrawable(getResources().getDrawable(R.drawable.custom_track));
        setThumbDrawable(getResources().getDrawable(R.drawable.custom_thumb));
        // Only the track is tinted here; the thumb keeps the colours of its own drawable.
        if (checked) {
            setTrackTintList(ColorStateList.valueOf(getResources().getColor(R.color.xqdeepblue)));
        } else {
            setTrackTintList(ColorStateList.valueOf(getResources().getColor(R.color.xqlightgrey)));
        }
    }
}
