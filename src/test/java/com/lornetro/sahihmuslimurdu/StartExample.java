/*
 * Drives one full app start under Robolectric with native graphics and reports what appears
 * instead of asserting anything. Both storage permissions are granted before the activity is
 * built, and the main looper is drained. Only then are the toolbar title, each laid-out row's four
 * text fields and a drawing of the whole window read.
 */
package com.lornetro.sahihmuslimurdu;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as Android would (run with: mvn test -Dtest=StartExample): the user allows the
 * storage permission, MainActivity starts, the main looper runs; prints the book rows shown and
 * saves the screen to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {
    @Test
    public void start() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without this idle, work posted to the main looper during setup would not have run yet,
        // and the views read below could still be empty.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        System.out.println(((TextView) activity.findViewById(R.id.txt_toolbar)).getText());
        RecyclerView books = activity.findViewById(R.id.recyclerViewIndex);
        // getChildCount counts only the rows the RecyclerView has laid out, so rows beyond the
        // visible height are not printed.
        for (int i = 0; i < books.getChildCount(); i++) {
            View row = books.getChildAt(i);
            System.out.println(((TextView) row.findViewById(R.id.txtBookNo)).getText() + " | "
                    + ((TextView) row.findViewById(R.id.txtBooksNames)).getText() + " | "
                    + ((TextView) row.findViewById(R.id.txtUrdu)).getText() + " | "
                    + ((TextView) row.findViewById(R.id.txtHadithCount)).getText());
        }

        View screen = activity.getWindow().getDecorView();
        // createBitmap throws for a zero width or height, so this relies on setup having measured
        // and laid out the window.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and opening fails if the target folder
        // does not exist.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved to target/start.png");
    }
}
