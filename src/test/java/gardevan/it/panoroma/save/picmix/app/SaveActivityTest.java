/*
 * Drives SaveActivity under Robolectric through its launch intent, toolbar menu and share buttons,
 * and checks the intents it starts and the toasts it shows. launch builds the activity with an
 * imgPath and checkad extra, or with neither, and AdsTest reuses it. Images are small PNGs written
 * into the cache directory, which the activity shares as FileProvider content URIs; a file under
 * the files directory gets the generic toast instead. install and addResolveInfoForIntent make the
 * shadow package manager answer as if an app or a browser were present.
 */
package gardevan.it.panoroma.save.picmix.app;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.HashMap;

import gardevan.it.panoroma.save.picmix.R;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SaveActivityTest {

    /**
     * The toast SaveActivity shows when a share cannot be built, matched exactly, including its
     * spelling and trailing space.
     */
    private static final String GENERIC_TOAST = "this action can not parfome on this device ";

    /** FileProvider caches its roots in a static map, which outlives each test's own cache directory. */
    @Before
    public void forgetProviderRoots() {
        // sCache is private in the support FileProvider, so it is replaced by reflection; an empty
        // map makes the next URI lookup read the provider's paths again.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
    }

    /**
     * Every call writes an 8x8 PNG named saved.png, which is the name the expected content URI in
     * the app-button test relies on.
     */
    private static File savedImage(File dir) throws Exception {
        File file = new File(dir, "saved.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Extras are added only when a path is given, so launch(null, x) drops checkad too. setup
     * takes the activity through create, start and resume to visible before returning.
     */
    public static SaveActivity launch(String imgPath, String checkad) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaveActivity.class);
        if (imgPath != null) {
            intent.putExtra("imgPath", imgPath).putExtra("checkad", checkad);
        }
        return Robolectric.buildActivity(SaveActivity.class, intent).setup().get();
    }

    /**
     * Registers a PackageInfo with only the package name set, which is enough for
     * SaveActivity.isAppInstalled to report true, as isAppInstalledFindsOnlyInstalledPackages
     * shows.
     */
    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** The intent inside the chooser that the activity started last. */
    private static Intent chosen(Activity activity) {
        // getNextStartedActivity takes the intent off the shadow's queue, so each call sees the
        // next start, or null when none is left.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Fails if the target intent was started directly instead of wrapped in a chooser; the
        // wrapped intent is read back from EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static void select(SaveActivity activity, int itemId) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        shadowOf(Looper.getMainLooper()).idle();
        // Fails when the toolbar menu has no item with this id that can be performed.
        assertTrue(toolbar.getMenu().performIdentifierAction(itemId, 0));
    }

    @Test
    public void opensWithTheSavedImageAndResultOk() throws Exception {
        File image = savedImage(RuntimeEnvironment.getApplication().getCacheDir());
        SaveActivity activity = launch(image.getPath(), null);

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertNotNull(toolbar.getNavigationIcon());
        ImageView imageView = activity.findViewById(R.id.imageview);
        // The drawable arrives after background work, so the test polls up to 100 times, 50 ms
        // apart (about 5 s). It idles the main looper each round so the result can be delivered.
        for (int i = 0; i < 100 && imageView.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(imageView.getDrawable());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // Without extras the activity still opens and reports RESULT_OK, but it shows no image.
        SaveActivity empty = launch(null, null);
        assertNull(((ImageView) empty.findViewById(R.id.imageview)).getDrawable());
        assertEquals(Activity.RESULT_OK, shadowOf(empty).getResultCode());
    }

    @Test
    public void labelsUseTheLatoTypeface() {
        SaveActivity activity = launch(null, null);
        // The label is the fifth child of the Facebook button's parent, so a layout change that
        // moves it breaks this lookup before the typeface is checked.
        TextView label = (TextView) ((android.view.ViewGroup) activity.findViewById(R.id.facebook).getParent()).getChildAt(4);
        assertEquals("Facebook", label.getText().toString());
        assertEquals(Typeface.createFromAsset(activity.getAssets(), "Lato-Regular.ttf"), label.getTypeface());
    }

    @Test
    public void upArrowFinishes() {
        SaveActivity activity = launch(null, null);
        // Delivers a menu item with the home id, the id the toolbar's navigation icon sends.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void isAppInstalledFindsOnlyInstalledPackages() {
        // Checked before install, because the shadow package manager starts without this package.
        assertFalse(SaveActivity.isAppInstalled(RuntimeEnvironment.getApplication(), "com.whatsapp"));
        install("com.whatsapp");
        assertTrue(SaveActivity.isAppInstalled(RuntimeEnvironment.getApplication(), "com.whatsapp"));
    }

    @Test
    public void appButtonsShareToTheirInstalledAppOrToastWhenMissing() throws Exception {
        // The three arrays are parallel: index i gives a button, the package it must target and
        // its missing-app toast, spelled as the app shows it.
        int[] buttons = {R.id.facebook, R.id.instagram, R.id.whatsapp};
        String[] packages = {"com.facebook.katana", "com.instagram.android", "com.whatsapp"};
        String[] toasts = {"Facebook Is not Install..", "Instgram Is not Install..", "Whatsapp Is not Install.."};
        File image = savedImage(RuntimeEnvironment.getApplication().getCacheDir());
        SaveActivity activity = launch(image.getPath(), null);
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            // With the app missing, the share must stop before any intent is started, not just add
            // a toast.
            assertNull(shadowOf(activity).getNextStartedActivity());

            // Once the package is installed, the same button goes through: setPackage pins the
            // target, but the intent is still wrapped in a chooser.
            install(packages[i]);
            activity.findViewById(buttons[i]).performClick();
            Intent send = chosen(activity);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals(packages[i], send.getPackage());
            assertEquals("image/*", send.getType());
            // The URI joins the cache_fileprovider authority, the cache root name and the file
            // name. It maps only because savedImage wrote into getCacheDir.
            assertEquals(Uri.parse("content://gardevan.it.panoroma.save.picmix.cache_fileprovider/cache/saved.png"),
                    send.getParcelableExtra(Intent.EXTRA_STREAM));
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=gardevan.it.panoroma.save.picmix"));
            // Without this read grant, the receiving app could not open the content URI.
            assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        }
    }

    @Test
    public void moreSharesAReadableContentUri() throws Exception {
        File image = savedImage(RuntimeEnvironment.getApplication().getCacheDir());
        SaveActivity activity = launch(image.getPath(), null);
        activity.findViewById(R.id.more).performClick();
        Intent send = chosen(activity);
        assertNull(send.getPackage());
        assertEquals("image/*", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Reading through the content resolver proves that the URI resolves, through the
        // provider's root, to the very bytes of the file.
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(Files.readAllBytes(image.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void aPathOutsideTheProviderOrNoPathGetsTheGenericToast() throws Exception {
        // The files directory lies outside the provider's cache root, so building the URI fails
        // even with Facebook installed. The generic toast replaces the missing-app one.
        File outside = savedImage(RuntimeEnvironment.getApplication().getFilesDir());
        install("com.facebook.katana");
        launch(outside.getPath(), null).findViewById(R.id.facebook).performClick();
        assertEquals(GENERIC_TOAST, ShadowToast.getTextOfLatestToast());

        // With no path, More also toasts and starts nothing.
        SaveActivity noPath = launch(null, null);
        noPath.findViewById(R.id.more).performClick();
        assertEquals(GENERIC_TOAST, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(noPath).getNextStartedActivity());
    }

    @Test
    public void rateOpensTheMarketOrElseAResolvableWebLink() {
        SaveActivity activity = launch(null, null);
        select(activity, R.id.remote_rate);
        // While activity checks are off, the market: link is recorded even though nothing resolves
        // it.
        assertEquals(Uri.parse("market://details?id=gardevan.it.panoroma.save.picmix"),
                shadowOf(activity).getNextStartedActivity().getData());

        // With checkActivities on, Robolectric throws for an intent nothing resolves. The rate
        // action must survive the unresolved market link and start nothing, because the web link
        // does not resolve yet either.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        select(activity, R.id.remote_rate);
        assertNull(shadowOf(activity).getNextStartedActivity());

        Uri web = Uri.parse("https://play.google.com/store/apps/details?id=gardevan.it.panoroma.save.picmix");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // A browser is registered for exactly this VIEW intent, so the web link now resolves; the
        // market link still does not, and the web link gets started.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        select(activity, R.id.remote_rate);
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void shareTheAppSendsTheShareText() {
        SaveActivity activity = launch(null, null);
        select(activity, R.id.remote_share);
        Intent send = chosen(activity);
        assertEquals("text/plain", send.getType());
        // Ends with the same details id that the image shares carry.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=gardevan.it.panoroma.save.picmix"));
    }

    @Test
    public void feedbackMailsTheDeveloperWithTheVersion() {
        SaveActivity activity = launch(null, null);
        select(activity, R.id.remote_feedback);
        Intent mail = chosen(activity);
        assertArrayEquals(new String[]{"developer@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The body must contain the version and then the device's manufacturer, model and Android
        // release, with exactly this spacing.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains(" ---- v1 " + Build.MANUFACTURER + " "
                + Build.MODEL + " running Android " + Build.VERSION.RELEASE));
    }

    @Test
    public void privacyOpensThePolicyText() {
        SaveActivity activity = launch(null, null);
        select(activity, R.id.remote_privacy);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The menu starts an explicit intent for PrivacyPolicy, and the activity is then built
        // from that same intent.
        assertEquals(PrivacyPolicy.class.getName(), intent.getComponent().getClassName());
        PrivacyPolicy policy = Robolectric.buildActivity(PrivacyPolicy.class, intent).setup().get();
        // The text is the first child of the content frame, so the root of the policy layout must
        // be the TextView holding privacy_policy.
        TextView text = (TextView) ((android.view.ViewGroup) policy.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(policy.getString(R.string.privacy_policy), text.getText().toString());
    }
}
