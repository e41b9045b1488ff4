/*
 * Runs the app's main screen: a bottom navigation bar whose tabs swap fragments inside the R.id.fp
 * container. On start it shows a PrivacyDialog when storage write permission is missing, picks the
 * bottom menu by login state, and opens the home fragment. Tabs change either by tapping or
 * through the "tabselect_key" channel. When request 101 comes back with no denial, it runs the
 * same consent-time setup that MyApplication runs on later launches. For logged-in users each
 * onStart attaches a floating coin widget in the bottom-right corner.
 */
package com.gd.cin.dj.kbs;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.bytedance.sdk.dp.IDPWidget;
import com.qy.shortapp.base.BaseActivity;
import com.qy.shortapp.base.BaseViewModel;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.concurrent.atomic.AtomicInteger;

import app.util.device.BindingAdapters;
import app.client.sdk.gold.coin.base.ui.floating.FloatingBuilder;
import app.client.sdk.gold.coin.base.ui.floating.MagnetViewListener;
import app.drama.ui.DramaInitializer;
import app.ads.wxapi.AppRegistrar;
import app.ui.main.FloatingSelectCoinsListener;
import app.ui.main.MainProgressListener;
import app.ui.main.MainNavListener;
import app.databinding.BottomNavBindingBase;
import dialog.PrivacyDialog;
import app.ui.fragment.HomeFragment;
import app.ui.fragment.MineFragment;

public class MainActivity extends BaseActivity<BottomNavBindingBase, BaseViewModel> implements PrivacyDialog.PrivacyDialogCallback {

    /**
     * Shared across instances; onStart reads it to seed the floating widget's angle each time the
     * screen starts.
     */
    public static final AtomicInteger angle = new AtomicInteger(0);
    public HomeFragment homeFragment;
    public MineFragment mineFragment;
    public Fragment feedFragment, taskFragment;
    /**
     * The fragment last passed to switchFragment, which the next switch hides.
     */
    public Fragment currentFragment;
    /**
     * Destroyed in onDestroy when non-null.
     */
    public IDPWidget dramaWidget;

    @Override
    public int getLayoutResId() {
        return R.layout.a4;
    }

    @Override
    public void initView() {
        //判断是否有读写权限
        int permission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The dialog is shown only when WRITE_EXTERNAL_STORAGE is not granted, and it reports back
        // through this activity as its PrivacyDialogCallback.
        if (permission != PackageManager.PERMISSION_GRANTED) {
            PrivacyDialog privacyDialog = new PrivacyDialog(this);
            privacyDialog.callback = this;
            privacyDialog.show();
        }
        // Logged-in users get menu d and everyone else gets menu c; the menu is chosen once, here.
        if (BindingAdapters.getUserInfo().isLoggedIn()) {
            binding.bottomNav.inflateMenu(R.menu.d);
        } else {
            binding.bottomNav.inflateMenu(R.menu.c);
        }
        // A null tint list keeps each icon's own colours instead of recolouring them to the
        // selection state.
        binding.bottomNav.setItemIconTintList(null);
        // An existing home fragment is reused, not recreated.
        if (homeFragment == null) {
            homeFragment = new HomeFragment();
        }
        switchFragment(homeFragment);
    }

    @Override
    public void initData() {
        binding.bottomNav.setOnItemSelectedListener(new MainNavListener(this));
        // Values 0 to 3 each pick one tab, and any other value is ignored. setSelectedItemId runs
        // the MainNavListener set above, just as a tap would.
        BindingAdapters.getChannel("tabselect_key", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                switch (integer) {
                    case 0:
                        binding.bottomNav.setSelectedItemId(R.id.ahu);
                        break;
                    case 1:
                        binding.bottomNav.setSelectedItemId(R.id.ahw);
                        break;
                    case 2:
                        binding.bottomNav.setSelectedItemId(R.id.aht);
                        break;
                    case 3:
                        binding.bottomNav.setSelectedItemId(R.id.ahv);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * The first visit to a fragment hides the current one and adds the target, tagged with its
     * class name. Later visits hide and show, so each fragment keeps its state. Example: home is
     * added; switching to mine hides home and adds mine; switching back hides mine and shows home.
     */
    public final void switchFragment(Fragment targetFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!targetFragment.isAdded()) {
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            transaction.add(R.id.fp, targetFragment, targetFragment.getClass().getName());
        } else {
            transaction.hide(currentFragment).show(targetFragment);
        }
        // Updated before commit, and commit is asynchronous, so currentFragment already names the
        // target while the transaction is still pending.
        currentFragment = targetFragment;
        transaction.commit();
    }

    public final void releaseResources() {
    }

    @Override
    public void onStop() {
        super.onStop();
        releaseResources();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the drama widget only when one was set.
        if (dramaWidget != null) {
            dramaWidget.destroy();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 101 is handled. Any single denial skips the whole initialization
        // below.
        if (101 == requestCode) {
            // A denial anywhere in the results skips setup. An empty result array leaves the flag
            // false, so setup still runs.
            boolean hasPermissionDismiss = false;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    hasPermissionDismiss = true;
                }
            }
            if (!hasPermissionDismiss) {
                // MyApplication.onCreate reads this same key, so on later launches it runs this
                // setup itself.
                BindingAdapters.saveValue(this, "wei_duanju_PERMISSION", true);
                // Set before startSdks because MyApplication.registerActivityLifecycleCallbacks
                // replays this screen's create, start and resume to the trackers that startSdks
                // registers.
                MyApplication.instance.shown = this;
                AppRegistrar appRegistrar = AppRegistrar.SingletonHolder.INSTANCE;
                (appRegistrar.api = WXAPIFactory.createWXAPI(this, "", true)).registerApp("");
                appRegistrar.registerRefresh(this);
                DramaInitializer dramaInitializer = DramaInitializer.DramaInitHolder.INSTANCE;
                dramaInitializer.initTTAd(this, false, null);
                MyApplication.startSdks(getApplication());
                // Posting "refresh_data" on "homefragment_refresh" lets the home tab reload now
                // that the SDKs are up.
                BindingAdapters.get("homefragment_refresh").post("refresh_data");
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A new floating widget is built on every start, and only for logged-in users.
        if (BindingAdapters.getUserInfo().isLoggedIn()) {
            MagnetViewListener floatingListener = new FloatingSelectCoinsListener(this);
            FloatingBuilder floatingLayout = new FloatingBuilder(this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.BOTTOM | Gravity.END;
            // The left and bottom margins are raw pixels (13 and 80); the right margin keeps the
            // params' own value.
            params.setMargins(13, 0, params.rightMargin, 80);
            floatingLayout.layoutParams = params;
            // The container may not exist yet, so the params are also stored on the builder.
            FrameLayout container = floatingLayout.container;
            if (container != null) {
                container.setLayoutParams(params);
            }
            floatingLayout.setDismissOnTouch(true);
            floatingLayout.attachTo(this);
            // The listeners and angle are set on the builder before show() is called.
            synchronized (floatingLayout) {
                floatingLayout.floatingListener = floatingListener;
                floatingLayout.progressListener = new MainProgressListener(this);
                floatingLayout.angle = angle.get();
                floatingLayout.show();
            }
        }
    }
}
