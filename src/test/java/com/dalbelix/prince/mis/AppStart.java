/*
 * Boots the app the way a launcher would, against the test accounting server that AppTestBase
 * starts. It then prints the visible texts and the names in the user spinner, and saves a PNG of
 * the laid-out screen.
 */
package com.dalbelix.prince.mis;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The README's start command (not part of the test suite): starts LoginActivity through the
 * launcher intent against the accounting stand-in, prints the screen's texts and writes its PNG.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {
    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The activity class comes from the manifest's launch intent, so the output names
        // whichever screen the launcher opens.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        Spinner users = activity.findViewById(R.id.spnUser);
        // The user list arrives from the server on a background thread, and the spinner has no
        // adapter until it is filled.
        waitFor(() -> users.getAdapter() != null);
        View root = activity.getWindow().getDecorView();
        // An exact 1080 by 1920 layout gives both the text dump and the drawn image a fixed
        // phone-sized screen.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        System.out.println("Screen: " + launcher.getSimpleName());
        System.out.print(texts(root));
        System.out.println("Users served:");
        for (int i = 0; i < users.getAdapter().getCount(); i++) {
            System.out.println("  " + users.getAdapter().getItem(i));
        }
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The screen.png system property chooses the output file; without it the image goes under
        // target.
        String png = System.getProperty("screen.png", "target/login-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen image: " + png);
    }
}
