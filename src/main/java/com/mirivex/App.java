/*
 * Application subclass that, on start-up, builds the shared OkHttp client, may set up the gallery
 * picker, and initialises QR code, skin, database and WeChat support. It also keeps a static stack
 * of weak references to live activities. BaseActivity adds to this stack in onCreate and removes
 * from it in onDestroy, so finishActivity, finishAllActivities, exitApp and goToLogin can close
 * screens without keeping them in memory. getInstance returns the object stored at the start of
 * onCreate, while getAppInstance stays null until onCreate has finished.
 */
package com.mirivex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.StrictMode;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ThemeConfig;

import com.bridarex.library.BaseApplication;
import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.https.HttpsUtils;
import com.bridarex.library.Http.log.LoggerInterceptor;
import com.bridarex.library.Utils.SPUtils;
import com.bridarex.library.manager.GlideImageLoader;
import com.mirivex.db.DBManger;
import com.mirivex.ui.activity.login.LoginActivity;
import com.mirivex.ui.activity.screen.LelinkHelper;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import okhttp3.Response;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class App extends BaseApplication {

    private List<Activity> activityList = new LinkedList<>();
    /**
     * Shared by all App objects and created lazily by addActivity, so it stays null until the
     * first activity registers; until then the finish methods do nothing.
     */
    private static Stack<WeakReference<Activity>> activityStack;
    private static App instance;
    /**
     * Set as the last step of onCreate, after all initialisation, whereas instance is set first.
     */
    private static App appInstance;

    private FunctionConfig galleryConfig;
    private Context appContext;

    public static IWXAPI wxApi;
    /**
     * 乐播实例
     */
    public static LelinkHelper lelinkHelper;

    /**
     * Finishes every tracked activity and then ends the process through System.exit(0), so nothing
     * after this call runs.
     */
    public static void exitApp(Context cxt) {
        finishAllActivities();
        System.exit(0);
    }

    /**
     * 结束指定类名的Activity
     */
    public static void finishActivity(Class<?> cls) {
        if (activityStack != null) {
            // An explicit Iterator is used because entries are removed during the walk; removing
            // through the collection inside a for-each would throw
            // ConcurrentModificationException.
            Iterator<WeakReference<Activity>> iterator = activityStack.iterator();
            while (iterator.hasNext()) {
                Activity activity = iterator.next().get();
                // A cleared reference belongs to an activity that was already collected, so it is
                // pruned on the way.
                if (activity == null) {
                    iterator.remove();
                    continue;
                }
                // The class must match exactly, so a subclass of cls is not finished; every
                // matching instance is finished, not only the top one.
                if (activity.getClass().equals(cls)) {
                    iterator.remove();
                    activity.finish();
                }
            }
        }
    }

    /**
     * 结束所有Activity
     */
    public static void finishAllActivities() {
        if (activityStack != null) {
            // finish() only schedules destruction, and the stack is cleared right after the loop,
            // so the later onDestroy calls to removeActivity find nothing left to remove.
            for (WeakReference<Activity> activityRef : activityStack) {
                Activity activity = activityRef.get();
                if (activity != null)
                    activity.finish();
            }
            activityStack.clear();
        }
    }


    /**
     * Returns the object stored by onCreate; only a call made before onCreate constructs a new App
     * here.
     */
    public static synchronized App getInstance() {
        if (null == instance) {
            instance = new App();
        }
        return instance;
    }

    public static App getAppInstance() {
        return appInstance;
    }

    /**
     * Initialising the factory with a null KeyStore selects the system CA set; returns its first
     * X509TrustManager and throws IllegalStateException if there is none or the factory fails.
     */
    private static X509TrustManager defaultTrustManager() {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            for (TrustManager tm : tmf.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
            throw new IllegalStateException("No X509TrustManager available");
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Builds a TLS context whose only trust manager is the one passed in; the OkHttp builder below
     * needs both this factory and that same manager.
     */
    private static SSLSocketFactory sslSocketFactory(X509TrustManager trustManager) {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            return sslContext.getSocketFactory();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Builds the one OkHttpClient handed to OkHttpUtils, with 100000 ms (100 s) connect and read
     * timeouts; the rewrite interceptor is added after both loggers in the chain.
     */
    private void initOkHttp() {
        //https
        X509TrustManager trustManager = defaultTrustManager();
        SSLSocketFactory socketFactory = sslSocketFactory(trustManager);

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(100000L, TimeUnit.MILLISECONDS)
                .readTimeout(100000L, TimeUnit.MILLISECONDS)
                .addInterceptor(new LoggerInterceptor("Http"))
                //其他拦截器.log打印信息的拦截器.=============================
                .addInterceptor(new LoggerInterceptor("Https"))
                .hostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        // Delegates to the platform default verifier, so the certificate must
                        // match the requested host name.
                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                    }
                })
                .sslSocketFactory(socketFactory, trustManager)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Interceptor.Chain chain) throws IOException {
                        Request request = chain.request();
                        // mirivex.server (http://127.0.0.1:PORT): the backend stand-in takes every request, path and query kept
                        String server = System.getProperty("mirivex.server");
                        if (server != null) {
                            // HttpUrl.get throws IllegalArgumentException if the property is not a
                            // well-formed http or https URL; if the URL has no explicit port,
                            // port() gives the scheme default (80 or 443).
                            HttpUrl base = HttpUrl.get(server);
                            request = request.newBuilder().url(request.url().newBuilder()
                                    .scheme(base.scheme()).host(base.host()).port(base.port()).build()).build();
                        }
                        // When the property is absent, the request passes through with its
                        // original URL.
                        return chain.proceed(request.newBuilder().build());
                    }
                })
                .build();

        OkHttpUtils.initClient(client);
    }

    /**
     * Creates the WeChat API handle, keeps it in the static wxApi and registers the app with it,
     * using the same id string for both calls.
     */
    private void initWeChat() {
        //通过WXAPIFactory工厂，获取IWXAPI的实例
        wxApi = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID", false);
        // 将应用的appId注册到微信
        wxApi.registerApp("WECHAT_APP_ID");
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed here, before onCreate, so classes in secondary dex files can be
        // loaded during start-up.
        androidx.multidex.MultiDex.install(this);
    }

    /**
     * Called from BaseActivity.onCreate; the weak reference lets a destroyed activity be collected
     * even if it was never removed from the stack.
     */
    public void addActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        activityStack.add(new WeakReference<>(activity));
    }

    /**
     * 获取乐播实例
     */
    public LelinkHelper getLelinkHelper() {
        return lelinkHelper;
    }
    /**
     * CLEAR_TOP together with NEW_TASK lets the login screen start from any context. The tracked
     * activities are finished after startActivity returns, when the new screen's onCreate has not
     * run yet, so the new screen is not among those finished even if it registers.
     */
    public void goToLogin(Context context) {
        Intent bIntent = new Intent(context, LoginActivity.class);
        bIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        bIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(bIntent);
        App.finishAllActivities();
    }
    /**
     * Sets up GalleryFinal with the title bar in the app colour, camera, edit, square crop and
     * preview on, rotate off, the Glide-based loader and no animation.
     */
    public void initGallery() {
        ThemeConfig themeConfig = new ThemeConfig.Builder().setTitleBarBgColor(getResources().getColor(R.color.appColor))
                .build();


        FunctionConfig.Builder bb = new FunctionConfig.Builder();
        galleryConfig = bb.setEnableCamera(true)
                .setEnableEdit(true)
                .setEnableCrop(true)
                .setEnableRotate(false)
                .setCropSquare(true)
                .setEnablePreview(true)
                .build();
        GlideImageLoader imageLoader = new GlideImageLoader();

        GalleryFinal.init(new CoreConfig.Builder(this, imageLoader, themeConfig)
                .setFunctionConfig(galleryConfig)
                .setNoAnimcation(true)
                .build());
    }

    public void removeActivity(Activity activity) {
        if (activity != null) {
            // 栈中保存的是弱引用，需按引用的对象匹配
            Iterator<WeakReference<Activity>> iterator = activityStack.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().get() == activity) {
                    iterator.remove();
                }
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that getInstance returns this object to code run during the rest of
        // start-up.
        instance = this;
        appContext = getApplicationContext();
        //初始化okhttp
        initOkHttp();


        // Reads the stored "UserXieyi" string, which defaults to "0", and sets up the gallery only
        // when a value other than "0" has been saved.
        if (!((String) SPUtils.get(this, "UserXieyi", "0")).equals("0")){

            initGallery();
        }

        //二维码初始化
        com.uuzuche.lib_zxing.activity.ZXingLibrary.initDisplayOpinion(this);
        skin.support.SkinCompatManager.withoutActivity(this)
                .loadSkin();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
        // Hands the database manager this application object during start-up.
        DBManger.getInstance().init(App.this);
        initWeChat();
        appInstance = this;
    }
}
