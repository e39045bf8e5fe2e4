/*
 * Builds the settings screen from one layout. It wires the share and contact buttons, a read-only
 * premium switch and the rate, report, share and privacy rows. It also adds rows promoting other
 * packages, a native ad unless the user is ad-free, and an update check. Each promoted row is
 * hidden when its package already has a launch intent on the device; otherwise the row gets a
 * click listener. The weather row also needs a Japanese default language. onResume reloads the
 * "new" flags through NewLabelManager, shows or hides each row's label and refreshes the premium
 * switch from App.isAdFree. openAppPage and shareApp are public, so any class holding this
 * activity can call them.
 */
package com.tallavia.Calculator;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import java.util.Locale;

import common.AdManager;
import common.CompassClickListener;
import common.FacebookButtonClickListener;
import common.FitnessClickListener;
import common.FlashlightClickListener;
import common.GmailButtonClickListener;
import common.IdPhotoClickListener;
import common.LineButtonClickListener;
import common.MagnifierClickListener;
import common.NewLabelManager;
import common.PremiumEditionClickListener;
import common.PrivacyPolicyClickListener;
import common.QrCodeReaderClickListener;
import common.RateClickListener;
import common.ReportClickListener;
import common.SettingsReturnClickListener;
import common.ShareClickListener;
import common.SilentCameraClickListener;
import common.TextScannerClickListener;
import common.TimerClickListener;
import common.TwitterButtonClickListener;
import common.UpdateHelper;
import common.WeatherClickListener;

public class SettingsActivity extends Activity {

    /**
     * Holds newCount and one flag per key. onResume resets and reloads these, so it relies on
     * onCreate having created this object first.
     */
    public NewLabelManager appChecker;
    /**
     * Set only when ads are shown; it stays null for ad-free users, which onDestroy checks before
     * destroying it.
     */
    public AdManager adManager;
    public UpdateHelper updateHelper;
    public TextView premiumLabel;
    /**
     * Made non-clickable in onCreate. Its checked state only mirrors App.isAdFree and is set on
     * every resume.
     */
    public Switch premiumSwitch;
    public TextView silentCameraLabel;
    public TextView textScannerLabel;
    public TextView qrCodeReaderLabel;
    public TextView flashlightLabel;
    public TextView compassLabel;
    public TextView magnifierLabel;
    public TextView idPhotoLabel;
    public TextView timerLabel;
    public TextView weatherLabel;
    public TextView fitnessLabel;

