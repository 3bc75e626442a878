/*
 * Shared base and helpers for the Robolectric tests. Subclasses inherit the per-test reset, and
 * the static helpers register the Play Store billing service, give it an RSA key, drive the main
 * looper until a condition holds, click views and collect visible texts. Tests that need billing
 * call installPlayStore before starting an activity, and signWithNewKey before anything reads the
 * iab_key value.
 */
package com.gun0912.mutecamera;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.vending.billing.PlayStoreBillingService;
import com.gun0912.mutecamera.billing.IabUtil;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The device's part under Robolectric: the Play Store with its billing service, and waiting for
 * the app's background work. Each test starts as a new process would, with no billing helper kept.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Host {

    /** Work of the io scheduler runs where it is subscribed, so a handled result leaves nothing behind. */
    @Before
    public void newProcess() {
        // Runs before every test in subclasses; destroy drops whatever the IabUtil instance held
        // from an earlier test.
        IabUtil.getInstance().destroy();
        // Schedulers.io() consults RxJavaPlugins on every call, so applySchedulers picks up
        // trampoline from here on. observeOn(mainThread) still posts to the main looper, which is
        // why tests idle it.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    public static PlayStoreBillingService installPlayStore() {
        // The app's bind intent must equal this one, package included, for the registered resolver
        // and service to be found.
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        ComponentName component = new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService");
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = component.getPackageName();
        info.serviceInfo.name = component.getClassName();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(bind, info);
        PlayStoreBillingService store = new PlayStoreBillingService(RuntimeEnvironment.getApplication());
        // bindService with that intent then connects to the returned store, so tests can drive its
        // responses.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind, component, store);
        return store;
    }

    /** Gives the store a signing key and the app its public key, as a store listing would. */
    public static void signWithNewKey(PlayStoreBillingService store) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair keys = generator.generateKeyPair();
        store.setSigningKey(keys.getPrivate());
        // The public key goes in as Base64 of its standard X.509 encoding, under the iab_key
        // default.
        FirebaseRemoteConfig.getInstance().setDefaults(Collections.singletonMap("iab_key",
                java.util.Base64.getEncoder().encodeToString(keys.getPublic().getEncoded())));
    }

    /** Runs the main looper until the condition holds, while background threads work. */
    public static void waitFor(BooleanSupplier condition) {
        // The ten-second limit is wall-clock time, so a condition that never holds fails the test
        // instead of hanging it.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The 5 ms pause between passes stops the loop from spinning while results are not
                // yet posted.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more pass after the condition holds runs anything posted alongside the result that
        // satisfied it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks and lets the main looper run what the click posted (dialog buttons post). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        // isShown needs the view and all its ancestors to be visible and attached, so hidden
        // branches add nothing. Buttons count too, because they are TextViews.
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        // Children are visited in tree order, each parent before its children.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(visibleTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
