/*
 * Turns an ad server HTTP response into an AdAcquireResult. The body text is passed through
 * fromUrlSafe, DES-decrypted with a key cut from the stored appkey preference, and parsed as JSON.
 * Top-level fields are logged. The entry under data whose key equals the stored posid preference
 * is kept in the static posData and mapped with Gson. Subclasses supply the remaining Callback
 * methods, and parseNetworkResponse only forwards to parseAdResult.
 */
package ssp.api.ad.request;

import android.app.Activity;

import com.google.gson.Gson;
import com.misarex.utils.callback.Callback;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import ssp.api.ad.entity.AdAcquireResult;
import ssp.api.ad.util.AdHelper;
import ssp.api.ad.util.DesCipher;

/**
 * @ 描述 ：获取信息进行解密
 */

public abstract class AdAcquireCallback extends Callback {
    /**
     * Static, so it is shared by all instances: it holds the raw JSON entry of the most recently
     * matched position and is overwritten on each match.
     */
    public static Object posData;
    private Activity activity;

    public static Object getPosData() {
        return posData;
    }

    public AdAcquireCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Object parseNetworkResponse(Response response, int id) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        return parseAdResult(response, id);
    }


    public AdAcquireResult parseAdResult(Response response, int id) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        // An OkHttp body can be read only once, so its text is kept here for the single decrypt
        // call.
        String bodyString = response.body().string();
        String result = DesCipher.decrypt(DesCipher.fromUrlSafe(bodyString), AdHelper.shortenId(AdHelper.getPref(activity, "appkey")));
        if (result != null) {
            Map mapJson = new HashMap();
            AdAcquireResult adResult = new AdAcquireResult();
            JSONObject jsonObject = new JSONObject(result);
            Iterator<String> it = jsonObject.keys();
            while (it.hasNext()) {
                String key = it.next();
                Object object = jsonObject.get(key);
                mapJson.put(key, object);
                if (!key.equals("data"))
                    AdHelper.logInfo("广告返回信息：" + key + "-----" + object);
            }
            // Without a data field the method falls through and returns null. With data but no key
            // equal to the posid, it returns the empty AdAcquireResult built above.
            if (mapJson.get("data") != null) {
                JSONObject jsonObjectPosId = new JSONObject(mapJson.get("data").toString());
                Iterator<String> iterator = jsonObjectPosId.keys();
                while (iterator.hasNext()) {
                    String posIdKey = iterator.next();
                    if (AdHelper.getPref(activity, "posid").equals(posIdKey)) {
                        posData = jsonObjectPosId.get(posIdKey);
                        adResult = new Gson().fromJson(posData.toString(), AdAcquireResult.class);
                    }
                }
                return adResult;
            }
        }
        return null;
    }
}
