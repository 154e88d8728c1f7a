package zenvenex.hiddencameradetect.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.ads.InterstitialAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import unnamed.AppInstallAd;
import unnamed.ContentAd;
import unnamed.FullScreenAd;
import unnamed.NativeAdData.AdImage;
import unnamed.NativeAdLoader;
import zenvenex.hiddencameradetect.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void noFill() {
        FullScreenAd.setFill(false);
        InterstitialAd.setFill(false);
    }

    @Test
    public void eachButtonOpensItsScreenWithALoadedInterstitialShownOverItAndLoadedAgain() {
        FullScreenAd.setFill(true);
        InterstitialAd.setFill(true);
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();

        menu.findViewById(R.id.rm).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Arrays.asList("loaded", "displayed", "dismissed", "loaded"), InterstitialAd.log);

        menu.findViewById(R.id.ic).performClick();
        assertEquals(ScanInfraredActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Arrays.asList("loaded", "opened", "closed", "loaded"), FullScreenAd.log);

        menu.findViewById(R.id.tt).performClick();
        assertEquals(StartActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        assertEquals(7, InterstitialAd.log.size());
    }

    @Test
    public void anAppInstallAdFillsThePlaceholderAndHidesTheMissingPrice() {
        AdImage image = new AdImage(new ColorDrawable(0xff336699));
        NativeAdLoader.offer(new AppInstallAd("Torch", "A bright torch", "Install", image,
                Collections.singletonList(image), null, "Store", 4.5, false));
        View ad = placeholderOf(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertEquals("Torch", ((TextView) ad.findViewById(R.id.appinstall_headline)).getText().toString());
        assertEquals("A bright torch", ((TextView) ad.findViewById(R.id.appinstall_body)).getText().toString());
        assertEquals(View.INVISIBLE, ad.findViewById(R.id.appinstall_price).getVisibility());
        assertEquals(View.VISIBLE, ad.findViewById(R.id.appinstall_store).getVisibility());
        assertEquals(View.GONE, ad.findViewById(R.id.appinstall_media).getVisibility());
    }

    @Test
    public void aContentAdWithoutALogoFillsThePlaceholderAndHidesTheLogo() {
        NativeAdLoader.offer(new ContentAd("Weekly news", "All the news", "Read", "News Co",
                Collections.<AdImage>emptyList(), null));
        View ad = placeholderOf(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertEquals("Weekly news", ((TextView) ad.findViewById(R.id.contentad_headline)).getText().toString());
        assertEquals(View.INVISIBLE, ad.findViewById(R.id.contentad_logo).getVisibility());
    }

    @Test
    public void backShowsALoadedInterstitialAndFinishes() {
        FullScreenAd.setFill(true);
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        menu.onBackPressed();
        assertTrue(FullScreenAd.log.contains("opened"));
        assertTrue(menu.isFinishing());
    }

    private static View placeholderOf(MainActivity menu) {
        FrameLayout placeholder = (FrameLayout) menu.findViewById(R.id.fl_adplaceholder);
        assertEquals(1, placeholder.getChildCount());
        return placeholder.getChildAt(0);
    }
}
