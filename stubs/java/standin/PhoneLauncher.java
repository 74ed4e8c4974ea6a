package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.example.dmanojkumar.sample.AppTestSupport;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import lgb.rolon.mechApp.R;

/**
 * Plays the phone for a manual run (not a test; README "Start the app"): starts the stand-ins, launches the
 * manifest's launcher activity, answers as the user would, follows the screens the app opens through
 * registration to the home screen and the KIT grid, and for each screen saves target/screens/NN-Screen.png
 * and prints its visible texts. The app's own output goes to target/screens/app-log.txt.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneLauncher {
    private final PrintStream console = System.out;
    private int screen;
    private String at = "the launcher";
    private volatile Throwable crash; // a fault on one of the app's own threads

    @Test
    public void run() throws Exception {
        new File("target/screens").mkdirs();
        PrintStream log = new PrintStream(new FileOutputStream("target/screens/app-log.txt"), true);
        PrintStream err = System.err;
        System.setOut(log);
        System.setErr(log);
        ShadowLog.stream = log;
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash = e);
        AppTestSupport.startStandIns();
        try {
            Application app = AppTestSupport.phone(); // permissions granted, SIM ready, ANDROID_ID, Wi-Fi
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            ActivityInfo launcher = app.getPackageManager().resolveActivity(main, 0).activityInfo;
            Activity splash = open(main.setClassName(launcher.packageName, launcher.name));
            Activity language = open(next(splash)); // first-run language dialog: English, OK
            pick(language, R.id.spnlan, 0);
            language.findViewById(R.id.btnok).performClick();
            await("the screen after the splash", splash::isFinishing);
            Activity registration = open(next(splash));
            AlertDialog eula = (AlertDialog) ShadowDialog.getLatestDialog();
            save("EULA", eula.getWindow().getDecorView());
            eula.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            pick(registration, R.id.whoamispin, 1); // Mechanic; choosing who clears the form, so it comes first
            type(registration, R.id.usrname, "Ravi Kumar");
            type(registration, R.id.usrphone, "Speed Motors"); // the shop name field
            type(registration, R.id.usrspeciality, "Two wheelers");
            type(registration, R.id.usraddr, "12 Anna Salai, Chennai");
            pick(registration, R.id.day, 13);
            pick(registration, R.id.month, 2);
            pick(registration, R.id.year, 35); // 14 MAR 1985
            if (registration.findViewById(R.id.tableRow6).isShown()) { // the SIM gives no number
                type(registration, R.id.userPhoneno, "9840012345");
            }
            save("Registration-filled", registration.getWindow().getDecorView());
            registration.findViewById(R.id.register).performClick();
            await("the home screen after the first sync", registration::isFinishing);
            Activity home = open(next(registration));
            if (shadowOf(home).peekNextStartedActivity() != null) { // the new-product ads, closed again
                open(next(home)).finish();
            }
            AdapterView<?> grid = home.findViewById(R.id.gridView1);
            for (int i = 0; i < grid.getCount(); i++) {
                if ("KIT".equals(grid.getItemAtPosition(i))) {
                    grid.performItemClick(grid.getChildAt(i), i, grid.getItemIdAtPosition(i));
                }
            }
            open(next(home));
            console.println("Done: " + screen + " screens in target/screens");
        } catch (Exception | AssertionError e) {
            console.println("Stopped at " + at + ": " + e + " (the app's log: target/screens/app-log.txt)");
            throw e;
        } finally {
            AppTestSupport.stopStandIns();
            System.setOut(console);
            System.setErr(err);
            log.close();
            Thread.setDefaultUncaughtExceptionHandler(null);
        }
    }

    /** The next activity the given one started; a permission request is answered as the user granting it. */
    private Intent next(Activity from) {
        await("the next screen from " + at, () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
            String[] names = next.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
            console.println("== permissions granted: " + String.join(", ", names));
            from.onRequestPermissionsResult(shadowOf(from).getNextStartedActivityForResult().requestCode, names,
                    new int[names.length]); // all PERMISSION_GRANTED (0)
            return next(from);
        }
        return next;
    }

    /** Lets the app run until the condition holds; stops if one of the app's threads has crashed. */
    private void await(String what, BooleanSupplier condition) {
        AppTestSupport.waitFor(what, () -> crash != null || condition.getAsBoolean());
        if (crash != null) {
            throw new IllegalStateException("the app crashed while waiting for " + what, crash);
        }
    }

    /** Starts the intent's activity as the system would, saves its picture and prints its texts. */
    private Activity open(Intent intent) throws Exception {
        at = intent.getComponent().getShortClassName();
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        save(cls.getSimpleName(), activity.getWindow().getDecorView());
        return activity;
    }

    private void save(String name, View root) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        String file = String.format("target/screens/%02d-%s.png", ++screen, name);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        console.println("== " + file);
        print(root);
    }

    private void print(View view) {
        if (view instanceof TextView && view.isShown()) {
            TextView text = (TextView) view;
            CharSequence shown = text.length() > 0 ? text.getText() : text.getHint(); // an empty field shows its hint
            if (shown != null && shown.length() > 0) {
                console.println("   " + shown);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void pick(Activity activity, int id, int position) {
        ((Spinner) activity.findViewById(id)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }
}
