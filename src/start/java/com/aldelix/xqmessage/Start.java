/*
 * Picks one of three launches from system properties, then pumps the main looper, prints visible
 * text and renders a screenshot. keyboard=true hosts the input service under a plain activity, a
 * link property opens the background activity with a VIEW intent for that URI, and otherwise the
 * launcher activity starts.
 */
package com.aldelix.xqmessage;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.FileOutputStream;

/**
 * The start command (see README): starts the API server stand-in and the app's component as Android would, in
 * Robolectric, lets the main looper run, prints the texts on screen and writes target/start.png. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Host.server();
        String link = System.getProperty("link");
        // The keyboard flag takes priority over a link; setup() drives the activity through
        // create, start and resume.
        Activity activity = Boolean.getBoolean("keyboard") ? keyboard()
                : link != null ? Robolectric.buildActivity(XQBackgroundActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()
                : Robolectric.buildActivity(XQMessageActivity.class,
                        new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        for (int i = 0; i < 100; i++) { // 5 s of looper and of wall time, so background work lands
            Host.run(50);
            Thread.sleep(50);
        }
        View root = activity.getWindow().getDecorView();
        print(root);
        // The bitmap takes the decor view's laid-out size, so it is drawn only after the looper
        // rounds.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Writes to a relative path; the target directory must already exist.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The keyboard on a text field: the service gets its own context, its input view and an input connection. */
    private static Activity keyboard() {
        // The service is built but not yet created, so its base context can be replaced first.
        ServiceController<XQInputKeyboardService> controller = Robolectric.buildService(XQInputKeyboardService.class);
        Context base = RuntimeEnvironment.getApplication().getBaseContext().createAttributionContext(null);
        // The attribution context reports the service as its outer context and then becomes the
        // service's mBase, so context calls made by the service resolve back to it.
        ReflectionHelpers.callInstanceMethod(base, "setOuterContext", ClassParameter.from(Context.class, controller.get()));
        ReflectionHelpers.setField(ContextWrapper.class, controller.get(), "mBase", base);
        // Creation runs only now, after the context swap, so onCreate sees the replaced base.
        XQInputKeyboardService service = controller.create().get();
        // Window focus is granted so the field can take focus and accept input.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get();
        EditText field = new EditText(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(field);
        // The keyboard's input view sits below the text field in the same window.
        root.addView(service.onCreateInputView());
        activity.setContentView(root);
        field.requestFocus();
        // Starting input with the field's connection lets keys typed on the keyboard view reach
        // the field.
        service.onCreateInputMethodInterface()
                .startInput(field.onCreateInputConnection(new EditorInfo()), new EditorInfo());
        service.onWindowShown();
        return activity;
    }

    private static void print(View view) {
        // Hidden or gone views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        // Children print depth-first in layout order, so the output follows the screen from top to
        // bottom.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
