package com.renvodex.shootfilgoal;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.net.HttpRequestBuilder;
import com.badlogic.gdx.net.HttpStatus;

/**
 * Downloads an image for the dashboard, sponsor and roster sprites: the body is read off the
 * render thread and the Texture is built on it. A failed or cancelled download, or an error
 * answer, hands nothing over.
 */
class RemoteTexture {

    interface Listener {
        void loaded(Texture texture);
    }

    static void load(String url, final Listener listener) {
        Net.HttpRequest httpRequest = new HttpRequestBuilder().newRequest().method(Net.HttpMethods.GET)
                .url(url).build();
        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                if (httpResponse.getStatus().getStatusCode() != HttpStatus.SC_OK) return;
                final byte[] rawImageBytes = httpResponse.getResult();

                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        Pixmap pixmap = new Pixmap(rawImageBytes, 0, rawImageBytes.length);
                        listener.loaded(new Texture(pixmap));
                        pixmap.dispose();
                    }
                });
            }

            @Override
            public void failed(Throwable t) {

            }

            @Override
            public void cancelled() {

            }
        });
    }
}
