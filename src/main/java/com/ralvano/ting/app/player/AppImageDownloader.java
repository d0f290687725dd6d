/*
 * Opens an input stream for an image URI according to its scheme. HTTP and HTTPS go through a URL
 * connection with timeouts and limited redirect following, files and assets are opened directly,
 * and content URIs go through a contact photo lookup. Drawable ids are handled by re-encoding the
 * bitmap to PNG in memory. openConnection is the shared helper for the network path, and any other
 * scheme throws UnsupportedOperationException.
 */
package com.ralvano.ting.app.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.ContactsContract;

import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class AppImageDownloader implements ImageDownloader {
    protected final Context context;
    protected final int connectTimeout;
    protected final int readTimeout;

    /**
     * Keeps the application context rather than the caller's, with a five-second connect timeout
     * and a twenty-second read timeout, both in milliseconds.
     */
    public AppImageDownloader(Context context) {
        this.context = context.getApplicationContext();
        this.connectTimeout = 5 * 1000;
        this.readTimeout = 20 * 1000;
    }

    private HttpURLConnection openConnection(String imageUri) throws IOException {
        // Encodes the URI but leaves URL punctuation and existing percent escapes alone, so spaces
        // become %20 while slashes and query separators stay intact.
        String encodedUrl = Uri.encode(imageUri, "@#&=*+-_.,:!?()/~'%");
        HttpURLConnection conn = (HttpURLConnection) new URL(encodedUrl).openConnection();
        conn.setConnectTimeout(connectTimeout);
        conn.setReadTimeout(readTimeout);
        return conn;
    }

    @Override
    public InputStream getStream(String imageUri, Object extra) throws IOException {
        InputStream imageStream;
        switch (Scheme.ofUri(imageUri)) {
            case HTTP:
            case HTTPS:
                HttpURLConnection conn = this.openConnection(imageUri);
                // follow at most 5 redirects
                for (int redirectCount = 0; conn.getResponseCode() / 100 == 3 && redirectCount < 5; ++redirectCount) {
                    conn = this.openConnection(conn.getHeaderField("Location"));
                }
                imageStream = new BufferedInputStream(conn.getInputStream(), 126976);
                break;
            case FILE:
                String filePath = Scheme.FILE.crop(imageUri);
                imageStream = new BufferedInputStream(new FileInputStream(filePath), 126976);
                break;
            case CONTENT:
                // Content URIs are read as contact photos, or opened directly when no contact photo is found.
                Uri contentUri = Uri.parse(imageUri);
                imageStream = ContactsContract.Contacts.openContactPhotoInputStream(context.getContentResolver(), contentUri);
                if (imageStream == null) {
                    imageStream = context.getContentResolver().openInputStream(contentUri);
                }
                break;
            case ASSETS:
                String assetPath = Scheme.ASSETS.crop(imageUri);
                imageStream = context.getAssets().open(assetPath);
                break;
            case DRAWABLE:
                String drawableIdString = Scheme.DRAWABLE.crop(imageUri);
                int drawableId = Integer.parseInt(drawableIdString);

                // The drawable must be a BitmapDrawable or the cast throws, and a non-numeric id
                // makes parseInt throw NumberFormatException.
                Bitmap bitmap = ((BitmapDrawable) context.getResources().getDrawable(drawableId)).getBitmap();
                ByteArrayOutputStream outStream = new ByteArrayOutputStream();
                // Quality 0 has no effect here because PNG is lossless.
                bitmap.compress(Bitmap.CompressFormat.PNG, 0, outStream);
                imageStream = new ByteArrayInputStream(outStream.toByteArray());
                break;
            default:
                throw new UnsupportedOperationException(String.format(
                        "UIL doesn't support scheme(protocol) by default [%s]. You should implement this support yourself (BaseImageDownloader.getStreamFromOtherSource(...))",
                        imageUri));
        }
        return imageStream;
    }
}
