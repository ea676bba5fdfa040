package com.lanvadex.means;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

public class OutilTool {

    /** The id of the resource of that name and type (layout, id, style ...) in the package; 0 if none. */
    public static int getIdByName(String name, String type, String packageName, Context context) {
        // A lookup by name is much slower than a generated R field. GiftAdapter calls this twice
        // for every row it shows.
        return context.getResources().getIdentifier(name, type, packageName);
    }

    /** The properties file of that name in the app's assets; empty if it cannot be read. */
    public static Properties readPropertites(Context context, String fileName) {
        Properties properties = new Properties();
        try (InputStream in = context.getAssets().open(fileName)) {
            // Read as UTF-8. Properties.load(InputStream) would take the bytes as ISO-8859-1.
            properties.load(new InputStreamReader(in, "UTF-8"));
        } catch (IOException e) {
            // A missing file leaves the properties empty, so callers get their defaults.
            e.printStackTrace();
        }
        return properties;
    }
}
