/*
 * Shows a payment QR code for an order passed in the launching Intent and tracks that payment
 * until it succeeds or the user leaves. The order fields are signed, sent to a pay-code HTTP
 * endpoint, and the returned URL is drawn as a bitmap. After the first code arrives, a socket to a
 * status server registers the order id and sends a heartbeat every five seconds, while a second
 * pooled task turns single-letter replies into Handler messages that switch between the QR,
 * scanned and paid panels. A repeating runnable fetches a new code after each order timeout, and
 * each later code is announced on the open socket. Results reach the host through a static
 * callback, which is cleared after the first success report.
 */
package com.torroro.tssdk.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.torroro.tssdk.http.PayCodeRequest;
import com.torroro.tssdk.http.HttpResponse;
import com.torroro.tssdk.bean.OrderInfoData;
import com.torroro.tssdk.bean.TsPayResultBean;
import com.torroro.tssdk.util.CryptoUtils;
import com.torroro.tssdk.util.HttpSender;
import com.torroro.tssdk.util.ResultResponseListener;
import com.torroro.tssdk.util.ThreadPoolManager;
import com.torroro.tssdk.util.TsLog;
import com.torroro.tssdk.interfaces.TsSdkCallBack;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

public class QRCodeActivity extends TsBaseActivity {

    static String TAG = "QRCodeActivity";
    private ImageView iv_qrcode;
    private TextView tv_goodsname;
    private TextView tv_goodsprice;

    private LinearLayout ll_showqrcode;
    private LinearLayout ll_scancode;

    private LinearLayout ll_payok;

    private String cpuserid;
    private String gamename;
    private String gameid;
    private String goodsname;
    private String price;
    private String cporderid;
    private String platformid;
    private String notifyurl;
    private String cpprivateinfo;
    private String cpkey;

    private String sign;
    private String cpid;
    /**
     * Panel state read by onKeyDown: 0 while the QR panel shows, 1 after the server sends "S", 2
     * after "O".
     */
    private int scanflag = 0;

    Gson gson;

    /**
     * Assigned by the connecting task and polled by the reader task on another pool thread, so
     * writes must be visible across threads.
     */
    volatile Socket socket = null;
    OutputStream outputStream;
    DataInputStream input;
    InputStream is;
    /**
     * Both are overwritten by every pay-code response before message 1 is posted; orderTimeout is
     * used directly as a postDelayed delay, so it is read as milliseconds.
     */
    String orderid;
    long orderTimeout;


    /**
     * Created with the activity, so it runs on the main thread; what values are 1 for a new QR URL
     * in obj, 2 scanned, 3 paid and 4 failed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Intent intent = new Intent();
            switch (msg.what) {
                case 1:
                    loadCodePic(msg);
                    // The first code opens the socket, which registers with "L"; later codes reuse
                    // that socket with an "R" message sent from a new thread, since Android
                    // forbids network writes on the main thread.
                    if (!socketStarted) {
                        startStatusSocket();
                    } else {
                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    if (socket != null && outputStream != null)
                                        if (socket.isConnected()) {
                                            outputStream.write(("{\"type\":\"R\",\"body\":\"" + orderid + "\"}\n").getBytes("utf-8"));
                                            outputStream.flush();
                                            TsLog.i(TAG, "刷新二维码 orderid = " + orderid);
                                        }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                            }
                        }).start();

                    }
                    // The runnable reposts itself and this response posts it again, so removing
                    // first keeps exactly one refresh pending; without it each refresh would add
                    // another chain.
                    handler.removeCallbacks(runnable);
                    handler.postDelayed(runnable, orderTimeout);
                    tsPayResultBean.setCode(201);
                    break;
                case 2:
                    scanSuccess(intent);
                    break;
                case 3:
                    PaySuccess(intent);
                    break;
                case 4:
                    payFailed();
                    break;

            }
        }
    };

    /**
     * Sent after the server's "S"; the code stays 201, so Back still reports failure from this
     * panel.
     */
    final void scanSuccess(Intent intent) {
        ll_showqrcode.setVisibility(View.GONE);
        ll_scancode.setVisibility(View.VISIBLE);
        ll_payok.setVisibility(View.GONE);
        scanflag = 1;
        tsPayResultBean.setCode(201);
        tsPayResultBean.setMsg("扫码成功");
    }

