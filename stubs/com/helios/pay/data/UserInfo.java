// Stand-in for the Helios (Whaley) pay SDK's signed-in user data.
package com.helios.pay.data;

public class UserInfo {
    public String userId;
    public String userName;
    public String userAvatar;
}
