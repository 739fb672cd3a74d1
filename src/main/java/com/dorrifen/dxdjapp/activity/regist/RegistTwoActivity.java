/*
 * Collects the identity part of the driver sign-up: a typed name, ID number, contact person and
 * phone, a native place picked from the province list, a relation picked from a fixed list, and
 * the front and back ID photos. Photos take the same path as in RegistThreeActivity:
 * PhotoUpload.pick, then onActivityResult uploads the result and the callback keeps the server
 * url. onSubmitTwo validates everything and sends it through the presenter. A response of 1 in
 * getRegistTwoSuccess opens RegistThreeActivity and closes this screen.
 */
package com.dorrifen.dxdjapp.activity.regist;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.dorrifen.dxdjapp.R;
import com.dorrifen.dxdjapp.activity.regist.base.PhotoUpload;
import com.dorrifen.dxdjapp.activity.regist.base.RegistConstant;
import com.dorrifen.dxdjapp.base.BaseActivity;
import com.dorrifen.dxdjapp.base.ToastDialog;
import com.dorrifen.dxdjapp.bean.JsonBean;
import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.dorrifen.dxdjapp.json.GetJsonDataUtil;
import com.dorrifen.dxdjapp.mvp.presenter.RegistTwoPresenter;
import com.dorrifen.dxdjapp.mvp.view.IRegistTwo;
import com.dorrifen.dxdjapp.util.StatusBarUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Arrays;
import java.util.List;

/**
 * 个人注册第二步：姓名、籍贯、身份证号、紧急联系人，身份证正反面照片。
 */
public class RegistTwoActivity extends BaseActivity<RegistTwoPresenter> implements IRegistTwo.IRegistTwoView {

    /**
     * Request codes that tell the two ID photo results apart in onActivityResult.
     */
    private static final int REQUEST_SFZZM = 1;
    private static final int REQUEST_SFZFM = 2;
    /**
     * Options of the relation picker, addressed by index; for example, index 1 selects "配偶".
     */
    private static final List<String> RELATIONS = Arrays.asList("父母", "配偶", "子女", "兄弟姐妹", "朋友", "其他");

    @BindView(R.id.sfz_zm)
    ImageView sfz_zm;
    @BindView(R.id.sfz_fm)
    ImageView sfz_fm;
    @BindView(R.id.contact_gx)
    TextView contactGx;
    @BindView(R.id.driver_jg)
    TextView driverJg;
    @BindView(R.id.submit_two)
    Button submitTwo;
    @BindView(R.id.driver_xm)
    EditText driverXm;
    @BindView(R.id.driver_sfzhm)
    EditText driverSfzhm;
    @BindView(R.id.contact_person)
    EditText contactPerson;
    @BindView(R.id.contact_phone)
    EditText contactPhone;

    /**
     * Server urls of the uploaded ID photos. Each stays null until its upload succeeds, and submit
     * is refused while either is null.
     */
    private String sfzzmUrl;
    private String sfzfmUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist_two);
        StatusBarUtil.setStatusBarMode(this, false, R.color.colorPrimary);
        ButterKnife.bind(this);
        sfz_zm.setOnClickListener(v -> PhotoUpload.pick(this, REQUEST_SFZZM));
        sfz_fm.setOnClickListener(v -> PhotoUpload.pick(this, REQUEST_SFZFM));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one without a content uri, is ignored, so any earlier photo and url
        // stay in place.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        if (requestCode == REQUEST_SFZZM) {
            PhotoUpload.upload(this, RegistConstant.REGIST_SFZZM, data.getData(), sfz_zm, url -> sfzzmUrl = url);
        } else if (requestCode == REQUEST_SFZFM) {
            PhotoUpload.upload(this, RegistConstant.REGIST_SFZFM, data.getData(), sfz_fm, url -> sfzfmUrl = url);
        }
    }

    @OnClick(R.id.driver_jg)
    public void onDriverJg() {
        // The province list is read and parsed from province.json again on every tap. The picker
        // is given the JsonBean list and shows each item's getPickerViewText.
        final List<JsonBean> provinces = new Gson().fromJson(new GetJsonDataUtil().getJson(this, "province.json"),
                new TypeToken<List<JsonBean>>() {
                }.getType());
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Only the first column is set, so options1 is the province index; the city and
                // area data go unused here.
                driverJg.setText(provinces.get(options1).getPickerViewText());
            }
        }).setTitleText("选择籍贯")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();
        pvOptions.setPicker(provinces);
        pvOptions.show();
    }

    @OnClick(R.id.contact_gx)
    public void onContactGx() {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The chosen relation replaces the placeholder text that onSubmitTwo checks for.
                contactGx.setText(RELATIONS.get(options1));
            }
        }).setTitleText("选择关系")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();
        pvOptions.setPicker(RELATIONS);
        pvOptions.show();
    }

    @OnClick(R.id.submit_two)
    public void onSubmitTwo() {
        String xm = driverXm.getText().toString().trim();
        String jg = driverJg.getText().toString().trim();
        String sfzhm = driverSfzhm.getText().toString().trim();
        String person = contactPerson.getText().toString().trim();
        String phone = contactPhone.getText().toString().trim();
        String gx = contactGx.getText().toString().trim();
        // Checks stop at the first failure. The ID and phone checks only count characters after
        // trimming: an ID of 17 or 19 characters fails and any 18 characters pass, while a phone
        // must have exactly 11.
        if (TextUtils.isEmpty(xm)) {
            ToastDialog.showErrorToast(this, "请输入姓名");
        } else if ("选择籍贯".equals(jg)) {
            ToastDialog.showErrorToast(this, "请选择籍贯");
        } else if (sfzhm.length() != 18) {
            ToastDialog.showErrorToast(this, "请输入18位身份证号码");
        } else if (TextUtils.isEmpty(person)) {
            ToastDialog.showErrorToast(this, "请输入紧急联系人");
        } else if (phone.length() != 11) {
            ToastDialog.showErrorToast(this, "请输入正确的联系人电话");
        } else if ("选择关系".equals(gx)) {
            ToastDialog.showErrorToast(this, "请选择与联系人的关系");
        } else if (sfzzmUrl == null || sfzfmUrl == null) {
            ToastDialog.showErrorToast(this, "请上传身份证正反面照片");
        } else {
            // The presenter receives the values in this order, which is not the order they are
            // read above. Both photo urls are non-null by this point.
            mPresenter.commitRegistTwo(xm, jg, person, phone, gx, sfzhm, sfzzmUrl, sfzfmUrl, 0);
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        // BaseActivity.onCreate calls this to get the layout for setContentView, so the title
        // feature is requested before any content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.activity_regist_two;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    protected boolean isregisterEventBus() {
        return false;
    }

    @Override
    protected RegistTwoPresenter createPresenter() {
        return new RegistTwoPresenter(this);
    }

    @Override
    public void getRegistTwoSuccess(int response) {
        // Any response other than 1 counts as a failed submit and keeps the user on this screen.
        if (response == 1) {
            openAndCloseActivity(RegistThreeActivity.class);
        } else {
            ToastDialog.showErrorToast(this, "提交失败，请稍后重试");
        }
    }

    @Override
    public void getRegistTwoError(ExceptionHandle.ResponeThrowable throwable) {
        ToastDialog.showErrorToast(this, throwable.message);
    }

    @Override
    public void upLogInfoSuccess(String upUpLogStatus) {

    }

    @Override
    public void upLogInfoError(ExceptionHandle.ResponeThrowable throwable) {

    }
}
