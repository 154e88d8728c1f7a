/*
 * Robolectric tests for the main menu. Each of three buttons must start its screen with an
 * interstitial shown over it, then load a fresh one. The rm and tt buttons use the fully qualified
 * InterstitialAd, and ic uses the imported one. Native ads queued with AdLoader.offer must fill
 * the placeholder frame, with missing price or logo views hidden. Back must show a loaded
 * interstitial and finish.
 */
package zenvenex.hiddencameradetect.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.NativeAd.Image;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import zenvenex.hiddencameradetect.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void noFill() {
        // Both InterstitialAd classes keep static fill state, so both are reset after each test.
        InterstitialAd.setFill(false);
        com.facebook.ads.InterstitialAd.setFill(false);
    }

    @Test
    public void eachButtonOpensItsScreenWithALoadedInterstitialShownOverItAndLoadedAgain() {
        InterstitialAd.setFill(true);
        com.facebook.ads.InterstitialAd.setFill(true);
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();

        // The rm button's interstitial logs loaded, displayed, dismissed, and then loaded again
        // for the next use.
        menu.findViewById(R.id.rm).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Arrays.asList("loaded", "displayed", "dismissed", "loaded"), com.facebook.ads.InterstitialAd.log);

        menu.findViewById(R.id.ic).performClick();
        assertEquals(ScanInfraredActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        // The ic button uses the imported InterstitialAd, whose log says opened and closed
        // instead.
        assertEquals(Arrays.asList("loaded", "opened", "closed", "loaded"), InterstitialAd.log);

        menu.findViewById(R.id.tt).performClick();
        assertEquals(StartActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        // The tt button reuses the fully qualified interstitial: 4 earlier entries plus displayed,
        // dismissed and loaded make 7.
        assertEquals(7, com.facebook.ads.InterstitialAd.log.size());
    }

    @Test
    public void anAppInstallAdFillsThePlaceholderAndHidesTheMissingPrice() {
        Image image = new Image(new ColorDrawable(0xff336699));
        // An app install ad with an image for both icon and media, a null price, and a store name.
        AdLoader.offer(new NativeAppInstallAd("Torch", "A bright torch", "Install", image,
                Collections.singletonList(image), null, "Store", 4.5, false));
        View ad = placeholderOf(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertEquals("Torch", ((TextView) ad.findViewById(R.id.appinstall_headline)).getText().toString());
        assertEquals("A bright torch", ((TextView) ad.findViewById(R.id.appinstall_body)).getText().toString());
        // The missing price leaves its view INVISIBLE, so the layout keeps its space.
        assertEquals(View.INVISIBLE, ad.findViewById(R.id.appinstall_price).getVisibility());
        assertEquals(View.VISIBLE, ad.findViewById(R.id.appinstall_store).getVisibility());
        // The test expects the media view GONE for this ad.
        assertEquals(View.GONE, ad.findViewById(R.id.appinstall_media).getVisibility());
    }

    @Test
    public void aContentAdWithoutALogoFillsThePlaceholderAndHidesTheLogo() {
        // A content ad with no images and a null logo.
        AdLoader.offer(new NativeContentAd("Weekly news", "All the news", "Read", "News Co",
                Collections.<Image>emptyList(), null));
        View ad = placeholderOf(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertEquals("Weekly news", ((TextView) ad.findViewById(R.id.contentad_headline)).getText().toString());
        // The missing logo is hidden as INVISIBLE.
        assertEquals(View.INVISIBLE, ad.findViewById(R.id.contentad_logo).getVisibility());
    }

    @Test
    public void backShowsALoadedInterstitialAndFinishes() {
        InterstitialAd.setFill(true);
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Back shows the loaded interstitial, seen as "opened" in its log, and finishes the menu.
        menu.onBackPressed();
        assertTrue(InterstitialAd.log.contains("opened"));
        assertTrue(menu.isFinishing());
    }

    private static View placeholderOf(MainActivity menu) {
        FrameLayout placeholder = (FrameLayout) menu.findViewById(R.id.fl_adplaceholder);
        // The placeholder must hold exactly one child: the inflated ad view.
        assertEquals(1, placeholder.getChildCount());
        return placeholder.getChildAt(0);
    }
}
