package helpers;

import org.json.JSONArray;
import org.json.JSONObject;

import configstore.ConfigContainer;

// Stand-in for a Firebase Remote Config internal (not served): the parts a ConfigContainer is
// built from, with their defaults.
public final class ValueHolder {
    public Object configs = new JSONObject();
    public Object fetchTime = ConfigContainer.DEFAULT_FETCH_TIME;
    public Object entries = new JSONArray();
    public Object metadata = new JSONObject();

    public ValueHolder(int kind) {
    }
}
