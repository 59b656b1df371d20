/*
 * Shows a popup with three wheels for province, city and district, and reports the chosen entries
 * to an OnCheckListener. The constructor reads the province.json asset and parses it with Gson
 * into one AddressBean. It then fills the wheels from the top down: the province wheel feeds
 * initCity, which rebuilds the city wheel and calls initAreas, which rebuilds the district wheel.
 * Later wheel scrolls run the same steps again through onChanged. The confirm button reads the
 * stored indices back out of the bean.
 */
package com.bridarex.library.View.Popuwindow;

import android.app.Activity;
import android.content.res.AssetManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;

import com.bridarex.library.R;
import com.bridarex.library.Utils.LogUtils;
import com.bridarex.library.View.Wheel.OnWheelChangedListener;
import com.bridarex.library.View.Wheel.WheelView;
import com.bridarex.library.View.Wheel.adapter.cityadapter.AreaWheelAdapter;
import com.bridarex.library.View.Wheel.adapter.cityadapter.CityWheelAdapter;
import com.bridarex.library.View.Wheel.adapter.cityadapter.ProvinceWheelAdapter;
import com.bridarex.library.View.Wheel.model.address.AddressBean;
import com.bridarex.library.View.Wheel.model.address.Areas;
import com.bridarex.library.View.Wheel.model.address.Citys;
import com.bridarex.library.View.Wheel.model.address.Provinces;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class AddressPopuWindow extends BasePopuWindow implements OnWheelChangedListener {
    /**
     * 省wv
     */
    private WheelView mViewProvince;
    /**
     * 城市wv
     */
    private WheelView mViewCity;

    /**
     * 地方wv
     */
    private WheelView mViewDistrict;

    private Activity activity;
    OnCheckListener listener;
    private TextView btn_left, btn_right;
    private String mCurrentProviceName;
    private String mCurrentCityName;
    private String mCurrentAreaName;
    /**
     * Indices into the bean's province list, that province's city list and that city's area list.
     * The confirm button picks its result with them. currentAreaItem is written only when the
     * district wheel scrolls.
     */
    private int currentAreaItem;
    private int currentCityItem;
    private int currentProvinceItem;
    /**
     * Parsed address tree that every wheel method reads from. It stays null if the asset cannot be
     * read, because parsing is skipped.
     */
    private AddressBean bean = null;

    public AddressPopuWindow(Activity activity) {
        super(activity, R.layout.pop_address);
        this.activity = activity;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        View contentView = getContentView();
        mViewProvince = (WheelView) contentView.findViewById(R.id.id_province);
        mViewCity = (WheelView) contentView.findViewById(R.id.id_city);
        mViewDistrict = (WheelView) contentView.findViewById(R.id.id_district);
        btn_left = (TextView) contentView.findViewById(R.id.left);
        btn_right = (TextView) contentView.findViewById(R.id.right);
        // The buttons and data are set up before the change listeners are added, so filling the
        // wheels for the first time cannot reach onChanged through these listeners.
        setOnlick();
        getAddressFromJson();
        setWheelChangeLister();

    }

    /**
     * 解析json
     *
     * @param json
     */
    private void ParserAddressJson(String json) {
        // Parsing at once triggers the first fill of all three wheels through initProvent.
        Gson gson = new Gson();
        bean = gson.fromJson(json, AddressBean.class);
        initProvent();
    }

    /**
     * 获取json地址
     *
     * @return
     */
    private String getAddressFromJson() {
        AssetManager assetManager = activity.getAssets();
        BufferedReader bf = null;
        try {
            // Lines are joined with no separator. JSON still parses, because line breaks are only
            // whitespace between tokens.
            InputStreamReader reader = new InputStreamReader(assetManager.open("province.json"));
            bf = new BufferedReader(reader);
            String line;
            String result = "";
            while ((line = bf.readLine()) != null) {
                result += line;
            }
            // Parsing runs inside the try, so a read failure skips it, prints the stack trace and
            // returns null.
            ParserAddressJson(result);
            return result;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Rebuilds the district wheel for the city now selected and records the city and area names.
     * The city list comes from the province wheel's position, while the areas come from
     * currentProvinceItem, so it relies on initCity having set that field first.
     */
    private void initAreas() {
        currentCityItem = mViewCity.getCurrentItem();
        LogUtils.i("mViewProvince.getCurrentItem():" + mViewProvince.getCurrentItem() + "  currentCityItem:"
                + currentCityItem);
        List<Citys> data = bean.getProvinces().get(mViewProvince.getCurrentItem()).getCitys();
        // A province with no cities clears the district wheel and keeps the stored city and area
        // names as they were.
        if (data.size() == 0) {// 如果为空，则设置空adapter
            mViewDistrict.setViewAdapter(new AreaWheelAdapter(activity, new ArrayList<Areas>()));
            return;
        }
        mCurrentCityName = data.get(currentCityItem).getName();
        mViewDistrict.setViewAdapter(new AreaWheelAdapter(activity, bean.getProvinces().get(currentProvinceItem).getCitys()
                .get(currentCityItem).getAreas()));
        // Resets the district wheel to its first entry, so the area name read below is the first
        // area's.
        mViewDistrict.setCurrentItem(0);
        // A city with no areas gets an empty adapter, and mCurrentAreaName keeps its previous
        // value.
        if (bean.getProvinces().get(currentProvinceItem).getCitys().get(currentCityItem).getAreas().size() == 0) {// 如果为空，则设置空adapter
            mViewDistrict.setViewAdapter(new AreaWheelAdapter(activity, new ArrayList<Areas>()));
            return;
        }
        mCurrentAreaName = bean.getProvinces().get(currentProvinceItem).getCitys().get(currentCityItem).getAreas()
                .get(mViewDistrict.getCurrentItem()).getName();
    }

    /**
     * 当省份改变的时候会调用这个方法
     */
    private void initCity() {
        // Example: scrolling the province wheel to index 3 sets currentProvinceItem to 3 and shows
        // that province's cities with city 0 selected. initAreas then shows city 0's areas.
        currentProvinceItem = mViewProvince.getCurrentItem();
        mCurrentProviceName = bean.getProvinces().get(currentProvinceItem).getName();
        mViewCity.setViewAdapter(new CityWheelAdapter(activity, bean.getProvinces().get(currentProvinceItem).getCitys()));
        mViewCity.setCurrentItem(0);
        initAreas();
    }

    /**
     * 初始化省份
     */
    private void initProvent() {
        // Each wheel shows seven rows. The province wheel starts at index 0, and the cascade
        // selects the first city and the first area.
        mViewProvince.setVisibleItems(7);
        mViewCity.setVisibleItems(7);
        mViewDistrict.setVisibleItems(7);
        mViewProvince.setViewAdapter(new ProvinceWheelAdapter(activity, bean.getProvinces()));
        mViewProvince.setCurrentItem(0);
        initCity();
    }


    private void setOnlick() {
        btn_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btn_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no listener the popup just closes. Each level is checked against the size
                // of its list, so the listener gets null for a missing province, city or district;
                // for example, a city with an empty area list gives (province, city, null).
                if (listener != null) {
                    Provinces p = null;
                    List<Areas> areas;
                    Areas a = null;
                    Citys city = null;
                    if (bean.getProvinces().size() > currentProvinceItem) {
                        p = bean.getProvinces().get(currentProvinceItem);
                        List<Citys> citys = p.getCitys();
                        if (citys.size() > currentCityItem) {
                            city = citys.get(currentCityItem);
                            areas = city.getAreas();
                            if (areas.size() > 0) {
                                // The index comes from the last district scroll, not from
                                // initAreas.
                                a = areas.get(currentAreaItem);
                            }
                        }
                    }
                    listener.checkAddree(p, city, a);
                }
                dismiss();
            }
        });
    }

    /**
     * 给所有的wv添加滑动时间，滑动后的回调 实现OnWheelChangedListener中onChanged
     */
    private void setWheelChangeLister() {
        mViewProvince.addChangingListener(this);
        mViewCity.addChangingListener(this);
        mViewDistrict.addChangingListener(this);
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Dispatches on which wheel moved: a province change reruns the city step, a city change
        // reruns the area step, and a district change stores the area name and index straight from
        // newValue.
        if (wheel == mViewProvince) {
            initCity();
        } else if (wheel == mViewCity) {
            initAreas();
        } else if (wheel == mViewDistrict) {
            List<Citys> citys = bean.getProvinces().get(currentProvinceItem).getCitys();
            // Returns early for a province with no cities, since there is no city to index.
            if (citys.size() == 0) {
                return;
            }
            mCurrentCityName = citys.get(mViewCity.getCurrentItem()).getName();
            mCurrentAreaName = bean.getProvinces().get(currentProvinceItem).getCitys().get(mViewCity.getCurrentItem())
                    .getAreas().get(newValue).getName();
            currentAreaItem = newValue;
        }
    }

    /**
     * 可否选择到县
     *
     * @param visibility
     */
    public void setDistrictVisiable(int visibility) {
        // Takes a View visibility constant such as View.GONE. Only the wheel is hidden; the
        // confirm result still includes an area whenever the city has one.
        mViewDistrict.setVisibility(visibility);
    }

    public void setonCheckListener(OnCheckListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the chosen entries. Any argument may be null, following the checks done by the
     * confirm button.
     */
    public interface OnCheckListener {
        public void checkAddree(Provinces province, Citys city, Areas district);
    }
}
