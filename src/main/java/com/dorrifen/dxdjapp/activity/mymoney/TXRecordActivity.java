/*
 * Fetches a list of records with an empty-JSON POST and shows them in a RecyclerView. onCreate
 * calls initView, which clears the shared list and starts the request asynchronously, then creates
 * Pay_JL_Adapter over that same list. On a response, the body is read on the OkHttp thread. A
 * Runnable on the UI thread parses the records into maps in list, and a Handler message with what
 * 1 then attaches the divider, layout manager and adapter. Both posts go to the main looper in
 * that order, so the list is filled before the adapter is attached.
 */
package com.dorrifen.dxdjapp.activity.mymoney;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.dorrifen.dxdjapp.R;
import com.dorrifen.dxdjapp.activity.MenuActivity;
import com.dorrifen.dxdjapp.activity.login.IndexActivity;
import com.dorrifen.dxdjapp.activity.mymoney.adapter.Pay_JL_Adapter;
import com.dorrifen.dxdjapp.global.Constant;
import com.dorrifen.dxdjapp.util.DateUtil;
import com.dorrifen.dxdjapp.util.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TXRecordActivity extends AppCompatActivity {
    /**
     * This is the same instance that initView fills and that the adapter reads, so items added in
     * place become visible to the adapter.
     */
    public ArrayList<Map<String, Object>> list = new ArrayList<>();
    /**
     * ButterKnife.bind is never called here; txJLView is assigned by findViewById in initView.
     */
    @BindView(R.id.txJLView)
    RecyclerView txJLView;
    Pay_JL_Adapter pay_jl_adapter;
    //返回消息

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:

                    txJLView.addItemDecoration(new DividerItemDecoration(TXRecordActivity.this, DividerItemDecoration.VERTICAL));
                    txJLView.setLayoutManager(new LinearLayoutManager(TXRecordActivity.this));
                    txJLView.setAdapter(pay_jl_adapter);
            }
        }
    };

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_txrecord);
        // The UI thread is busy in onCreate until it returns, so the parsing Runnable and message
        // 1 cannot run before pay_jl_adapter is assigned on the next line.
        initView();
        pay_jl_adapter = new Pay_JL_Adapter(list, this);
        pay_jl_adapter.setOnItemClickListener(new Pay_JL_Adapter.OnItemClickListener() {
            @Override
            public void onClick(String log) {

            }
        });
    }


    private ArrayList<Map<String, Object>> initView() {
        // Emptying the list first keeps records from an earlier call from mixing with the new
        // results.
        list.clear();
        //账单记录
        txJLView=findViewById(R.id.txJLView);

        String loginToken = SPUtils.getInstance().getString("token");
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        //2. 创建OKHttpClient对象
        OkHttpClient client = new OkHttpClient();
        JSONObject member = new JSONObject();
        // member has no fields, so the request body is the literal {}.
        RequestBody body = RequestBody.create(JSON, member.toString());
        //3. 请求体
        Request request = new Request.Builder()
                .url(Constant.getBaseUrl() + "app/driver/historyOrder")
                .addHeader("app", "app")
                .addHeader("loginToken", loginToken)
                .post(body)
                .build();
        // enqueue returns at once; both callbacks run on an OkHttp worker thread, not on the UI
        // thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure no message 1 is sent, so the adapter is never attached and
                // the screen jumps to MenuActivity.
                Log.d("", "网络异常");
                ToastUtils.show("网络异常");
                Intent intent = new Intent();
                intent.setClass(TXRecordActivity.this, MenuActivity.class);
                startActivity(intent);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here, off the UI thread, and captured by the Runnable below.
                String res = response.body().string();
                TXRecordActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject dataObj = null;
                        try {
                            dataObj = new JSONObject(res);

                            JSONObject data = null;
                            String message = dataObj.getString("message");
                            // getString returns the text form of "data" whether the server sends a
                            // nested object or a string holding JSON, so the re-parse on the next
                            // line accepts either.
                            String s_data = dataObj.getString("data");
                            data = new JSONObject(s_data);
                            Log.d("", "OkHttpR: " + s_data);

                            int state = Integer.parseInt(dataObj.getString("state"));
                            // Only state 1 adds items; any other state leaves the list empty, but
                            // the adapter is still attached afterwards.
                            if (state == 1) {
                                JSONArray jsonArray = data.getJSONArray("data");
                                Log.d("data", s_data + "");
                                // Records sit at data.data in the response. Each one becomes one
                                // map with the keys pay_time, trade_ddmddsj, trade_src_type,
                                // driver_totalFee, tradeno and trade_yyd.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    Map<String, Object> item = new HashMap<String, Object>();
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    String tradeno = jsonObject.getString("tradeno");
                                    String status = jsonObject.getString("status");
                                    // trade_yyd is optional and becomes "" when absent; tradeno
                                    // and status are required and throw JSONException if missing.
                                    String trade_yyd = "";
                                    if (jsonObject.has("trade_yyd")) {
                                        trade_yyd = jsonObject.getString("trade_yyd");
                                    }
                                    // The timestamp arrives as a string of digits, is parsed to a
                                    // long and formatted by DateUtil.getDateTime. A missing field
                                    // yields "".
                                    if (jsonObject.has("trade_createtime")) {
                                        item.put("pay_time", DateUtil.getDateTime(Long.valueOf(jsonObject.getString("trade_createtime"))));
                                    } else {
                                        item.put("pay_time", "");
                                    }
                                    if (jsonObject.has("ddmddsj")) {
                                        item.put("trade_ddmddsj", DateUtil.getDateTime(Long.valueOf(jsonObject.getString("ddmddsj"))));
                                    } else {
                                        item.put("trade_ddmddsj", "");
                                    }
                                    item.put("trade_src_type", status);
                                    // A record without trade_origin_price gets driver_totalFee
                                    // "0".
                                    item.put("driver_totalFee", jsonObject.optString("trade_origin_price", "0"));
                                    item.put("tradeno", tradeno);
                                    item.put("trade_yyd", trade_yyd);
                                    list.add(item);
                                }
                            }
                        } catch (JSONException ex) {
                            // Any JSON error opens IndexActivity. Records added before the error
                            // stay in the list, and message 1 is still sent.
                            Intent intent = new Intent();
                            intent.setClass(TXRecordActivity.this, IndexActivity.class);
                            startActivity(intent);
                            ex.printStackTrace();

                        }
                    }
                });
                // This is sent after runOnUiThread has posted the parsing Runnable, so the main
                // looper runs the parse first and then attaches the adapter.
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);

            }
        });
        // The request is still pending at this point, so the returned list is empty; results
        // arrive later in the same list.
        return list;
    }
}
