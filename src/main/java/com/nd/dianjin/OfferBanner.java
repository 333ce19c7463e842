/*
 * Shows a rotating banner of app offers: a Handler loop walks DataModel.allAppInfoList by
 * START_INDEX, loads each app not installed into whichever of two BannerViews is hidden, and flips
 * to it every refreshInterval milliseconds. Past the end of the loaded list it wraps to 0 once
 * TOTAL_SIZE is known and reached, or else fetches the next page through RequestAppListGateway,
 * whose reply reschedules the loop. A tap shows a translucent overlay whose button opens either an
 * install dialog, which downloads through AppDownloader after a free-space check, or a web page.
 * Flipping stops on screen-off, hiding or detach, and resumes on becoming visible or unlocking
 * while visible.
 */
package com.nd.dianjin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import com.nd.dianjin.activity.BannerView;
import com.nd.dianjin.activity.OfferAppAdapter;
import com.nd.dianjin.r.DianjianConst;
import com.nd.dianjin.r.ResourceHelper;
import com.nd.dianjin.utility.AppDownloader;
import com.nd.dianjin.utility.AppInfo;
import com.nd.dianjin.utility.AppManager;
import com.nd.dianjin.utility.BannerColorConfig;
import com.nd.dianjin.webservice.DataModel;
import com.nd.dianjin.webservice.RequestAppListGateway;
import com.nd.dianjin.webservice.ServiceRequest;
import com.nd.dianjin.webservice.WebServiceListener;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

/**
 * One constructor takes interval, transition and colours from code, the other reads them from XML
 * attributes; both cast the context to Activity, so it must be one.
 */
public class OfferBanner extends RelativeLayout {

    /**
     * Held weakly, so the banner does not keep the activity reachable.
     */
    public WeakReference<Activity> activityReference;
    /**
     * Its label doubles as state: the "立刻赚取" label makes a tap open the install dialog, any other
     * label opens a web page.
     */
    private Button installBtn;
    /**
     * Measurement caps in pixels; initialize sets both to 0, which onMeasure treats as no cap.
     */
    private int maxWidth;
    private int maxHeight;
    /**
     * The translucent layer holding installBtn; while it is VISIBLE the flip loop reschedules
     * without advancing.
     */
    private View overlay;
    /**
     * The two pages of viewAnimator; each flip fills whichever is not showing and then shows it,
     * so the outgoing page stays intact during the transition.
     */
    private BannerView bannerViewForeground;
    private BannerView bannerViewBackground;
    private ViewAnimator viewAnimator;
    /**
     * Rows follow AnimationType order: row i holds the names of ResourceHelper's in and out
     * animation methods for the constant with ordinal i.
     */
    private final String[][] animationResource = {{"pushUpInAnimationSet", "pushUpOutAnimationSet"},
            {"pushLeftInAnimationSet", "pushLeftOutAnimationSet"}, {"fadeInAnimationSet", "fadeOutAnimationSet"},
            {"hyperspaceInAnimationSet", "hyperspaceOutAnimationSet"}};
    /**
     * Runs the flip loop as MSGID_FLIPAD messages on the Looper of the thread that built the
     * banner.
     */
    private Handler handler;
    private final int MSGID_FLIPAD = 1;
    /**
     * Sent only to the short-lived overlay handler in onTouchEvent, which hides the overlay
     * without checking the message code.
     */
    private final int MSGID_OVERLAYGONE = 2;
    /**
     * True while the loop has been kicked off by startTimer; startTimer does nothing while it is
     * set and cannelTimer clears it.
     */
    private boolean onlyOneTimer = false;
    /**
     * Set in onWindowVisibilityChanged and read by the screen receiver, so unlocking restarts the
     * loop only for a shown banner.
     */
    private boolean isBannerViewVisible = false;// 广告滚动条是否可见
    /**
     * Set while an app-list request is outstanding; its response callback clears it.
     */
    private boolean requestWaitFlag = false;
    /**
     * Index in DataModel.allAppInfoList of the next app to show; it is also the offset of the next
     * page request.
     */
    private int START_INDEX = 0;
    private int PAGE_SIZE = 10;
    /**
     * Stays -1 until a successful reply reports the total, so the wrap-to-start branch cannot run
     * before then.
     */
    private int TOTAL_SIZE = -1;
    /**
     * Milliseconds between flips; both constructors raise smaller values to
     * DEFAULT_REFRESHINTERVAL, e.g. 3000 becomes 5000 while 8000 stays 8000.
     */
    private int refreshInterval = 5000;
    private final int DEFAULT_REFRESHINTERVAL = 5000;
    /**
     * Milliseconds the overlay stays up after a tap before hiding itself.
     */
    private int overlayShowTime = 2000;
    private BannerColorConfig colorConfig;

