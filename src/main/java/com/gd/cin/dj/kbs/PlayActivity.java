/*
 * Plays one drama, passed in as a DjInfo under "dp_info". It copies that drama into a DPDrama and
 * builds the drama SDK's detail widget, then adds the widget's fragment to R.id.fp. If the SDK is
 * not ready yet, it starts init with an InitCallback instead. pageIndex follows page swipes
 * through changePage and is saved as history in onPause. For logged-in users, the
 * "cycleInfoDto_key" channel requests episode jumps, capped just past unlockedIndex, and onStart
 * shows a floating widget. Tapping the container toggles a popup that groups episodes into pages
 * of 30, linking a ViewPager2 and a MagicIndicator.
 */
package com.gd.cin.dj.kbs;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.viewpager2.widget.ViewPager2;

import com.bytedance.sdk.dp.DPContentApi;
import com.bytedance.sdk.dp.DPDrama;
import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPWidgetDramaDetailParams;
import com.bytedance.sdk.dp.IDPWidget;
import com.bytedance.vcloud.preload.MediaLoadManager;
import com.gd.cin.dj.kbs.dto.CycleInfoDto;
import com.gd.cin.dj.kbs.dto.DjInfo;
import com.gd.cin.dj.kbs.dto.PagingInfoDto;
import com.gd.cin.dj.kbs.viewmodel.PlayViewModel;
import com.qy.shortapp.base.BaseActivity;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import app.util.device.BindingAdapters;
import app.client.sdk.gold.coin.base.ui.floating.FloatingBuilder;
import app.sdk.thirdparty.drama.DramaAdListener;
import app.drama.ui.DramaInitializer;
import app.drama.ui.DramaListener;
import app.ui.main.PagerLinker;
import app.ui.main.PlayFloatingLayoutNoop;
import app.ui.main.PlayProgressListener;
import app.ui.main.PlayStateObserver;
import app.ui.main.paging.PagingAdapter;
import app.databinding.PlayBindingBase;
import widget.indicator.pager.callback.IndicatorPageCallback;

public class PlayActivity extends BaseActivity<PlayBindingBase, PlayViewModel> implements DramaInitializer.ActivityRef, View.OnClickListener {

    /**
     * Read in onStart; values above 360 are reset to 0 before they reach the floating widget.
     */
    public static final AtomicInteger angle = new AtomicInteger(0);
    public IDPWidget dramaWidget;
    /**
     * The episode saved with the history. initView sets it to 1, and changePage updates it.
     */
    public int pageIndex;
    public DjInfo djInfo;
    /**
     * Rebuilt on every showEpisodePopup call; onClick and the channel observer dismiss it.
     */
    public PopupWindow episodePopup;
    /**
     * Upper bound for channel-requested jumps: a request may land at most one episode past this
     * value.
     */
    public int unlockedIndex;

    @Override
    public int getLayoutResId() {
        return R.layout.a5;
    }

