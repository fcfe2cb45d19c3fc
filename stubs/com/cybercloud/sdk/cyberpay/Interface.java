// Stand-in for the Cybercloud pay SDK's callback interface holder.
package com.cybercloud.sdk.cyberpay;

import com.cybercloud.sdk.cyberpay.CallBackResultVo.BalanceResult;
import com.cybercloud.sdk.cyberpay.CallBackResultVo.InitResult;
import com.cybercloud.sdk.cyberpay.CallBackResultVo.OrderProductResult;
import com.cybercloud.sdk.cyberpay.CallBackResultVo.PDCheckupResult;
import com.cybercloud.sdk.cyberpay.CallBackResultVo.PayResult;
import com.cybercloud.sdk.cyberpay.CallBackResultVo.ProfileResult;
import com.cybercloud.sdk.cyberpay.CallBackResultVo.ResultBase;
import com.cybercloud.sdk.cyberpay.CallBackResultVo.UnsubscribeProductResult;
import com.cybercloud.sdk.cyberpay.CallBackResultVo.UserInfoResult;

public class Interface {

    public interface ICallback {
        void saveProfileCallback(ResultBase result);

        void initCalBack(InitResult result);

        void productAuthCallback(PDCheckupResult result);

        void getProfileCallback(ProfileResult result);

        void orderResultCallback(PayResult result);

        void orderProductCallback(OrderProductResult result);

        void userInfoCallback(UserInfoResult result);

        void balanceResultCallback(BalanceResult result);

        void unsubscribeProductCallback(UnsubscribeProductResult result);
    }
}
