// Stand-in for Firebase Remote Config (a service that needs Google's servers and a project's
// keys): the members the app calls. A value is the one a run supplies as the Java system property
// "remoteconfig.<key>" (that is how a run points ip_list at this machine), else the app's default
// from the defaults XML it gave (read through the Application that SupportApplication keeps), else "".
package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;

import com.android.support.SupportApplication;
import com.google.android.gms.tasks.Task;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();

    private final Map<String, String> defaults = new HashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        return instance;
    }

    /**
     * Reads <defaultsMap><entry><key/><value/></entry>...</defaultsMap> from the app's resources.
     * The app gives several files with distinct keys, so each adds its entries to the others.
     */
    public synchronized void setDefaultsAsync(int resourceId) {
        String key = null, text = null;
        try (XmlResourceParser parser = SupportApplication.getApplication().getResources().getXml(resourceId)) {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    text = "";
                } else if (event == XmlPullParser.TEXT) {
                    text = parser.getText();
                } else if (event == XmlPullParser.END_TAG && "key".equals(parser.getName())) {
                    key = text;
                } else if (event == XmlPullParser.END_TAG && "value".equals(parser.getName())) {
                    defaults.put(key, text);
                }
            }
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
    }

    /** Nothing is fetched; the values a run supplies are active from the start. */
    public Task<Boolean> fetchAndActivate() {
        return new Task<>(true);
    }

    public synchronized String getString(String key) {
        String value = System.getProperty("remoteconfig." + key, defaults.get(key));
        return value == null ? "" : value;
    }
}
