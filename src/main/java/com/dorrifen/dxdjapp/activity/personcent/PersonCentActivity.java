/*
 * Sets up a title bar whose back button finishes the screen. It finds eight ItemView rows and asks
 * PersonCentPresenter for the driver whose number LoginActivity saved. The presenter answers
 * through getPersonCentSuccess, which writes each field into the right-hand text of its row. On
 * error only a toast appears and the rows keep their layout text.
 */
package com.dorrifen.dxdjapp.activity.personcent;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.dorrifen.dxdjapp.R;
import com.dorrifen.dxdjapp.adapter.TitleLayout;
import com.dorrifen.dxdjapp.base.BaseActivity;
import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.dorrifen.dxdjapp.mvp.model.Driver;
import com.dorrifen.dxdjapp.mvp.presenter.PersonCentPresenter;
import com.dorrifen.dxdjapp.mvp.view.IPersonCent;
import com.dorrifen.dxdjapp.util.StatusBarUtil;
import com.dorrifen.dxdjapp.util.ToastUtils;

/**
 * 个人中心: 司机本人的资料(android/driver/login/personCent).
 */
public class PersonCentActivity extends BaseActivity<PersonCentPresenter> implements IPersonCent.IPersonCentView {
    private TitleLayout mTitleLayout;
    private TextView mTitle;
    private ImageButton goback;
    private ItemView name, phone, number, company, city, jl, point, money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_cent);
        StatusBarUtil.setStatusBarMode(this, false, R.color.colorPrimary);
        mTitleLayout = findViewById(R.id.person_cent_title);
        // The title and back button are searched inside the TitleLayout, not across the whole
        // screen.
        mTitle = mTitleLayout.findViewById(R.id.title);
        goback = mTitleLayout.findViewById(R.id.go_back);
        mTitle.setText(R.string.person_cent_title);
        goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        name = findViewById(R.id.pc_name);
        phone = findViewById(R.id.pc_phone);
        number = findViewById(R.id.pc_number);
        company = findViewById(R.id.pc_company);
        city = findViewById(R.id.pc_city);
        jl = findViewById(R.id.pc_jl);
        point = findViewById(R.id.pc_point);
        money = findViewById(R.id.pc_money);
        // driverXh is the key LoginActivity writes on success; SPUtils returns an empty string if
        // it is absent.
        mPresenter.findPersonCent(SPUtils.getInstance().getString("driverXh"), 0);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_person_cent;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    protected PersonCentPresenter createPresenter() {
        return new PersonCentPresenter(this);
    }

    @Override
    protected boolean isregisterEventBus() {
        return false;
    }

    @Override
    public void getPersonCentSuccess(Driver driver) {
        name.setRightDesc(driver.getDriver_xm());
        phone.setRightDesc(driver.getDriver_phone());
        number.setRightDesc(driver.getDriver_number());
        company.setRightDesc(driver.getCompany_name());
        city.setRightDesc(driver.getCity_name());
        jl.setRightDesc(driver.getDriver_jl());
        // String.valueOf converts the point value to text for the row.
        point.setRightDesc(String.valueOf(driver.getDriver_point()));
        // A null money shows as an empty row instead of the text "null".
        money.setRightDesc(driver.getDriver_money() == null ? "" : driver.getDriver_money().toString());
    }

    @Override
    public void getPersonCentError(ExceptionHandle.ResponeThrowable throwable) {
        // The throwable's message is not shown; every error gives the same fixed text.
        ToastUtils.show("网络请求异常");
    }
}
