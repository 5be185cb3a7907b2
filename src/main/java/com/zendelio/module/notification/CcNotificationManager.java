package com.zendelio.module.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.j_2;
import androidx.core.app.m_2;
import androidx.core.content.a_2;

import com.zendelio.module.common.CcLog;

import n2.g_2;

import o2.b_2;

import q2.k_2;

public class CcNotificationManager {
    Context mContext;

    public CcNotificationManager(Context context) {
        this.mContext = context;
    }

    /**
     * ATOMIC_NOTIFICATION_ID acts as a sentinel here and is replaced by the next automatic id.
     * Other ids are used as given.
     */
    void notify(Builder builder, int notifyId) {
        if(notifyId == CcNotification.ATOMIC_NOTIFICATION_ID) {
            notifyId = CcNotification.get(mContext).getAtomicNotifyId();
        }
        CcLog.i(this, "notify id : %d", notifyId);

        m_2.c(mContext).e(notifyId, builder.mBuilder.b());
    }

    /**
     * With an image URL set, posting waits until the image load ends.
     */
    void show(Builder builder, int notifyId) {
        if (builder.mImageUrl != null) {
            showBicPictureStyle(builder, notifyId);
        } else {
            notify(builder, notifyId);
        }
    }

    /**
     * Runs the same path again on the main looper.
     */
    void postShowBicPictureStyle(Builder builder, int notifyId) {
        new Handler(Looper.getMainLooper()).post(() -> showBicPictureStyle(builder, notifyId));
    }

    /**
     * When k_2.o() is true, the work is reposted to the main looper. Otherwise the image is loaded
     * as a Bitmap through Glide.
     */
    void showBicPictureStyle(Builder builder, int notifyId) {
        if (k_2.o()) {
            postShowBicPictureStyle(builder, notifyId);
        } else {
            com.bumptech.glide.b_2.t(mContext).b().D0(builder.mImageUrl).v0(new g_2<Bitmap>() {
                // On success, the loaded bitmap goes into a new picture style before notify.
                @Override
                public void onResourceReady(Bitmap resource, b_2<? super Bitmap> transition) {
                    j_2.b_2 pictureStyle = new j_2.b_2();
                    pictureStyle.i(resource);
                    builder.mBuilder.x(pictureStyle);
                    CcNotificationManager.this.notify(builder, notifyId);
                }

                // The notification is still posted, without the picture, when loading fails.
                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    CcNotificationManager.this.notify(builder, notifyId);
                }
            });
        }
    }

    /**
     * Collects settings for one notification. show() posts it with an automatic id, and show(int)
     * posts it with a caller id.
     */
    public static class Builder {
        j_2.e_2 mBuilder;
        j_2.c_2 mStyle;
        Context mContext;
        String mTitle;
        String mText;
        String mImageUrl;

        public Builder(Context context, j_2.e_2 builder, j_2.c_2 style) {
            this.mContext = context;
            this.mBuilder = builder;
            this.mStyle = style;
        }

        public Builder icon(int resId) {
            this.mBuilder.v(resId);
            return this;
        }

        /**
         * Only a resource that resolves to a BitmapDrawable is used. Any other drawable leaves the
         * large icon unset.
         */
        public Builder largeIcon(int resId) {
            Drawable drawable = a_2.f(mContext, resId);
            if (drawable instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                mBuilder.o(bitmapDrawable.getBitmap());
            }
            return this;
        }

        public Builder title(String title) {
            this.mTitle = title;
            this.mBuilder.k(title);
            // mStyle is null when the builder was made through with(context, builder).
            if (mStyle != null) {
                mStyle.i(title);
            }
            return this;
        }

        public Builder text(String text) {
            this.mText = text;
            this.mBuilder.j(text);
            // mStyle is null when the builder was made through with(context, builder).
            if (mStyle != null) {
                mStyle.h(text);
            }
            return this;
        }

        public Builder channelId(String channelId) {
            this.mBuilder.g(channelId);
            return this;
        }

        public Builder imageUrl(String imageUrl) {
            this.mImageUrl = imageUrl;
            return this;
        }

        public Builder contentIntent(PendingIntent contentIntent) {
            this.mBuilder.i(contentIntent);
            return this;
        }

        /**
         * A null intent is replaced with an empty Intent. The request code is the current time
         * truncated to int, so separate calls normally get distinct PendingIntents, and
         * FLAG_UPDATE_CURRENT does not overwrite an earlier notification's extras.
         */
        public Builder activityIntent(Intent intent) {
            if (intent == null) {
                intent = new Intent();
            }
            int requestID = (int) System.currentTimeMillis();
            PendingIntent pendingIntent = PendingIntent.getActivity(mContext, requestID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            mBuilder.i(pendingIntent);
            return this;
        }

        public Builder autoCancel(boolean autoCancel) {
            this.mBuilder.f(autoCancel);
            return this;
        }

        public void show() {
            new CcNotificationManager(mContext).show(this, CcNotification.ATOMIC_NOTIFICATION_ID);
        }

        /**
         * Ids at or above ATOMIC_NOTIFICATION_ID are rejected, so caller ids never collide with
         * automatic ones.
         */
        public void show(int notifyId) {
            if(notifyId >= CcNotification.ATOMIC_NOTIFICATION_ID){
                throw new IllegalArgumentException(String.format("notifyId is must be less than %d", CcNotification.ATOMIC_NOTIFICATION_ID));
            }
            new CcNotificationManager(mContext).show(this, notifyId);
        }

        /**
         * 기본값 설정<br>
         * 개별 설정 방법<br>
         * <br>
         * 사운드/진동 -> setDefaults(NotificationCompat.DEFAULT_SOUND|NotificationCompat.DEFAULT_VIBRATE);<br>
         * <br>
         * 사용자가 클릭하면 사라지게 하는경우 -> setAutoCancel(true);<br>
         * <br>
         * 단말기 상태표시바에서 축소되지 않게 하는경우 -> setOngoing(true);<br>
         *
         * @return this
         */
        public Builder defaults() {
            this.mBuilder.f(true); // auto cancel
            this.mBuilder.B(System.currentTimeMillis()); // current when
            this.mBuilder.l(-1); // all defaults
            return this;
        }
    }
}
