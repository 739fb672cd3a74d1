/*
 * Drives the first registration step: the user picks a residence from a three-level province, city
 * and district picker and a registration city from a two-level picker, then submits both with a
 * company id. Region data is read once from the province.json asset into three parallel lists,
 * which both pickers index by the same positions. Choosing a city asks the presenter for that
 * city's company. The success callback shows the company name and stores company_id in SPUtils
 * under "companyId", which the submit handler later reads. That key is removed on start and after
 * a failed lookup, so an id from an earlier lookup does not linger. A successful submit closes the
 * screen and, when the server returns 1, opens htActivity.
 */
package com.dorrifen.dxdjapp.activity.regist;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.dorrifen.dxdjapp.R;
import com.dorrifen.dxdjapp.base.BaseActivity;
import com.dorrifen.dxdjapp.base.ToastDialog;
import com.dorrifen.dxdjapp.bean.JsonBean;
import com.dorrifen.dxdjapp.bean.ProvinceBean;
import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.dorrifen.dxdjapp.json.GetJsonDataUtil;
import com.dorrifen.dxdjapp.mvp.presenter.RegistOnePresenter;
import com.dorrifen.dxdjapp.mvp.view.IRegistOne;
import com.dorrifen.dxdjapp.util.StatusBarUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;

/**
 * 个人注册第一步
 */

public class RegistOneActivity extends BaseActivity<RegistOnePresenter> implements IRegistOne.IRegistOneView {

