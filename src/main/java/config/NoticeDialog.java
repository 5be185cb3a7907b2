package config;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

/**
 * The exit confirmation. It shows the banner image when the server names one; a tap on the banner
 * opens linkUrl when linkFlag is "Y". closeFlag "Y" lets a touch outside close it.
 */
public class NoticeDialog {
    private final AlertDialog.Builder builder;
    private AlertDialog dialog;

    public NoticeDialog(Context context, String linkFlag, String linkUrl, String imgUrl, String closeFlag) {
        builder = new AlertDialog.Builder(context).setMessage("앱을 종료하시겠습니까?");
        if (imgUrl != null && !imgUrl.isEmpty()) {
            ImageView banner = new ImageView(context);
            banner.setAdjustViewBounds(true);
            Glide.with(context).load(imgUrl).override(Target.SIZE_ORIGINAL).into(banner);
            if ("Y".equals(linkFlag)) {
                banner.setOnClickListener(v -> context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl))));
            }
            builder.setView(banner);
        }
        builder.setCancelable("Y".equals(closeFlag));
    }

    public void setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(text, listener);
    }

    public void setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
    }

    public void show() {
        if (dialog == null) {
            dialog = builder.create();
        }
        dialog.show();
    }
}
