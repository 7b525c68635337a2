/*
 * A keyboard button that reads its text, icons and role from styled attributes, then types through
 * the XQInputKeyboardService in its service field. onTouch turns gestures into handleKeyPress
 * calls. Backspace and space type at once and then repeat; other keys type on release.
 * handleKeyPress commits text or key events, or flips the shift, alt-layer and mode state on the
 * service. The service then calls updateForMode on each key, which picks the text or icon for the
 * current mode and shift state, and onDraw paints the chosen icon. Until service is set, touches
 * are ignored and updateForMode does nothing.
 */
package com.aldelix.xqmessage;

import androidx.appcompat.widget.AppCompatButton;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.keyboard.ui.KeyFeedbackTask;
import app.keyboard.ui.KeyResizer;
import app.keyboard.ui.KeyboardMode;
import app.keyboard.ui.ThemeAttributes;

import app.async.AsyncCall;

import java.util.Iterator;

public class KeyboardKey extends AppCompatButton implements View.OnTouchListener {
    /**
     * Typed in Letters mode when unshifted. shiftText is used when shifted; altText and
     * altShiftText are used in Numerical mode without and with the alt layer.
     */
    public String commitText;
    public String shiftText;
    public String altText;
    public String altShiftText;
    /**
     * Committed instead of the letter text when a press arrives with latched true. It is read from
     * attribute index 0.
     */
    public String outputText;
    public boolean shiftKey;
    public boolean modeKey;
    public boolean backspaceKey;
    public boolean enterKey;
    public XQInputKeyboardService service;
    /**
     * Cleared at the start of each touch and after a latched commit; while it is true, the next
     * Letters press commits outputText.
     */
    public boolean latched;
    public Drawable normalIcon;
    public Drawable altIcon;
    public Drawable altShiftIcon;
    public Drawable shiftIcon;
    /**
     * The icon that onDraw paints. updateForMode swaps it among the four state icons, or sets it
     * to null when text is shown instead.
     */
    public Drawable currentIcon;
    public Drawable pressedIcon;
    public boolean hasIcon;
    public int linkedSpaceId;
    /**
     * A value of 1 hides the key in Letters mode and 2 hides it in Numerical mode; any other value
     * leaves it visible in both.
     */
    public int visibilityMode;
    public TextView label;
    public Runnable longPressRunnable;
    /**
     * Milliseconds before the first auto-repeat, and before longPressRunnable fires.
     */
    public long repeatDelay;
    public Runnable repeatRunnable;

