/*
 * Static helpers for single sign-on state that load and save an SSOAccount and an AccessToken
 * through a SavePrefs store. Each call builds that store from the Context and the stored class. An
 * account counts as present only when its user id is non-empty, and clearing works by saving null.
 * A separate helper reports HTTP failures to an RxJava emitter as an Error item.
 */
package com.renvodex.shootfilgoal.sso;

import android.content.Context;
import android.text.TextUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.annotations.NonNull;

import okhttp3.Response;

public class Utils {
    /**
     * A missing account is treated as expired, so callers need no separate null check.
     */
    public static boolean isAccessTokenExpired(SSOAccount account){
        if(account == null)
            return true;

        // Expiry is an absolute time in milliseconds; a token expiring exactly now already counts
        // as expired.
        return account.getExpiredInTimeMillisecond() <= System.currentTimeMillis();
    }

    /**
     * The failure goes out as a normal onNext item followed by onComplete, not as onError, so
     * subscribers must check the item's type to notice it.
     */
    public static void returnErrorObject(Response response, @NonNull ObservableEmitter<Object> emitter){
        Error error = new Error();
        error.setCode(response.code());
        emitter.onNext(error);
        emitter.onComplete();
    }

    /**
     * Returns null both when nothing is stored and when the stored account has an empty user id.
     */
    public static SSOAccount getSsoAccount(Context context){
        SavePrefs<SSOAccount> ssoAccountSavePrefs = new SavePrefs<>(context, SSOAccount.class);
        SSOAccount ssoAccount = ssoAccountSavePrefs.load();
        if(ssoAccount != null && !TextUtils.isEmpty(ssoAccount.getUserId())) {
            return ssoAccount;
        }
        return null;
    }

    public static void setSsoAccount(Context context, SSOAccount ssoAccount){
        SavePrefs<SSOAccount> ssoAccountSavePrefs = new SavePrefs<>(context, SSOAccount.class);
        ssoAccountSavePrefs.save(ssoAccount);
    }

    /**
     * Returns whatever is stored, or null when nothing is.
     */
    public static AccessToken getAuthAccessToken(Context context){
        SavePrefs<AccessToken> accessTokenSavePrefs = new SavePrefs<>(context, AccessToken.class);
        AccessToken token = accessTokenSavePrefs.load();
        if(token != null){
            return token;
        }
        return null;
    }

    public static void setAccessToken(Context context, AccessToken accessToken){
        SavePrefs<AccessToken> accessTokenSavePrefs = new SavePrefs<>(context, AccessToken.class);
        accessTokenSavePrefs.save(accessToken);
    }

    /**
     * Uses the same non-empty user id rule as getSsoAccount, so the two always agree.
     */
    public static boolean isLoggedInUser(Context context){
        SavePrefs<SSOAccount> ssoAccountSavePrefs = new SavePrefs<>(context, SSOAccount.class);
        SSOAccount ssoAccount = ssoAccountSavePrefs.load();
        if(ssoAccount != null && !TextUtils.isEmpty(ssoAccount.getUserId())) {
            return true;
        }else{
            return false;
        }
    }

    /**
     * Saving null is how the stored account is removed.
     */
    public static void clearSsoAccount(Context context){
        SavePrefs<SSOAccount> accountSavePrefs = new SavePrefs<>(context, SSOAccount.class);
        accountSavePrefs.save(null);
    }

    /**
     * Clears both the account and the token, so neither remains after logout.
     */
    public static void clearAccounts(Context context){
        clearSsoAccount(context);
        setAccessToken(context, null);
    }
}
