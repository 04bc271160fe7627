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
        // Bytes that are no image decode to null, and nothing is added.
        if (image == null) {
            return;
        }
        imageView.setImageBitmap(image);
        final DisplayMetrics dm = parent.activity.getResources().getDisplayMetrics();
        // The view is as wide as the screen, so the image height is scaled by screen / image width.
        final float width = (float) dm.widthPixels / image.getWidth();
        final int height = (int) (image.getHeight() * width);
        final RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(dm.widthPixels, height);
        p.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // A click anywhere on the layout opens the click url.
        parent.layout.setOnClickListener(new ImageClickListener(this));
        parent.layout.addView(imageView, p);
    }
}
