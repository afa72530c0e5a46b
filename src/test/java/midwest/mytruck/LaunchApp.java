package midwest.mytruck;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import midwest.mytruck.ui.home.HomeActivity;

/**
 * Runs the app under Robolectric against the server that mytruck.baseUrl names: starts the
 * manifest's launcher activity as Android would, signs in as a person would (mytruck.user and
 * mytruck.password, mike / truck123 unless given) and saves a PNG of each screen it reaches under
 * target/screens/. Not one of the tests: the README's command runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ActivityInfo launcher = app.getPackageManager().resolveActivity(main, 0).activityInfo;
        main.setClassName(launcher.packageName, launcher.name);
        Activity signIn = Robolectric.buildActivity(Class.forName(launcher.name).asSubclass(Activity.class), main).setup().get();
        save(signIn, "1-sign-in");

        ((EditText) signIn.findViewById(R.id.login_username)).setText(System.getProperty("mytruck.user", "mike"));
        ((EditText) signIn.findViewById(R.id.login_password)).setText(System.getProperty("mytruck.password", "truck123"));
        signIn.findViewById(R.id.login_btn).performClick();
        HomeActivity home = AppTestCase.next(HomeActivity.class);
        String[] tabs = {"2-mwk-inventory", "3-my-inventory", "4-stock", "5-group-members"};
        for (int tab = 0; tab < tabs.length; tab++) {
            home.setCurrentItem(tab);
            idle();
            save(home, tabs[tab]);
        }
    }

    /** Lets the server's replies, and the images they name, arrive. */
    private static void idle() {
        long end = System.currentTimeMillis() + 1500;
        AppTestCase.waitFor(() -> System.currentTimeMillis() > end);
    }

    private static void save(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file);
    }
}
