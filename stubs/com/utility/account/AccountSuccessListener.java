// Stand-in for the account sign-in SDK's success listener.
package com.utility.account;

public interface AccountSuccessListener {
    void Success(String userId, String userName, String userAvatar);
}