    /**
     * 设置动画，提供已设定好的几种动画切换
     * 
     * @param type
     */
    public void setAnimation(AnimationType type) {
        // The ordinal picks the row of animationResource, e.g. ANIMATION_FADE has ordinal 2 and
        // selects fadeInAnimationSet and fadeOutAnimationSet.
        int resourceIndex = type.ordinal();
        Class classType = ResourceHelper.class;
        try {
            // Any failure here, including a null viewAnimator, lands in the catch and is only
            // printed, so constructors call this after layoutBannerView has built viewAnimator.
            Method inMethod = classType.getMethod(animationResource[resourceIndex][0], Context.class);
            Method OutMethod = classType.getMethod(animationResource[resourceIndex][1], Context.class);
            // newInstance needs an accessible no-argument ResourceHelper constructor; a fresh
            // instance is built for each of the two calls.
            viewAnimator.setInAnimation((Animation) inMethod.invoke(classType.newInstance(), getContext()));
            viewAnimator.setOutAnimation((Animation) OutMethod.invoke(classType.newInstance(), getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 动画切换枚举
     */
    public enum AnimationType {
        ANIMATION_PUSHUP, ANIMATION_PUSHLEFT, ANIMATION_FADE, ANIMATION_HYPERSPACE
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration here pairs with unregisterReceiver in onDetachedFromWindow; the receiver
        // pauses the loop on screen-off and resumes it on unlock.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        getContext().registerReceiver(receiver, filter);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getContext().unregisterReceiver(receiver);
        // Stopping the timer also clears onlyOneTimer, so a later startTimer can kick the loop
        // again.
        cannelTimer();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == View.VISIBLE) {
            // Becoming visible resets AppManager.packageList, as the install dialog also does
            // after starting a download, before the installed check below.
            AppManager.packageList = null;
            // Before the first flip the current page is bannerViewBackground with no app info, so
            // the check is skipped.
            BannerView bannerView = (BannerView) viewAnimator.getCurrentView();
            if (bannerView.getAppInfo() != null) {
                String packageName = bannerView.getAppInfo().getPackageName();
                // If the app on show was installed while hidden, the page falls back to the
                // default entry, the button to "更多应用", and a flip is posted with no delay so the
                // next app replaces it; this path returns without setting isBannerViewVisible.
                if (packageName != null && AppManager.isAppInstalled(getContext(), packageName)) {

                    AppInfo defaultAppInfo = new AppInfo();
                    defaultAppInfo.setName("示例推广中心");
                    defaultAppInfo.setDesc("轻松一点，赚币又赚钱");
                    bannerView.setAppInfo(defaultAppInfo, colorConfig);

                    installBtn.setText("更多应用");

                    handler.removeMessages(MSGID_FLIPAD);
                    handler.sendEmptyMessageDelayed(MSGID_FLIPAD, 0);
                    return;
                }
            }
            // Otherwise any pending flip is dropped and the next one waits a full refreshInterval.
            isBannerViewVisible = true;
            handler.removeMessages(MSGID_FLIPAD);
            handler.sendEmptyMessageDelayed(MSGID_FLIPAD, refreshInterval);
        } else if (visibility == View.GONE || visibility == View.INVISIBLE) {
            // Hidden states stop the loop; while this flag is false the receiver will not restart
            // it on unlock.
            isBannerViewVisible = false;
            cannelTimer();
        }
    }

    public OfferBanner(Context context, int refreshInterval, AnimationType animationType, BannerColorConfig colorConfig) {
        super(context);
        // colorConfig must be set before layoutBannerView, which reads its background and overlay
        // colours.
        this.colorConfig = colorConfig;
        // initialize posts the first flip with zero delay; it is handled after the current Looper
        // message finishes, so after this constructor has built viewAnimator.
        initialize((Activity) context, ServiceRequest.getAppId(), ServiceRequest.getAppKey());
        layoutBannerView(context);
        // 刷新间隔不小于默认值
        this.refreshInterval = refreshInterval < DEFAULT_REFRESHINTERVAL ? DEFAULT_REFRESHINTERVAL : refreshInterval;

        // Called last because it needs the viewAnimator made by layoutBannerView.
        setAnimation(animationType);

    }

    public OfferBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Custom attributes are read from the app's own resource namespace built by getNameSpace,
        // not from the android namespace.
        String nameSpace = getNameSpace(context);

        colorConfig = new BannerColorConfig();
        // Each colour attribute falls back to the literal given when absent; all must be set
        // before layoutBannerView applies them.
        int color = attrs.getAttributeUnsignedIntValue(nameSpace, "background_color", 0xff1673b1);
        colorConfig.setBackgroundColor(color);

        color = attrs.getAttributeUnsignedIntValue(nameSpace, "name_color", 0);
        colorConfig.setNameColor(color);

        color = attrs.getAttributeUnsignedIntValue(nameSpace, "content_color", 0xffff66);
        colorConfig.setDetailColor(color);

        color = attrs.getAttributeUnsignedIntValue(nameSpace, "tips_color", 0);
        colorConfig.setRewardColor(color);

        color = attrs.getAttributeUnsignedIntValue(nameSpace, "overlay_color", 0);
        colorConfig.setOverlayColor(color);

        initialize((Activity) context, ServiceRequest.getAppId(), ServiceRequest.getAppKey());
        layoutBannerView(context);

        // Read as an unsigned int, then clamped like the code constructor: refresh_interval="3000"
        // becomes 5000.
        int refreshInterval = attrs.getAttributeUnsignedIntValue(nameSpace, "refresh_interval",
                DEFAULT_REFRESHINTERVAL);
        if (refreshInterval < DEFAULT_REFRESHINTERVAL)
            refreshInterval = DEFAULT_REFRESHINTERVAL;
        this.refreshInterval = refreshInterval;

        // transition must lie from 0 to 3 in AnimationType order; other values make the values()
        // lookup throw ArrayIndexOutOfBoundsException, and an absent attribute gives 0, push-up.
        int animationType = attrs.getAttributeIntValue(nameSpace, "transition", 0);
        AnimationType animationtype = AnimationType.values()[animationType];
        setAnimation(animationtype);
    }

    protected void initialize(Activity context, int appId, String appKey) {
        // appId and appKey are written back to ServiceRequest; both constructors pass
        // ServiceRequest's own current values.
        ServiceRequest.setAppId(appId);
        ServiceRequest.setAppKey(appKey);
        activityReference = new WeakReference<Activity>(context);
        maxWidth = 0;
        maxHeight = 0;
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);

        // The handler must exist first, because startTimer does nothing while handler is null.
        setupAdMsgHanlder();
        startTimer();

    }

    /**
     * 设置滚动广告条
     * 
     * @param context
     */
    @SuppressWarnings("deprecation")
    private void layoutBannerView(Context context) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // 50dp in pixels, e.g. 100 px at density 2.0; the animator layer and the overlay both get
        // this height.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, dm);

        setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);