    /**
     * Device model and codename strings. Some entries appear more than once, so the array length
     * overstates the number of distinct models. A membership test still gives the same answer
     * either way.
     */
    public static final String[] DEVICE_MODELS = {"scarlet_cheets", "ASUS_I01WD", "ASUS_A002", "ASUS_Z01QD_1", "ASUS_A002_2", "ASUS_A002_1", "ASUS_I001_1", "bullhead", "blueline", "sailfish", "crosshatch", "sargo", "bonito", "walleye", "marlin", "generic_x86", "generic_x86_64",
            "taimen", "HWEML", "HWCLT", "HW-01K", "HWCOL", "HWEVR", "HWELE", "HWJKM-H", "HWVOG", "HW-02L", "HWHMA", "HWINE", "HWANE", "angler", "HWVCE", "HWJSN-H", "HWLYA", "HWPAR", "HWPCT", "HWNEO", "HWTNY", "HWSNE", "Infinix-X610",
            "cv7an", "anna", "L-02K", "alphalm", "alphaplus", "mhn", "mh", "bullhead", "falcon", "lucye", "cv7as",
            "L-01L", "judyln", "L-01K", "judyp", "phoenix_sprout", "betalm", "judypn", "tf10", "flashlm", "flashlmdd", "joan", "ocean",
            "ocean_n", "kane_sprout", "lake_n", "troika_sprout", "foles", "river", "river_n", "sanders_n", "sanders", "sanders_nt", "beckham", "payton", "payton_sprout", "deen_sprout",
            "channel", "nash", "messi", "parker", "ali_n", "ali", "chef_sprout", "evert_n", "evert_nt", "evert", "PL2_sprout",
            "A1N_sprout", "A1N", "CTL_sprout", "B2N_sprout", "B2N", "NB1", "DRG_sprout", "PNX_sprout", "PNXN",
            "OnePlus7ProNR", "OnePlus7Pro", "OP7ProNRSpr", "OnePlus7ProTMO", "OnePlus5T", "OnePlus7", "OnePlus3T", "OnePlus5", "OnePlus6T", "OnePlus6TSingle", "OnePlus6", "3658MB",
            "OP4847", "OP4847L1", "RMX1853", "RMX1851", "OP4845", "OP4845L1", "RMX1901CN", "OP48A1", "OP48A1L1", "OP47CFL1", "5624MB", "5535MB",
            "CPH1877",
            "PBDM00", "PBDT00",
            "raphael", "lavender", "davinci", "davinciin",
            "dreamlteks", "dreamqltecmcc", "dreamqltechn", "SC-02J", "dreamqltecan", "dreamqltesq", "dreamqlteue", "dreamlte", "SCV36",
            "gts3llte", "gts3lltekx", "gts3lltevzw", "gts3lltechn", "gts3lwifi", "gts3lwifichn", "gts3llteusc", "SCV37",
            "greatqlteue", "greatqlte", "greatlteks", "greatqltecs", "greatqltechn", "greatlte", "SC-01K", "greatqltecmcc",
            "d1x", "jackpotltecan", "jackpotlteks", "jackpotlte",
            "a5y17lte", "a5y17ltecan", "a5y17ltelgt", "a5y17ltektt", "a5y17lteskt",
            "beyond1q", "SCV41", "beyond1", "SC-03L",
            "beyond0q", "beyond0", "d2q", "d2s",
            "jackpot2lte", "j7poplteusc", "j7popelteue", "j75ltektt", "j7toplteue", "j7y17lte", "j7ltechn", "j7elte", "j7toplteatt", "j7e3g", "j7y17ltektt",
            "d1", "d1q",
            "a60q",
            "hero2qltecctvzw", "hero2lte", "hero2lteskt", "SCV33", "hero2qlteatt", "hero2qlteue", "hero2ltelgt", "hero2qltevzw", "hero2ltektt", "hero2qltetmo", "hero2ltebmc", "SC-02H", "hero2qltechn", "hero2qltespr", "hero2qlteusc",
            "j5y17lte", "j5y17ltextc", "j5y17ltedx", "SCV43-j",
            "a30", "SCV43-u", "SCV43",
            "a3y17lte",
            "d2x", "d2xq",
            "a6elteatt", "a6eltemtr", "a6elteaio", "a6lte", "a6eltetmo", "a6elteue", "a6eltespr", "a6lteks",
            "a7y17lteskt", "a7y17lte",
            "star2lte", "star2qltecs", "star2qltesq", "SCV39", "star2lteks", "star2qltechn", "SC-03K", "star2qlteue", "SC-01L", "crownqltechn", "crownlteks", "crownqltecs", "crownlte", "crownqltesq", "crownqlteue", "SCV40",
            "gts4lltespr", "gts4llteatt", "gts4lwifi", "gts4llte", "gts4lltechn", "gts4llteusc", "gts4lltetmo", "gts4lltekx", "gts4lltevzw", "gts4lwifichn", "SC-02K",
            "starqltechn", "starqltecs", "SCV38", "starqltecmcc", "starlte", "starqlteue", "starqltesq", "starlteks",
            "heroqltemtr", "heroltebmc", "heroltelgt", "heroqltespr", "heroqltechn", "heroqltevzw", "heroqlteue", "heroqlteaio", "heroltektt", "heroqlteatt", "heroqltelra", "herolteskt", "heroqlteusc", "heroqlteacg", "heroqltetfnvzw", "heroqltetmo", "heroqltecctvzw", "herolte",
            "r3q",
            "beyondx", "beyondxq", "r1q",
            "gts6l", "gts6lwifi", "SC-05L",
            "beyond2q", "beyond2", "SC-04L", "SCV42",
            "winner", "a40",
            "a7y18lte", "a7y18lteks", "SCV35",
            "dream2lteks", "dream2lte", "dream2qltecan", "dream2qlteue", "dream2qltechn", "dream2qltesq", "SC-03J",
            "a50s", "a50", "a70q",
            "gts4lv", "gts4lvwifi", "gts4lvwifichn",
            "NAX", "SH-04L", "SG808SH", "SH-R10", "H8216", "H8266", "H8276", "H8296", "SO-03K", "SOV37", "702SO", "SO-04J", "G8142", "G8141", "G8188", "701SO", "G8342", "G8343", "SOV36", "G8341", "SO-01K", "SO-04K", "H8166", "H8116", "SOV38", "801SO", "H9493", "H9436", "SOV39", "SO-01L", "H8416", "H8314", "H8324", "SO-05K", "SO-03L", "J8110", "J9110", "J8170", "802SO", "SOV40", "G8441", "SO-02K",
            "channel", "lake_n",
            "TECNO-CC9",
            "TECNO-AB7", "PD1824", "PD1805", "1805", "1813", "polaris", "sirius", "perseus", "dipper", "raphael", "grus", "beryllium",
            "violet", "cepheus", "laurel_sprout", "TC72", "TC77", "TC52", "TC57"
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        appChecker = new NewLabelManager(this);

        setContentView(R.layout.activity_settings);

        // Every listener is constructed with this activity, giving it access to the public fields
        // and helpers here.
        findViewById(R.id.imageButtonReturn).setOnClickListener(new SettingsReturnClickListener(this));

        findViewById(R.id.imageButtonLine).setOnClickListener(new LineButtonClickListener(this));
        findViewById(R.id.imageButtonFacebook).setOnClickListener(new FacebookButtonClickListener(this));
        findViewById(R.id.imageButtonTwitter).setOnClickListener(new TwitterButtonClickListener(this));
        findViewById(R.id.imageButtonGmail).setOnClickListener(new GmailButtonClickListener(this));

        premiumLabel = findViewById(R.id.textViewNewLabelPremiumEdition);
        premiumSwitch = findViewById(R.id.switchPremiumEdition);
        // The switch ignores direct taps. Taps go to the enclosing row, so the premium state
        // cannot change without going through PremiumEditionClickListener.
        premiumSwitch.setClickable(false);
        findViewById(R.id.linearLayoutPremiumEdition).setOnClickListener(new PremiumEditionClickListener(this));

        findViewById(R.id.linearLayoutRate).setOnClickListener(new RateClickListener(this));
        findViewById(R.id.linearLayoutReport).setOnClickListener(new ReportClickListener(this));
        findViewById(R.id.linearLayoutShare).setOnClickListener(new ShareClickListener(this));
        findViewById(R.id.linearLayoutPrivacyPolicy).setOnClickListener(new PrivacyPolicyClickListener(this));

        // The promoted rows below all follow this pattern. The label is kept in a field for
        // onResume. The row is hidden when isPackageInstalled returns true and gets its listener
        // otherwise, so a hidden row never has a listener.
        silentCameraLabel = findViewById(R.id.textViewNewLabelSilentCamera);
        if (isPackageInstalled("com.tallavia.SilentCamera")) {
            findViewById(R.id.linearLayoutSilentCamera).setVisibility(View.GONE);
        } else {
            findViewById(R.id.linearLayoutSilentCamera).setOnClickListener(new SilentCameraClickListener(this));
        }

        textScannerLabel = findViewById(R.id.textViewNewLabelTextScanner);
        if (isPackageInstalled("com.tallavia.TextScanner")) {
            findViewById(R.id.linearLayoutTextScanner).setVisibility(View.GONE);
        } else {
            findViewById(R.id.linearLayoutTextScanner).setOnClickListener(new TextScannerClickListener(this));
        }

        qrCodeReaderLabel = findViewById(R.id.textViewNewLabelQrCodeReader);
        if (isPackageInstalled("com.tallavia.QRcodeReader")) {
            findViewById(R.id.linearLayoutQrCodeReader).setVisibility(View.GONE);
        } else {
            findViewById(R.id.linearLayoutQrCodeReader).setOnClickListener(new QrCodeReaderClickListener(this));
        }

        flashlightLabel = findViewById(R.id.textViewNewLabelFlashlight);
        if (isPackageInstalled("com.tallavia.Flashlight")) {
            findViewById(R.id.linearLayoutFlashlight).setVisibility(View.GONE);
        } else {
            findViewById(R.id.linearLayoutFlashlight).setOnClickListener(new FlashlightClickListener(this));
        }

        compassLabel = findViewById(R.id.textViewNewLabelCompass);
        if (isPackageInstalled("com.tallavia.Compass")) {
            findViewById(R.id.linearLayoutCompass).setVisibility(View.GONE);
        } else {
            findViewById(R.id.linearLayoutCompass).setOnClickListener(new CompassClickListener(this));
        }

        magnifierLabel = findViewById(R.id.textViewNewLabelMagnifier);
        if (isPackageInstalled("com.tallavia.Magnifier")) {
            findViewById(R.id.linearLayoutMagnifier).setVisibility(View.GONE);
        } else {
            findViewById(R.id.linearLayoutMagnifier).setOnClickListener(new MagnifierClickListener(this));
        }

        idPhotoLabel = findViewById(R.id.textViewNewLabelIdPhoto);
        if (isPackageInstalled("com.tallavia.IdPhoto")) {
            findViewById(R.id.linearLayoutIdPhoto).setVisibility(View.GONE);
        } else {
            findViewById(R.id.linearLayoutIdPhoto).setOnClickListener(new IdPhotoClickListener(this));
        }

        timerLabel = findViewById(R.id.textViewNewLabelTimer);
        if (isPackageInstalled("com.tallavia.Timer")) {
            findViewById(R.id.linearLayoutTimer).setVisibility(View.GONE);
        } else {
            findViewById(R.id.linearLayoutTimer).setOnClickListener(new TimerClickListener(this));
        }

        weatherLabel = findViewById(R.id.textViewNewLabelWeather);
        // The weather row uses the opposite test. It is shown only when the default language
        // equals Locale.JAPAN's language and the package is missing. For example, a device set to
        // English hides it even when nothing is installed.
        if (Locale.getDefault().getLanguage().equals(Locale.JAPAN.getLanguage()) && !isPackageInstalled("com.tallavia.Weather")) {
            findViewById(R.id.linearLayoutWeather).setOnClickListener(new WeatherClickListener(this));
        } else {
            findViewById(R.id.linearLayoutWeather).setVisibility(View.GONE);
        }

        fitnessLabel = findViewById(R.id.textViewNewLabelFitness);
        if (isPackageInstalled("com.tallavia.Fitness")) {
            findViewById(R.id.linearLayoutFitness).setVisibility(View.GONE);
        } else {
            findViewById(R.id.linearLayoutFitness).setOnClickListener(new FitnessClickListener(this));
        }

        // Ad-free users get the ad frame hidden and no AdManager, which leaves adManager null for
        // onDestroy.
        if (App.isAdFree()) {
            findViewById(R.id.frameLayoutNativeAd).setVisibility(View.GONE);
        } else {
            adManager = new AdManager(this);
            // The background colour resource is resolved to an ARGB int before being handed to the
            // ad.
            adManager.loadNativeAd(getResources().getColor(R.color.background));
        }

        updateHelper = new UpdateHelper(this);
        // Both counts are read from App.preferences and passed to check unchanged.
        int sessionNumber = App.preferences.getInt("sessionNum");
        int uncaughtException = App.preferences.getInt("uncaughtException");
        updateHelper.check(sessionNumber, uncaughtException);

        String action = getIntent().getAction();
        // The action is null-checked before equals. An intent whose action is the string
        // PurchaseActivity opens the purchase screen on top of settings once setup is complete.
        if (action != null && action.equals("PurchaseActivity")) {
            startActivity(new Intent(this, PurchaseActivity.class));
        }
    }

