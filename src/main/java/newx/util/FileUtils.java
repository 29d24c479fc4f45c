/*
 * Static helpers for files and content URIs: resolving a media URI to a file path through the
 * content resolver, recursive deletion, and reading or writing whole files as strings or byte
 * arrays. Failures are mostly caught and reported as an empty string, null or false instead of
 * being thrown.
 */
package newx.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;

public class FileUtils {
    private static String TAG = "FileUtils";

    /**
     * On KitKat and later all columns are requested so the optional document_id can be read as
     * well; earlier versions ask for the single column only. The result is an empty string when
     * the resolver gives no cursor, and getColumnIndexOrThrow throws if the column is absent.
     */
    private static String queryColumn(Context context, Uri uri, String column) {
        boolean atLeastKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        String[] projection;
        if (atLeastKitKat) {
            projection = new String[]{column, "document_id"};
        } else {
            projection = new String[]{column};
        }

        String path = "";
        String documentId = "";
        Cursor cursor = context.getContentResolver().query(uri, atLeastKitKat ? null : projection, null, null, null);
        if (cursor != null) {
            int columnindex = cursor.getColumnIndexOrThrow(projection[0]);
            cursor.moveToFirst();
            path = cursor.getString(columnindex);
            if (atLeastKitKat) {
                int idIndex = cursor.getColumnIndex(projection[1]);
                if (idIndex >= 0) {
                    documentId = cursor.getString(idIndex);
                }
            }

            cursor.close();
            if (Utils.isEmpty(path) && atLeastKitKat && !Utils.isEmpty(documentId)) {
                // "video:" document ids are looked up in the video table, all others in the image
                // table.
                Uri mediaUri = documentId.startsWith("video:") ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                // Only the part after the last colon is kept, so a document id such as image:42
                // becomes 42, which is matched against the media table's _ID.
                documentId = documentId.substring(documentId.lastIndexOf(":") + 1);
                cursor = context.getContentResolver().query(mediaUri, null, MediaStore.Images.Media._ID + " = ? ", new String[]{documentId}, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        path = cursor.getString(cursor.getColumnIndex(column));
                    }
                    cursor.close();
                }
            }
        }

        return path;
    }

    /**
     * Closes the output first, then the input; any IOException is dropped.
     */
    private static void closeQuietly(InputStream ins, OutputStream outs) {
        try {
            if (outs != null) {
                outs.close();
            }

            if (ins != null) {
                ins.close();
            }
        } catch (IOException e) {
            ;
        }

    }

    /**
     * Deletes everything inside the folder but keeps the folder itself.
     */
    public static void clearFolder(File folder) {
        if (folder != null && folder.isDirectory()) {
            File[] files = folder.listFiles();
            if (files != null) {
                for (File ff : files) {
                    delete(ff);
                }
            }
        }

    }

    /**
     * Works depth-first: children are removed before their directory because File.delete fails on
     * a non-empty directory. The boolean results of delete are ignored.
     */
    public static void delete(File file) {
        if (file != null && file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else {
                File[] files = file.listFiles();
                if (files != null) {
                    for (File ff : files) {
                        delete(ff);
                    }
                }

                file.delete();
            }
        }

    }

    /**
     * Image and video paths both read the _data column; which media table the fallback uses is
     * decided by the document id prefix, not by which method is called.
     */
    public static String getAbsoluteImagePath(Context context, Uri uri) {
        return queryColumn(context, uri, "_data");
    }

    public static String getAbsoluteVideoPath(Context context, Uri uri) {
        return queryColumn(context, uri, "_data");
    }

    /**
     * Returns an empty string for null, a directory, a missing file or a failed read; otherwise
     * the content goes through read(InputStream, UTF-8), including its URL-decoding.
     */
    public static String read(File file) {
        String result = "";
        if (file != null && file.isFile()) {
            FileInputStream ins = null;

            try {
                ins = new FileInputStream(file);
                result = read(ins, "UTF-8");
            } catch (FileNotFoundException e) {
                ;
            } finally {
                closeQuietly(ins, null);
            }
        }

        return result;
    }

    /**
     * Reads the whole stream in 8 KB chunks but leaves closing the input to the caller. The bytes
     * become a string with the platform default charset and are then URL-decoded with the given
     * charset, so a plus sign turns into a space: a+b%2Fc reads as a b/c.
     */
    public static String read(InputStream ins, String charset) {
        String result = "";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        if (ins != null) {
            try {
                int count;
                while ((count = ins.read(buf)) != -1) {
                    out.write(buf, 0, count);
                }

                // A malformed % sequence makes URLDecoder throw IllegalArgumentException; the
                // content then reads as "", as a failed read does.
                result = URLDecoder.decode(new String(out.toByteArray()), charset);
            } catch (IOException | IllegalArgumentException e) {
                e.printStackTrace();
            } finally {
                closeQuietly(null, out);
            }
        }

        return result;
    }

    /**
     * Encodes with the platform default charset.
     */
    public static boolean saveToFile(String content, File file) {
        byte[] bytes = content.getBytes();
        return saveToFile(bytes, file);
    }

    /**
     * Creates missing parent directories, then overwrites the file, returning true only if the
     * write completed. A failed mkdirs shows up as the FileNotFoundException from opening the
     * stream, which gives false.
     */
    public static boolean saveToFile(byte[] bytes, File file) {
        FileOutputStream out = null;
        boolean result = false;

        try {
            File parentFile = file.getParentFile();
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }

            out = new FileOutputStream(file);
            out.write(bytes);
            result = true;
        } catch (IOException e) {
            Log.e(TAG, "Error while write to file - " + e);
        } finally {
            closeQuietly(null, out);
        }

        return result;
    }

    /**
     * Returns null for null, non-file or unopenable input.
     */
    public static byte[] toByteArray(File file) {
        byte[] result = null;
        if (file != null && file.isFile()) {
            FileInputStream ins = null;

            try {
                ins = new FileInputStream(file);
                result = toByteArray(ins);
            } catch (FileNotFoundException e) {
                ;
            } finally {
                closeQuietly(ins, null);
            }
        }

        return result;
    }

    /**
     * Returns null when the stream is null or a read fails; an empty stream gives an empty array.
     * The input stream stays open.
     */
    public static byte[] toByteArray(InputStream ins) {
        byte[] result = null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        if (ins != null) {
            try {
                int count;
                while ((count = ins.read(buf)) != -1) {
                    out.write(buf, 0, count);
                }

                result = out.toByteArray();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                closeQuietly(null, out);
            }
        }

        return result;
    }
}
