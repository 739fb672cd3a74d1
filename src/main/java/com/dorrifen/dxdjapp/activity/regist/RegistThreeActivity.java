/*
 * Collects the licence part of the driver sign-up: a licence class picked from a fixed list, a
 * first-issue date from a date picker, a typed licence number, and two photos. Each photo goes
 * through PhotoUpload.pick, comes back in onActivityResult and is uploaded there, and the upload
 * callback keeps its server url in jszzmUrl or jszfmUrl. onSubmitThree checks the five values in
 * turn and hands them to the presenter. The answer arrives in getRegistThreeSuccess or
 * getRegistThreeError, and a response of 1 opens AuditingActivity and closes this screen.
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
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.dorrifen.dxdjapp.R;
import com.dorrifen.dxdjapp.activity.regist.base.PhotoUpload;
import com.dorrifen.dxdjapp.activity.regist.base.RegistConstant;
import com.dorrifen.dxdjapp.base.BaseActivity;
import com.dorrifen.dxdjapp.base.ToastDialog;
import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.dorrifen.dxdjapp.mvp.presenter.RegistThreePresenter;
import com.dorrifen.dxdjapp.mvp.view.IRegistThree;
import com.dorrifen.dxdjapp.util.StatusBarUtil;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 个人注册第三步：准驾车型、初次领证日期、驾驶证编号，驾驶证正副页照片。提交后进入审核。
 */
public class RegistThreeActivity extends BaseActivity<RegistThreePresenter> implements IRegistThree.IRegistThreeView {

    /**
     * Request codes that tell the two photo results apart in onActivityResult.
     */
    private static final int REQUEST_JSZZM = 3;
    private static final int REQUEST_JSZFM = 4;
    /**
     * Options of the licence-class picker, which returns an index into this list; for example,
     * index 3 selects "B2".
     */
    private static final List<String> JSZ_TYPES = Arrays.asList("A1", "A2", "B1", "B2", "C1", "C2");

    @BindView(R.id.jsz_zm)
    ImageView jsz_zm;
    @BindView(R.id.jsz_fm)
    ImageView jsz_fm;
    @BindView(R.id.driver_jsz_type)
    TextView driverJszType;
    @BindView(R.id.driver_cljszrq)
    TextView driverCljszrq;
    @BindView(R.id.submit_three)
    Button submitThree;
    @BindView(R.id.driver_jszbh)
    EditText driverJszbh;

    /**
     * Server urls of the uploaded photos. Each is null until its upload succeeds, and submit is
     * refused while either is null.
     */
    private String jszzmUrl;
    private String jszfmUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist_three);
        StatusBarUtil.setStatusBarMode(this, false, R.color.colorPrimary);
        ButterKnife.bind(this);
        // A tap opens the content chooser, and the chosen photo arrives in onActivityResult under
        // this request code.
        jsz_zm.setOnClickListener(v -> PhotoUpload.pick(this, REQUEST_JSZZM));
        jsz_fm.setOnClickListener(v -> PhotoUpload.pick(this, REQUEST_JSZFM));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one without a content uri, is ignored, so any earlier photo and url
        // stay in place.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        if (requestCode == REQUEST_JSZZM) {
            // The url is set only from the upload's success callback, so a failed upload keeps the
            // previous value.
            PhotoUpload.upload(this, RegistConstant.REGIST_JSZZM, data.getData(), jsz_zm, url -> jszzmUrl = url);
        } else if (requestCode == REQUEST_JSZFM) {
            PhotoUpload.upload(this, RegistConstant.REGIST_JSZFM, data.getData(), jsz_fm, url -> jszfmUrl = url);
        }
    }

    @OnClick(R.id.driver_jsz_type)
    public void onDriverJszType() {
        // This is a single-column picker, so only options1 is used. The chosen class replaces the
        // placeholder text that onSubmitThree checks for.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                driverJszType.setText(JSZ_TYPES.get(options1));
            }
        }).setTitleText("选择准驾车型")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();
        pvOptions.setPicker(JSZ_TYPES);
        pvOptions.show();
    }

    @OnClick(R.id.driver_cljszrq)
    public void onDriverCljszrq() {
        // Calendar months start at 0, so the start is 1 January 1950. The range runs from there to
        // now, so future dates can't be picked, and only the year, month and day wheels are shown.
        Calendar startDate = Calendar.getInstance();
        startDate.set(1950, 0, 1);
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Picking 5 March 2010 shows "2010-03-05", and this text is what gets submitted as
                // the date.
                driverCljszrq.setText(new SimpleDateFormat("yyyy-MM-dd").format(date));
            }
        }).setRangDate(startDate, Calendar.getInstance())
                .setType(new boolean[]{true, true, true, false, false, false})
                .build();
        pvTime.show();
    }

    @OnClick(R.id.submit_three)
    public void onSubmitThree() {
        String type = driverJszType.getText().toString().trim();
        String date = driverCljszrq.getText().toString().trim();
        String number = driverJszbh.getText().toString().trim();
        // Checks run in order and only the first failure is shown. Placeholder texts count as
        // nothing chosen, and the number only has to be non-empty after trimming.
        if ("选择准驾车型".equals(type)) {
            ToastDialog.showErrorToast(this, "请选择准驾车型");
        } else if ("选择初次领证日期".equals(date)) {
            ToastDialog.showErrorToast(this, "请选择初次领证日期");
        } else if (TextUtils.isEmpty(number)) {
            ToastDialog.showErrorToast(this, "请输入驾驶证编号");
        } else if (jszzmUrl == null || jszfmUrl == null) {
            ToastDialog.showErrorToast(this, "请上传驾驶证正副页照片");
        } else {
            mPresenter.commitRegistThree(type, date, number, jszzmUrl, jszfmUrl, 0);
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        // BaseActivity.onCreate calls this to get the layout for setContentView, so the title
        // feature is requested before any content is set, as the window requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.activity_regist_three;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    protected boolean isregisterEventBus() {
        return false;
    }

    @Override
    protected RegistThreePresenter createPresenter() {
        return new RegistThreePresenter(this);
    }

    @Override
    public void getRegistThreeSuccess(int response) {
        // Any response other than 1 counts as a failed submit and keeps the user on this screen.
        if (response == 1) {
            openAndCloseActivity(AuditingActivity.class);
        } else {
            ToastDialog.showErrorToast(this, "提交失败，请稍后重试");
        }
    }

    @Override
    public void getRegistThreeError(ExceptionHandle.ResponeThrowable throwable) {
        ToastDialog.showErrorToast(this, throwable.message);
    }
}