        LinearLayout linearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams lineaLayoutParams = new LinearLayout.LayoutParams(new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(lineaLayoutParams);

        // The ViewAnimator starts on its first child, bannerViewBackground, added below.
        viewAnimator = new ViewAnimator(context);
        LinearLayout.LayoutParams viewAnimatoParams = new LinearLayout.LayoutParams(new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        viewAnimator.setLayoutParams(viewAnimatoParams);
        linearLayout.addView(viewAnimator);

        bannerViewBackground = new BannerView(context);
        LinearLayout.LayoutParams bannerViewBackgroundLayout = new LinearLayout.LayoutParams(
                new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        bannerViewBackground.setBackgroundColor(0xff1673b1);
        bannerViewBackground.setLayoutParams(bannerViewBackgroundLayout);

        viewAnimator.addView(bannerViewBackground);

        bannerViewForeground = new BannerView(context);
        LinearLayout.LayoutParams bannerViewForegroundParams = new LinearLayout.LayoutParams(
                new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        bannerViewBackground.setBackgroundColor(0xff1673b1);
        bannerViewForeground.setLayoutParams(bannerViewForegroundParams);

        viewAnimator.addView(bannerViewForeground);
        // The same params object later places the overlay, so both layers span the width at this
        // height and the overlay, added second, sits on top.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, height);
        addView(linearLayout, layoutParams);

        // Both pages take the configured background, replacing the fixed blue set above.
        bannerViewBackground.setBackgroundColor(colorConfig.getBackgroundColor());
        bannerViewForeground.setBackgroundColor(colorConfig.getBackgroundColor());

        // 遮罩
        LinearLayout linearOverlay = new LinearLayout(context);
        LinearLayout.LayoutParams overlayParams = new LinearLayout.LayoutParams(new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        linearOverlay.setOrientation(LinearLayout.VERTICAL);
        linearOverlay.setLayoutParams(overlayParams);

        // 安装按钮显示布局
        RelativeLayout relativeLayout = new RelativeLayout(context);
        // 2dp padding keeps installBtn off the overlay's edges.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, context.getResources()
                .getDisplayMetrics());
        relativeLayout.setPadding(padding, padding, padding, padding);
        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(
                (ViewGroup.MarginLayoutParams) new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

        relativeLayout.setLayoutParams(relativeLayoutParams);

        // 设置安装按钮位置
        installBtn = new Button(context);
        RelativeLayout.LayoutParams installLayoutParams = new RelativeLayout.LayoutParams(
                (ViewGroup.MarginLayoutParams) new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        installLayoutParams.addRule(ALIGN_PARENT_RIGHT);
        installLayoutParams.addRule(CENTER_VERTICAL);
        installBtn.setGravity(Gravity.CENTER);
        installBtn.setText("更多应用");
        installBtn.setLayoutParams(installLayoutParams);

        relativeLayout.addView(installBtn);

        // 下载弹出窗口
        installBtn.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN is handled and consumed; every other action returns false.
                boolean result = false;
                switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    BannerView bannerView = (BannerView) viewAnimator.getCurrentView();
                    // onTouchEvent sets this label when the page shows an app other than the
                    // default entry, so only then does the button open the install dialog;
                    // otherwise a web page opens through an ACTION_VIEW intent.
                    if (installBtn.getText().equals("立刻赚取")) {
                        dialog(context, bannerView.getAppInfo());
                    } else {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setData(Uri.parse("http://offers.example/"));
                        context.startActivity(intent);
                    }
                    result = true;
                    break;
                }
                return result;
            }
        });

        // The overlay is the button row itself; a background alpha of 120 out of 255 lets the
        // banner show through, and it starts GONE until a tap.
        overlay = relativeLayout;
        overlay.setBackgroundColor(colorConfig.getOverlayColor());
        overlay.getBackground().setAlpha(120);
        overlay.setVisibility(View.GONE);
        addView(overlay, layoutParams);

    }

    // 下载确认窗口
    private void dialog(Context context, final AppInfo app) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("安装" + app.getName());
        builder.setMessage(app.getDesc());
        builder.setIcon(0);
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 获得sdcard上 SD卡的文件目录file
                File sdcardDir = Environment.getExternalStorageDirectory();
                // 读取该路径所在文件系统的状态
                StatFs statFs = new StatFs(sdcardDir.getPath());
                // 获取 Block的 SIZE
                long blockSize = statFs.getBlockSize();
                // 获取可用的 Block 数
                long availCount = statFs.getAvailableBlocks();
                // 剩余空间大小 . BlockSize * AvailBlock
                if (app.getSize() < availCount * blockSize) {
                    // Reached only when app.getSize() is below free space, blockSize × available
                    // blocks, e.g. 4096 × 50000 = 204,800,000 bytes; equal or larger sizes get the
                    // storage-full toast instead.
                    OfferAppAdapter.installed_App_Id = app.getId();
                    new AppDownloader(context, app.getName()).execute(app.getDownloadUrl());
                    AppManager.packageList = null;
                } else {
                    Toast.makeText(context, "sdcard存储空间容量已满", Toast.LENGTH_SHORT).show();
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // Not cancellable, so the back key does not close it; only 确认 or 取消 does.
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Pixels; takes effect when the view is next measured, and 0 or less disables the cap.
     */
    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    /**
     * Same rules as setMaxWidth, for height.
     */
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    /**
     * 实现用户点击开关事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = false;
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // Reads the name shown on the current page; any name other than the default entry's
            // switches installBtn to the "立刻赚取" label.
            View bannerView = viewAnimator.getCurrentView();
            TextView currentAppName = (TextView) bannerView.findViewById(DianjianConst.BANNER_NAME_ID);
            String defaultAppName = "示例推广中心";

            if (!currentAppName.getText().equals(defaultAppName)) {
                installBtn.setText("立刻赚取");
            }

            // First tap shows the overlay and pauses flipping; a fresh Handler hides it after
            // overlayShowTime and schedules the next flip a refreshInterval later, e.g. 2000 +
            // 5000 ms after the tap.
            if (overlay.getVisibility() == View.GONE) {
                overlay.setVisibility(View.VISIBLE);
                installBtn.requestFocus();
                installBtn.setFocusableInTouchMode(true);
                handler.removeMessages(MSGID_FLIPAD);
                Handler overlayHandler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        overlay.setVisibility(View.GONE);
                        handler.removeMessages(MSGID_FLIPAD);
                        handler.sendEmptyMessageDelayed(MSGID_FLIPAD, refreshInterval);
                    }
                };
                overlayHandler.sendEmptyMessageDelayed(MSGID_OVERLAYGONE, overlayShowTime);
            } else {
                // A tap while the overlay is up hides it at once and consumes the event; the
                // pending hide message still fires later and reschedules the flip.
                overlay.setVisibility(View.GONE);
                result = true;
            }
            break;
        }
        // Returning false for the first tap means this view gets no further events of that
        // gesture.
        return result;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int newWidthMeasureSpec;
        // Only a positive cap below the offered size changes the spec, e.g. maxWidth 300 against
        // 480 becomes AT_MOST 300, while against 200 the original spec is kept.
        if (maxWidth > 0 && widthSize > maxWidth) {
            newWidthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST);
        } else
            newWidthMeasureSpec = widthMeasureSpec;

        int newHeightMeasureSpec;
        if (maxHeight > 0 && heightSize > maxHeight) {
            newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        } else
            newHeightMeasureSpec = heightMeasureSpec;

        super.onMeasure(newWidthMeasureSpec, newHeightMeasureSpec);
    }

    private void setupAdMsgHanlder() {
        handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                // 更新数据，重新列表显示
                if (START_INDEX >= DataModel.allAppInfoList.size()) {
                    // Reached when START_INDEX has passed the loaded list: with 25 of TOTAL_SIZE
                    // 25 loaded it wraps to 0; with 20 of 25, or TOTAL_SIZE still -1, it requests
                    // the page at START_INDEX and posts nothing, since the response callback
                    // reschedules.
                    if (DataModel.allAppInfoList.size() >= TOTAL_SIZE && TOTAL_SIZE != -1) {
                        START_INDEX = 0;
                        sendEmptyMessageDelayed(MSGID_FLIPAD, refreshInterval);
                    } else {
                        sendRequestOnlyOnce();
                    }
                } else {
                    boolean isShowDialog = false;
                    // A showing download progress dialog blocks the flip just as the visible
                    // overlay does.
                    if (AppDownloader.progressDialog != null) {
                        isShowDialog = AppDownloader.progressDialog.isShowing();
                    }
                    final AppInfo nextAppInfo = (AppInfo) DataModel.allAppInfoList.get(START_INDEX);

                    // Installed apps are skipped with a zero-delay message, so a run of them is
                    // passed over in successive ticks without waiting.
                    if (AppManager.isAppInstalled(getContext(), nextAppInfo.getPackageName())) {
                        START_INDEX++;
                        sendEmptyMessageDelayed(MSGID_FLIPAD, 0);

                    } else {
                        // While the overlay or a progress dialog is showing, the index stays put
                        // and the same app is tried again after refreshInterval.
                        if (overlay.getVisibility() != View.VISIBLE && !isShowDialog) {
                            // The page not on show receives the app, then showNext animates it in;
                            // with two children showNext alternates between them.
                            BannerView currentView = (BannerView) viewAnimator.getCurrentView();
                            if (currentView == bannerViewForeground) {
                                currentView = bannerViewBackground;
                            } else {
                                currentView = bannerViewForeground;
                            }
                            currentView.setAppInfo(nextAppInfo, colorConfig);

                            viewAnimator.showNext();

                            START_INDEX++;
                        }

                        sendEmptyMessageDelayed(MSGID_FLIPAD, refreshInterval);
                    }
                }
            }
        };
    }

    private void startTimer() {
        // The flag makes repeated calls, from initialize and from each unlock, start the loop once
        // until cannelTimer clears it; the first tick runs without delay.
        if (handler != null && !onlyOneTimer) {
            onlyOneTimer = true;
            handler.removeMessages(MSGID_FLIPAD);
            handler.sendEmptyMessageDelayed(MSGID_FLIPAD, 0);
        }
    }

    private void cannelTimer() {
        // Removes only pending flips; a page request still in flight reschedules the loop when its
        // reply arrives while the window is visible.
        if (handler != null) {
            onlyOneTimer = false;
            handler.removeMessages(MSGID_FLIPAD);
        }
    }

    /**
     * 屏幕唤醒时，如果在可见期内（意思是在页面ON的情况下屏幕被锁屏，此时广告不应该进行请求）开始请求
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Screen-off always pauses; unlock (ACTION_USER_PRESENT) restarts only when the window
            // was last reported visible.
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                cannelTimer();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                if (isBannerViewVisible) {
                    startTimer();
                }
            }
        }
    };

    /**
     * 防止重复获取
     */
    private void sendRequestOnlyOnce() {
        // requestWaitFlag stays true until the reply arrives, so calls reaching the list end
        // meanwhile send no second request.
        if (!requestWaitFlag) {
            requestWaitFlag = true;
            requestAppInfoFromNetwork();
        }
    }

    private String getNameSpace(Context context) {
        // Custom attributes declared by the host app live under this namespace, the standard res
        // prefix plus the app's package name.
        return "http://schemas.android.com/apk/res/" + context.getPackageName();
    }

    /**
     * 从网络获取广告列表数据
     */
    private void requestAppInfoFromNetwork() {

        // Requests PAGE_SIZE (10) entries starting at START_INDEX; on success the Integer result
        // becomes TOTAL_SIZE.
        RequestAppListGateway.getAppList(getContext(), START_INDEX, PAGE_SIZE, new WebServiceListener<Integer>() {

            @Override
            public void onResponse(int retCode, Integer total) {

                // On failure TOTAL_SIZE keeps its value while the flag below is still cleared, so
                // the next tick at the list end requests again.
                if (retCode == DianJinPlatform.DIANJIN_SUCCESS) {
                    TOTAL_SIZE = total;
                }

                requestWaitFlag = false;
                handler.removeMessages(MSGID_FLIPAD);
                // A banner hidden or taken off its window meanwhile stays stopped.
                if (getWindowVisibility() == View.VISIBLE) {
                    handler.sendEmptyMessageDelayed(MSGID_FLIPAD, refreshInterval);
                }
            }
        });
    }

}