    @Override
    public void initView() {
        if (getIntent() != null) {
            // The drama arrives as a Serializable extra keyed "dp_info".
            djInfo = (DjInfo) getIntent().getExtras().getSerializable("dp_info");
        }
        pageIndex = 1;
        //初始化短剧
        if (djInfo != null) {
            // The SDK's id comes from djInfo.uid, while the lock query and the paging data use
            // djInfo.id. The fields types, descs and currents map to type, desc and current.
            DPDrama dpDrama = new DPDrama();
            dpDrama.id = djInfo.uid;
            dpDrama.status = djInfo.status;
            dpDrama.total = djInfo.total;
            dpDrama.title = djInfo.title;
            dpDrama.coverImage = djInfo.coverImage;
            dpDrama.type = djInfo.types;
            dpDrama.desc = djInfo.descs;
            dpDrama.current = djInfo.currents;
            dpDrama.scriptName = djInfo.scriptName;
            dpDrama.scriptAuthor = djInfo.scriptAuthor;
            DramaInitializer dramaInitializer = DramaInitializer.DramaInitHolder.INSTANCE;
            // If the SDK is not initialised yet, init receives an InitCallback carrying this
            // screen and the drama. Otherwise the widget is built right away.
            if (!DPSdk.isInitSuccess()) {
                dramaInitializer.initTTAd(this, false, new InitCallback(this, dpDrama));
            } else {
                createDramaWidget(dpDrama);
            }
        }
        // The lock state of this drama is queried by djInfo.id, and PlayStateObserver handles the
        // result on this screen.
        viewModel.getHasLockedDj(djInfo.id).subscribe(new PlayStateObserver(this));
        binding.titleText.setText(String.format(getString(R.string.ia), djInfo.title, djInfo.total));
        // A tap on the container goes to onClick, which opens or closes the episode popup.
        binding.container.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Episode jumps from the channel are wired only for logged-in users.
        if (BindingAdapters.getUserInfo().isLoggedIn()) {
            BindingAdapters.getChannel("cycleInfoDto_key", CycleInfoDto.class).observe(this, new Observer<CycleInfoDto>() {
                @Override
                public void onChanged(@Nullable CycleInfoDto cycleInfoDto) {
                    // Jumps to the requested episode only up to one past the unlocked one. With
                    // unlockedIndex 5, a request for 3 goes to 3, and a request for 9 goes to 6.
                    // The episode popup is closed after the jump.
                    int switchIndex = cycleInfoDto.index;
                    if (dramaWidget == null) {
                        // No jump: the SDK was not ready, so no widget was created.
                    } else if (switchIndex <= unlockedIndex) {
                        dramaWidget.setCurrentDramaIndex(switchIndex);
                    } else {
                        dramaWidget.setCurrentDramaIndex(unlockedIndex + 1);
                    }
                    if (episodePopup != null && episodePopup.isShowing()) {
                        episodePopup.dismiss();
                    }
                }
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (BindingAdapters.getUserInfo().isLoggedIn()) {
            FloatingBuilder floatingHost = new FloatingBuilder(this);
            floatingHost.shown = true;
            // With an angle of 400 the widget starts at 0; 360 or less passes through unchanged.
            floatingHost.offset = 30;
            int currentAngle = angle.get();
            floatingHost.angle = currentAngle > 360 ? 0 : currentAngle;
            floatingHost.progressListener = new PlayProgressListener(this);
            floatingHost.floatingListener = new PlayFloatingLayoutNoop(this);
            floatingHost.show();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The history is saved before the pause is passed on, using the last page index that
        // changePage reported.
        viewModel.saveHistoryData(djInfo, pageIndex);
        if (dramaWidget != null) {
            // Pause and resume are forwarded by hand to the widget's fragment.
            dramaWidget.getFragment().onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (dramaWidget != null) {
            dramaWidget.getFragment().onResume();
        }
    }

    /**
     * Builds the widget only when the SDK reports a successful init. It uses a 60 bottom offset, a
     * 20 script-tips top margin, a main-thread Handler for the drama listener, and an ad listener.
     * If the SDK is not ready and the initializer has a context, it starts the drama SDK init
     * instead. The widget then stays null and a toast asks the user to leave and re-enter.
     */
    public final void createDramaWidget(DPDrama dpDrama) {
        DramaInitializer dramaInitializer = DramaInitializer.DramaInitHolder.INSTANCE;
        IDPWidget widget = null;
        if (DPSdk.isInitSuccess()) {
            DramaInitializer.RewardRunnable rewardRunnable = new DramaInitializer.RewardRunnable();
            Handler handler = new Handler(Looper.getMainLooper());
            widget = DPSdk.factory().createDramaDetail(DPWidgetDramaDetailParams
                    .obtain()
                    .drama(dpDrama)
                    .bottomOffset(60)
                    .scriptTipsTopMargin(20)
                    .listener(new DramaListener(dramaInitializer, this, handler, rewardRunnable))
                    .adListener(new DramaAdListener(dramaInitializer)));
            // Copied into a final local so the background thread can read it.
            final long dramaId = dpDrama.id;
            // The player's loader gets the drama's episodes off the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Fetches the drama detail and its episodes and hands them to the media
                    // loader. Any exception is dropped, and playback continues without that list.
                    try {
                        MediaLoadManager.getInstance().setMedias(DPContentApi.episodes(DPContentApi.skitDetail(dramaId)));
                    } catch (Exception ignored) {
                    }
                }
            }).start();
        } else if (dramaInitializer.context != null) {
            dramaInitializer.initDramaSdk(dramaInitializer.context, false, null);
        }
        // Assigned even when null, so the pause, resume and jump paths skip a missing widget.
        dramaWidget = widget;
        if (dramaWidget != null) {
            Fragment dramaFragment = dramaWidget.getFragment();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // The fragment is added only once. The transaction is committed either way.
            if (!dramaFragment.isAdded()) {
                ft.add(R.id.fp, dramaFragment, dramaFragment.getClass().getName());
            }
            ft.commit();
        } else {
            Toast.makeText(this, "短剧初始化出错，请退出本页重新进入", Toast.LENGTH_SHORT).show();
        }
    }

    /** A page swipe in the player: the episode now shown is the one saved with the history. */
    public void changePage(Map<String, Object> extraMap) {
        // Only an Integer under "index" counts; a missing key or another type keeps the previous
        // pageIndex.
        if (extraMap != null && extraMap.get("index") instanceof Integer) {
            pageIndex = (Integer) extraMap.get("index");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // If a popup is showing, it is dismissed. In every other case a new popup is built and
        // shown.
        if (episodePopup != null) {
            if (episodePopup.isShowing()) {
                episodePopup.dismiss();
            } else {
                showEpisodePopup(djInfo.total);
            }
        } else {
            showEpisodePopup(djInfo.total);
        }
    }

    /**
     * Splits episodes into pages of 30. lastPageEpisodes holds the remainder and fullPages the
     * number of full pages. For 75 episodes this gives "1-30", "31-60" and "61-75". For 60 it
     * gives only the two full pages. For 20 it gives "1-20".
     */
    public final void showEpisodePopup(int episodeCount) {
        int lastPageEpisodes = episodeCount % 30;
        int fullPages = episodeCount / 30;
        // Tab titles for the indicator. They run parallel to pagingInfoDtos: one title per
        // ViewPager2 page.
        ArrayList<String> episodePages = new ArrayList<>();
        //创建分页信息数据源
        ArrayList<PagingInfoDto> pagingInfoDtos = new ArrayList<>();
        if (fullPages == 0) {
            //总集数不够定义的页面集数，直接从第一集到末尾集数⬇
            episodePages.add(1 + "-" + lastPageEpisodes);
            //传递每一分页的参数
            PagingInfoDto pagingInfoDto = new PagingInfoDto();
            // Every page carries the drama id, its episode range, the current episode and the
            // cover image.
            pagingInfoDto.id = djInfo.id;
            pagingInfoDto.lowPageIndex = 1;
            pagingInfoDto.highPageIndex = lastPageEpisodes;
            pagingInfoDto.currentIndex = djInfo.currents;
            pagingInfoDto.videoImg = djInfo.coverImage;
            pagingInfoDtos.add(pagingInfoDto);
        } else {
            //将每个页面+集数+1的值放到集合里面⬇
            for (int i = 0; i < fullPages; i++) {
                // For i = 1 this yields "31-60": (1 × 30) + 1 through 2 × 30.
                episodePages.add(((i * 30) + 1) + "-" + ((i + 1) * 30));
//                添加所有整页
                //传递每一分页的参数
                PagingInfoDto pagingInfoDto = new PagingInfoDto();
                pagingInfoDto.id = djInfo.id;
                pagingInfoDto.lowPageIndex = ((i * 30) + 1);
                pagingInfoDto.highPageIndex = (i + 1) * 30;
                pagingInfoDto.currentIndex = djInfo.currents;
                pagingInfoDto.videoImg = djInfo.coverImage;
                pagingInfoDtos.add(pagingInfoDto);
            }
            if (lastPageEpisodes != 0) {
                //最后不够集数的页面
                episodePages.add(((fullPages * 30) + 1) + "-" + ((fullPages * 30) + lastPageEpisodes));
                //传递每一分页的参数
                PagingInfoDto pagingInfoDto = new PagingInfoDto();
                pagingInfoDto.id = djInfo.id;
                pagingInfoDto.lowPageIndex = ((fullPages * 30) + 1);
                pagingInfoDto.highPageIndex = (fullPages * 30) + lastPageEpisodes;
                pagingInfoDto.currentIndex = djInfo.currents;
                pagingInfoDto.videoImg = djInfo.coverImage;
                pagingInfoDtos.add(pagingInfoDto);
            }
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        View episodeLayout = inflater.inflate(R.layout.l8, null);
        ViewPager2 viewPager2 = episodeLayout.findViewById(R.id.b0k);
        PagingAdapter pagingAdapter = new PagingAdapter(this);
        // Each PagingInfoDto becomes one ViewPager2 page, in list order.
        pagingAdapter.pagingInfos = pagingInfoDtos;
        pagingAdapter.notifyDataSetChanged();
        viewPager2.setAdapter(pagingAdapter);
        TextView dramaTitle = episodeLayout.findViewById(R.id.ayg);
        dramaTitle.setText(String.format(getString(R.string.bf), djInfo.title, djInfo.total));
        //关闭弹窗
        dramaTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (episodePopup != null) {
                    episodePopup.dismiss();
                }
            }
        });
        MagicIndicator magicIndicator = episodeLayout.findViewById(R.id.abi);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // PagerLinker turns indicator taps into page changes, and IndicatorPageCallback below
        // moves the indicator as pages scroll, keeping both in step.
        net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter commonNavigatorAdapter = new PagerLinker(PlayActivity.this,
                episodePages, viewPager2);
        commonNavigator.setAdapter(commonNavigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        IndicatorPageCallback indicatorPageCallback = new IndicatorPageCallback(magicIndicator);
        viewPager2.registerOnPageChangeCallback(indicatorPageCallback);
        // The popup is full width and 1400 pixels tall, and it takes focus.
        episodePopup = new PopupWindow(episodeLayout, ViewGroup.LayoutParams.MATCH_PARENT,
                1400, true);
        episodePopup.setFocusable(true);
        // With a background set and outside touches enabled, a tap outside the popup closes it.
        episodePopup.setBackgroundDrawable(new BitmapDrawable());
        episodePopup.setOutsideTouchable(true);
        episodePopup.setTouchable(true);
        episodePopup.setAnimationStyle(R.style.a1j);
        if (episodePopup != null && !episodePopup.isShowing()) {
            episodePopup.showAtLocation(episodeLayout, Gravity.BOTTOM, 0, 0);
        }
    }

    /** What the drama SDK's init hands back to this screen: the screen and the drama to open. */
    public static class InitCallback implements DramaInitializer.InitCallbackRef {
        public final PlayActivity activity;
        /**
         * The drama to open once init finishes, kept together with the screen.
         */
        public final DPDrama drama;

        public InitCallback(PlayActivity activity, DPDrama drama) {
            this.activity = activity;
            this.drama = drama;
        }
    }
}
