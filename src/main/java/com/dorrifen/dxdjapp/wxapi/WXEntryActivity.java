/*
 * Handles the result of a WeChat login authorization and uses it to bind the user's WeChat account
 * to the driver. The WeChat SDK delivers the result through handleIntent to onResp. On success,
 * the authorization code is exchanged for an access token and openid, then the user profile is
 * fetched. The presenter's BindVX is then called with the stored driverXh, the openid and the
 * nickname. The presenter answers through BindVXSuccess or BindVXError, which finish the activity
 * and post either the nickname or false on EventBus. A cancel, a denial, an HTTP failure or a JSON
 * failure finishes the activity with a toast.
 */
package com.dorrifen.dxdjapp.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.dorrifen.dxdjapp.R;
import com.dorrifen.dxdjapp.activity.mymoney.MyMoneyActivity;
import com.dorrifen.dxdjapp.adapter.TitleLayout;
import com.dorrifen.dxdjapp.base.BaseActivity;
import com.dorrifen.dxdjapp.global.Constant;
import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.dorrifen.dxdjapp.mvp.presenter.WXEntryPresenter;
import com.dorrifen.dxdjapp.mvp.view.IWXEntry;
import com.dorrifen.dxdjapp.util.StatusBarUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends BaseActivity<WXEntryPresenter> implements IWXEntry.IWXEntryView, IWXAPIEventHandler {


    private static final String TAG = "WXPayEntryActivity";
    /**
     * These four views come from the pay_result layout and are filled in by
     * WXEntryActivity_ViewBinding when ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.wx_icon)
    ImageView wxIcon;
    @BindView(R.id.pay_status)
    TextView payStatus;
    @BindView(R.id.cz_price)
    TextView czPrice;
    @BindView(R.id.close_pay)
    Button closePay;

    private IWXAPI api;
    private TitleLayout mTitleLayout;
    private Toolbar backgroundTitle;
    private ImageButton goback;
    private TextView mTitle;
    private TextView rightTitle;
    private String unionid;
    /**
     * Set by the userinfo callback through WXEntryActivity.this, not by the same-named local in
     * the token callback, and then passed to BindVX.
     */
    private String openid;
    /**
     * The profile fields stay null until the userinfo response arrives; BindVX is called only
     * after they are set, so BindVXSuccess posts a filled nickName.
     */
    private String nickName = null;
    private String sex=null;
    private String city=null;
    private String province=null;
    private String country=null;
    private String headimgurl=null;  //微信信息

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.pay_result;
    }

    @Override
    protected boolean isregisterEventBus() {
        return false;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    /**
     * Creates the SDK handle and passes it the launching intent, so onResp runs during creation;
     * moveTaskToBack then sends the task behind others while the two token requests run.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        StatusBarUtil.setStatusBarMode(this, false, R.color.yellow_700);
        ButterKnife.bind(this);
        mTitleLayout = findViewById(R.id.wx_pay_result_title);
        backgroundTitle = mTitleLayout.findViewById(R.id.hd_top);
        backgroundTitle.setBackgroundColor(getResources().getColor(R.color.yellow_700));
        mTitle = mTitleLayout.findViewById(R.id.title);
        mTitle.setTextColor(getResources().getColor(R.color.black));
        // The api must exist before onNewIntent, which reuses it for later intents.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        api.handleIntent(getIntent(), this);
        moveTaskToBack(true);
    }

    @Override
    protected WXEntryPresenter createPresenter() {
        return new WXEntryPresenter(this);
    }

    /**
     * When an existing instance receives a new SDK intent, setIntent keeps getIntent current, and
     * the same handler processes the new result.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * Requests coming from WeChat are only printed; nothing else acts on them.
     */
    @Override
    public void onReq(BaseReq req) {
        System.out.println(req);
    }

    /**
     * The response is cast to SendAuth.Resp to read the authorization code. Only ERR_OK continues
     * to the token exchange; every other code finishes with a toast. For example, ERR_USER_CANCEL
     * shows "取消绑定".
     */
    @Override
    public void onResp(BaseResp resp) {
        Log.d("", "onPayFinish, errCode = " + resp.errCode);
        String code = ((SendAuth.Resp) resp).code;
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                getAccessToken(code);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                finish();
                showToast("取消绑定");

                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                finish();
                showToast("绑定失败");
                break;
            default:
                finish();
                showToast("绑定失败");
                break;
        }

    }

    private void showToast(String msg){
        Toast.makeText(this, msg,Toast.LENGTH_SHORT).show();
    }

    /**
     * The close_pay button finishes this screen and opens MyMoneyActivity.
     */
    @OnClick(R.id.close_pay)
    public void onViewClicked() {
        this.finish();
        Intent intent = new Intent();
        intent.setClass(this, MyMoneyActivity.class);
        this.startActivity(intent);

    }

    /**
     * Runs two chained GET requests. The token response gives access_token and openid, and the
     * openid is also saved in SPUtils under "openid". The userinfo response then gives the
     * profile. A JSON error in either step is routed to that step's own onFailure, which toasts
     * "绑定失败" and finishes.
     */
    private void getAccessToken(String code) {
        // 获取授权
        StringBuffer tokenUrl = new StringBuffer();
        tokenUrl.append(Constant.host("https://api.weixin.qq.com") + "/sns/oauth2/access_token")
                .append("?appid=").append("YOUR_WX_APP_ID")
                .append("&secret=").append("YOUR_WX_APP_SECRET")
                .append("&code=").append(code).append("&grant_type=authorization_code");

        OkHttpUtils.ResultCallback callback = new OkHttpUtils.ResultCallback<String>() {

            @Override
            public void onSuccess(String response) {
                String access_token = null; //获取到的凭证

                String openid = null; //用户附属于该微信开放平台帐号的 openid
                try {
                    JSONObject tokenObject = new JSONObject(response);
                    access_token = tokenObject.getString("access_token");
                    openid =  tokenObject.getString("openid");
                    SPUtils.getInstance().put("openid",openid);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // The return stops the userinfo request from being sent with a null token
                    // after a parse failure.
                    onFailure(e);
                    return;
                }
                // Both query values come from the token response parsed just above.
                String userinfo = Constant.host("https://api.weixin.qq.com") + "/sns/userinfo?access_token=" + access_token + "&openid=" + openid;
                OkHttpUtils.get(userinfo, new OkHttpUtils.ResultCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            // WXEntryActivity.this selects the field, not the local openid of the
                            // outer callback.
                            WXEntryActivity.this.openid = obj.getString("openid");
                            nickName = obj.getString("nickname");
                            sex=obj.getString("sex");
                            city=obj.getString("city");
                            province=obj.getString("province");
                            country=obj.getString("country");
                            headimgurl=obj.getString("headimgurl");
                            //绑定微信昵称和驾驶员
                            mPresenter.BindVX(SPUtils.getInstance().getString("driverXh"),WXEntryActivity.this.openid,nickName);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // This calls the inner callback's onFailure, so a bad userinfo body
                            // ends the same way as a failed request.
                            onFailure(e);
                        }
                    }
                    @Override
                    public void onFailure(Exception e) {
                        Toast.makeText(WXEntryActivity.this, "绑定失败", Toast.LENGTH_SHORT).show();
                        WXEntryActivity.this.finish();
                    }
                });
            }
            @Override
            public void onFailure(Exception e) {
                Toast.makeText(WXEntryActivity.this, "绑定失败", Toast.LENGTH_SHORT).show();
                WXEntryActivity.this.finish();
            }
        };

        // Only this call starts the chain; the results arrive later through the callbacks.
        OkHttpUtils.get(tokenUrl.toString(), callback);
    }

    /**
     * Setting both animation resources to 0 removes the transition animation when the activity
     * leaves.
     */
    @Override
    protected void onPause() {
        overridePendingTransition(0, 0);
        super.onPause();
    }

    /**
     * Subscribers receive the nickname String on success; the error path below posts a Boolean
     * false instead.
     */
    @Override
    public void BindVXSuccess(com.alibaba.fastjson.JSONObject obj) {
        //微信绑定成功
        this.finish();
        EventBus.getDefault().post(nickName);
        showToast("绑定成功");
    }

    @Override
    public void BindVXError(ExceptionHandle.ResponeThrowable responeThrowable) {
        this.finish();
        EventBus.getDefault().post(false);
        showToast("绑定失败");
    }
}
