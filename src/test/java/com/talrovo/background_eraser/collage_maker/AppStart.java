/*
 * Starts the app the way a launcher would and follows it to the second screen. The launcher
 * activity is resolved from the package manager, and the main looper's clock is moved past the
 * splash delay. The intent the splash started is then launched, and the test checks that it is
 * HomeActivity with a non-empty tool list. start() is shared by both screens: it builds the
 * activity from the intent's component, idles the looper and saves a numbered screenshot.
 */
package com.talrovo.background_eraser.collage_maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.talrovo.background_eraser.collage_maker.activities.HomeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: the launcher intent resolved as the system would, the splash run out, the next screen
 * brought up. Prints the activity in front and writes a screenshot of each screen under
 * target/screens/. README: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void launcherOpensSplashThenHomeWithItsTools() throws Exception {
        // setPackage limits resolution to this app's own manifest, so a launcher activity from
        // another package cannot be picked.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        assertNotNull("no launcher activity", info);
        // start() loads the class from the intent's component, so the resolved activity has to be
        // set on the intent as an explicit component.
        launch.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));

        Activity front = start(launch, 1);
        // The splash waits for its delay, then starts the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The test runner records started activities instead of launching them, so the test reads
        // the splash's intent here and launches it itself.
        Intent next = shadowOf(front).getNextStartedActivity();
        assertNotNull("the splash started nothing", next);
        front = start(next, 2);

        assertEquals(HomeActivity.class, front.getClass());
        RecyclerView tools = front.findViewById(R.id.rvTools);
        assertTrue("Home shows no tools", tools.getAdapter().getItemCount() > 0);
    }

    private static Activity start(Intent intent, int n) throws Exception {
        // asSubclass throws ClassCastException if the component does not name an Activity, and
        // that fails the test before anything is built.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Idling runs work the activity posted during setup before the screenshot is drawn.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("In front: " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        // createBitmap rejects a width or height of 0, so an unlaid-out decor view still gives a
        // 1x1 image instead of an exception.
        Bitmap shot = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The path is relative to the working directory, which under Maven is the module root.
        // mkdirs() returning false for an existing directory is harmless.
        File dir = new File("target/screens");
        dir.mkdirs();
        // The step number comes first so the files sort in launch order, for example
        // "2-HomeActivity.png" for the second screen.
        try (FileOutputStream out = new FileOutputStream(new File(dir, n + "-" + activity.getClass().getSimpleName() + ".png"))) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return activity;
    }
}