    @Override
    public final void onDestroy() {
        // adManager is null when ads were skipped in onCreate, so destroy is only called on a
        // manager that exists.
        super.onDestroy();
        if (adManager != null) {
            adManager.destroy();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Reload which entries are marked as new
        appChecker.newCount = 0;
        // The flags are refreshed on every resume, not only in onCreate, so each return to this
        // screen reflects the values readFlag currently gives. The keys are the same package names
        // that isPackageInstalled tests, plus PurchaseActivity.
        appChecker.purchaseActivityNew = appChecker.readFlag("PurchaseActivity");
        appChecker.silentCameraNew = appChecker.readFlag("com.tallavia.SilentCamera");
        appChecker.fitnessNew = appChecker.readFlag("com.tallavia.Fitness");
        appChecker.weatherNew = appChecker.readFlag("com.tallavia.Weather");
        appChecker.idPhotoNew = appChecker.readFlag("com.tallavia.IdPhoto");
        appChecker.textScannerNew = appChecker.readFlag("com.tallavia.TextScanner");
        appChecker.qrCodeReaderNew = appChecker.readFlag("com.tallavia.QRcodeReader");
        appChecker.compassNew = appChecker.readFlag("com.tallavia.Compass");
        appChecker.flashlightNew = appChecker.readFlag("com.tallavia.Flashlight");
        appChecker.timerNew = appChecker.readFlag("com.tallavia.Timer");
        appChecker.magnifierNew = appChecker.readFlag("com.tallavia.Magnifier");

        // Each label below is VISIBLE when isNew returns true for its key and GONE otherwise,
        // using the keys just reloaded.
        if (appChecker.isNew("PurchaseActivity")) {
            premiumLabel.setVisibility(View.VISIBLE);
        } else {
            premiumLabel.setVisibility(View.GONE);
        }
        // Set on every resume, so a change in App.isAdFree made while another screen was open
        // shows on return.
        premiumSwitch.setChecked(App.isAdFree());

        if (appChecker.isNew("com.tallavia.SilentCamera")) {
            silentCameraLabel.setVisibility(View.VISIBLE);
        } else {
            silentCameraLabel.setVisibility(View.GONE);
        }

        if (appChecker.isNew("com.tallavia.TextScanner")) {
            textScannerLabel.setVisibility(View.VISIBLE);
        } else {
            textScannerLabel.setVisibility(View.GONE);
        }

        if (appChecker.isNew("com.tallavia.QRcodeReader")) {
            qrCodeReaderLabel.setVisibility(View.VISIBLE);
        } else {
            qrCodeReaderLabel.setVisibility(View.GONE);
        }

        if (appChecker.isNew("com.tallavia.IdPhoto")) {
            idPhotoLabel.setVisibility(View.VISIBLE);
        } else {
            idPhotoLabel.setVisibility(View.GONE);
        }

        if (appChecker.isNew("com.tallavia.Flashlight")) {
            flashlightLabel.setVisibility(View.VISIBLE);
        } else {
            flashlightLabel.setVisibility(View.GONE);
        }

        if (appChecker.isNew("com.tallavia.Compass")) {
            compassLabel.setVisibility(View.VISIBLE);
        } else {
            compassLabel.setVisibility(View.GONE);
        }

        if (appChecker.isNew("com.tallavia.Magnifier")) {
            magnifierLabel.setVisibility(View.VISIBLE);
        } else {
            magnifierLabel.setVisibility(View.GONE);
        }

        if (appChecker.isNew("com.tallavia.Timer")) {
            timerLabel.setVisibility(View.VISIBLE);
        } else {
            timerLabel.setVisibility(View.GONE);
        }

        // Updated even when the weather row was hidden in onCreate because of the language check.
        if (appChecker.isNew("com.tallavia.Weather")) {
            weatherLabel.setVisibility(View.VISIBLE);
        } else {
            weatherLabel.setVisibility(View.GONE);
        }

        if (appChecker.isNew("com.tallavia.Fitness")) {
            fitnessLabel.setVisibility(View.VISIBLE);
        } else {
            fitnessLabel.setVisibility(View.GONE);
        }
    }

    /**
     * A package counts as installed only when the package manager returns a launch intent for it.
     * An installed package without a launcher entry is therefore treated as missing, and its row
     * stays visible.
     */
    public final boolean isPackageInstalled(String packageName) {
        return this.getPackageManager().getLaunchIntentForPackage(packageName) != null;
    }

    public final void openAppPage(String packageName) {
        try {
            // An installed package is launched directly. Otherwise a link_app event with the
            // package name is logged and a store details page for that package is opened, limited
            // to the com.android.vending app.
            Intent intent = this.getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent == null) {
                App.logEvent("link_app", "app", packageName);
                // The package name becomes the id parameter; for com.tallavia.Timer the page
                // requested is the one with id com.tallavia.Timer.
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                intent.setPackage("com.android.vending");
            }
            // Any failure, such as no activity being able to handle the intent, is swallowed, so
            // the tap does nothing instead of crashing.
            this.startActivity(intent);
        } catch (Throwable ignored) {
        }
    }

    public final void shareApp(String packageName) {
        try {
            // The launch intent is used only to test whether packageName is installed. When it is
            // null nothing is started; when it exists it is replaced below.
            Intent intent = this.getPackageManager().getLaunchIntentForPackage(packageName);
            // The link always names this app's own package, not packageName, and adds hl with the
            // default language; an English locale appends hl=en.
            String link = "https://play.google.com/store/apps/details?id=" + this.getPackageName() + "&hl=" + Locale.getDefault().getLanguage();
            if (intent != null) {
                intent = new Intent();
                if (packageName.equals("jp.naver.line.android")) {
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("line://msg/text/" + getString(R.string.recommend_text) + "     " + link));
                } else {
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setPackage(packageName);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT, link);
                }
                // Any failure here, including no matching activity, is caught below and ignored.
                this.startActivity(intent);
            }
        } catch (Throwable ignored) {
        }
    }
}
