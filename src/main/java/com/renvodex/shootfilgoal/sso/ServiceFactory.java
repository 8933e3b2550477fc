/*
 * Posts an SSO request built from a RequestListener's fields on an IO thread and delivers the
 * outcome to that listener on the Android main thread. The listener's Hashtable becomes both the
 * form body and, through ServiceHelper, the URL, and a saved SSOAccount adds a Bearer header. A
 * 2xx body is mapped per service id and wrapped in Mapped, so onNext can tell it from the error
 * item that Utils.returnErrorObject emits. A login's account is saved before the listener sees it,
 * and an exception thrown while the call runs reaches handleException with code 0.
 */
package com.renvodex.shootfilgoal.sso;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Runs the SSO services: posts the listener's fields as a form off the main thread and answers on
 * it, with the mapped object of a 2xx response or the status code of a failure.
 */
public class ServiceFactory {

    /**
     * One shared client serves every call, so OkHttp can reuse its connections; both timeouts are
     * Constants.API_TIMEOUT seconds.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(Constants.API_TIMEOUT, TimeUnit.SECONDS)
            .readTimeout(Constants.API_TIMEOUT, TimeUnit.SECONDS)
            .build();

    /**
     * Posts each task to a Handler on the main looper; Schedulers.from wraps it so that the
     * observer, and with it the listener's screen code, runs on the UI thread.
     */
    private static final Executor mainThread = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };

    /**
     * A 2xx answer, mapped; an HTTP failure arrives as an Error item instead.
     */
    private static class Mapped {
        final Object data;

        Mapped(Object data) {
            this.data = data;
        }
    }

    /**
     * The account of an email/password login is saved here, so later requests (change password)
     * carry its Bearer.
     */
    public void callPostServiceWithSSOAuthToken(final Context context, final int serviceId, final RequestListener listener) {
        // Called on the caller's thread before any network work, so getUiData runs synchronously
        // here; the same table feeds both the form and the URL.
        Hashtable<String, String> uiData = listener.getUiData(serviceId);
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> field : uiData.entrySet()) {
            form.add(field.getKey(), field.getValue());
        }
        Request.Builder builder = new Request.Builder()
                .url(ServiceHelper.getServiceURL(Constants.AUTH_ACCESS_TOKEN_SSO, serviceId, uiData))
                .addHeader("ClientId", Constants.getSSOClientID())
                .post(form.build());
        // Read when the request is built, so a token saved by an earlier login goes out with this
        // request.
        SSOAccount account = Utils.getSsoAccount(context);
        if (account != null) {
            builder.addHeader("Authorization", "Bearer " + account.getAccessToken());
        }
        final Request request = builder.build();

        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                // Blocks the io scheduler thread until the answer arrives; an IOException such as
                // a timeout leaves subscribe and ends in onError.
                Response response = client.newCall(request).execute();
                if (response.isSuccessful()) {
                    emitter.onNext(new Mapped(ServiceHelper.getMappedObject(serviceId, response)));
                    emitter.onComplete();
                } else {
                    Utils.returnErrorObject(response, emitter);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(mainThread))
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Object result) {
                        if (result instanceof Mapped) {
                            // Only the login service stores the account, and only when the mapper
                            // returned an SSOAccount, so that later calls carry its token.
                            if (serviceId == Constants.ID_SSO_LOGIN && ((Mapped) result).data instanceof SSOAccount) {
                                Utils.setSsoAccount(context, (SSOAccount) ((Mapped) result).data);
                            }
                            listener.sendDataTobeShown(((Mapped) result).data, serviceId);
                        } else {
                            listener.handleException(((Error) result).getCode(), serviceId);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // no HTTP answer at all: a connection failure, not a 400
                        listener.handleException(0, serviceId);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