    /**
     * Found with findViewById in onCreate; mdriverAddress uses the same id, R.id.driver_address,
     * as the ButterKnife-bound driverAddress.
     */
    private TextView mdriverAddress, mdriverCity;
    /**
     * Built in initLunarPicker with a select listener that ignores the chosen date, so confirming
     * only closes the dialog.
     */
    private TimePickerView pvCustomLunar;
    private OptionsPickerView pvOptions;
    private Button bt_tack, bt_open;
    private ImageView img;
    @BindView(R.id.submit_one)
    Button submitOne;
    @BindView(R.id.driver_address)
    TextView driverAddress;
    @BindView(R.id.driver_company)
    TextView driverCompany;
    /**
     * Parallel picker data: options2Items.get(p) holds the city names of province p, and
     * options3Items.get(p).get(c) holds the districts of city c in that province. The three lists
     * must keep matching shapes, because the pickers look them up with the same positions.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    private ArrayList<ProvinceBean> personItem = new ArrayList<>();

    @Override
    protected void initViews(Bundle savedInstanceState) {
    }

    @Override
    protected int getContentViewLayoutID() {
        // Android throws if requestWindowFeature runs after content has been added, so this method
        // must be called before the window's content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.activity_regist_one;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist_one);
        StatusBarUtil.setStatusBarMode(this, false, R.color.colorPrimary);
        // Binding must follow setContentView so that submit_one, driver_address and driver_company
        // exist to be found.
        ButterKnife.bind(this);
        mdriverAddress = findViewById(R.id.driver_address);
        mdriverCity = findViewById(R.id.driver_city);
        // The region lists are filled here, before any picker can be opened, because both pickers
        // read them.
        initJsonData();
        initLunarPicker();
        // Starts with no stored company id, so submit cannot pick up one left from an earlier
        // visit before this visit's city lookup succeeds.
        SPUtils.getInstance().remove("companyId");
        mdriverCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                personItem.clear();
                showCityView();
            }
        });
        mdriverAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddressView();
            }
        });
    }

    @Override
    protected RegistOnePresenter createPresenter() {
        return new RegistOnePresenter(this);
    }

    @Override
    protected boolean isregisterEventBus() {
        return false;
    }

    /**
     * Uses a new SimpleDateFormat on each call, in the default time zone and locale, with year,
     * month, day, hours, minutes and seconds.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

    private void initLunarPicker() {
        Calendar selectedDate = Calendar.getInstance();
        //控制时间范围(农历)
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so month argument 1 here means February and month
        // argument 2 below means March.
        startDate.set(1990, 1, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2050, 2, 28);
        //时间选择器 ，自定义布局
        pvCustomLunar = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_lunar, new CustomListener() {

                    @Override
                    public void customLayout(final View v) {
                        // The custom layout supplies its own finish and cancel controls; finish
                        // calls returnData before dismiss, so the selection is handed to the
                        // listener before the dialog closes.
                        final TextView tvSubmit = v.findViewById(R.id.tv_finish);
                        ImageView ivCancel = v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomLunar.returnData();
                                pvCustomLunar.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomLunar.dismiss();
                            }
                        });
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isCenterLabel(false)
                .setDividerColor(Color.RED)
                .build();
    }

    /**
     * Builds a new three-level picker on every tap and writes the chosen path into the address
     * field.
     */
    private void showAddressView() {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(RegistOneActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                mdriverAddress.setText(options1Items.get(options1).getPickerViewText()
                        + "  " +
                        options2Items.get(options1).get(options2)
                        + "  " +
                        options3Items.get(options1).get(options2).get(options3)
                );
            }
        }).setSubmitText("确定")
                .setCancelText("取消")
                .setTitleText("选择居住地")
                .setCancelText("取消")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    /**
     * Two-level picker: only the city name is shown and sent on, and the province position only
     * selects which city list to use.
     */
    private void showCityView() {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(RegistOneActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                mdriverCity.setText(
                        options2Items.get(options1).get(options2)
                );
                // The lookup result comes back through getCompanyNameSuccess or
                // gettCompanyNameError.
                mPresenter.getCompanyName(options2Items.get(options1).get(options2));
            }
        }).setSubmitText("确定")
                .setCancelText("取消")
                .setTitleText("选择城市")
                .setCancelText("取消")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();
        pvOptions.setPicker(options1Items, options2Items);//二级选择器
        pvOptions.show();
    }

    private void initJsonData() {//解析数据
        /**
         * 注意：assets 目录下的Json文件仅供参考，实际使用可自行替换文件
         * 关键逻辑在于循环体
         *
         * */
        GetJsonDataUtil getJsonDataUtil = new GetJsonDataUtil();
        // Reads the asset as one string; parseData turns it into a list of provinces.
        String JsonData = getJsonDataUtil.getJson(this, "province.json");//获取assets目录下的json文件数据

        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         *
         * 注意：如果是添加的JavaBean实体，则实体类需要实现 IPickerViewData 接口，
         * PickerView会通过getPickerViewText方法获取字符串显示出来。
         */
        options1Items = jsonBean;

        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            // For each city, one name goes into cityList and one district list goes into
            // province_AreaList, so both stay aligned by city position.
            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String cityName = jsonBean.get(i).getCityList().get(c).getName();
                cityList.add(cityName);//添加城市

                ArrayList<String> city_AreaList = new ArrayList<>();//该城市的所有地区列表

                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (jsonBean.get(i).getCityList().get(c).getArea() == null
                        || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    // A city without districts gets a single empty entry, so the third picker
                    // level always has an item at position 0 for every city.
                    city_AreaList.add("");
                } else {

                    city_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                }
                province_AreaList.add(city_AreaList);//添加该省所有地区数据
            }
            /**
             * 添加城市数据
             */
            options2Items.add(cityList);

            /**
             * 添加地区数据
             */
            options3Items.add(province_AreaList);
        }
    }

    /**
     * Converts each element of the JSON array to a JsonBean with Gson. If anything throws, such as
     * malformed JSON or an element that is not an object, the stack trace is printed and the
     * provinces parsed so far are returned, so bad data leads to short or empty pickers rather
     * than a crash here.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return detail;
    }

    @OnClick(R.id.submit_one)
    public void onViewClicked() {
        // These hold the displayed text, not codes. For example, the address reads "province  city
        // district".
        String driverAddressCode = driverAddress.getText().toString().trim();
        String driverCityCode = mdriverCity.getText().toString().trim();
        String driverCompanyCode = driverCompany.getText().toString().trim();
        // Fields still showing their placeholder prompt count as unset. The address is checked
        // before the city, so only the first problem is reported.
        if (TextUtils.isEmpty(driverAddressCode) || "选择居住地".equals(driverAddressCode)) {
            Toast.makeText(this, "请选择报名居住地", Toast.LENGTH_SHORT).show();
            return;
        } else if (TextUtils.isEmpty(driverCityCode) || "选择城市".equals(driverCityCode)) {
            Toast.makeText(this, "请选择报名城市", Toast.LENGTH_SHORT).show();
            return;
        }  else {
            // Whatever the last successful company lookup stored; the company itself is not
            // validated here.
            String companyId = SPUtils.getInstance().getString("companyId");
            mPresenter.commitRegistOne(driverAddressCode, driverCityCode, companyId);

        }
    }

    @Override
    public void getRegistOneSuccess(Integer data) {
        // The screen closes on every success; only a result of 1 goes on to htActivity.
        finish();
        if (data == 1) {
            Intent intent = new Intent();
            intent.setClass(RegistOneActivity.this, htActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void getRegistOneError(ExceptionHandle.ResponeThrowable throwable) {
        ToastDialog.showErrorToast(this, throwable.message);
    }

    /**
     * Expects a "list" object that carries company_id and company_name; the id is kept in SPUtils
     * for the submit step.
     */
    @Override
    public void getCompanyNameSuccess(JSONObject company) {
        JSONObject ob = company.getJSONObject("list");
        String company_id = ob.getString("company_id");
        String company_name = ob.getString("company_name");
        driverCompany.setText(company_name);
        SPUtils.getInstance().put("companyId", company_id);
    }

    @Override
    public void gettCompanyNameError(ExceptionHandle.ResponeThrowable throwable) {
        Log.e("tag", "throwable =" + throwable.toString());
        // Clears the id and puts both fields back to their prompts, so submit rejects the form
        // until a new city lookup succeeds.
        SPUtils.getInstance().remove("companyId");
        mdriverCity.setText("选择城市");
        driverCompany.setText("选择公司");
        ToastDialog.showErrorToast(this, throwable.message);
    }
}
