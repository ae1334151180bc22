package com.obnevel.comics.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.obnevel.comics.testsupport.ServerRule;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The README's start command, {@code mvn -B test -Dtest=AppStart}: starts the stubs/ comics
 * server and points the server setting at it, launches MainFrameActivity through the manifest's
 * application as the host would, lets the main looper run, prints the texts the screen shows and
 * draws it to target/app-start.png. Its name keeps it out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Rule
    public ServerRule server = new ServerRule();

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    @Test
    public void start() throws Exception {
        MainFrameActivity activity = Screens.startApp();
        Screens.runLooper(activity, 30);

        System.out.println("---- MainFrameActivity shows:");
        for (String text : Screens.texts(activity)) {
            System.out.println(text);
        }
        View root = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        try (FileOutputStream out = new FileOutputStream("target/app-start.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("---- drawn to target/app-start.png");
    }
}