    public KeyboardKey(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.commitText = "";
        this.shiftText = "";
        this.altText = "";
        this.altShiftText = "";
        this.outputText = "";
        this.shiftKey = false;
        this.modeKey = false;
        this.backspaceKey = false;
        this.enterKey = false;
        this.latched = false;
        this.normalIcon = null;
        this.altIcon = null;
        this.altShiftIcon = null;
        this.shiftIcon = null;
        this.currentIcon = null;
        this.pressedIcon = null;
        this.hasIcon = false;
        this.linkedSpaceId = 0;
        this.visibilityMode = 0;
        this.label = null;
        this.repeatDelay = 500;
        // Holding backspace for one second deletes at 0, 500, 600, 700, 800, 900 and 1000 ms: one
        // press, then a repeat every 100 ms after the 500 ms delay, until ACTION_UP removes the
        // callback.
        this.repeatRunnable = new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                KeyboardKey.this.handleKeyPress();
                KeyboardKey.this.postDelayed(KeyboardKey.this.repeatRunnable, 100L);
            }
        };
        this.longPressRunnable = new KeyFeedbackTask(this);
        Resources res = context.getResources();
        // The indices below are positions in ThemeAttributes.attributeIds. Index 6 is the key's
        // text, which is parsed after the icons and the role have been read.
        TypedArray attributes = context.obtainStyledAttributes(attrs, ThemeAttributes.attributeIds);
        String str = attributes.getString(6);
        Resources.Theme theme = context.getTheme();
        if (attributes.hasValue(3)) {
            this.visibilityMode = attributes.getInteger(3, 0);
        }
        if (attributes.hasValue(0)) {
            this.outputText = attributes.getString(0);
        }
        if (attributes.hasValue(4)) {
            this.linkedSpaceId = attributes.getResourceId(4, -1);
        }
        if (attributes.hasValue(5)) {
            // Index 5 gives one drawable that is shared by all four states. It is read before the
            // per-state indices, so that any of them can override it.
            this.currentIcon = context.getDrawable(attributes.getResourceId(5, -1));
            if (this.currentIcon != null) {
                this.currentIcon.setTint(res.getColor(R.color.kb_key_down, theme));
                this.altShiftIcon = this.currentIcon;
                this.altIcon = this.currentIcon;
                this.shiftIcon = this.currentIcon;
                this.normalIcon = this.currentIcon;
                setText("");
                this.hasIcon = true;
            }
        }
        if (attributes.hasValue(7)) {
            // Index 7 sets currentIcon even when its id is -1. In that case currentIcon falls back
            // to whatever index 5 left in normalIcon, which may be null.
            int normalResId = attributes.getResourceId(7, -1);
            if (normalResId != -1) {
                this.normalIcon = context.getDrawable(normalResId);
            }
            this.hasIcon = true;
            setText("");
            this.currentIcon = this.normalIcon;
            if (this.normalIcon != null) {
                this.normalIcon.setTint(res.getColor(R.color.kb_key_down, theme));
            }
        }
        if (attributes.hasValue(10)) {
            int pressedResId = attributes.getResourceId(10, -1);
            if (pressedResId != -1) {
                this.pressedIcon = context.getDrawable(pressedResId);
            }
            if (this.pressedIcon != null) {
                this.pressedIcon.setTint(res.getColor(R.color.kb_key_down, theme));
            }
        }
        // Indices 1, 8 and 13 each replace one state's icon. Each of them marks the key as having
        // an icon even if the drawable cannot be loaded.
        if (attributes.hasValue(1)) {
            int shiftResId = attributes.getResourceId(1, -1);
            if (shiftResId != -1) {
                this.shiftIcon = context.getDrawable(shiftResId);
            }
            this.hasIcon = true;
            if (this.shiftIcon != null) {
                this.shiftIcon.setTint(res.getColor(R.color.kb_key_down, theme));
            }
        }
        if (attributes.hasValue(8)) {
            int altResId = attributes.getResourceId(8, -1);
            if (altResId != -1) {
                this.altIcon = context.getDrawable(altResId);
            }
            this.hasIcon = true;
            if (this.altIcon != null) {
                this.altIcon.setTint(res.getColor(R.color.kb_key_down, theme));
            }
        }
        if (attributes.hasValue(13)) {
            int altShiftResId = attributes.getResourceId(13, -1);
            if (altShiftResId != -1) {
                this.altShiftIcon = context.getDrawable(altShiftResId);
            }
            this.hasIcon = true;
            if (this.altShiftIcon != null) {
                this.altShiftIcon.setTint(res.getColor(R.color.kb_key_down, theme));
            }
        }
        if (this.hasIcon) {
            // Makes sure onDraw runs, so that the icon drawn there is painted.
            setWillNotDraw(false);
        }
        // This is an else-if chain, so only the first role attribute present, checked in the order
        // 12, 9, 2, 11, is read. A key has at most one role, and an explicit false leaves it with
        // none.
        if (attributes.hasValue(12)) {
            this.shiftKey = attributes.getBoolean(12, false);
        } else if (attributes.hasValue(9)) {
            this.modeKey = attributes.getBoolean(9, false);
        } else if (attributes.hasValue(2)) {
            this.backspaceKey = attributes.getBoolean(2, false);
        } else if (attributes.hasValue(11)) {
            this.enterKey = attributes.getBoolean(11, false);
        }
        if (str != null) {
            // A single character goes to all four texts as it stands, so a lone "," never reaches
            // the split below.
            if (str.length() == 1) {
                this.altShiftText = str;
                this.altText = str;
                this.shiftText = str;
                this.commitText = str;
                if (this.normalIcon == null) {
                    setText(str);
                }
            } else if (!str.isEmpty()) {
                // Text with no comma stays whole; for example "del" becomes all four texts. With
                // two or three parts, none of the text fields is assigned and they stay empty.
                String[] textSplit = str.split(",");
                if (textSplit.length == 1) {
                    this.altShiftText = str;
                    this.altText = str;
                    this.shiftText = str;
                    this.commitText = str;
                }
                if (textSplit.length == 4) {
                    // Literal commas would break the split, so the words comma and period stand in
                    // for them. For example "x,X,comma,period" gives commit "x", shift "X", alt
                    // "," and altShift ".".
                    for (int j = 0; j < 4; j++) {
                        if (textSplit[j].equalsIgnoreCase("comma")) {
                            textSplit[j] = ",";
                        } else if (textSplit[j].equalsIgnoreCase("period")) {
                            textSplit[j] = ".";
                        }
                    }
                    this.commitText = textSplit[0];
                    this.shiftText = textSplit[1];
                    this.altText = textSplit[2];
                    this.altShiftText = textSplit[3];
                }
                if (this.normalIcon == null) {
                    setText(this.commitText);
                }
            }
        }
        // A TypedArray must be recycled once its values have been read.
        attributes.recycle();
    }

    /**
     * In both cases, a non-null icon for the state wins and the text is cleared; otherwise the
     * icon is dropped and the state's text is shown. In Letters mode the shift key and the other
     * keys choose identically, by service.shifted. Modes other than Letters and Numerical change
     * nothing.
     */
    public void updateForMode(KeyboardMode mode) {
        if (this.service == null) {
            return;
        }
        switch (mode) {
            case Letters:
                if (this.label != null && this.service.showHints) {
                    this.label.setVisibility(View.VISIBLE);
                }
                if (this.visibilityMode == 1) {
                    setVisibility(View.GONE);
                } else if (getVisibility() != View.VISIBLE) {
                    setVisibility(View.VISIBLE);
                }
                if (this.shiftKey) {
                    if (this.service.shifted) {
                        if (this.shiftIcon == null) {
                            this.currentIcon = null;
                            setText(this.shiftText);
                        } else {
                            setText("");
                            this.currentIcon = this.shiftIcon;
                        }
                    } else if (this.normalIcon == null) {
                        this.currentIcon = null;
                        setText(this.commitText);
                    } else {
                        setText("");
                        this.currentIcon = this.normalIcon;
                    }
                } else if (this.service.shifted) {
                    if (this.shiftIcon == null) {
                        this.currentIcon = null;
                        setText(this.shiftText);
                    } else {
                        setText("");
                        this.currentIcon = this.shiftIcon;
                    }
                } else if (this.normalIcon == null) {
                    this.currentIcon = null;
                    setText(this.commitText);
                } else {
                    setText("");
                    this.currentIcon = this.normalIcon;
                }
                // Repaints the view so that onDraw picks up the new currentIcon.
                invalidate();
                return;
            case Numerical:
                if (this.label != null && this.service.showHints) {
                    this.label.setVisibility(View.INVISIBLE);
                }
                if (this.visibilityMode == 2) {
                    setVisibility(View.GONE);
                } else if (getVisibility() != View.VISIBLE) {
                    setVisibility(View.VISIBLE);
                }
                if (this.service.altLayer) {
                    if (this.altShiftIcon == null) {
                        this.currentIcon = null;
                        setText(this.altShiftText);
                    } else {
                        setText("");
                        this.currentIcon = this.altShiftIcon;
                    }
                } else if (this.altIcon == null) {
                    this.currentIcon = null;
                    setText(this.altText);
                } else {
                    setText("");
                    this.currentIcon = this.altIcon;
                }
                invalidate();
                return;
            default:
                return;
        }
    }

    @Override // android.view.View
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The key registers as its own touch listener only once it is attached, so all of its
        // input goes through onTouch.
        setOnTouchListener(this);
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent event) {
        // Returns true whenever service is set, so the key receives the whole gesture. Only
        // ACTION_DOWN and ACTION_UP act; ACTION_CANCEL releases the key as ACTION_UP does, without
        // typing.
        if (this.service == null) {
            return false;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            this.latched = false;
            performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
            setPressed(true);
            if (this.backspaceKey) {
                invalidate();
            }
            // Drops any pending repeat before a new one may be posted, so two repeat chains never
            // run at once.
            removeCallbacks(this.repeatRunnable);
            if (this.shiftKey) {
                // Shift toggles on press, and shiftHeld stays true until release. While it is
                // held, letters commit shifted without clearing shift in handleKeyPress.
                this.service.shiftHeld = true;
                handleKeyPress();
            } else {
                if (this.backspaceKey) {
                    handleKeyPress();
                    postDelayed(this.repeatRunnable, this.repeatDelay);
                } else if (this.commitText.equals(" ")) {
                    handleKeyPress();
                    postDelayed(this.repeatRunnable, this.repeatDelay);
                }
            }
            if (this.label != null && this.service.keyboardMode == KeyboardMode.Letters) {
                if (this.service.showHints) {
                    this.label.setVisibility(View.INVISIBLE);
                }
                // longPressRunnable fires only if the key is still down after repeatDelay;
                // ACTION_UP removes it first.
                postDelayed(this.longPressRunnable, this.repeatDelay);
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (this.shiftKey) {
                this.service.shiftHeld = false;
            } else if (action == MotionEvent.ACTION_UP && !this.backspaceKey && !this.commitText.equals(" ")) {
                handleKeyPress();
            }
            if (this.label != null && this.service.keyboardMode == KeyboardMode.Letters) {
                removeCallbacks(this.longPressRunnable);
                if (this.service.showHints) {
                    this.label.setVisibility(View.VISIBLE);
                }
            }
            if (this.backspaceKey) {
                invalidate();
            }
            removeCallbacks(this.repeatRunnable);
            setPressed(false);
        }
        return true;
    }

    public void handleKeyPress() {
        KeyboardMode mode = this.service.keyboardMode;
        if (this.enterKey) {
            // Enter and backspace are sent as a down and up key event pair through the current
            // input connection, not as committed text.
            this.service.getCurrentInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            this.service.getCurrentInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        } else if (this.backspaceKey) {
            this.service.getCurrentInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            this.service.getCurrentInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        } else if (this.shiftKey) {
            if (mode == KeyboardMode.Letters) {
                // In Letters mode, setShifted refreshes every key. In Numerical mode the alt layer
                // is flipped and each KeyboardKey is refreshed here, because altLayer is a plain
                // field.
                this.service.setShifted(!this.service.shifted);
            } else if (mode == KeyboardMode.Numerical) {
                this.service.altLayer = !this.service.altLayer;
                Iterator<AppCompatButton> it = this.service.keys.iterator();
                while (it.hasNext()) {
                    AppCompatButton key = it.next();
                    if (key instanceof KeyboardKey) {
                        ((KeyboardKey) key).updateForMode(this.service.keyboardMode);
                    }
                }
            }
        } else if (this.modeKey) {
            // The mode key goes back to Letters only from Numerical; from any other mode it goes
            // to Numerical.
            if (mode == KeyboardMode.Numerical) {
                this.service.setKeyboardMode(KeyboardMode.Letters);
            } else {
                this.service.setKeyboardMode(KeyboardMode.Numerical);
            }
        } else {
            // Letters mode uses the shift and normal texts, Numerical mode the alt texts.
            if (mode != KeyboardMode.Letters) {
                if (mode == KeyboardMode.Numerical) {
                    this.service.commitText(this.service.altLayer ? this.altShiftText : this.altText);
                    return;
                }
                // Reached only in a mode other than Letters or Numerical: nothing is committed and
                // a repeat is scheduled instead.
                postDelayed(this.repeatRunnable, this.repeatDelay);
            } else if (this.latched) {
                this.service.commitText(this.outputText);
                this.latched = false;
                // Restores this key's normal label and icon after the latched output.
                updateForMode(mode);
            } else {
                this.service.commitText(this.service.shifted ? this.shiftText : this.commitText);
                // Shift applies to one letter: for example, with shifted true and shift not held,
                // "a" commits shiftText and shift turns off. With shift held, it stays on.
                if (this.service.shifted && !this.service.shiftHeld) {
                    this.service.setShifted(false);
                }
            }
        }
    }

    @Override // android.view.View
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Drawable toDraw = this.currentIcon;
        // While the key is pressed, pressedIcon replaces the state icon when it is set; with no
        // icon, only the button's own drawing shows.
        if (isPressed() && this.pressedIcon != null) {
            toDraw = this.pressedIcon;
        }
        if (toDraw != null) {
            toDraw.draw(canvas);
        }
    }

    @Override // android.view.View
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Hands the new size to a KeyResizer, which runs through AsyncCall.MAIN_THREAD rather than
        // directly within this callback.
        AsyncCall.MAIN_THREAD.execute(new KeyResizer(this, w, h));
    }
}