    /**
     * Closes the socket and stops the refresh, sets code 200 so a later Back counts as success,
     * and reports at once; OnPaySuccess clears the callback, so later Enter or Back presses do not
     * report again.
     */
    final void PaySuccess(Intent intent) {
        ll_showqrcode.setVisibility(View.GONE);
        ll_scancode.setVisibility(View.GONE);
        ll_payok.setVisibility(View.VISIBLE);
        scanflag = 2;
        closeIO(true);
        tsPayResultBean.setCode(200);
        tsPayResultBean.setMsg("支付成功");
        OnPaySuccess(tsPayResultBean);

    }

    /**
     * Encodes content as UTF-8 and copies the BitMatrix row by row into a width×height array, so
     * 400×400 gives 160000 pixels; returns null if encoding fails.
     */
    private Bitmap generateBitmap(String content, int width, int height) {

        QRCodeWriter qrCodeWriter = new QRCodeWriter();
        Map<EncodeHintType, String> hints = new HashMap<EncodeHintType, String>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        Bitmap bitmap = null;
        try {
            BitMatrix encode = qrCodeWriter.encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];

            for (int i = 0; i < height; i++) {
                for (int j = 0; j < width; j++) {
                    if (encode.get(j, i)) {
                        // Value 0 has zero colour bits, which RGB_565 renders as black since it
                        // keeps no alpha.
                        pixels[i * width + j] = 0;    //设置二维码像素颜色
                    } else {
                        pixels[i * width + j] = Color.WHITE;      //设置背景像素颜色
                    }
                }
            }
            // Stride equals width because the array holds rows back to back with no padding.
            bitmap = Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.RGB_565);

        } catch (WriterException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Reads the order fields once from the Intent and signs them; getQRCode later sends exactly
     * these values with the sign, so the two must keep the same set of fields.
     */
    private void getIntentData() {
        tsPayResultBean.setCode(201);
        goodsname = getIntent().getStringExtra("goodsname");
        price = getIntent().getStringExtra("price");
        cpuserid = getIntent().getStringExtra("cpuserid");
        cporderid = getIntent().getStringExtra("cporderid");
        platformid = getIntent().getStringExtra("platformid");
        gameid = getIntent().getStringExtra("gameid");
        cpid = getIntent().getStringExtra("cpid");
        gamename = getIntent().getStringExtra("gamename");
        notifyurl = getIntent().getStringExtra("notifyurl");
        cpprivateinfo = getIntent().getStringExtra("cpprivateinfo");
        cpkey = getIntent().getStringExtra("cpkey");

        Map<String, String> signmap = new HashMap<String, String>();
        signmap.put("goodsname", goodsname);
        signmap.put("price", price);
        signmap.put("cpuserid", cpuserid);
        signmap.put("cporderid", cporderid);
        signmap.put("platformid", platformid);
        signmap.put("gameid", gameid);
        signmap.put("cpid", cpid);
        signmap.put("gamename", gamename);
        signmap.put("notifyurl", notifyurl);
        signmap.put("cpprivateinfo", cpprivateinfo);

        // cpkey only keys the signature; it is left out of the map and is never sent in the
        // request.
        sign = CryptoUtils.genTokenCH(signmap, cpkey);

    }


    final void loadCodePic(Message msg) {
        String qrurl = (String) msg.obj;
        // The bitmap is always 400×400 whatever the view size; a null result leaves the image view
        // empty.
        Bitmap bitmap = generateBitmap(qrurl, 400, 400);
        iv_qrcode.setImageBitmap(bitmap);
    }

    /**
     * Only updates the result bean; the panel stays as it is and the failure reaches the host when
     * Back is pressed.
     */
    final void payFailed() {
        tsPayResultBean.setCode(201);
        tsPayResultBean.setMsg("支付失败");
    }


    /**
     * 设置没有标题的主题
     */
    private void requestNoTitle() {
        // Window features must be requested before any content is set, which is why onCreate calls
        // this before setPackageMyContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Order matters: super.onCreate creates the view lookup helper, getIntentData must run before
     * initView fills the labels, and getQRCode needs the sign it computes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestNoTitle();    //设置没有标题的主题
        setPackageMyContentView("com_tansuo_activity_qrcode");
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        gson = new GsonBuilder().disableHtmlEscaping().create();
        getIntentData();
        initView();
        getQRCode();
    }

    /**
     * Static, so it is shared by every instance and must be set before this activity starts.
     */
    public static TsSdkCallBack mtsSdkCallBack;

    public static void setTsSdkCall(TsSdkCallBack tsSdkCallBack) {
        mtsSdkCallBack = tsSdkCallBack;
    }

    public void OnPaySuccess(TsPayResultBean tsPayResultBean) {
        if (mtsSdkCallBack != null)
            mtsSdkCallBack.onTsPayResultSuccess(tsPayResultBean);
        // 支付成功只回调一次，之后在成功页按确认键或返回键不再重复回调
        mtsSdkCallBack = null;
    }

    /**
     * Unlike OnPaySuccess, this keeps the callback, so it can fire more than once.
     */
    public void onPayFailed(TsPayResultBean tsPayResultBean) {
        if (mtsSdkCallBack != null)
            mtsSdkCallBack.onTsPayFailed(tsPayResultBean);
    }

    /**
     * closeIO does nothing until the socket streams exist, so the refresh is also removed here
     * directly.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        closeIO(true);
        handler.removeCallbacks(runnable);
    }

    /**
     * removeRefresh is false only on the reconnect path, where the QR refresh timer must keep
     * running.
     */
    public void closeIO(boolean removeRefresh) {
        try {
            // input is assigned only once the reader task has seen a socket, so nothing closes
            // before then; an exception in an earlier close skips the later ones.
            if (outputStream != null && input != null && socket != null) {
                outputStream.close();
                input.close();
                socket.close();
                if (removeRefresh)
                    handler.removeCallbacks(runnable);
            }
        } catch (IOException e) {
            e.printStackTrace();
            TsLog.e(TAG, "关闭流时异常 -->" + e.toString());
        }
    }

    TsPayResultBean tsPayResultBean = new TsPayResultBean();

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes Enter and Back so the default Back handling does not run.
        boolean result = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                // Enter on the scanned panel goes back to the QR panel; on the paid panel it
                // closes the activity and reports success.
                if (scanflag == 1) {
                    ll_showqrcode.setVisibility(View.VISIBLE);
                    ll_scancode.setVisibility(View.GONE);
                    ll_payok.setVisibility(View.GONE);
                } else if (scanflag == 2) {
                    finish();
                    OnPaySuccess(tsPayResultBean);
                }
                break;

            case KeyEvent.KEYCODE_BACK:
                // Back reports success only when code is 200, which is set only in PaySuccess;
                // every other state is reported as failure.
                if (tsPayResultBean.getCode() == 200) {
                    OnPaySuccess(tsPayResultBean);
                } else {
                    onPayFailed(tsPayResultBean);
                }
                finish();
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    //获取二维码
    public void getQRCode() {
        try {
            PayCodeRequest payCodeRequest = new PayCodeRequest();
            payCodeRequest.getRequestParams().addProperty("gameid", gameid);//游戏id
            payCodeRequest.getRequestParams().addProperty("goodsname", goodsname);//商品名称
            payCodeRequest.getRequestParams().addProperty("price", price);//商品价格
            payCodeRequest.getRequestParams().addProperty("cpuserid", cpuserid);//玩家游戏帐号
            payCodeRequest.getRequestParams().addProperty("cporderid", cporderid);//开发商订单号
            payCodeRequest.getRequestParams().addProperty("platformid", platformid);//平台id
            payCodeRequest.getRequestParams().addProperty("cpid", cpid);//SDK开发者ID
            payCodeRequest.getRequestParams().addProperty("gamename", gamename);//SDK游戏名称
            payCodeRequest.getRequestParams().addProperty("notifyurl", notifyurl);
            payCodeRequest.getRequestParams().addProperty("cpprivateinfo", cpprivateinfo);
            payCodeRequest.getRequestParams().addProperty("sign", sign);

            HttpSender.getInstance().sendPayCodeRequest("http://pay-api.example/pay_code_url.php", payCodeRequest, new ResultResponseListener() {
                @Override
                public void onResponse(HttpResponse result) {
                    TsLog.i(TAG, "getQRCode--result-->" + result.getData().toString());
                    if (result.getCode() == 200) {
                        OrderInfoData data = gson.fromJson(result.getData().toString(), OrderInfoData.class);
                        String qrurl = data.data.qrcodeurl;
                        orderid = data.data.orderid;
                        orderTimeout = data.data.timeout;

                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = qrurl;
                        handler.sendMessage(msg);
                    } else {
                        showToast(result.getMsg());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each run requests a fresh code and reschedules itself; handleMessage then replaces that
     * pending post when the response arrives.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            getQRCode();
            handler.postDelayed(this, orderTimeout);//按订单超时时间刷新二维码
        }
    };

    boolean socketStarted = false;

    /**
     * Starts two pooled tasks: a reader that loops until the connecting task assigns socket, and a
     * connector that registers the order and sends heartbeats.
     */
    public void startStatusSocket() {
        socketStarted = true;

        ThreadPoolManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    while (true) {
                        if (socket != null) {
                            is = socket.getInputStream();
                            input = new DataInputStream(is);
                            byte[] b = new byte[10000];
                            // Each read is handled as one message of up to 10000 bytes; -1 means
                            // the server closed the connection and ends the loop.
                            int len = input.read(b);
                            if (len < 0) {
                                break; // 服务器关闭了连接
                            }
                            if (len > 0) {
                                String str = new String(b, 0, len, "utf-8");
                                TsLog.i(TAG, "get server message -->" + str);
                                // Only a chunk that is exactly "S", "O" or "F" is acted on;
                                // anything else, including a letter followed by a newline, is
                                // logged and ignored.
                                if (str.equals("S")) {
                                    Message msg = new Message();
                                    msg.what = 2;
                                    handler.sendMessage(msg);
                                } else if (str.equals("O")) {
                                    Message msg = new Message();
                                    msg.what = 3;
                                    handler.sendMessage(msg);
                                } else if (str.equals("F")) {
                                    Message msg = new Message();
                                    msg.what = 4;
                                    handler.sendMessage(msg);
                                }
                            }
                        }
                    }


                } catch (Exception e) {
                    TsLog.e(TAG, "接收数据异常 -->" + e.toString());
                    // On a reset, the streams are closed but the refresh is kept, socket is
                    // cleared so the new reader waits, and both tasks start again; the connector
                    // re-registers with the current orderid.
                    if (e.toString().contains("Connection reset")) {
                        closeIO(false);
                        socket = null;
                        startStatusSocket();
                    }
                }

            }
        });


        ThreadPoolManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.e(TAG, " < 开始建立连接 >");
                    // The host can be overridden with the system property tssdk.paysocket.host;
                    // the port is fixed at 9501.
                    socket = new Socket(System.getProperty("tssdk.paysocket.host", "203.0.113.95"), 9501);
                    outputStream = socket.getOutputStream();
                    // Registers the current order id; messages are newline-terminated JSON.
                    outputStream.write(("{\"type\":\"L\",\"body\":\"" + orderid + "\"}\n").getBytes("utf-8"));
                    outputStream.flush();

                    // Sends a heartbeat every five seconds until a write fails, which ends this
                    // task through the catch below.
                    while (true) {
                        try {
                            Thread.sleep(5000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        outputStream.write("{\"type\":\"H\"}\n".getBytes("utf-8"));
                        outputStream.flush();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    TsLog.e(TAG, "连接异常 -->" + e.toString());

                }

            }
        });

    }

    /**
     * Shows only the QR panel at start and fills the labels from the Intent data, so it must
     * follow getIntentData.
     */
    public void initView() {
        iv_qrcode = (ImageView) loadPackageViewById("iv_qrcodesdk");
        tv_goodsname = (TextView) loadPackageViewById("tv_goodsnamesdk");
        tv_goodsprice = (TextView) loadPackageViewById("tv_pricesdk");
        ll_showqrcode = (LinearLayout) loadPackageViewById("ll_showqrcodesdk");
        ll_scancode = (LinearLayout) loadPackageViewById("ll_scanoksdk");
        ll_payok = (LinearLayout) loadPackageViewById("ll_payoksdk");

        ll_showqrcode.setVisibility(View.VISIBLE);
        ll_scancode.setVisibility(View.GONE);
        ll_payok.setVisibility(View.GONE);
        tv_goodsname.setText(goodsname);
        // The price string is shown as given, after a yuan sign.
        tv_goodsprice.setText("￥" + price);

    }


}
