/*
 * Posts notifications built with its nested Builder, which wraps a NotificationCompat.Builder and
 * records an optional image URL. With no image, the notification is built and posted at once. With
 * an image, Glide loads a bitmap on the main thread, swaps in a BigPictureStyle and posts, or
 * posts without the picture if loading fails. An automatic id is resolved only inside notify, so
 * an image show gets its id after the load.
 */
package com.zendelio.module.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.zendelio.module.common.CcLog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;

import com.bumptech.glide.request.transition.Transition;

import com.bumptech.glide.util.Util;

public class CcNotificationManager {
    Context mContext;

    public CcNotificationManager(Context context) {
        this.mContext = context;
    }

    void notify(Builder builder, int notifyId) {
        // The sentinel is replaced by the next id from the shared counter. Explicit ids, already
        // checked by Builder.show(int) to be below the sentinel, pass through unchanged.
        if(notifyId == CcNotification.ATOMIC_NOTIFICATION_ID) {
            notifyId = CcNotification.get(mContext).getAtomicNotifyId();
        }
        CcLog.i(this, "notify id : %d", notifyId);

        // build() runs at post time, so every Builder change made before this point is included,
        // including a picture style set after an image load.
        NotificationManagerCompat.from(mContext).notify(notifyId, builder.mBuilder.build());
    }

    void show(Builder builder, int notifyId) {
        if (builder.mImageUrl != null) {
            showBicPictureStyle(builder, notifyId);
        } else {
            notify(builder, notifyId);
        }
    }

    void postShowBicPictureStyle(Builder builder, int notifyId) {
        new Handler(Looper.getMainLooper()).post(() -> showBicPictureStyle(builder, notifyId));
    }

    /**
     * When Util.isOnBackgroundThread() is true, the work is reposted to the main looper. Otherwise the image is loaded
     * as a Bitmap through Glide.
     */
    void showBicPictureStyle(Builder builder, int notifyId) {
        // Glide's into must run on the main thread, which is why the work is reposted.
        if (Util.isOnBackgroundThread()) {
            postShowBicPictureStyle(builder, notifyId);
        } else {
            Glide.with(mContext).asBitmap().load(builder.mImageUrl).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    NotificationCompat.BigPictureStyle pictureStyle = new NotificationCompat.BigPictureStyle();
                    pictureStyle.bigPicture(resource);
                    // Replaces any BigTextStyle set earlier, so the expanded view shows the
                    // picture instead of the long text.
                    builder.mBuilder.setStyle(pictureStyle);
                    CcNotificationManager.this.notify(builder, notifyId);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    CcNotificationManager.this.notify(builder, notifyId);
                }
            });
        }
    }

    public static class Builder {
        /**
         * The wrapped platform builder; every setter writes into it directly.
         */
        NotificationCompat.Builder mBuilder;
        NotificationCompat.BigTextStyle mStyle;
        Context mContext;
        String mTitle;
        String mText;
        String mImageUrl;

        public Builder(Context context, NotificationCompat.Builder builder, NotificationCompat.BigTextStyle style) {
            this.mContext = context;
            this.mBuilder = builder;
            this.mStyle = style;
        }

        public Builder icon(int resId) {
            this.mBuilder.setSmallIcon(resId);
            return this;
        }

        public Builder largeIcon(int resId) {
            Drawable drawable = ContextCompat.getDrawable(mContext, resId);
            // Only a BitmapDrawable yields a bitmap. Other drawable kinds, such as vectors, leave
            // the large icon unset.
            if (drawable instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                mBuilder.setLargeIcon(bitmapDrawable.getBitmap());
            }
            return this;
        }

        public Builder title(String title) {
            this.mTitle = title;
            this.mBuilder.setContentTitle(title);
            if (mStyle != null) {
                mStyle.setBigContentTitle(title);
            }
            return this;
        }

        public Builder text(String text) {
            this.mText = text;
            this.mBuilder.setContentText(text);
            if (mStyle != null) {
                mStyle.bigText(text);
            }
            return this;
        }

        public Builder channelId(String channelId) {
            this.mBuilder.setChannelId(channelId);
            return this;
        }

        public Builder imageUrl(String imageUrl) {
            this.mImageUrl = imageUrl;
            return this;
        }

        public Builder contentIntent(PendingIntent contentIntent) {
            this.mBuilder.setContentIntent(contentIntent);
            return this;
        }

        public Builder activityIntent(Intent intent) {
            if (intent == null) {
                intent = new Intent();
            }
            // Uses the low 32 bits of the clock, so calls made in different milliseconds get
            // different request codes and their pending intents do not replace each other.
            int requestID = (int) System.currentTimeMillis();
            // FLAG_UPDATE_CURRENT refreshes the extras of a matching pending intent, and
            // FLAG_IMMUTABLE declares mutability as the platform requires.
            PendingIntent pendingIntent = PendingIntent.getActivity(mContext, requestID, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            mBuilder.setContentIntent(pendingIntent);
            return this;
        }

        public Builder autoCancel(boolean autoCancel) {
            this.mBuilder.setAutoCancel(autoCancel);
            return this;
        }

        public void show() {
            new CcNotificationManager(mContext).show(this, CcNotification.ATOMIC_NOTIFICATION_ID);
        }

        public void show(int notifyId) {
            // Ids from the sentinel upward belong to automatic allocation, so a smaller id cannot
            // collide with them. Negative ids are accepted.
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
            // Writes the same flag as autoCancel, so call autoCancel after defaults to override
            // it.
            this.mBuilder.setAutoCancel(true); // auto cancel
            this.mBuilder.setWhen(System.currentTimeMillis()); // current when
            // -1 is the value of NotificationCompat.DEFAULT_ALL.
            this.mBuilder.setDefaults(-1); // all defaults
            return this;
        }
    }
}
