/*
 * Shows a saved image whose path arrives in the launching intent, with a banner ad and buttons
 * that share that image. onCreate reads the "imgPath" and "checkad" extras first, because the ad
 * blocks and every share handler depend on them. The banner is always created and attached, but it
 * loads only when "checkad" equals "show", which also shows an interstitial through the
 * application singleton. Each share button wraps the image file in a FileProvider content URI with
 * read permission granted. Three buttons target one package after isAppInstalled confirms it, and
 * the fourth lets the chooser offer any app. The options menu handles rating, text sharing,
 * feedback mail and a privacy screen.
 */
package gardevan.it.panoroma.save.picmix.app;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.Remix.editor.GlideApp;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.io.File;

import gardevan.it.panoroma.save.picmix.R;
import gardevan.it.panoroma.save.picmix.libover.MainApplication;

public class SaveActivity extends AppCompatActivity {

    /**
     * Absolute path from the "imgPath" extra. If the extra is absent it stays null, so new
     * File(imgPath) in a share handler throws and that handler's outer catch shows the generic
     * failure toast.
     */
    String imgPath;
    ImageView mSelectedImageView;
    /**
     * Only the exact string "show" enables ad loading; null or any other value leaves the banner
     * attached but empty.
     */
    String showad;

    ImageButton FbBtn,WpBtn,InstaBtn,MoreBtn;
    LinearLayout adContainer;
    /**
     * Kept as a field so onDestroy can release it.
     */
    AdView adView;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_save);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // The extras must be read before the ad blocks below, since those blocks test showad.
        try {
            Intent intent = getIntent();
            if (intent != null) {
                imgPath = intent.getStringExtra("imgPath");
                showad = intent.getStringExtra("checkad");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The whole ad setup is wrapped so that an ad SDK failure still lets the rest of the
        // screen build; adView then stays null.
        try {
            AdSettings.addTestDevice(getResources().getString(R.string.deviceMI_id));
            adContainer = findViewById(R.id.banner_container);
            adView = new AdView(getApplicationContext(), getResources().getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
            adContainer.addView(adView);
            if(showad!=null && showad.equals("show")) {
                adView.loadAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The view lookups must come after setContentView and before the click listeners are
        // attached.
        mSelectedImageView = findViewById(R.id.imageview);


        FbBtn = this.findViewById(R.id.facebook);
        FbBtn = this.findViewById(R.id.facebook);
        WpBtn = this.findViewById(R.id.whatsapp);
        InstaBtn = this.findViewById(R.id.instagram);
        MoreBtn = this.findViewById(R.id.more);

        // Glide decodes the file off the main thread and sets it into the view when it is ready,
        // so onCreate does not wait for the image.
        try {
            GlideApp.with(this)
                    .load(imgPath)
                    .into(mSelectedImageView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if(showad!=null && showad.equals("show")) {
                adView.loadAd();
                // The interstitial's unit id comes from resources; the application singleton owns
                // its loading and display.
                MainApplication.getInstance().show(getResources().getString(R.string.fb_interstial));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The first three handlers share these steps and differ only in target package and toast
        // text: check that the app is installed, build a content URI for the image, and restrict
        // ACTION_SEND to that package.
        FbBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                try {
                    boolean isAppInstalled = isAppInstalled(getApplicationContext(), "com.facebook.katana");
                    if (isAppInstalled) {

                        File exportImagePath = new File(imgPath);

                        // FileProvider throws IllegalArgumentException when the file lies outside
                        // the paths configured for this authority; the outer catch turns that into
                        // the generic failure toast.
                        Uri path = FileProvider.getUriForFile(SaveActivity.this, getResources().getString(R.string.cache_fileprovider), exportImagePath);

                        Intent intent = new Intent(Intent.ACTION_SEND);
                        // With setPackage, only activities of that one app can resolve the send.
                        intent.setPackage("com.facebook.katana");
                        intent.putExtra(Intent.EXTRA_STREAM, path);
                        intent.setType("image/*");
                        intent.putExtra(android.content.Intent.EXTRA_TEXT, "\nHey! Check out this New app Remix PhotoEditor. \nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                        // Without this grant the receiving app could not open the content URI
                        // passed in EXTRA_STREAM.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                        try {
                            // An installed app that has no activity accepting this image send ends
                            // up here and gets the same toast as the not-installed branch.
                            startActivity(Intent.createChooser(intent, "Share image File"));
                        } catch (android.content.ActivityNotFoundException ex) {
                            Toast.makeText(getApplicationContext(), "Facebook Is not Install..", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(getApplicationContext(), "Facebook Is not Install..", Toast.LENGTH_SHORT).show();
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();

                    Toast.makeText(SaveActivity.this, "this action can not parfome on this device ", Toast.LENGTH_LONG).show();
                }
            }
        });

        InstaBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                try {

                    boolean isAppInstalled = isAppInstalled(getApplicationContext(), "com.instagram.android");
                    if (isAppInstalled) {
                        File exportImagePath = new File(imgPath);

                        Uri path = FileProvider.getUriForFile(SaveActivity.this, getResources().getString(R.string.cache_fileprovider), exportImagePath);

                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setPackage("com.instagram.android");
                        intent.putExtra(Intent.EXTRA_STREAM, path);
                        intent.setType("image/*");
                        intent.putExtra(android.content.Intent.EXTRA_TEXT, "\nHey! Check out this New app Remix PhotoEditor. \nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                        // There is no inner catch here, so an ActivityNotFoundException reaches
                        // the outer catch and shows the generic failure toast, not the
                        // not-installed one.
                        startActivity(Intent.createChooser(intent, "Share image File"));

                    } else {
                        Toast.makeText(getApplicationContext(), "Instgram Is not Install..", Toast.LENGTH_SHORT).show();
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();

                    Toast.makeText(SaveActivity.this, "this action can not parfome on this device ", Toast.LENGTH_LONG).show();
                }
            }
        });

        WpBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                try {
                    boolean isAppInstalled = isAppInstalled(getApplicationContext(), "com.whatsapp");
                    if (isAppInstalled) {
                        File exportImagePath = new File(imgPath);

                        Uri path = FileProvider.getUriForFile(SaveActivity.this, getResources().getString(R.string.cache_fileprovider), exportImagePath);

                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setPackage("com.whatsapp");
                        intent.putExtra(Intent.EXTRA_STREAM, path);
                        intent.setType("image/*");
                        intent.putExtra(android.content.Intent.EXTRA_TEXT, "\nHey! Check out this New app Remix PhotoEditor. \nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                        try {
                            startActivity(Intent.createChooser(intent, "Share image File"));
                        } catch (android.content.ActivityNotFoundException ex) {
                            Toast.makeText(getApplicationContext(), "Whatsapp Is not Install..", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Whatsapp Is not Install..", Toast.LENGTH_SHORT).show();
                    }

                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    Toast.makeText(SaveActivity.this, "this action can not parfome on this device ", Toast.LENGTH_LONG).show();
                }
            }
        });


        MoreBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                try {

                    File exportImagePath = new File(imgPath);
                    Uri path = FileProvider.getUriForFile(SaveActivity.this, getResources().getString(R.string.cache_fileprovider), exportImagePath);
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_STREAM, path);
                    intent.setType("image/*");
                    intent.putExtra(android.content.Intent.EXTRA_TEXT, "\nHey! Check out this New app Remix PhotoEditor. \nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    try {
                        startActivity(Intent.createChooser(intent, "Share image File"));
                    } catch (android.content.ActivityNotFoundException ex) {
                        Toast.makeText(getApplicationContext(), "Not share this Link..!", Toast.LENGTH_SHORT).show();
                    }

                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    Toast.makeText(SaveActivity.this, "this action can not parfome on this device ", Toast.LENGTH_LONG).show();
                }
            }
        });

        // The result is set once at the end of onCreate, so the caller receives RESULT_OK whenever
        // this screen was created, whether or not anything was shared.
        Intent returnIntent = new Intent();
        setResult(RESULT_OK, returnIntent);
    }

    /**
     * The null check covers the case where the ad block threw before adView was assigned.
     */
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Returns true if the package manager knows the package and false on NameNotFoundException;
     * flags 0 requests no extra info.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.save, menu);
        return true;
    }


    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The toolbar's up arrow just finishes, handing back the RESULT_OK set in onCreate.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        if (id == R.id.remote_rate) {
            try {
                // The store's market: scheme is tried first. If nothing handles it, the web
                // listing is opened instead, but only when resolveActivity finds a handler, so
                // otherwise nothing happens.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
            } catch (android.content.ActivityNotFoundException e) {
                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                    if (browserIntent.resolveActivity(getPackageManager()) != null) {
                        startActivity(browserIntent);
                    }
                } catch (Exception fe) {
                    Toast.makeText(this, "this action can not parfome on this device ", Toast.LENGTH_LONG).show();
                    fe.printStackTrace();
                }
            }


            return true;
        }

        // Shares only text with the store listing, not the image.
        if (id == R.id.remote_share) {
            try {
                Intent shareIntent = new Intent();
                shareIntent.setAction(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "\nHey! Check out this New app Remix PhotoEditor. \nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(Intent.createChooser(shareIntent, "Share via"));
            } catch (Exception fe) {
                Toast.makeText(this, "this action can not parfome on this device ", Toast.LENGTH_LONG).show();
            }
            return true;
        }

        if (id == R.id.remote_feedback) {
            String[] address = new String[]{getResources().getString(R.string.developer_mail)};

            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            // Intent.setType clears data set earlier, so the mailto: URI is dropped and the intent
            // matches by the text/plain type alone.
            Uri data = Uri.parse("mailto:");
            emailIntent.setData(data);
            emailIntent.setType("text/plain");
            emailIntent.putExtra(Intent.EXTRA_EMAIL, address);
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.developer_subject));


            // Stays "vNA" if the lookup fails. Otherwise it is "v" plus versionCode, so
            // versionCode 12 gives "v12" and a body like "... ---- v12 <manufacturer> <model>
            // running Android <release>", followed by a separator line and blank lines.
            String version = "vNA";

            try {
                PackageManager manager = getPackageManager();
                PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
                version = "v" + info.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                // keep "vNA" when the package info is unavailable
            }
            String body = "Remix Photo Editor : Build Version : 9" + " ---- " + version + " " + Build.MANUFACTURER + " " + Build.MODEL + " running Android " + Build.VERSION.RELEASE;
            body += "\n----------------------------------------------------------------\n\n\n";
            emailIntent.putExtra(Intent.EXTRA_TEXT, body);

            try {
                // Only ActivityNotFoundException is caught here; any other exception from
                // startActivity propagates.
                startActivity(Intent.createChooser(emailIntent, "Send mail"));
            } catch (android.content.ActivityNotFoundException ex) {
                Toast.makeText(getApplicationContext(), "Gmail is not installed in your phone", Toast.LENGTH_SHORT).show();
            }
            return true;
        }

        if (id == R.id.remote_privacy) {
            // This activity stays in the back stack beneath the privacy screen.
            Intent in = new Intent(SaveActivity.this, PrivacyPolicy.class);
            startActivity(in);
            return true;
        }

        // Ids not handled above go to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Uses the default back handling, which finishes the activity with the result already set
        // in onCreate.
        super.onBackPressed();
    }
}
