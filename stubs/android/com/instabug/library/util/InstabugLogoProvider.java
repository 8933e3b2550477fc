// Stand-in for the Instabug SDK's InstabugLogoProvider (no version served): the logo beside "powered by".
// A placeholder: one solid dark circle, which the screens tint.
package com.instabug.library.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class InstabugLogoProvider {
    private static final int SIZE = 48;

    private InstabugLogoProvider() {
    }

    public static Bitmap getInstabugLogo() {
        Bitmap logo = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.DKGRAY);
        new Canvas(logo).drawCircle(SIZE / 2f, SIZE / 2f, SIZE / 2f, paint);
        return logo;
    }
}
