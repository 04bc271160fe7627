package com.evrator.android.ads;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.RelativeLayout;

class ImageDisplayTask implements Runnable {

    final ImageDownloadThread parent;
    final byte[] imageBytes;

    ImageDisplayTask(ImageDownloadThread parent, byte[] imageBytes) {
        this.parent = parent;
        this.imageBytes = imageBytes;
    }

    @Override
    public void run() {
        // onReceived is reported before the image is decoded and added.
        if (parent.callback != null) {
            parent.callback.onReceived(parent.layout, "self");
        }
        final ImageView imageView = new ImageView(parent.activity);
        final Bitmap image = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
        imageView.setImageBitmap(image);
        final DisplayMetrics dm = parent.activity.getResources().getDisplayMetrics();
        // Integer scale factor: a 1080-pixel-wide screen and a 320-pixel-wide image give 3, so the
        // view height is three times the image height.
        final int width = (int)(float)(dm.widthPixels / image.getWidth());
        final int height = image.getHeight() * width;
        final RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(dm.widthPixels, height);
        p.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // A click anywhere on the layout opens the click url.
        parent.layout.setOnClickListener(new ImageClickListener(this));
        parent.layout.addView(imageView, p);
    }
}
