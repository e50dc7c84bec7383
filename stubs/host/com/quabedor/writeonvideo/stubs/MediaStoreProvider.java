// Stand-in for the phone's media store: on a phone the system's MediaStore provider answers the
// app's queries. Here this ContentProvider takes the authority "media" (registered with
// Robolectric.setupContentProvider by the start command and the tests), kept in SQLite and filled
// by scan() from the video and image files of a folder, each sub-folder an album.
package com.quabedor.writeonvideo.stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class MediaStoreProvider extends ContentProvider {
    static final List<String> VIDEOS = Arrays.asList("mp4", "3gp", "mkv", "webm", "mov", "avi", "m4v");
    static final List<String> IMAGES = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");
    SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT,"
                        + " _display_name TEXT, bucket_id TEXT, bucket_display_name TEXT, mime_type TEXT,"
                        + " media_type INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
        return true;
    }

    /** Adds every video and image found in the sub-folders of root; returns this provider. */
    public MediaStoreProvider scan(File root) {
        File[] albums = root.listFiles(File::isDirectory);
        for (File album : albums == null ? new File[0] : albums) {
            File[] files = album.listFiles(File::isFile);
            for (File f : files == null ? new File[0] : files) {
                String name = f.getName();
                String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
                int type = VIDEOS.contains(ext) ? MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
                        : IMAGES.contains(ext) ? MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE : 0;
                if (type == 0)
                    continue;
                ContentValues v = new ContentValues();
                v.put("_data", f.getAbsolutePath());
                v.put("_display_name", name);
                v.put("bucket_id", String.valueOf(album.getAbsolutePath().hashCode()));
                v.put("bucket_display_name", album.getName());
                v.put("mime_type", (type == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO ? "video/" : "image/") + ext);
                v.put("media_type", type);
                db.insert("files", null, v);
            }
        }
        return this;
    }

    /** The content URI of the first image or video whose file is path (as the picker hands back). */
    public Uri uriOf(String path) {
        try (Cursor c = db.query("files", new String[]{"_id", "media_type"}, "_data = ?", new String[]{path}, null, null, null)) {
            if (!c.moveToFirst())
                return null;
            Uri base = c.getInt(1) == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
                    ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            return ContentUris.withAppendedId(base, c.getLong(0));
        }
    }

    /**
     * Answers content://media/external/video/media and .../images/media, with or without an id
     * appended, with the projection, selection and sort order that the caller gives.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> segments = uri.getPathSegments();
        int media = segments.size() > 1 && segments.get(1).equals("video") ? MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
                : segments.size() > 1 && segments.get(1).equals("images") ? MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE : 0;
        if (media == 0)
            return null;
        String where = "media_type = ?";
        List<String> args = new ArrayList<>(selectionArgs == null ? List.of() : Arrays.asList(selectionArgs));
        args.add(String.valueOf(media));
        if (segments.size() > 3) {
            where += " AND _id = ?";
            args.add(segments.get(3));
        }
        if (selection != null && !selection.isEmpty())
            where = "(" + selection + ") AND " + where;
        return db.query("files", projection, where, args.toArray(new String[0]), null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
