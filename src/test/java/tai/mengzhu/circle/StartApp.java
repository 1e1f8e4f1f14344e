package tai.mengzhu.circle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowView;

import tai.mengzhu.circle.activty.MainActivity;

/**
 * Starts the app (the README's start command, which `mvn test` leaves out).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        // Prints all text in the home screen's view tree.
        System.out.println(ShadowView.innerText(Robolectric.setupActivity(MainActivity.class).getWindow().getDecorView()));
    }
}
