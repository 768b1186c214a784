/*
 * Opens the main screen the same way the tests do, prints the title, description, button label
 * with its status, and the preview and indicator counts, then draws the whole window into an
 * image. Native graphics mode makes Robolectric render real pixels, so the saved PNG shows the
 * laid-out screen.
 */
package com.zenrinor.theme.simple_outline;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.zenrinor.theme.kkkk_50_liming.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start in its host: opens the main screen as the launcher would, prints what it shows
 * and writes target/main-screen.png. It asserts nothing; run it with -Dtest=MainScreenStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenStart extends AppHost {

    @Test
    public void start() throws Exception {
        MainActivity activity = startMain();
        System.out.println("title:       " + ((TextView) activity.findViewById(R.id.tv_themeinfo_title)).getText());
        System.out.println("description: " + ((TextView) activity.findViewById(R.id.tv_themeinfo_des)).getText());
        System.out.println("button:      " + activity.controlButton.getText() + " (status " + activity.status + ")");
        System.out.println("previews:    " + activity.viewPager.getAdapter().getCount());
        System.out.println("indicators:  " + activity.pageIndicators.getChildCount());
        View window = activity.getWindow().getDecorView();
        // The decor view already has its size from setup(), so the bitmap matches the window
        // exactly.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target folder must exist there or
        // the write throws.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot:  target/main-screen.png");
    }
}
