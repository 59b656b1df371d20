// Stand-in for Android-skin-support (skin.support), which no registry here serves: App's set-up calls; the app ships no skin, so the built-in resources stay in force.
package skin.support;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * 换肤管理。withoutActivity 让所有 Activity 跟随皮肤而无须继承皮肤基类；loadSkin 加载上次保存的皮肤。
 * 应用不带皮肤包，也从不设置皮肤，所以保存的皮肤名总是空，即默认皮肤（应用自身的资源）。
 */
public class SkinCompatManager {
    private static final String PREFS = "skin_support";
    private static final String KEY_SKIN_NAME = "skin_name";

    private static volatile SkinCompatManager instance;

    private final Context context;
    private String curSkinName = "";

    private SkinCompatManager(Context context) {
        this.context = context;
    }

    public static SkinCompatManager withoutActivity(Application application) {
        if (instance == null) {
            synchronized (SkinCompatManager.class) {
                if (instance == null) {
                    instance = new SkinCompatManager(application);
                }
            }
        }
        return instance;
    }

    /**
     * 加载上次保存的皮肤；空名字是默认皮肤。
     */
    public void loadSkin() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        curSkinName = prefs.getString(KEY_SKIN_NAME, "");
    }
}
